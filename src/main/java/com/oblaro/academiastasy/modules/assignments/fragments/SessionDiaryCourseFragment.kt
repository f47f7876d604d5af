/*
 * Shows one student's session diary grouped by course, loaded from a portal endpoint. Once the
 * view exists, initialize() sets up the list and pull-to-refresh, and then
 * populateCourseSessionList() fetches every row with touch blocked and a shimmer showing. The
 * response is parsed into SessionDiaryDto objects, each with its documents, and sorted.
 * generateMergedData() then folds them into one SessionDiaryClubDto per course and installs a
 * fresh adapter. checkEmpty() switches between the list and the empty-state view whenever a load
 * fails or returns no rows.
 */
package com.oblaro.academiastasy.modules.assignments.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FragmentSessionDiaryCourseBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.assignments.sessiondiary.adapters.SessionDiaryCourseAdapter
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDocumentDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

class SessionDiaryCourseFragment : BaseFragment() {

    private lateinit var binding: FragmentSessionDiaryCourseBinding
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Rebuilt from scratch on every successful load and then passed to generateMergedData(); it
     * stays null until the first non-empty response.
     */
    var sessionDiaryList: ArrayList<SessionDiaryDto>? = null
    /**
     * Maps the exact course string to that course's sessions. It is cleared at the start of each
     * grouping pass, so entries never carry over between loads.
     */
    var sessionDiaryTempMap = HashMap<String, ArrayList<SessionDiaryDto>>()
    var sessionDiaryClubList = ArrayList<SessionDiaryClubDto>()
    /**
     * Reassigned to a new list for every parsed row, so each SessionDiaryDto keeps its own
     * document list rather than a shared one.
     */
    var sessionDocumentList: ArrayList<SessionDocumentDto>? = null
    var sessionDiaryCourseAdapter: SessionDiaryCourseAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ProjectUtils.showLog(TAG, "onCreateView start")
        // Inflates through the fragment's own layoutInflater with no parent, so the passed
        // inflater and container are not used.
        binding = FragmentSessionDiaryCourseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG, "onViewCreated start")

        // Must run before loading, because the load callback writes to the RecyclerView and swipe
        // container set up here.
        initialize()
        populateCourseSessionList()
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireActivity())
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        // A refresh empties the grouped list and reloads. generateMergedData() builds a new list
        // anyway, so the clear only matters while the request is pending.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            if (sessionDiaryClubList.isNotEmpty())
                sessionDiaryClubList.clear()
            firebaseEventLog("REFRESH")
            populateCourseSessionList()
        }

        firebaseEventLog("HOMEWORK_ASSIGNMENT")
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
    }

    private fun populateCourseSessionList() {
        val window = requireActivity().window
        // Touch input stays blocked until the callback runs, which prevents a second request from
        // being triggered mid-load.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // Turns off the pull-to-refresh spinner at once, so only the shimmer signals loading.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(context)
        val hashMap = HashMap<String, String>()
        hashMap["programId"] = networkCalls.programId.toString()
        hashMap["batchId"] = networkCalls.batchId.toString()
        hashMap["periodId"] = networkCalls.periodId.toString()
        hashMap["portalId"] = networkCalls.portalId.toString()
        hashMap["academyLocationId"] = networkCalls.academyLocationId.toString()
        hashMap["studentIds"] = networkCalls.studentId.toString()
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        // page 1, start 0 and limit -1 ask for the whole result set in one request; no further
        // pages are ever requested.
        hashMap["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            context,
            "https://portal.example/rest/courseCoveragePlan/getDailyLogOrSessionReport",
            false,
            hashMap
        ) { result, responseString, response ->

            touchEnable(window)
            // Touch is re-enabled before this check, so a response that arrives after the view is
            // destroyed still unblocks the window but never touches the stale binding.
            if (view == null) return@getResponseWithGetMethod
            hideShimmerEffect(binding.shimmerViewContainer)

            if (result) {
                try {
                    val root = JSONObject(response)

                    val jsonArray = root.optJSONArray("rows")
                    // A missing "rows" key and an empty array both lead to the empty state.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        checkEmpty(false)
                        sessionDiaryList = ArrayList()
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            // The opt* getters return 0 or an empty string for absent fields, so a
                            // partial row still yields a DTO instead of failing.
                            val id = jsonObject.optInt("id")
                            val date_long = jsonObject.optLong("date_long")
                            val fromSlot_long = jsonObject.optLong("fromSlot_long")
                            val toSlot_long = jsonObject.optLong("toSlot_long")
                            val date = jsonObject.optString("date")
                            val sessionNo = jsonObject.optString("sessionNo")
                            val topic = jsonObject.optString("topic")
                            val course = jsonObject.optString("course")
                            val facultyName = jsonObject.optString("facultyName")
                            val courseVariant = jsonObject.optString("courseVariant")

                            val jsonArrayDoc = jsonObject.optJSONArray("documents") ?: JSONArray()
                            sessionDocumentList = ArrayList()
                            // A row without a "documents" array keeps an empty document list.
                            for (j in 0 until jsonArrayDoc.length()) {
                                val jsonObjectDoc = jsonArrayDoc.optJSONObject(j)
                                val code = jsonObjectDoc.optString("code")
                                val value = jsonObjectDoc.optString("value")
                                val secondValue = jsonObjectDoc.optString("secondValue")
                                sessionDocumentList!!.add(SessionDocumentDto(code, value, secondValue))
                            }

                            val sessionDiary = SessionDiaryDto(
                                id,
                                date_long,
                                fromSlot_long,
                                toSlot_long,
                                date,
                                sessionNo,
                                topic,
                                course,
                                facultyName,
                                courseVariant,
                                sessionDocumentList
                            )
                            sessionDiaryList!!.add(sessionDiary)
                        }
                        // Sorting must come before grouping, because generateMergedData() only
                        // merges sessions that sit next to each other in the list.
                        Collections.sort(sessionDiaryList!!, SessionDiaryDto.sortByName)

                        generateMergedData(sessionDiaryList!!)
                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    // Any parsing error, such as a non-JSON body, falls back to the empty state
                    // rather than leaving the shimmer or a partial list.
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, "${e.message}")
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, responseString)
            }
        }
    }

    // Groups the sorted sessions by course and shows one entry per course
    private fun generateMergedData(sessionDiaryList: ArrayList<SessionDiaryDto>) {
        // Example: courses [A, A, B] give A -> [s0, s1] and B -> [s2].
        sessionDiaryTempMap.clear()
        for (i in sessionDiaryList.indices) {
            if (i == 0) {
                val temp = ArrayList<SessionDiaryDto>()
                temp.add(sessionDiaryList[i])
                sessionDiaryTempMap[sessionDiaryList[i].course] = temp
            } else {
                // The comparison ignores case, but the map key is the current row's exact string.
                // For "Math" followed by "math", the second row passes this test, finds no "math"
                // key and starts its own list.
                if (sessionDiaryList[i - 1].course.equals(sessionDiaryList[i].course, true)) {
                    if (sessionDiaryTempMap.containsKey(sessionDiaryList[i].course)) {
                        val temp = sessionDiaryTempMap[sessionDiaryList[i].course]!!
                        temp.add(sessionDiaryList[i])
                        sessionDiaryTempMap[sessionDiaryList[i].course] = temp
                    } else {
                        val temp = ArrayList<SessionDiaryDto>()
                        temp.add(sessionDiaryList[i])
                        sessionDiaryTempMap[sessionDiaryList[i].course] = temp
                    }
                } else {
                    // When the course changes, a new list is put under that key. If the same
                    // course string appears again later, this replaces its earlier group.
                    val temp = ArrayList<SessionDiaryDto>()
                    temp.add(sessionDiaryList[i])
                    sessionDiaryTempMap[sessionDiaryList[i].course] = temp
                }
            }
        }

        // HashMap key order is unspecified, so the course entries shown can follow a different
        // order from the sorted sessions.
        val set: Iterator<String> = sessionDiaryTempMap.keys.iterator()
        sessionDiaryClubList = ArrayList()

        while (set.hasNext()) {
            val course = set.next()
            val list = sessionDiaryTempMap[course]
            sessionDiaryClubList.add(SessionDiaryClubDto(course, list))
        }

        // A new adapter is created on every successful load instead of updating the old one.
        sessionDiaryCourseAdapter = SessionDiaryCourseAdapter(context, sessionDiaryClubList)
        binding.includeRV.recyclerView.adapter = sessionDiaryCourseAdapter

    }

    private fun checkEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            // INVISIBLE hides the list but keeps its layout space, while the state view shows the
            // translated session-diary error title.
            binding.includeRV.recyclerView.visibility = View.INVISIBLE
            binding.includeRV.superStateView.visibility = View.VISIBLE
            binding.includeRV.superStateView.setTitleText(translationManager.sessionDiaryErrorKey)
        } else {
            binding.includeRV.recyclerView.visibility = View.VISIBLE
            binding.includeRV.superStateView.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * Log tag used by every ProjectUtils.showLog call in this fragment.
         */
        private const val TAG = "SessionDiaryCourseFragment"
    }
}
