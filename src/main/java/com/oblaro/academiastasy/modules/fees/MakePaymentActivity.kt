/*
 * Builds the payment screen's pager from selectedTab, which a subclass can override to fix the
 * tabs. It also passes every activity result on to the attached fragments. The tab strip is hidden
 * when only one page exists, leaving a single full page.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MakePaymentActivityBinding
import com.oblaro.academiastasy.helpers.ViewPagerAdapter
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.fees.fragments.BillsFragment
import com.oblaro.academiastasy.modules.fees.fragments.FeeHeadFragment

/**
 * The payment screen. Extra "SelectedTab": 1 shows the bills tab, 2 the fee-heads tab, 0 both. Each tab
 * loads its own dues. Results of payment screens started from this activity (the card payment of the
 * Network gateway) are handed on to the tabs.
 */
open class MakePaymentActivity : FeesBaseActivity() {
    private lateinit var binding: MakePaymentActivityBinding

    /**
     * This is read from the intent on every access, and a missing extra gives 0, which shows both
     * tabs.
     */
    open val selectedTab: Int
        get() = intent.getIntExtra("SelectedTab", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MakePaymentActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.makePaymentKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorFees, binding.includeTB.groupToolbar, binding.relativeLayout)

        val pages = ViewPagerAdapter(supportFragmentManager)
        // Worked cases: 1 adds only bills, 2 adds only fee heads, and 0 or any other value adds
        // both, with bills first.
        if (selectedTab != 2) pages.addFragment(BillsFragment(), getString(R.string.fees_tab_bills))
        if (selectedTab != 1) pages.addFragment(FeeHeadFragment(), getString(R.string.fees_tab_fee_heads))
        binding.viewPager.adapter = pages
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // With one page, for example when selectedTab is 1, the strip is hidden because there is
        // nothing to switch between.
        binding.tabLayout.visibility = if (pages.count > 1) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment in the manager receives each result whatever its request code, so a tab
        // that did not start the request still sees it.
        for (fragment in supportFragmentManager.fragments) fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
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
