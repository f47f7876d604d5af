/*
 * Hosts the disciplinary-action screen as two swipeable tabs, Misconduct first and then Incidents.
 * onCreate inflates the layout, then initialize sets up the toolbar, creates both fragments and
 * hands them to a pager adapter. The tab strip is linked to the pager only after the adapter is
 * attached. The dashboard menu item opens the dashboard as a fresh task, and the home arrow and
 * back press both close this screen.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.viewpager.widget.ViewPager

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.DisciplinaryActionMainBinding
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments.IncidentsFragment
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments.MisconductFragment
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

class DisciplinaryActionMainActivity : BaseActivity() {
    private val TAG = "DisciplinaryActionMainActivity"
    private lateinit var binding: DisciplinaryActionMainBinding
    private lateinit var mContext: Context
    private var misconductFragment: MisconductFragment? = null
    private var incidentsFragment: IncidentsFragment? = null
    private var viewPagerAdapter: ViewPagerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisciplinaryActionMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
    }

    private fun initialize() {

        binding.includeTB.groupToolbar.title = translationManager.disciplinaryActivitiesKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary,binding.includeTB.groupToolbar,binding.relativeLayout)
        // Both fragments must exist before setupViewPager, because addFragment receives these
        // fields.
        misconductFragment = MisconductFragment()
        incidentsFragment = IncidentsFragment()
        val viewPager = binding.viewPager
        setupViewPager(viewPager)
        // This must run after setupViewPager, because the tabs are built from the adapter already
        // on the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The order of the addFragment calls sets the tab order, so Misconduct is tab 0 and
        // Incidents is tab 1.
        viewPagerAdapter!!.addFragment(misconductFragment, translationManager.misconductKey)
        viewPagerAdapter!!.addFragment(incidentsFragment, translationManager.incidentsKey)
        viewPager.adapter = viewPagerAdapter
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboardMenu -> {
                val dashboardActivity = Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so the dashboard
                // starts as the only activity and back cannot return here.
                dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(dashboardActivity)
                finish()
            }
            android.R.id.home -> onBackPressed()
        }
        // The super result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish is called after the default back handling, so this screen is closed even when
        // back is pressed through the home arrow.
        finish()
    }
}
