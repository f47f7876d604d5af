/*
 * Fetches the server's current date-time, then uses it as the publish date when requesting the
 * student's homework assignments, and shows them grouped by course in a swipe-to-refresh list.
 * onViewCreated runs initialize and then populateServerDateTime, whose success hands the date
 * string to populateAssignmentListContents. That method parses the JSON into AssignmentDto
 * objects, sorts them and passes them to generateMergedData. generateMergedData groups them by
 * course name into assignmentClubList, binds a new adapter, and opens AssignmentCourseListActivity
 * for a tapped group. Touch is disabled and a shimmer shown while loading, and the callbacks
 * re-enable touch and hide the shimmer whether a request succeeds or fails.
 */
package com.oblaro.academiastasy.modules.assignments.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FragmentAssignmentCourseBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseListActivity
import com.oblaro.academiastasy.modules.assignments.assignment.adapters.AssignmentCourseAdapter
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.io.Serializable
import java.util.Collections
import java.util.HashMap

class AssignmentCourseFragment : BaseFragment() {

    companion object {
        private const val TAG: String = "AssignmentCourseFragment"
    }

    private lateinit var binding: FragmentAssignmentCourseBinding

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Stays null until a response with at least one entry arrives, and is replaced by a fresh list
     * on every such load.
     */
    private var assignmentList: ArrayList<AssignmentDto>? = null
    /**
     * Rebuilt by generateMergedData and shared with the adapter, so a clicked adapter position
     * indexes straight into this list.
     */
    private var assignmentClubList: ArrayList<AssignmentClubDto> = ArrayList()
    /**
     * Maps course name to that course's assignments, and is cleared at the start of each grouping
     * pass. Groups are listed in this HashMap's iteration order, not in the order produced by the
     * sort.
     */
    private var assignmentTempMap: HashMap<String, ArrayList<AssignmentDto>> = HashMap()
    private var assignmentCourseAdapter: AssignmentCourseAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ProjectUtils.showLog(TAG, "onCreateView start")
        // Every later method reads binding, and it is lateinit, so none of them may run before
        // this assignment.
        binding = FragmentAssignmentCourseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG, "onViewCreated start")
        initialize()
        populateServerDateTime()
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireActivity())
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))

        // on swipe refresh listener
        binding.includeRV.swipeContainer.setOnRefreshListener {
            // Empties the old groups before reloading, so results from earlier loads are not kept
            // alongside the new ones.
            if (assignmentClubList.isNotEmpty()) assignmentClubList.clear()
            firebaseEventLog("REFRESH")
            populateServerDateTime()
        }

        // Logged once per view creation, unlike the "REFRESH" event, which is logged on each
        // swipe.
        firebaseEventLog("HOMEWORK_ASSIGNMENT")

        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
    }


    private fun populateServerDateTime() {
        // Touch stays disabled until a callback here or in populateAssignmentListContents calls
        // touchEnable.
        touchDisable(requireActivity().window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once because the shimmer serves as the loading indicator
        // from here on.
        binding.includeRV.swipeContainer.isRefreshing = false

        NetworkCalls(context).getResponseWithGetMethod(
            context,
            "https://campus-portal.example/rest/courseHomeWorkAssignment/findServerDateTime",
            false,
            hashMapOf()
        ) { status, message, response ->
            if (status) {
                try {
                    // optString does not throw on a missing key, so only malformed JSON reaches
                    // the catch, and the value is forwarded unchecked as publishDate.
                    val serverDateTime = JSONObject(response.toString()).optString("serverDateTimeYYYYMMDDTweentyFourHour")
                    populateAssignmentListContents(serverDateTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    // activity may be null by the time the response arrives, so the window is
                    // reached through safe calls rather than requireActivity.
                    activity?.window?.let { touchEnable(it) }
                    hideShimmerEffect(binding.shimmerViewContainer)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
                checkEmpty(true)
                activity?.window?.let { touchEnable(it) }
                hideShimmerEffect(binding.shimmerViewContainer)
            }
        }

    }

    private fun populateAssignmentListContents(date: String) {
        // admissionId and periodId are read from this NetworkCalls instance and sent as strings
        // with the server date.
        val calls = NetworkCalls(requireContext())
        calls.getResponseWithGetMethod(requireContext(),
            "https://campus-portal.example/rest/courseHomeWorkAssignment/getHWAssignmentByAdmissionIdAndPeriodId", false,
            hashMapOf(
                "admissionId" to calls.admissionId.toString(),
                "periodId" to calls.periodId.toString(),
                "publishDate" to date
            )
        ) { status, message, response ->
            activity?.window?.let { touchEnable(it) }
            // Touch and the shimmer are restored before the response is inspected, so every branch
            // below ends with the screen usable.
            hideShimmerEffect(binding.shimmerViewContainer)
            if (status) {
                try {
                    // getJSONArray throws if the key is absent, which the catch below turns into
                    // the empty state, just as a zero-length array does.
                    val dataArray = JSONObject(response.toString()).getJSONArray("whatever")
                    if (dataArray.length() > 0) {
                        checkEmpty(false)
                        assignmentList = arrayListOf()
                        for (i in 0 until dataArray.length()) {
                            val obj: JSONObject = dataArray.optJSONObject(i)
                            val id = obj.optInt("id")
                            // The opt getters substitute defaults for missing fields: 0 for
                            // numbers, false for booleans and an empty string for text. A
                            // malformed entry is therefore still added rather than rejected.
                            val endDate = obj.optLong("assignmentLastDate")
                            val publishDate = obj.optLong("publishDate")
                            val courseName = obj.optString("courseName")
                            val courseCode = obj.optString("courseCode")
                            val assignmentName = obj.optString("assignmentName")
                            val assignmentType = obj.optString("assignmentType")
                            val hwOnlineSubmission = obj.optBoolean("hwonlineSubmission")
                            val courseVariantCode = obj.optString("courseVariantCode")
                            val facultyName = obj.optString("facultyName")
                            assignmentList!!.add(
                                AssignmentDto(
                                    id, endDate,
                                    publishDate, courseName,
                                    courseCode, assignmentName,
                                    assignmentType, hwOnlineSubmission,
                                    courseVariantCode, facultyName
                                )
                            )
                        }
                        // The order set here is the order generateMergedData walks, and that
                        // method compares each entry only with the one before it.
                        Collections.sort(assignmentList!!, AssignmentDto.sortByName)
                        generateMergedData(assignmentList!!)
                    } else {
                        checkEmpty(true)
                        firebaseEventLog("NOT_FOUND_HOMEWORK_ASSIGNMENT")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, "${e.message}")
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
                hideShimmerEffect(binding.shimmerViewContainer)
            }
        }
    }


    /**
     * Groups consecutive entries by course name. For sorted courses [Math, Math, Physics], index 0
     * creates Math=[a], index 1 matches its predecessor and appends to give Math=[a,b], and index
     * 2 differs and creates Physics=[c]. A name that reappears after a different one starts a new
     * list under the same key, replacing the earlier group. The comparison ignores case, but map
     * keys do not, so "Math" followed by "math" creates a separate "math" key.
     */
    private fun generateMergedData(list: ArrayList<AssignmentDto>) {
        assignmentTempMap.clear()
        for (index in list.indices) {
            when (index) {
                0 -> {
                    val assignments = arrayListOf(list[index])
                    // Throws if courseName is null, and the outer catch then shows the empty
                    // state.
                    assignmentTempMap[list[index].courseName!!] = assignments
                }
                else -> {
                    val sameCourse = list[index - 1].courseName.equals(list[index].courseName, true)
                    if (sameCourse) {
                        if (assignmentTempMap.containsKey(list[index].courseName)) {
                            val assignments = assignmentTempMap[list[index].courseName]
                            assignments!!.add(list[index])
                            assignmentTempMap[list[index].courseName!!] = assignments
                        } else {
                            val assignments = arrayListOf(list[index])
                            assignmentTempMap[list[index].courseName!!] = assignments
                        }
                    } else {
                        val assignments = arrayListOf(list[index])
                        assignmentTempMap[list[index].courseName!!] = assignments
                    }
                }
            }
        }

        val keys: Iterator<String> = assignmentTempMap.keys.iterator()
        // A new list object is assigned here, so the list cleared on refresh is not the one built
        // now.
        assignmentClubList = arrayListOf()
        while (keys.hasNext()) {
            val key: String = keys.next()
            val values: ArrayList<AssignmentDto>? = assignmentTempMap[key]
            assignmentClubList.add(AssignmentClubDto(key, values))
        }

        // A new adapter is created on each load instead of updating the old one, so the listener
        // below must be set again every time.
        assignmentCourseAdapter = AssignmentCourseAdapter(context, assignmentClubList)
        binding.includeRV.recyclerView.adapter = assignmentCourseAdapter
        assignmentCourseAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val list = assignmentClubList[position]
                // The cast succeeds only if AssignmentClubDto implements Serializable; otherwise
                // it throws when the item is tapped.
                startActivity(Intent(context, AssignmentCourseListActivity::class.java).putExtra("assignment_list", list as Serializable))
            }
        })
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its layout space. The empty-state
     * title is set on every call, even when that view is being hidden.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.assignmentsNotFoundKey)
    }

}
