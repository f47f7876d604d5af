/*
 * Shows a two-tab pager of current and past communities, with its title and tab labels taken from
 * translationManager. initialize creates both fragments before setupViewPager adds them to the
 * adapter and links the pager to the tab layout. On each resume, if AcademiaApp.isUpdate is set,
 * both fragments are asked to reload, and the flag is then cleared.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MyCommunitiesActivityBinding
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments.CurrentCommunityFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments.PastCommunityFragment
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

class MyCommunitiesActivity : BaseActivity() {
    
    private lateinit var mContext: Context
    private lateinit var binding: MyCommunitiesActivityBinding
    private val TAG = "MyCommunitiesActivity"
    /**
     * Kept as fields so that onResume calls the reload methods on the same instances the adapter
     * shows.
     */
    private var currentCommunityFragment: CurrentCommunityFragment? = null
    private var pastCommunityFragment: PastCommunityFragment? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyCommunitiesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
        firebaseEventLog("MY_COMMUNITIES")
    }

    override fun onResume() {
        super.onResume()
        // Both fragments are created in onCreate, before the first onResume, so the !! calls do
        // not meet null. The flag is cleared after every resume, whether or not it was set, so one
        // update triggers one reload.
        if (AcademiaApp.isUpdate) {
            currentCommunityFragment!!.populateCurrentContent()
            pastCommunityFragment!!.populatePastContent()
        }
        AcademiaApp.isUpdate = false
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.setTitle(translationManager.getMyCommunityKey())
        setSupportActionBar(binding.includeTB.groupToolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }

        setCustomToolbarNavigationBarThemeColor(
            R.color.colorGroups,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        currentCommunityFragment = CurrentCommunityFragment()
        pastCommunityFragment = PastCommunityFragment()
        setupViewPager(binding.viewPager)
    }

    /**
     * Pages follow the order of addFragment: current at position 0, then past at position 1.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter!!.addFragment(
            currentCommunityFragment!!,
            translationManager.getCurrentKey()
        )
        viewPagerAdapter!!.addFragment(
            pastCommunityFragment!!,
            translationManager.getPastKey()
        )

        // Setting the limit to the adapter count (2 here) keeps both pages loaded, so switching
        // tabs does not tear down and rebuild a fragment's view.
        viewPager.offscreenPageLimit = viewPagerAdapter!!.count
        viewPager.adapter = viewPagerAdapter
        // The page listener moves the tab indicator on a swipe, and the tab listener moves the
        // pager on a tap, so the two stay in step in either direction.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.setupWithViewPager(viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Home acts like back. The dashboard item restarts DashboardActivity in a fresh task and
     * finishes this screen. The superclass result is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            R.id.dashboardMenu -> {
                val intent = Intent(
                    mContext,
                    DashboardActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
