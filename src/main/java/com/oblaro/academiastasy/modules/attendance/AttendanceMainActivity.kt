/*
 * Fetches the student's attendance summary for the stored attendance type and lists one two-line
 * row per course; a tapped row opens AttendanceDetailsActivity with that row's counts and ids.
 * populate drives the flow. summary runs the GET request with touches locked and a shimmer shown,
 * then hands the parsed rows to a callback. showRows builds the list and its empty state. The
 * class is open and binding is shared, so MultipleAttendanceMainActivity can override populate and
 * reuse summary and showRows.
 */
package com.oblaro.academiastasy.modules.attendance

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ModuleListActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import org.json.JSONObject

/**
 * Attendance (tile 9039/9020) when the campus keeps one attendance type (SP "attendanceType"): a
 * summary row per course or register, each opening its details.
 */
open class AttendanceMainActivity : BaseActivity() {
    /**
     * Set in onCreate before populate first runs. summary and showRows both use it, so neither may
     * be called earlier.
     */
    lateinit var binding: ModuleListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ModuleListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.attendanceKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAttendance, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh repeats the whole load; summary clears the spinner at once and shows the
        // shimmer instead.
        binding.includeRV.swipeContainer.setOnRefreshListener { populate() }
        populate()
    }

    open fun populate() {
        // The stored type is sent as the request's attendanceType and is also passed on to the
        // details screen.
        val type = sharedPrefrenceManager.getStringValue("attendanceType")
        summary(type) { rows ->
            showRows(rows.map { it.optString("courseName") to "${it.optInt("presentRecords")} / ${it.optInt("totalRecords")}" }) {
                // The tapped position indexes the same rows list the labels were built from, so
                // list entries and records stay aligned.
                val row = rows[it]
                val total = row.optInt("totalRecords")
                val present = row.optInt("presentRecords")
                val absent = row.optInt("absentRecords")
                // otherTillDate is what remains after present and absent: 40 total, 33 present and
                // 5 absent gives 2.
                startActivity(Intent(this, AttendanceDetailsActivity::class.java)
                    .putExtra("title", row.optString("courseName")).putExtra("details", row.optString("facultyName"))
                    .putExtra("totalTillDate", total).putExtra("presentTillDate", present).putExtra("absentTillDate", absent)
                    .putExtra("otherTillDate", total - present - absent).putExtra("attendanceType", type)
                    .putExtra("courseId", row.optInt("courseId")).putExtra("sectionId", row.optString("sectionId"))
                    .putExtra("periodId", sharedPrefrenceManager.getPeriodIDFromKey().toString()))
            }
        }
    }

    /** The student's attendance summary rows of one attendance type in the current period. */
    fun summary(type: String, done: (List<JSONObject>) -> Unit) {
        // Touches stay disabled until the response arrives and are re-enabled in the callback, on
        // success and failure alike.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // Hides the pull-to-refresh spinner, since the shimmer now shows the load.
        binding.includeRV.swipeContainer.isRefreshing = false
        val calls = NetworkCalls(this)
        // Paging is fixed at page 1, start 0, limit -1. The student, program, batch and period ids
        // come from NetworkCalls.
        val params = hashMapOf("studentId" to calls.studentId, "programId" to calls.programId, "batchId" to calls.batchId,
            "periodId" to calls.periodId, "attendanceType" to type, "page" to "1", "start" to "0", "limit" to "-1")
        calls.getResponseWithGetMethod(this,
            "https://portal.example/rest/studentAttendanceDashboardStudentWise/findStudentAttendanceSummaryForCoreErp",
            false, params) { status, _, response ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            // A failed call yields null, and so an empty list. done is still called, which shows
            // the empty state.
            val rows = if (status) JSONObject(response).optJSONArray("rows") else null
            // Each array element becomes a JSONObject. rows!! holds because the range is empty
            // whenever rows is null.
            done((0 until (rows?.length() ?: 0)).map { rows!!.getJSONObject(it) })
        }
    }

    /** Shows the rows, or the no-attendance state when there are none; a tapped row goes to [open]. */
    fun showRows(rows: List<Pair<String, String>>, open: (Int) -> Unit) {
        // The empty-state view shows only for an empty list. The adapter is replaced either way,
        // so stale rows disappear.
        binding.includeRV.superStateView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.includeRV.superStateView.setTitleText(translationManager.noAttendanceMarkedKey)
        val adapter = TwoLineAdapter(this, rows)
        // The click passes only the position, so open must index the same list the rows were built
        // from.
        adapter.setOnItemClickListener(OnItemClickListener { _, position -> open(position) })
        binding.includeRV.recyclerView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // Returns to a fresh dashboard: the flags clear the whole task stack before it starts,
            // and then this screen finishes.
            R.id.dashboardMenu -> {
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
