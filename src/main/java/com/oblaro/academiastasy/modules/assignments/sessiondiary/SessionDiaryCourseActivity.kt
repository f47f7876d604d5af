/*
 * Fetches the student's logged sessions and parses each JSON row, with its documents, into a
 * SessionDiaryDto. The sessions are sorted with SessionDiaryDto.sortByName and grouped into one
 * SessionDiaryClubDto per course. The groups go to SessionDiaryCourseAdapter. Every refresh reruns
 * the whole chain and replaces the adapter. A failed status or a parsing error both end in the
 * empty state.
 */
package com.oblaro.academiastasy.modules.assignments.sessiondiary

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.SessionDiaryCourseActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.assignments.sessiondiary.adapters.SessionDiaryCourseAdapter
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDocumentDto
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * The session diary when it is the only assignments sub-module granted: the activity form of
 * SessionDiaryCourseFragment, one row per course; a tap opens the course's sessions.
 */
class SessionDiaryCourseActivity : BaseActivity() {
    private lateinit var binding: SessionDiaryCourseActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SessionDiaryCourseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.courseSessionDiaryKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAssignment, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only the colour of the refresh spinner is set here.
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            // Refreshes log their own event name, separate from the first-load event below.
            firebaseEventLog("REFRESH")
            populateCourseSessionList()
        }
        firebaseEventLog("SESSION_DIARY")
        populateCourseSessionList()
    }

    /**
     * Touch is locked and the shimmer shown until the callback runs. The refresh spinner is
     * stopped at once.
     */
    private fun populateCourseSessionList() {
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(this)
        val params = HashMap<String, String>()
        // Every filter id comes from NetworkCalls, and "studentIds" carries only this student's
        // id.
        params["programId"] = networkCalls.programId.toString()
        params["batchId"] = networkCalls.batchId.toString()
        params["periodId"] = networkCalls.periodId.toString()
        params["portalId"] = networkCalls.portalId.toString()
        params["academyLocationId"] = networkCalls.academyLocationId.toString()
        params["studentIds"] = networkCalls.studentId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            this, "https://portal.example/rest/courseCoveragePlan/getDailyLogOrSessionReport", false, params
        ) { status, message, response ->
            touchEnable(window)
            // Runs on every outcome, so the screen never stays locked after a reply.
            hideShimmerEffect(binding.shimmerViewContainer)
            val sessions = ArrayList<SessionDiaryDto>()
            if (status) {
                // Any exception while parsing discards all rows parsed so far. A partly broken
                // reply therefore shows the empty state rather than a partial list.
                try {
                    val rows = JSONObject(response).optJSONArray("rows")
                    // A missing "rows" array gives zero passes. The non-null assertion only runs
                    // when the length is above zero.
                    for (i in 0 until (rows?.length() ?: 0)) {
                        val row = rows!!.getJSONObject(i)
                        val documents = ArrayList<SessionDocumentDto>()
                        val docs = row.optJSONArray("documents")
                        // A session without a "documents" array keeps an empty document list.
                        for (j in 0 until (docs?.length() ?: 0)) {
                            val doc = docs!!.getJSONObject(j)
                            // Missing document keys become empty strings through optString.
                            documents.add(SessionDocumentDto(doc.optString("code"), doc.optString("value"), doc.optString("secondValue")))
                        }
                        // Missing numeric fields become 0 and missing text fields become empty
                        // strings, so a sparse row still yields a session.
                        sessions.add(
                            SessionDiaryDto(
                                row.optInt("id"), row.optLong("date_long"), row.optLong("fromSlot_long"), row.optLong("toSlot_long"),
                                row.optString("date"), row.optString("sessionNo"), row.optString("topic"), row.optString("course"),
                                row.optString("facultyName"), row.optString("courseVariant"), documents
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sessions.clear()
                }
            } else {
                // A failed status only logs the message. The empty list then flows into the empty
                // state below.
                ProjectUtils.showLog("SessionDiaryCourseActivity", message)
            }
            // One group per course, in course order
            sessions.sortWith(SessionDiaryDto.sortByName)
            val clubs = ArrayList<SessionDiaryClubDto>()
            // LinkedHashMap keeps each course where it first appears in the sorted list. For
            // example, sorted courses Art, Math, Math give an Art group with one session and a
            // Math group with two. Grouping uses the exact course string.
            for ((course, list) in sessions.groupByTo(LinkedHashMap()) { it.course }) {
                clubs.add(SessionDiaryClubDto(course, ArrayList(list)))
            }
            // INVISIBLE rather than GONE keeps the list's space in the layout. The adapter is
            // still replaced even when it is empty.
            binding.includeRV.recyclerView.visibility = if (clubs.isEmpty()) View.INVISIBLE else View.VISIBLE
            binding.includeRV.superStateView.visibility = if (clubs.isEmpty()) View.VISIBLE else View.INVISIBLE
            // The error title is set on every load, whether or not the empty-state view is shown.
            binding.includeRV.superStateView.setTitleText(translationManager.sessionDiaryErrorKey)
            binding.includeRV.recyclerView.adapter = SessionDiaryCourseAdapter(this, clubs)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up uses back handling. Dashboard clears the task and then finishes this screen.
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
