/*
 * Shows the student id and two rows that open the communities list and the committees list. The
 * activity itself is the click listener for both rows and picks the screen to open by the clicked
 * view's id.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ServiceCommunityGroupBinding
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.MyCommitteesListActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.MyCommunitiesActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

/**
 * Entry screen of the Groups dashboard tile: My Communities and My Committees. The tile itself is
 * the module permission, so both rows are shown (no finer permission ids exist for them).
 */
class GroupsActivity : BaseActivity() {

    private val TAG = "GroupsActivity"
    private lateinit var mContext: Context
    private lateinit var binding: ServiceCommunityGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceCommunityGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        binding.includeTB.groupToolbar.title = translationManager.groupsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvMyCommunities.text = translationManager.myCommunityKey
        binding.tvMyCommittees.text = translationManager.myCommitteesKey
        // The id shown is the user code stored in preferences, after the translated label.
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        // Both rows are handled by onClick below, which runs the base handling first.
        binding.llMyCommunity.setOnClickListener(this)
        binding.llMyCommittees.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Any other id gets only the base handling.
        when (v!!.id) {
            R.id.llMyCommunity -> startActivity(Intent(mContext, MyCommunitiesActivity::class.java))
            R.id.llMyCommittees -> startActivity(Intent(mContext, MyCommitteesListActivity::class.java))
        }
    }

    /** Like ServiceActivity, the Up arrow and the dashboard item both just go back to the dashboard. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both go through onBackPressed, so the screen closes the same way as with the Back
            // key.
            android.R.id.home, R.id.dashboardMenu -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // finish() after the base handling closes this screen even if the base class handles Back
        // without finishing.
        super.onBackPressed()
        finish()
    }
}
