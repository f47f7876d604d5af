/*
 * Lists one day's classes. The toolbar title is the "date" extra exactly as given, which the
 * calendar writes as yyyy-MM-dd. The list comes from the "timeline" extra and is handed to
 * TimelineAdapter. Only the home menu item is handled, and it closes the screen.
 */
package com.oblaro.academiastasy.modules.timetable.daywise

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimeTableDayWiseDetailsActivityBinding
import com.oblaro.academiastasy.modules.timetable.daywise.adapters.TimelineAdapter
import com.oblaro.academiastasy.modules.timetable.daywise.models.TimeLineModel
import com.oblaro.academiastasy.utils.BaseActivity

/** The classes of one day (extras "date" yyyy-MM-dd and "timeline") on a timeline. */
class TimeTableDayWiseDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TimeTableDayWiseDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The date string is shown as it arrives, without reformatting.
        binding.includeTB.groupToolbar.title = intent.getStringExtra("date")
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorTimetable, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        // Reads the list stored under "timeline" through BaseActivity's getSerializableData. The
        // calendar sorts each day's sessions by start time before sending them.
        binding.includeRV.recyclerView.adapter = TimelineAdapter(this, getSerializableData<ArrayList<TimeLineModel>>(intent, "timeline"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items, the dashboard shortcut included, get no handling here beyond the super
        // call.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
