/*
 * Loads the student's receipts with one GET call, shows them in a list, and reloads the same way
 * on pull-to-refresh. Each load replaces the adapter with a new ReceiptAdapter built from the
 * parsed rows. It shows the empty-state view whenever the list ends up empty, whether because
 * there were no rows, the call failed or parsing threw.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ReceiptActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.fees.adapters.ReceiptAdapter
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * The student's receipts: the payments received that the fees overview totals, newest as the server
 * orders them.
 */
class ReceiptActivity : FeesBaseActivity() {
    private lateinit var binding: ReceiptActivityBinding
    /**
     * Log tag for failed calls and parse errors.
     */
    private val classTag = "ReceiptActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReceiptActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTB.groupToolbar.title = translationManager.receiptKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorFees, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener { populateReceiptContents() }
        populateReceiptContents()
    }

    private fun populateReceiptContents() {
        // The swipe spinner is stopped at once because the shimmer placeholder shows progress
        // instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        showShimmerEffect(binding.shimmerViewContainer)
        val networkCalls = NetworkCalls(this)
        networkCalls.getResponseWithGetMethod(this,
            "https://portal.example/rest/feeAdjustmentMaster/findAllPaymentReceivedFromStudent", false,
            getReceiptHashMap(networkCalls)) { status, message, response ->
            hideShimmerEffect(binding.shimmerViewContainer)
            val receipts = ArrayList<JSONObject>()
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows are read from the "whatever" array when present, else from "rows".
                    // optJSONArray gives null for a missing or non-array key, and with neither
                    // array the loop runs zero times.
                    val array = jsonObject.optJSONArray("whatever") ?: jsonObject.optJSONArray("rows")
                    for (i in 0 until (array?.length() ?: 0)) receipts.add(array!!.getJSONObject(i))
                } catch (e: Exception) {
                    ProjectUtils.showLog(classTag, e.message)
                }
            } else {
                ProjectUtils.showLog(classTag, message)
            }
            // The adapter is set on every outcome, so a failed refresh clears the receipts shown
            // before.
            binding.includeRV.recyclerView.adapter = ReceiptAdapter(this, receipts)
            // For example, three rows hide the empty view, while zero rows show it with the
            // no-receipts title.
            binding.includeRV.superStateView.visibility = if (receipts.isEmpty()) View.VISIBLE else View.GONE
            binding.includeRV.superStateView.setTitleText(getString(R.string.no_receipts_found))
        }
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
