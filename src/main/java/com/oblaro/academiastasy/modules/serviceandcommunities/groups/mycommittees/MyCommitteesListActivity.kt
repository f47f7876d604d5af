/*
 * Shows the signed-in student's active committees in a swipe-to-refresh list. onCreate sets up the
 * toolbar, the student id label and the RecyclerView, then sends a GET request for up to 100 of
 * the student's committees. The callback parses the JSON into MyCommitteeDto items in showList and
 * attaches a new MyCommitteeAdapter, whose click handler opens MyCommitteeDetailActivity with the
 * chosen item. Touch is blocked and a shimmer is shown while the request runs, and checkEmpty
 * switches between the list and an empty-state view. Pulling to refresh repeats the same request.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MyCommitteesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.adapters.MyCommitteeAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.MyCommitteeDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import java.io.Serializable
import org.json.JSONObject

class MyCommitteesListActivity : BaseActivity() {

    private val TAG = MyCommitteesListActivity::class.java.simpleName
    private lateinit var binding: MyCommitteesListBinding
    lateinit var mContext: Context
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var myCommitteeAdapter: MyCommitteeAdapter? = null


    /**
     * Backing list for the adapter. It is replaced with a new list at the start of every request,
     * and the click handler reads it by the same positions the adapter shows.
     */
    var showList: ArrayList<MyCommitteeDto>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyCommitteesListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ProjectUtils.showLog(TAG, "onCreate")
        // Must be assigned before initialize and populateCommitteesContents, which both pass it to
        // the layout manager, the color lookup and the network call.
        mContext = this

        initialize()
        populateCommitteesContents()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.myCommitteesKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        if (supportActionBar != null)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setCustomToolbarNavigationBarThemeColor(
            R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout
        )
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false

        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(mContext, R.color.colorPrimary)
        )
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            // showList is assigned by the first load in onCreate, so it is already set when a
            // refresh fires.
            if (showList!!.isNotEmpty()) {
                showList!!.clear()
            }
            populateCommitteesContents()
        }
    }

    private fun populateCommitteesContents() {
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // Hides the pull-to-refresh spinner right away, so the shimmer is the only loading
        // indicator.
        binding.includeRV.swipeContainer.isRefreshing = false
        firebaseEventLog("MY_COMMITTEES")

        val networkCalls = NetworkCalls(mContext)

        val map = HashMap<String, String>()
        // The query asks for active committees only, on page 1 at offset 0, with at most 100 rows,
        // so any further rows are not shown.
        map["participantId"] = networkCalls.studentId.toString()
        map["isActive"] = "true"
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "100"

        showList = ArrayList()
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/committee/committeesOfStudent",
            false,
            map
        ) { success, message, response ->
            touchEnable(window)
            // Touch and the shimmer are restored on every outcome, before the response is
            // examined.
            hideShimmerEffect(binding.shimmerViewContainer)
            if (success) {
                try {
                    val parentObject = JSONObject(response.toString())

                    // The array is taken from "whatever" when that key exists, otherwise from
                    // "rows". If neither key is present, getJSONArray throws and the catch below
                    // shows the empty state.
                    val jsonArray = if (parentObject.has("whatever")) {
                        parentObject.getJSONArray("whatever")
                    } else {
                        parentObject.getJSONArray("rows")
                    }
                    if (jsonArray.length() > 0) {
                        checkEmpty(false)
                        for (i in 0 until jsonArray.length()) {
                            // optJSONObject yields null for an entry that is not an object, and
                            // the non-null type then throws. The catch turns this into the empty
                            // state for the whole list.
                            val childObject: JSONObject = jsonArray.optJSONObject(i)
                            // Missing fields fall back to the opt defaults, for example 0 for id
                            // and for both dates.
                            val showDto = MyCommitteeDto(
                                childObject.optInt("id"),
                                childObject.optString("committeeName"),
                                childObject.optString("committeeCoordinatorName"),
                                childObject.optString("committeeCode"),
                                childObject.optString("description"),
                                childObject.optLong("validFromDate"),
                                childObject.optLong("validTillDate")
                            )
                            showList!!.add(showDto)

                        }
                        // A fresh adapter is built on each successful load and replaces any
                        // earlier one, together with its click listener.
                        myCommitteeAdapter = MyCommitteeAdapter(mContext, showList)
                        binding.includeRV.recyclerView.adapter = myCommitteeAdapter

                        myCommitteeAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                // The position indexes showList, the same list the adapter was
                                // given, so the item passed on matches the tapped row.
                                val item = showList!![position]
                                val intent = Intent(mContext, MyCommitteeDetailActivity::class.java)
                                intent.putExtra("selected_data", item as Serializable)
                                startActivity(intent)
                            }
                        })

                    } else {
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    checkEmpty(true)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Shows exactly one of the list or the empty-state view, and sets the empty-state title on
     * every call, even when it stays hidden.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.committeesAreNotAvailableAtTheMomentKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the back stack, so the dashboard
                // becomes the task's only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
        // The superclass handler is still called for both the home and the dashboard items.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
