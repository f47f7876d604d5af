/*
 * Shows a student's homework assignments grouped by course. On create and on each swipe refresh,
 * one GET request fetches the server's date and time, and that value is sent as the publish date
 * in a second GET request that returns the assignment list. The parsed items are sorted, folded
 * into a map from course name to its assignments, and turned into one club entry per course for
 * the RecyclerView adapter. Touch is blocked and a shimmer is shown from the first request until
 * either request fails or the second one answers. Tapping a course opens
 * AssignmentCourseListActivity with that course's entry as an extra.
 */
package com.oblaro.academiastasy.modules.assignments.assignment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AssignmentCourseActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.assignments.assignment.adapters.AssignmentCourseAdapter
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentDto
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

import java.util.HashMap

import kotlin.text.equals

import org.json.JSONArray
import org.json.JSONObject

class AssignmentCourseActivity : BaseActivity() {
    private val TAG: String = "AssignmentCourseActivity"

    private lateinit var mContext: Context
    private lateinit var assignmentList: ArrayList<AssignmentDto>
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var assignmentCourseAdapter: AssignmentCourseAdapter
    /**
     * Rebuilt on every successful load; the click listener reads it by adapter position, so it
     * must stay in the same order as the list given to the adapter.
     */
    private var assignmentClubList: ArrayList<AssignmentClubDto> = ArrayList()
    /**
     * Course name to its assignments; it keeps entries between loads until the refresh listener
     * clears it.
     */
    private var assignmentTempMap: HashMap<String, ArrayList<AssignmentDto>> = HashMap()

    private lateinit var binding: AssignmentCourseActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AssignmentCourseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this@AssignmentCourseActivity

        // The toolbar, RecyclerView and refresh listener must be set up before the first load,
        // because the load callbacks write into these views.
        initialize()

