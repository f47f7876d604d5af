/*
 * Hosts the homework fragment and the session diary fragment as two tabs under the assignments
 * toolbar. The tab order comes from the order of addFragment calls. Up goes through back handling,
 * and the dashboard item resets the task.
 */
package com.oblaro.academiastasy.modules.assignments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AssignmentMainActivityBinding
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.assignments.fragments.AssignmentCourseFragment
import com.oblaro.academiastasy.modules.assignments.fragments.SessionDiaryCourseFragment
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** Assignments when both sub-modules are granted: homework and session diary as two tabs. */
class AssignmentMainActivity : BaseActivity() {
    private lateinit var binding: AssignmentMainActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AssignmentMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.assignmentsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorAssignment, binding.includeTB.groupToolbar, binding.relativeLayout)

        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter.addFragment(AssignmentCourseFragment(), translationManager.homeworkAssignmentKey)
        viewPagerAdapter.addFragment(SessionDiaryCourseFragment(), translationManager.courseSessionDiaryKey)
        // The limit equals the page count of two. Both fragments are therefore kept alive while
        // the user switches between the tabs.
        binding.viewPager.offscreenPageLimit = viewPagerAdapter.count
        binding.viewPager.adapter = viewPagerAdapter
        // Called after the adapter is attached, so the tabs are built from its pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Uses onBackPressed rather than finish, so any back handling registered for this
            // activity also applies to up.
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK leaves the dashboard as the only activity in the task,
                // and finish then closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
