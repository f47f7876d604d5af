/*
 * Shows counts passed in by the attendance list screen, without any network call. The toolbar
 * takes the attendance colour, the header shows the student code, and one formatted summary
 * combines the four counts with a present percentage.
 */
package com.oblaro.academiastasy.modules.attendance

import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AttendanceDetailsActivityBinding
import com.oblaro.academiastasy.utils.BaseActivity

/** One course's attendance to date (extras title, details and the total/present/absent/other counts). */
class AttendanceDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AttendanceDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.attendanceDetailsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAttendance, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.tvTitle.text = intent.getStringExtra("title")
        binding.tvDetails.text = intent.getStringExtra("details")
        // A missing count extra defaults to 0.
        val total = intent.getIntExtra("totalTillDate", 0)
        val present = intent.getIntExtra("presentTillDate", 0)
        // The last argument is a whole-number present percentage, truncated: 33 present of 40
        // gives 3300 / 40 = 82. A total of 0 gives 0 instead of dividing by zero.
        binding.tvSummary.text = getString(R.string.academicb_attendance_summary, total, present,
            intent.getIntExtra("absentTillDate", 0), intent.getIntExtra("otherTillDate", 0),
            if (total == 0) 0 else present * 100 / total)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes this screen; the call still falls through to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
