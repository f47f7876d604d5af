/*
 * Shows the signed-in user's transport reports as a list. Each row opens a detail screen. onCreate
 * inflates the view binding, sets up the toolbar, student-id label and RecyclerView in initialize,
 * then calls populateTransportContents. That method fetches the reports with a GET request through
 * NetworkCalls, parses the JSON into TransportDto objects held in showList, and builds a fresh
 * TransportAdapter over that list. Pull-to-refresh clears the current rows and runs the same load
 * again. checkEmpty switches between the list and the empty-state view for empty, failed or
 * unparseable responses.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TransportListActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class TransportListActivity : BaseActivity() {
    private val TAG = TransportListActivity::class.java.simpleName
    private var transportAdapter: TransportAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Replaced with a new list at the start of every load. The adapter and the click handler both
     * index into this same instance.
     */
    var showList: ArrayList<TransportDto>? = null

    private var binding: TransportListActivityBinding? = null

    var mContext: Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransportListActivityBinding.inflate(layoutInflater)
        // Every later method dereferences binding with !!, so it must be inflated and set as
        // content before initialize runs.
        setContentView(binding!!.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
        populateTransportContents()
    }

    private fun initialize() {
        binding!!.includeTB.groupToolbar.title = translationManager!!.transportDetailsKey
        setSupportActionBar(binding!!.includeTB.groupToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        setCustomToolbarNavigationBarThemeColor(
            R.color.colorServices,
            binding!!.includeTB.groupToolbar,
            binding!!.relativeLayout
        )

        // Builds the label from the translated key and the stored user code. For example, "Student
        // ID" and "1042" give "Student ID: 1042".
        binding!!.tvStudentId.text =
            translationManager!!.stdIdKey + ": " + sharedPrefrenceManager!!.getUserCodeFromKey()

        linearLayoutManager = LinearLayoutManager(mContext)
        binding!!.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding!!.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        // Nested scrolling is turned off so the list does not start its own scroll inside the
        // swipe container.
        binding!!.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding!!.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                mContext!!,
                R.color.colorPrimary
            )
        )

        binding!!.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            // showList is already non-null here, because populateTransportContents assigns it
            // during onCreate, before any swipe can happen. Clearing and notifying empties the
            // visible rows before the reload.
            if (showList!!.isNotEmpty()) {
                showList!!.clear()
                transportAdapter?.notifyDataSetChanged()
            }
            populateTransportContents()
        }
    }

    private fun populateTransportContents() {
        // Loading is shown with the shimmer and by blocking touches. The swipe spinner is stopped
        // at once so both indicators are not shown together.
        showShimmerEffect(binding!!.shimmerViewContainer)
        touchDisable(window)
        binding!!.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        val hashMap = HashMap<String, String>()
        // All query parameters go as strings. The user id comes from NetworkCalls rather than from
        // the shared preferences used for the label.
        hashMap["userId"] = networkCalls.studentId.toString()
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        hashMap["limit"] = "-1"
        showList = ArrayList()
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/transServiceRouteUser/findTransportReportsForUser",
            false,
            hashMap
        ) { isSuccessfull, originalResponse, response ->
            touchEnable(window)
            // Touch and shimmer are restored before any branch, so success, an empty result, a
            // parse error and a failed request all leave the screen usable.
            hideShimmerEffect(binding!!.shimmerViewContainer)
            if (isSuccessfull) {
                try {
                    val mainObject = JSONObject(response.toString())
                    // The "whatever" array is used when present, otherwise "rows". If neither
                    // exists, getJSONArray throws and the catch below shows the empty state.
                    val jsonArray =
                        if (mainObject.has("whatever")) mainObject.getJSONArray("whatever")
                        else mainObject.getJSONArray("rows")
                    if (jsonArray.length() > 0) {
                        checkEmpty(false)
                        for (i in 0 until jsonArray.length()) {
                            // The opt* getters never throw on missing fields. They give "" for
                            // strings, NaN for distanceCovered and 0 for the two times.
                            val jsonObject = jsonArray.optJSONObject(i)
                            val serviceRouteName = jsonObject.optString("serviceRouteName")
                            val routeName = jsonObject.optString("routeName")
                            val serviceRouteStop = jsonObject.optString("serviceRouteStop")
                            val vehicleNumber = jsonObject.optString("vehicleNumber")
                            val srName = jsonObject.optString("responsiblePersonN")
                            val startFrom = jsonObject.optString("startFrom")
                            val endsAt = jsonObject.optString("endsAt")
                            val distanceCovered = jsonObject.optDouble("distanceCovered")
                            val startTime = jsonObject.optLong("startTime")
                            val endTime = jsonObject.optLong("endTime")
                            val transportDto = TransportDto(
                                serviceRouteName,
                                routeName,
                                serviceRouteStop,
                                vehicleNumber,
                                srName,
                                startFrom,
                                endsAt,
                                distanceCovered,
                                startTime,
                                endTime
                            )
                            showList!!.add(transportDto)
                        }
                        // A new adapter is created on each successful load instead of updating the
                        // old one. The listener is attached after it is set on the RecyclerView.
                        transportAdapter = TransportAdapter(mContext, showList)
                        binding!!.includeRV.recyclerView.adapter = transportAdapter
                        transportAdapter!!.setOnItemClickListener(object :
                            OnItemClickListener {
                            override fun onItemClick(view: View?, position: Int) {
                                // The position maps straight into showList, because the adapter
                                // was built over this same list. The chosen item goes to the
                                // detail screen as the "selected_data" extra.
                                val transportDto = showList!![position]
                                val i =
                                    Intent(mContext, TransportDetailActivity::class.java)
                                i.putExtra(
                                    "selected_data",
                                    transportDto
                                )
                                startActivity(i)
                            }
                        })
                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    // Any parse failure falls back to the empty-state message instead of a partial
                    // list.
                    e.printStackTrace()
                    checkEmpty(true)
                }
            } else {
                checkEmpty(true)
                // The raw response is only logged. The user sees the same empty-state text as for
                // a response with no rows.
                ProjectUtils.showLog(TAG, originalResponse)
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its place in the layout.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding!!.includeRV.recyclerView.visibility =
                View.INVISIBLE
            binding!!.includeRV.superStateView.visibility = View.VISIBLE
            binding!!.includeRV.superStateView.setTitleText(
                translationManager!!.transportDetailsAreNotAvailableAtTheMomentKey
            )
        } else {
            binding!!.includeRV.recyclerView.visibility = View.VISIBLE
            binding!!.includeRV.superStateView.visibility = View.INVISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val goHome = Intent(this, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so the
                // dashboard becomes the only screen left.
                goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(goHome)
                finish()
            }
        }
        // Both handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // finish is called after the default back handling has already run.
        super.onBackPressed()
        finish()
    }
}