        populateServerDateTime()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title =
            translationManager.homeworkAssignmentKey

        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorAssignment,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        linearLayoutManager = LinearLayoutManager(mContext)

        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false

        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                mContext,
                R.color.colorPrimary
            )
        )
        // Refresh empties the list and the map, then reloads from the server date step, so the new
        // grouping does not mix in old entries.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")

            // The adapter is a lateinit set only in generateMergedData, and the club list is
            // non-empty only after that has run, so this guard keeps notifyDataSetChanged off an
            // adapter that was never assigned.
            if (assignmentClubList.isNotEmpty()) {
                assignmentClubList.clear()
                assignmentCourseAdapter.notifyDataSetChanged()
            }
            assignmentTempMap.clear()
            populateServerDateTime()
        }

        firebaseEventLog("HOMEWORK_ASSIGNMENT")
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    private fun populateServerDateTime() {
        // Dont allow user to press any button
        // Touch stays disabled across both requests. It is re-enabled on this call's failure paths
        // or once the list request completes.
        touchDisable(window)

        // Show Shimmer loader
        showShimmerEffect(binding.shimmerViewContainer)

        // To hide the loading icon
        binding.includeRV.swipeContainer.isRefreshing = false

        // Network Call
        val networkCalls = NetworkCalls(mContext)
        val API_URL = "https://portal.example/rest/courseHomeWorkAssignment/findServerDateTime"
        val params: HashMap<String, String> = HashMap()
        networkCalls.getResponseWithGetMethod(
            mContext,
            API_URL,
            false,
            params
        ) { status, message, response ->
            if (status) {
                // Any parse error takes the same path as a failed request: touch comes back and
                // the shimmer hides, because the second request that would do this is never made.
                try {
                    val json = JSONObject(response.toString())
                    val serverDateTime =
                        json.optString("serverDateTimeYYYYMMDDTweentyFourHour")
                    populateAssignmentListContents(serverDateTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                    touchEnable(window)
                    hideShimmerEffect(binding.shimmerViewContainer)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
            }
        }
    }

    private fun populateAssignmentListContents(serverDateTime: String) {
        // Network Call
        val networkCalls = NetworkCalls(mContext)
        val API_URL = "https://portal.example/rest/courseHomeWorkAssignment/getHWAssignmentByAdmissionIdAndPeriodId"
        val params = HashMap<String, String>()
        params["admissionId"] = networkCalls.admissionId.toString()
        params["periodId"] = networkCalls.periodId.toString()
        params["publishDate"] = serverDateTime

        // The same params map is filled in again for each call; admissionId and periodId come from
        // NetworkCalls and are turned into strings.
        networkCalls.getResponseWithGetMethod(
            mContext,
            API_URL,
            false,
            params
        ) { status, message, response ->
            var array: JSONArray
            // Touch and the shimmer are restored before any parsing, so success, empty results,
            // parse errors and failed requests all leave the screen usable.
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            if (status) {
                try {
                    val obj = JSONObject(response.toString())
                    array = obj.getJSONArray("whatever")
                    // A zero-length array shows the "not found" state and logs an event instead of
                    // building the list.
                    if (array.length() > 0) {
                        checkEmpty(false)
                        assignmentList = ArrayList()
                        for (i in 0 until array.length()) {
                            // Missing fields fall back to the opt* defaults: 0 for numbers, an
                            // empty string for text and false for the online-submission flag.
                            val params = array.optJSONObject(i)
                            val id = params.optInt("id")
                            val assignmentLastDate: Long = params.optLong("assignmentLastDate")
                            val publishDate: Long = params.optLong("publishDate")
                            val courseName = params.optString("courseName")
                            val courseCode = params.optString("courseCode")
                            val assignmentName = params.optString("assignmentName")
                            val assignmentType = params.optString("assignmentType")

                            val hwOnlineSubmission = params.optBoolean("hwonlineSubmission")
                            val courseVariantCode = params.optString("courseVariantCode")
                            val facultyName = params.optString("facultyName")

                            val assignmentDto = AssignmentDto(
                                id,
                                assignmentLastDate,
                                publishDate,
                                courseName,
                                courseCode,
                                assignmentName,
                                assignmentType,
                                hwOnlineSubmission,
                                courseVariantCode,
                                facultyName
                            )
                            assignmentList.add(assignmentDto)
                        }
                        // Grouping below compares each item only with the one before it, so items
                        // must be sorted first for assignments of the same course to sit next to
                        // each other.
                        assignmentList.sortWith(AssignmentDto.sortByName)

                        generateMergedData(assignmentList)
                    } else {
                        checkEmpty(true)
                        firebaseEventLog("NOT_FOUND_HOMEWORK_ASSIGNMENT")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
                hideShimmerEffect(binding.shimmerViewContainer)
            }
        }
    }

    /**
     * Makes one pass over the sorted list. An item whose course name matches the previous item's
     * name (ignoring case) is appended to the map entry for its exact name; any other item starts
     * a new single-item list. For example, names Math, Math, Physics give {Math: [a, b], Physics:
     * [c]}, while Math then math gives two keys, because the second item finds no "math" key and
     * so starts its own list.
     */
    private fun generateMergedData(assignmentList: ArrayList<AssignmentDto>) {
        for (i in assignmentList.indices) {
            if (i == 0) {
                val values: ArrayList<AssignmentDto> = ArrayList()
                values.add(assignmentList[i])
                assignmentTempMap[assignmentList[i].courseName] = values
            } else if (assignmentList[i - 1].courseName.equals(
                    assignmentList[i].courseName,
                    ignoreCase = true
                )
            ) {
                if (assignmentTempMap.containsKey(assignmentList[i].courseName)) {
                    val values: ArrayList<AssignmentDto> =
                        assignmentTempMap[assignmentList[i].courseName]!!
                    values.add(assignmentList[i])
                    assignmentTempMap[assignmentList[i].courseName] = values
                } else {
                    val values: ArrayList<AssignmentDto> = ArrayList()
                    values.add(assignmentList[i])
                    assignmentTempMap[assignmentList[i].courseName] = values
                }
            } else {
                val values: ArrayList<AssignmentDto> = ArrayList()
                values.add(assignmentList[i])
                assignmentTempMap[assignmentList[i].courseName] = values
            }
        }

        assignmentClubList = ArrayList()
        // The groups follow the HashMap's key iteration order, which java.util.HashMap does not
        // tie to the sorted order above.
        for (key in assignmentTempMap.keys) {
            val values: ArrayList<AssignmentDto>? = assignmentTempMap[key]
            assignmentClubList.add(AssignmentClubDto(key, values))
        }

        // A new adapter is attached on every load, so the listener below is registered again each
        // time.
        assignmentCourseAdapter = AssignmentCourseAdapter(mContext, assignmentClubList)
        binding.includeRV.recyclerView.adapter = assignmentCourseAdapter

        assignmentCourseAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes assignmentClubList, the same list the adapter was built
                // from.
                val assignmentDto: AssignmentClubDto = assignmentClubList[position]
                val intent =
                    Intent(mContext, AssignmentCourseListActivity::class.java)
                intent.putExtra("assignment_list", assignmentDto)
                startActivity(intent)
            }
        })
    }

    /**
     * True shows the empty-state view and hides the list, false does the opposite. INVISIBLE keeps
     * the hidden view's space in the layout. The title is set in both cases.
     */
    private fun checkEmpty(check: Boolean) {
        binding.includeRV.recyclerView.visibility = if (check) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (check) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.assignmentsNotFoundKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemID = item.itemId

        when {
            itemID == android.R.id.home -> {
                onBackPressed()
            }
            itemID == R.id.dashboardMenu -> {
                val intent =
                    Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes the whole back stack, so the dashboard becomes
                // the only screen and finish() closes this one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
        // The super result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish() is called after the default back handling closes the activity.
        finish()
    }
}
