/*
 * Shows the assignments of a single course from the object passed in the intent. No network call
 * is made. The header shows the course name, plus a course code read from the first assignment,
 * because the group object carries only the name. The rows are for display only, since no click
 * listener is attached.
 */
package com.oblaro.academiastasy.modules.assignments.assignment

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AssignmentCourseListActivityBinding
import com.oblaro.academiastasy.modules.assignments.assignment.adapters.AssignmentCourseListAdapter
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** The assignments of one course, given as the AssignmentClubDto extra "assignment_list". */
class AssignmentCourseListActivity : BaseActivity() {
    private lateinit var binding: AssignmentCourseListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AssignmentCourseListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.homeworkAssignmentKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAssignment, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        // The extra is required. A null assignment list becomes an empty one, so the screen shows
        // no rows and a blank code.
        val club = getSerializableData<AssignmentClubDto>(intent, "assignment_list")!!
        val assignments = club.list ?: ArrayList()
        binding.includeHeader.tvTitle.text = club.courseName
        // With an empty list, firstOrNull gives null and orEmpty turns it into an empty string.
        binding.includeHeader.tvDetail.text = assignments.firstOrNull()?.courseCode.orEmpty()
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the same list instance that was read from the extra.
        binding.includeRV.recyclerView.adapter = AssignmentCourseListAdapter(this, assignments)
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
