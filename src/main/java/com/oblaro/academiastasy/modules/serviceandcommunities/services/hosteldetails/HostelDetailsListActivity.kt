/*
 * Shows the student's hostel allotments from hostelAllotment/findAllotmentsOfStudent, with a
 * toolbar, pull-to-refresh and an empty state. onCreate sets up the views once in initialize and
 * then calls populateHostelContents, which the swipe listener also calls. Each call fetches the
 * whole list and builds a new list and adapter, so nothing is shared between loads. The toolbar's
 * up and dashboard items leave the screen.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.HostelDetailsListActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * Lists the student's hostel allotments. Pull-to-refresh reloads the list, and tapping a row opens
 * HostelDetailsActivity with that row's HostelDetailsDto.
 */
class HostelDetailsListActivity : BaseActivity() {
    private val TAG = "HostelDetailsListActivity"
    /**
     * This is lateinit because the binding needs the layout inflater and is created in onCreate
     * before anything reads it.
     */
    private lateinit var binding: HostelDetailsListActivityBinding
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HostelDetailsListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        // initialize must run first because it sets the layout manager and the swipe listener that
        // the load and its response rely on.
        initialize()
        populateHostelContents()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.hostelDetailsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorServices, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            populateHostelContents()
        }
    }

    private fun populateHostelContents() {
        showShimmerEffect(binding.shimmerViewContainer)
        // Touch stays blocked until the response arrives. The callback re-enables it before
        // anything else, so it is restored on both success and failure.
        touchDisable(window)
        // Stops the swipe spinner at once, since the shimmer now shows that a load is running.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        val params = hashMapOf(
            "studentId" to networkCalls.studentId.toString(),
            "page" to "1", "start" to "0", "limit" to "-1"
        )
        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/hostelAllotment/findAllotmentsOfStudent", false, params
        ) { success, message, response ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            // A fresh list is built for each response, so each adapter and its click handler keep
            // their own rows.
            val list = ArrayList<HostelDetailsDto>()
            if (success) {
                try {
                    // A parse error or a missing array throws here and is logged. Rows added
                    // before the failure stay in the list.
                    val jsonArray = JSONObject(response.toString()).getJSONArray("whatever")
                    for (i in 0 until jsonArray.length()) {
                        val o = jsonArray.getJSONObject(i)
                        // Every field goes through optString, so a missing key gives an empty
                        // string instead of an exception. Only an array element that is not an
                        // object throws.
                        list.add(
                            HostelDetailsDto(
                                o.optString("hostelCode"), o.optString("hostelName"),
                                o.optString("buildingCode"), o.optString("buildingName"),
                                o.optString("floorNo"), o.optString("roomNo"), o.optString("roomType"),
                                o.optString("allotmentDate"), o.optString("allottedBy"), o.optString("status"),
                                o.optString("bedNo"), o.optString("checkInDate"), o.optString("checkOutDate"),
                                o.optString("checkInRemark"), o.optString("documentId"), o.optString("encryptedDocId")
                            )
                        )
                    }
                } catch (e: Exception) {
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
            // A failed call, a parse error with no rows added and an empty reply all show the same
            // empty-state view.
            val isEmpty = list.isEmpty()
            binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            binding.includeRV.superStateView.setTitleText(getString(R.string.svc_no_hostel_details))
            val adapter = HostelDetailsAdapter(mContext, list)
            adapter.setOnItemClickListener(OnItemClickListener { _, position ->
                val intent = Intent(mContext, HostelDetailsActivity::class.java)
                // HostelDetailsDto is Serializable, which lets the whole row travel as an intent
                // extra.
                intent.putExtra("selected_data", list[position])
                startActivity(intent)
            })
            binding.includeRV.recyclerView.adapter = adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up goes through the same path as the system back key.
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK starts the dashboard in a fresh task and drops every
                // activity of the current one, so back cannot return here. finish ends this
                // activity as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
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
