/*
 * Shows the user's services as two swipeable tabs, current and past, each backed by its own
 * fragment. onCreate inflates the layout and calls initialize, which styles the toolbar, creates
 * both fragments and only then builds the pager, because the adapter needs them. onResume reads
 * the shared static flag AcademiaApp.dataUpdate, which is set outside this file: it picks the tab
 * and reloads the fragment content, then resets the flag to -1 so each change triggers one reload.
 * ServiceDetailActivity closes itself on resume when the flag is 0 or 1 but leaves it set, so this
 * screen consumes it afterwards.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MyServicesActivityBinding
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments.CurrentServiceFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments.PastServiceFragment
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

class MyServicesActivity : BaseActivity() {

    private val TAG = "MyServicesActivity"
    private lateinit var binding: MyServicesActivityBinding

    private lateinit var mContext: Context
    private lateinit var currentServiceFragment: CurrentServiceFragment
    private lateinit var pastServiceFragment: PastServiceFragment

    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Last tab position the user picked, written only by the tab listener below.
     */
    var fragSelected = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyServicesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")


        mContext = this
        initialize()

        firebaseEventLog("MY_SERVICES")
    }

    private fun initialize() {

        binding.includeTB.groupToolbar.title = translationManager.myServicesKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        super.setCustomToolbarNavigationBarThemeColor(
            R.color.colorServices,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        // Kept in fields so onResume can call their populate methods directly instead of looking
        // them up through the adapter.
        currentServiceFragment = CurrentServiceFragment()
        pastServiceFragment = PastServiceFragment()
        setupViewPager(binding.viewPager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)


    }

    private fun setupViewPager(viewPager: ViewPager) {

        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager!!)
        viewPagerAdapter.addFragment(currentServiceFragment, translationManager.currentKey)
        viewPagerAdapter.addFragment(pastServiceFragment, translationManager.pastKey)

        // A limit equal to the page count (two here) keeps every page alive, so neither fragment
        // is torn down when the user swipes away.
        viewPager?.offscreenPageLimit = viewPagerAdapter.count
        viewPager?.adapter = viewPagerAdapter
        // Swipes update the tab indicator through this listener, and taps move the pager through
        // the tab listener below, so the two stay in step either way.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.setupWithViewPager(viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                fragSelected = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A value of 0 selects the first tab and reloads only current services. A value of 1
        // selects the second tab and reloads both lists. Any other value leaves the screen as it
        // was.
        if (AcademiaApp.dataUpdate == 0) {
            binding.viewPager.currentItem = 0
            currentServiceFragment.populateCurrentContent()
        } else if (AcademiaApp.dataUpdate == 1) {
            binding.viewPager.currentItem = 1
            currentServiceFragment.populateCurrentContent()
            pastServiceFragment.populatePastContent()
        }
        // Cleared here so returning to this screen later does not reload again.
        AcademiaApp.dataUpdate = -1

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.dashboardMenu -> {
                val i = Intent(mContext, DashboardActivity::class.java)
                // Together these flags empty the task, so the dashboard becomes its only activity
                // before this one finishes.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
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
