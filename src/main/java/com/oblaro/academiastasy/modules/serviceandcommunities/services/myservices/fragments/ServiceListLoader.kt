/*
 * Runs the load-and-show cycle for one service tab on views the fragment owns. The constructor
 * sets up the RecyclerView and pull-to-refresh, load requests personServiceOpted/gridData with the
 * tab's isOpted flag, and show swaps in a new MyServiceAdapter. Each fragment keeps its own
 * loader, so the current and past tabs differ only in that flag.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.RecyclerView4Binding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.ServiceDetailActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.adapters.MyServiceAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.models.MyServiceDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * The list both service tabs share: the person's services with the given opted state from
 * personServiceOpted/gridData; a row opens ServiceDetailActivity, editable only for opted-in ones.
 */
internal class ServiceListLoader(
    private val fragment: BaseFragment,
    private val includeRV: RecyclerView4Binding,
    private val shimmer: ShimmerFrameLayout,
    private val isOpted: Boolean
) {
    /**
     * This is read once at construction, so the loader must be created while the fragment is
     * attached to an activity; both fragments build it in onViewCreated.
     */
    private val mContext: Context = fragment.requireActivity()

    init {
        includeRV.recyclerView.layoutManager = LinearLayoutManager(mContext)
        includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        // A swipe reloads through the same load the fragment calls, so both paths behave alike.
        includeRV.swipeContainer.setOnRefreshListener {
            fragment.firebaseEventLog("REFRESH")
            load()
        }
    }

    fun load() {
        val window = fragment.requireActivity().window
        // Touch stays blocked and the shimmer shown until the callback arrives, and the callback
        // undoes both before parsing.
        fragment.touchDisable(window)
        fragment.showShimmerEffect(shimmer)
        includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        // The Boolean is sent as "true" or "false", and this is the only place where the two tabs'
        // requests differ.
        val params = hashMapOf(
            "personId" to networkCalls.personId.toString(),
            "isOpted" to isOpted.toString(),
            "page" to "1", "start" to "0", "limit" to "-1"
        )
        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/personServiceOpted/gridData", false, params
        ) { success, message, response ->
            fragment.touchEnable(window)
            fragment.hideShimmerEffect(shimmer)
            val list = ArrayList<MyServiceDto>()
            if (success) {
                try {
                    // On a parse error, the rows parsed so far are kept and shown.
                    // MyServiceDto.from itself tolerates missing keys.
                    val jsonArray = JSONObject(response.toString()).getJSONArray("whatever")
                    for (i in 0 until jsonArray.length()) list.add(MyServiceDto.from(jsonArray.getJSONObject(i)))
                } catch (e: Exception) {
                    ProjectUtils.showLog("ServiceListLoader", "" + e.message)
                }
            } else {
                ProjectUtils.showLog("ServiceListLoader", message)
            }
            show(list)
        }
    }

    /**
     * Every load gets a new adapter. Its click handler captures this list, so taps refer to the
     * rows this adapter shows.
     */
    private fun show(list: ArrayList<MyServiceDto>) {
        includeRV.recyclerView.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
        includeRV.superStateView.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
        includeRV.superStateView.setTitleText(mContext.getString(R.string.svc_no_services_available))
        val adapter = MyServiceAdapter(mContext, list)
        adapter.setOnItemClickListener(OnItemClickListener { _, position ->
            val intent = Intent(mContext, ServiceDetailActivity::class.java)
            intent.putExtra("selected_data", list[position])
            // The tab's own flag goes to ServiceDetailActivity as isOptout: true from the current
            // tab, false from the past tab.
            intent.putExtra("isOptout", isOpted)
            fragment.startActivity(intent)
        })
        includeRV.recyclerView.adapter = adapter
    }
}
