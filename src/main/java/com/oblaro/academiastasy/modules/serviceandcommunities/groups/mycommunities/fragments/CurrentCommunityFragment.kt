/*
 * Loads the person's current community memberships from personCommunity/gridData into a list with
 * pull-to-refresh, an add button and a row tap that opens details. onViewCreated, the swipe
 * listener and outside callers all go through populateCurrentContent. Each response rebuilds
 * showList and joinedIds, then sets a new adapter. The add button and each row tap hand on the
 * shared joinedIds, so the ids they send come from the most recent load.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CommunityCurrentFragmentBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.AddCommunityActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.CommunityDetailsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters.MyCommunityAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.MyCommunityDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * Lists the communities the person currently belongs to. The ids of those communities go to the
 * add and details screens as "community_list", so the same community cannot be joined twice.
 */
class CurrentCommunityFragment : BaseFragment() {

    /**
     * This is nullable so populateCurrentContent can tell whether onCreateView has run yet. It is
     * set there and read with !! only after that.
     */
    private var binding: CommunityCurrentFragmentBinding? = null
    private lateinit var mContext: Context
    private val TAG = "CurrentCommunityFragment"
    private var showList = ArrayList<MyCommunityDto>()
    /**
     * Holds the community ids of the current rows and is filled in step with showList. It is
     * cleared and refilled in place, never replaced, so the add button's listener reads the latest
     * ids each time.
     */
    private val joinedIds = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommunityCurrentFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        val binding = binding!!
        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            populateCurrentContent()
        }
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.ivAdd.setOnClickListener {
            val intent = Intent(mContext, AddCommunityActivity::class.java)
            // Passes the ids of communities already joined, so the add screen can keep them from
            // being picked again.
            intent.putExtra("community_list", joinedIds)
            startActivity(intent)
        }
        populateCurrentContent()
    }

    /** Reloads the list; before the pager has created this page's view there is nothing to reload yet. */
    fun populateCurrentContent() {
        val binding = binding ?: return
        val window = requireActivity().window
        // Touch is blocked and the shimmer shown for the whole request; the response callback
        // undoes both.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once because the shimmer now shows progress.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        val params = hashMapOf(
            "personId" to networkCalls.personId.toString(),
            "isOpted" to "true",
            "page" to "1", "start" to "0", "limit" to "-1"
        )
        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/personCommunity/gridData", false, params
        ) { success, message, response ->
            hideShimmerEffect(binding.shimmerViewContainer)
            // Touch is re-enabled before the isAdded check, so the window is not left blocked when
            // the fragment was detached during the request.
            touchEnable(window)
            // The code past this point calls getString and startActivity, which need an attached
            // fragment, so a late response is dropped here.
            if (!isAdded) return@getResponseWithGetMethod
            // This creates a fresh list rather than calling clear(), so the list held by the
            // previous adapter and its click handler stays as it was.
            showList = ArrayList()
            joinedIds.clear()
            if (success) {
                try {
                    // Any parse failure, such as a missing rows array, is caught below. Rows added
                    // before the failure are kept, possibly none, and no rows shows the empty
                    // state.
                    val rows = JSONObject(response.toString()).getJSONArray("rows")
                    for (i in 0 until rows.length()) {
                        val row = rows.getJSONObject(i)
                        // A row without a community object reads as an empty one and gives name ""
                        // and id 0 instead of throwing.
                        val community = row.optJSONObject("community") ?: JSONObject()
                        showList.add(
                            MyCommunityDto(
                                community.optString("value"), community.optInt("id"),
                                row.optLong("joiningDate"), row.optString("remark"), row.optLong("exitDate"),
                                row.optInt("id"), row.optInt("version")
                            )
                        )
                        // Ids are added in the same order as showList, so position i in both
                        // refers to the same membership.
                        joinedIds.add(community.optInt("id"))
                    }
                } catch (e: Exception) {
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
            // A failed call and an empty reply both reach this point with an empty list and show
            // the same empty state.
            val isEmpty = showList.isEmpty()
            binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
            binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
            binding.includeRV.superStateView.setTitleText(getString(R.string.svc_no_communities_available))
            // The click handler captures this list, not the showList property. A tap therefore
            // resolves against the rows its own adapter shows, even after a later reload replaces
            // showList.
            val list = showList
            val adapter = MyCommunityAdapter(mContext, list)
            adapter.setOnItemClickListener(OnItemClickListener { _, position ->
                val intent = Intent(mContext, CommunityDetailsActivity::class.java)
                intent.putExtra("selected_data", list[position])
                intent.putExtra("community_list", joinedIds)
                intent.putExtra("isOptout", true)
                startActivity(intent)
            })
            binding.includeRV.recyclerView.adapter = adapter
        }
    }
}
