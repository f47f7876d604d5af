/*
 * Entry screen of the timetable. After theming the toolbar and showing the student id, it offers
 * two rows: one opens the course-wise list and the other opens the day-wise calendar. In the menu,
 * home closes the screen and the dashboard item restarts the task at the dashboard.
 */
package com.oblaro.academiastasy.modules.timetable

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimeTableViewTypeActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseListActivity
import com.oblaro.academiastasy.modules.timetable.daywise.TimeTableCalenderDayWiseActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** Timetable (tile 9054/9035): choose the course-wise list or the day-wise calendar. */
class TimeTableViewTypeActivity : BaseActivity() {
    private lateinit var binding: TimeTableViewTypeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimeTableViewTypeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.timetableKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorTimetable, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.tvCourseWise.text = translationManager.courseWiseKey
        // Each row starts its screen on top of this one, so back from either returns here.
        binding.llCourseWise.setOnClickListener {
            startActivity(Intent(this, TimeTableCourseWiseListActivity::class.java))
        }
        binding.llDayWise.setOnClickListener {
            startActivity(Intent(this, TimeTableCalenderDayWiseActivity::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home only finishes this screen. The call still falls through to
            // super.onOptionsItemSelected, and its result is returned for every item.
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
