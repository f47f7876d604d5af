/*
 * Shows the signed-in person's past community memberships in a pull-to-refresh list, with a
 * shimmer placeholder while loading and an empty-state view when nothing can be shown.
 * onViewCreated stores the activity as context, sets up the list and the refresh handler, then
 * fetches. Each first load or refresh goes through populatePastContent. It blocks touch, requests
 * the history rows over GET, maps each row into a MyCommunityDto in showList, and then either
 * binds a fresh adapter or calls checkEmpty. Tapping a row opens the community details screen for
 * that entry.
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
import com.oblaro.academiastasy.databinding.CommunityPastFragmentBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.CommunityDetailsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters.MyCommunityAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.MyCommunityDto
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.ProjectUtils

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONObject

class PastCommunityFragment : BaseFragment() {

    private lateinit var binding: CommunityPastFragmentBinding
    private lateinit var myCommunityAdapter: MyCommunityAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val TAG = "PastCommunityFragment"
    lateinit var mContext: Context
    /**
     * Assigned a new list at the start of every fetch and also used as the adapter's backing list,
     * so click positions index straight into it.
     */
    lateinit var showList: ArrayList<MyCommunityDto>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own inflater and no parent; the binding is kept for every
        // later view access.
        binding = CommunityPastFragmentBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProjectUtils.showLog(TAG, "onViewCreated")
        // Must be set before initialize and populatePastContent, which both build views and the
        // network helper from mContext.
        mContext = requireActivity()
        initialize()
        populatePastContent()
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        // sets the colors used in the refresh animation
        binding.includeRV.swipeContainer.setColorSchemeColors(
            *intArrayOf(ContextCompat.getColor(mContext, R.color.colorPrimary))
        )
        // Relies on populatePastContent having already run once from onViewCreated, because
        // showList is lateinit and is only assigned there.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            if (showList.isNotEmpty()) {
                showList.clear()
            }
            populatePastContent()
        }
        firebaseEventLog("MY_COMMUNITIES_PAST")
        binding.tvStudentId.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    fun populatePastContent() {
        // Touch stays disabled until the response callback runs, which re-enables it on success
        // and failure alike.
        touchDisable(requireActivity().window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once because the shimmer takes over as the loading
        // indicator.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        val params =
            hashMapOf(
                "personId" to networkCalls.personId.toString(),
                "page" to "1",
                "start" to "0",
                "limit" to "-1"
            )
        val url = "https://portal.example/rest/personCommunity/personServiceHistorygridData"
        // A fresh list for this fetch; rows held by the previous adapter are not carried over.
        showList = ArrayList()
        networkCalls.getResponseWithGetMethod(
            mContext,
            url, false, params
        ) { isSucess: Boolean, responseResult: String, response: Any? ->
            hideShimmerEffect(binding.shimmerViewContainer)
            // Shimmer hiding and touch re-enabling happen before the isAdded check, so the window
            // does not stay locked even after the fragment is detached; the activity may already
            // be null here, hence the null-checked call.
            activity?.window?.let { touchEnable(it) }
            // A detached fragment has no usable context for building the list, so the response is
            // dropped.
            if (!isAdded) return@getResponseWithGetMethod
            if (isSucess) {
                try {
                    // Expects a JSON object with a "rows" array; a missing key or a malformed body
                    // throws and lands in the catch, which shows the empty state.
                    val jsonArray = JSONObject(response.toString()).getJSONArray("rows")
                    if (jsonArray.length() > 0) {
                        checkEmpty(false)
                        for (i in 0 until jsonArray.length()) {
                            var communityId = 0
                            var communityValue = ""
                            val optJsonObject = jsonArray.optJSONObject(i)
                            // Rows without a "community" object still produce an entry, with id 0
                            // and an empty name; missing numeric fields read as 0 through optLong
                            // and optInt.
                            val communityJsonObject = optJsonObject.optJSONObject("community")
                            if (communityJsonObject != null) {
                                communityId = communityJsonObject.optInt("id")
                                communityValue = communityJsonObject.optString("value")
                            }
                            val myCommunityDto = MyCommunityDto(
                                communityValue,
                                communityId,
                                optJsonObject.optLong("joiningDate"),
                                optJsonObject.optString("remark"),
                                optJsonObject.optLong("exitDate"),
                                optJsonObject.optInt("id"),
                                optJsonObject.optInt("version"),
                            )
                            showList.add(myCommunityDto)
                        }
                        // A new adapter is created for each fetch rather than updating an existing
                        // one, so refreshed data always replaces the old list.
                        myCommunityAdapter = MyCommunityAdapter(mContext, showList)
                        binding.includeRV.recyclerView.adapter = myCommunityAdapter
                        myCommunityAdapter.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(view: View?, position: Int) {
                                // The position comes from the adapter over showList, so it matches
                                // the index of the tapped entry.
                                val selectedData = showList[position] as MyCommunityDto
                                val intent = Intent(mContext, CommunityDetailsActivity::class.java)
                                intent.putExtra("selected_data", selectedData as Serializable)
                                // Past memberships always open the details screen with isOptout
                                // false.
                                intent.putExtra("isOptout", false)
                                startActivity(intent)
                            }

                        })
                    } else {
                        checkEmpty(true)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + ex.message)
                    checkEmpty(true)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, responseResult)
            }
        }

    }

    /**
     * true hides the list (INVISIBLE, so it keeps its layout space) and shows the state view with
     * the translated no-past-communities message; false reverses both visibilities.
     */
    private fun checkEmpty(checked: Boolean) {
        if (checked) {
            binding.includeRV.recyclerView.visibility = View.INVISIBLE
            binding.includeRV.superStateView.visibility = View.VISIBLE
            binding.includeRV.superStateView.setTitleText(translationManager.pastCommunitiesAreNotAvailableAtTheMomentKey)
        } else {
            binding.includeRV.recyclerView.visibility = View.VISIBLE
            binding.includeRV.superStateView.visibility = View.INVISIBLE
        }
    }

}
