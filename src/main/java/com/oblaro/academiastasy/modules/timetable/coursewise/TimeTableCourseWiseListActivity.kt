/*
 * Shows the student's timetable as a list of courses loaded from the server, and opens a detail
 * screen for a course when one is tapped. onCreate sets up the toolbar, the recycler and
 * pull-to-refresh, then starts the first fetch. Each fetch replaces showList with a new list,
 * fills it from the response and builds a fresh adapter over it. The click listener reads showList
 * by position, so the adapter and showList must stay the same list. A failed call and an empty
 * response both switch to the empty-state view.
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
import com.oblaro.academiastasy.databinding.TimetableCoursewiseListActivityBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.adapters.TimeTableCourseWiseListAdapter
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDto
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TimeTableCourseWiseListActivity : BaseActivity() {

    private val tag = "TimeTableCourseWiseListActivity"

    private lateinit var binding: TimetableCoursewiseListActivityBinding
    lateinit var mContext: Context

    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Null until the first fetch starts, because populateCourseTimetableContents assigns a new
     * ArrayList before enqueueing; the refresh listener's !! relies on onCreate having made that
     * call.
     */
    var showList: ArrayList<TimeTableCourseWiseDto>? = null
    private var timeTableCourseWiseListAdapter: TimeTableCourseWiseListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimetableCoursewiseListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate")
        mContext = this

        // initialize must run first, because the fetch callbacks use the recycler and swipe
        // container that it configures.
        initialize()
        populateCourseTimetableContents()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.courseWiseKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorTimetable, binding.includeTB.groupToolbar, binding.relativeLayout
        )

        binding.tvStudentId.text =
            "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        linearLayoutManager = LinearLayoutManager(mContext)
        val recyclerView = binding.includeRV.recyclerView
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.isNestedScrollingEnabled = false

        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(mContext, R.color.colorPrimary)
        )
        // Clears the list the current adapter was built on, then refetches; the refetch replaces
        // showList with a new list anyway.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            if (showList!!.isNotEmpty())
                showList!!.clear()
            populateCourseTimetableContents()
        }
    }

    private fun populateCourseTimetableContents() {
        var i: Int
        var courseId: Int
        var courseCode: String
        var courseName: String
        // Touch stays disabled and the shimmer stays visible until a callback runs; onResponse and
        // onFailure both undo these two steps.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once, since the shimmer already shows that loading is
        // under way.
        binding.includeRV.swipeContainer.isRefreshing = false
        //Retrofit2
        val token = getToken()
        val loginRetrofitClass = RetrofitCalls(mContext)
        val fields = hashMapOf<String, String>()
        // The student id is sent as a string under the field name "studentId".
        fields["studentId"] = loginRetrofitClass.studentId.toString()
        showList = ArrayList()
        // The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so they update views directly.
        RetrofitClient.getInstance().getTimetableCoursesMethod(token, fields)
            .enqueue(object : Callback<ArrayList<TimeTableCourseWiseDto?>?> {
                override fun onResponse(
                    call: Call<ArrayList<TimeTableCourseWiseDto?>?>,
                    response: Response<ArrayList<TimeTableCourseWiseDto?>?>
                ) {
                    touchEnable(window)
                    hideShimmerEffect(binding.shimmerViewContainer)
                    val result = response.body()
                    ProjectUtils.showLog(tag, "" + result)

                    // A null body and an empty list both show the empty state; Retrofit's body()
                    // is null for a non-2xx response.
                    if (result.isNullOrEmpty()) {
                        checkEmpty(true)
                    } else {
                        checkEmpty(false)
                        i = 0
                        while (i < result.size) {
                            val timeTableCourseWiseDto = result[i]

                            // The !! throws if an element or its courseId is null, which ends the
                            // loop partway through.
                            courseId = timeTableCourseWiseDto?.courseId!!
                            courseCode = ProjectUtils.getCorrectedString(timeTableCourseWiseDto.courseCode)
                            courseName = ProjectUtils.getCorrectedString(timeTableCourseWiseDto.courseName)

                            // The constructor takes its arguments in the order id, name, code, not
                            // the order in which they were read.
                            val detailDto = TimeTableCourseWiseDto(
                                courseId, courseName, courseCode
                            )
                            showList!!.add(detailDto)

                            i++
                        }

                        // A new adapter is created after every successful fetch, so the previous
                        // one is dropped along with its click listener.
                        timeTableCourseWiseListAdapter =
                            TimeTableCourseWiseListAdapter(mContext, showList)
                        binding.includeRV.recyclerView.adapter = timeTableCourseWiseListAdapter

                        timeTableCourseWiseListAdapter!!.setOnItemClickListener(object :
                            OnItemClickListener {
                            override fun onItemClick(v: View, position: Int) {
                                // The position matches showList's order because the adapter was
                                // built from this same list.
                                val dto: TimeTableCourseWiseDto = showList!![position]
                                val courseId: Int = dto.courseId
                                val courseName: String = dto.courseName

                                val intent = Intent(
                                    mContext, TimeTableCourseWiseDetailListActivity::class.java
                                )
                                // courseId is sent as a String extra, so the detail screen must
                                // read it as a string.
                                intent.putExtra("courseId", courseId.toString())
                                intent.putExtra("courseName", courseName)
                                startActivity(intent)
                            }
                        })
                    }
                }

                override fun onFailure(
                    call: Call<ArrayList<TimeTableCourseWiseDto?>?>,
                    t: Throwable
                ) {
                    touchEnable(window)
                    hideShimmerEffect(binding.shimmerViewContainer)

                    // The failure message is only logged; the user sees the same state as for an
                    // empty response.
                    checkEmpty(true)
                    ProjectUtils.showLog(tag, t.message)
                }
            })
    }

    /**
     * true hides the list and shows the state view, and false does the reverse; the title is set
     * either way but is visible only in the empty state.
     */
    private fun checkEmpty(checked: Boolean) {
        val rv = binding.includeRV
        rv.recyclerView.visibility = if (checked) View.INVISIBLE else View.VISIBLE
        rv.superStateView.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        rv.superStateView.setTitleText(translationManager.timetableInfoErrorKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is handled the same way as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so the dashboard becomes the
                // only activity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
