/*
 * Shows the student's events as three swipeable tabs, each backed by a fragment. The toolbar is
 * tinted for events, and a menu item returns to the dashboard. onCreate must bind the layout
 * before it sets up the toolbar and pager. The pager needs its adapter before the tab layout is
 * linked to it, because the tabs are built from the pager.
 */
package com.oblaro.academiastasy.modules.event

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.EventActivityBinding
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.event.fragments.EventOngoingFragment
import com.oblaro.academiastasy.modules.event.fragments.EventPastFragment
import com.oblaro.academiastasy.modules.event.fragments.EventUpcomingFragment
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity

/** Events of the student in three tabs: ongoing, upcoming and past. */
class EventActivity : BaseActivity() {
    private lateinit var binding: EventActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EventActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = translationManager.eventKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorEvents, binding.includeTB.groupToolbar, binding.relativeLayout)

        // Fragments are added in tab order: ongoing, upcoming, then past. The first two titles
        // come from string resources and the third from the translation manager.
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter.addFragment(EventOngoingFragment(), getString(R.string.academica_ongoing))
        viewPagerAdapter.addFragment(EventUpcomingFragment(), getString(R.string.academica_upcoming))
        viewPagerAdapter.addFragment(EventPastFragment(), translationManager.pastKey)
        // The limit equals the page count, three, so every tab's fragment stays created while
        // swiping and none is rebuilt.
        binding.viewPager.offscreenPageLimit = viewPagerAdapter.count
        binding.viewPager.adapter = viewPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Home acts as back. The dashboard item clears the task so that DashboardActivity starts as
     * its only activity, then finishes this screen. super runs for every item and gives the return
     * value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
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
