/*
 * Shows a date-sorted list of one course's timetable sessions for the signed-in student, fetched
 * from the server. onCreate reads the course name and id from the launching intent, sets up the
 * toolbar and list in initialize, then calls populateCourseDetailsContents, which pull-to-refresh
 * also reruns. The network callback fills showList with copies of the returned items, sorts them
 * and attaches a new adapter. checkEmpty switches to an empty-state view when the body is null or
 * empty, when processing throws, or when the call fails. Touch is blocked and a shimmer is shown
 * while a request is in flight.
 */
package com.oblaro.academiastasy.modules.timetable.coursewise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.retrofitdemo.RetrofitClient
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimeTableCourseWiseDetailsListActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.adapters.TimeTableCourseWiseDetailListAdapter
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDetailsDto
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class TimeTableCourseWiseDetailListActivity : BaseActivity() {
    private lateinit var binding: TimeTableCourseWiseDetailsListActivityBinding
    private lateinit var timeTableCourseWiseDetailListAdapter: TimeTableCourseWiseDetailListAdapter
    /**
     * Null until the first populate call assigns a fresh list, which happens in onCreate before
     * any refresh can fire, so the refresh listener's non-null assertion holds.
     */
    private var showList: ArrayList<TimeTableCourseWiseDetailsDto>? = null
    private lateinit var mContext: Context
    private val tag = "TimeTableCourseWiseDetailListActivity"
    private var courseName: String? = null
    private var courseId: String? = null
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimeTableCourseWiseDetailsListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate")

        mContext = this
        courseName = intent.getStringExtra("courseName")
        // If the extra is missing, courseId stays null and toString() later sends the literal text
        // "null" as the course id.
        courseId = intent.getStringExtra("courseId")
        // Extras are read before initialize because the toolbar title uses courseName.
        initialize()
        populateCourseDetailsContents()
    }

    private fun initialize() {
        binding.apply {
            includeTB.groupToolbar.apply {
                title = courseName
            }
            setSupportActionBar(includeTB.groupToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setCustomToolbarNavigationBarThemeColor(
                R.color.colorTimetable,
                includeTB.groupToolbar,
                relativeLayout
            )

            // Combines the translated label with the user code stored in shared preferences.
            tvStudentId.text =
                "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

            linearLayoutManager = LinearLayoutManager(mContext)
            includeRV.recyclerView.apply {
                layoutManager = linearLayoutManager
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
            }

            firebaseEventLog("TIMETABLE_COURSE_VIEW")
            includeRV.swipeContainer.setColorSchemeColors(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorPrimary
                )
            )
            includeRV.swipeContainer.setOnRefreshListener {
                firebaseEventLog("REFRESH")
                // Empties the list the current adapter still holds; populate then replaces
                // showList with a new list anyway.
                if (showList!!.isNotEmpty()) {
                    showList!!.clear()
                }
                populateCourseDetailsContents()
            }
        }
    }

    private fun populateCourseDetailsContents() {
        // Both onResponse and onFailure call touchEnable, so input is unlocked whatever the
        // outcome.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // Stops the pull-to-refresh spinner at once; the shimmer serves as the loading indicator
        // instead.
        binding.includeRV.swipeContainer.isRefreshing = false

        val token: String = getToken()

        val apiInterface = RetrofitClient.getInstance()

        val retrofitCalls = RetrofitCalls(mContext)
        val map: MutableMap<String, String> = HashMap()
        map["studentId"] = retrofitCalls.studentId.toString()
        map["courseId"] = courseId.toString()
        // A new list for every request; the callback fills this instance, not the one the previous
        // adapter holds.
        showList = ArrayList()

        val call = apiInterface.getTimetableCourseDetailsMethod(token, map)
        call.enqueue(object : Callback<ArrayList<TimeTableCourseWiseDetailsDto?>?> {
            override fun onResponse(
                call: Call<ArrayList<TimeTableCourseWiseDetailsDto?>?>,
                response: Response<ArrayList<TimeTableCourseWiseDetailsDto?>?>
            ) {
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)

                try {
                    val timeTableCourseWiseDetailsDtoArrayList = response.body()
                    // A null body, as Retrofit returns for a non-success HTTP status, and an empty
                    // list both lead to the empty state.
                    if (timeTableCourseWiseDetailsDtoArrayList != null && timeTableCourseWiseDetailsDtoArrayList.isNotEmpty()) {
                        checkEmpty(false)

                        for (indeiceDTO in timeTableCourseWiseDetailsDtoArrayList) {
                            // A null element throws here; the catch below turns that into the
                            // empty state.
                            val classroom = indeiceDTO!!.classroom
                            val conductedBy = indeiceDTO.conductedBy
                            val start = indeiceDTO.start
                            val startTime = indeiceDTO.startTime
                            val endTime = indeiceDTO.endTime
                            val orgDate_long = indeiceDTO.orgDate_long
                            // A null meeting URL becomes an empty string, so the copied item never
                            // carries null in that field.
                            val meetingJoinUrl =
                                if (indeiceDTO.meetingJoinUrl != null) indeiceDTO.meetingJoinUrl.toString() else ""

                            // Arguments must follow the constructor's order: start, conductedBy,
                            // classroom, startTime, endTime, orgDate_long, meetingJoinUrl.
                            showList!!.add(
                                TimeTableCourseWiseDetailsDto(
                                    start,
                                    conductedBy,
                                    classroom,
                                    startTime,
                                    endTime,
                                    orgDate_long,
                                    meetingJoinUrl
                                )
                            )
                        }
                        // The DTO's sortByDate comparator fixes the display order before the
                        // adapter sees the list.
                        Collections.sort(
                            showList!!,
                            TimeTableCourseWiseDetailsDto.sortByDate
                        )

                        // A new adapter on every load replaces the old one instead of notifying it
                        // of changes.
                        timeTableCourseWiseDetailListAdapter =
                            TimeTableCourseWiseDetailListAdapter(
                                mContext,
                                showList
                            )
                        binding.includeRV.recyclerView.adapter =
                            timeTableCourseWiseDetailListAdapter
                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                }
            }

            // Reached on network errors or when the body cannot be converted; the message is only
            // logged.
            override fun onFailure(
                call: Call<ArrayList<TimeTableCourseWiseDetailsDto?>?>,
                t: Throwable
            ) {
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                checkEmpty(true)
                ProjectUtils.showLog(tag, t.message)
            }
        })
    }

    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.apply {
            // INVISIBLE rather than GONE keeps both views' layout space while one is hidden.
            recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            // The title text is set even when the state view is being hidden.
            superStateView.setTitleText(translationManager.timetableInfoErrorKey)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the back stack so the dashboard
                // becomes the root screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
                return true
            }
            android.R.id.home -> {
                // The toolbar's up arrow goes through the same back handling as the system back
                // button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
