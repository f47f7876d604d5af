/*
 * Shows one community membership from the launching intent: the name, joining and exit dates, the
 * remark and the student id line, with labels from translationManager. initialize sets up the
 * toolbar and the edit icon, then reads the "selected_data" record, the optional "community_list"
 * ids and the "isOptout" flag. The edit icon passes the same record and list to
 * EditCommunityActivity and closes this screen.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CommunityDetailsActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.MyCommunityDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

import java.util.ArrayList

class CommunityDetailsActivity : BaseActivity() {
    
    private lateinit var mContext: Context
    private lateinit var binding: CommunityDetailsActivityBinding
    private var title: String = "Community Details"
    private val TAG = "CommunityDetailsActivity"
    /**
     * Filled from the "selected_data" extra, which must be present. Both the edit hand-off and the
     * detail fields read it.
     */
    private var myCommunityDto: MyCommunityDto? = null
    /**
     * Passed unchanged to EditCommunityActivity. It stays null when the intent has no
     * "community_list" extra.
     */
    private var tempCommunityNameIdList: ArrayList<Int>? = null
    /**
     * Overwritten from the "isOptout" extra, which defaults to false when absent, so the edit icon
     * starts hidden unless the caller sets it.
     */
    private var isOptOut: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
        firebaseEventLog("MY_COMMUNITIES_VIEW")
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = title
        setSupportActionBar(binding.includeTB.groupToolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }

        setCustomToolbarNavigationBarThemeColor(
            R.color.colorGroups,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        binding.tvStudentId.text = "${translationManager.getStdIdKey()}: ${sharedPrefrenceManager.getUserCodeFromKey()}"
        binding.tvCommunityName1.text = translationManager.getCommunityNameKey()
        binding.tvDOJ1.text = translationManager.getDateOfJoiningKey()
        binding.tvDOE1.text = translationManager.getDateOfExitKey()
        binding.tvRemark1.text = translationManager.getRemarksKey()

        // The listener reads myCommunityDto and tempCommunityNameIdList when it is tapped, so it
        // sees the values assigned further down in this method. Because of finish(), leaving the
        // editor does not return to this instance.
        binding.ivEdit.setOnClickListener {
            val intent = Intent(mContext,EditCommunityActivity::class.java)
            intent.putExtra("selected_data",myCommunityDto)
            intent.putExtra("community_list",tempCommunityNameIdList)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom)
            finish()
        }

        // From API 33 the typed overload is used. Both branches throw if "selected_data" is
        // missing: the first through !! and the second because the cast is to a non-null type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            myCommunityDto = intent.getSerializableExtra("selected_data", MyCommunityDto::class.java)!!
        } else {
            myCommunityDto = intent.getSerializableExtra("selected_data") as MyCommunityDto
        }
        // The hasExtra check keeps the !! on the API 33 path from throwing when the caller sends
        // no list.
        if(intent.hasExtra("community_list")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tempCommunityNameIdList = intent.getSerializableExtra("community_list", ArrayList::class.java)!! as ArrayList<Int>
            } else { tempCommunityNameIdList = intent.getSerializableExtra("community_list") as ArrayList<Int>? }
        }
        isOptOut = intent.getBooleanExtra("isOptout", false)
        // INVISIBLE, rather than GONE, keeps the icon's space in the layout while editing is
        // hidden.
        if(isOptOut){
            binding.ivEdit.visibility = View.VISIBLE
        }else{
            binding.ivEdit.visibility = View.INVISIBLE
        }
        if (myCommunityDto != null) {
            title = myCommunityDto!!.communityName
            binding.tvCommunityName.text = title
            // A date of 0L means unset and is shown as "-". Any other value is formatted. For
            // example, an exitDate of 0L gives "-", while a non-zero joiningDate is shown as a
            // date.
            if (myCommunityDto!!.joiningDate != 0L)
                binding.tvDOJ.text = DateUtil.getAcademiaDateFormatFromLongDate(myCommunityDto!!.joiningDate, mContext)
            else binding.tvDOJ.text = "-"

                if (myCommunityDto!!.exitDate != 0L)
                binding.tvDOE.text = DateUtil.getAcademiaDateFormatFromLongDate(myCommunityDto!!.exitDate, mContext)
            else binding.tvDOE.text = "-"

            // The remark passes through getCorrectedString first. Only an empty result, compared
            // ignoring case, shows "-".
            var remark = myCommunityDto!!.remark
            remark = ProjectUtils.getCorrectedString(remark)
            if (!remark.equals("", ignoreCase = true)) binding.tvRemark.text = remark
            else binding.tvRemark.text = "-"
        }
    }

    /**
     * Home acts like back. The dashboard item opens DashboardActivity in a new task, clears the
     * old one and finishes this screen. Every case still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            R.id.dashboardMenu -> {
                val intent = Intent(
                    mContext,
                    DashboardActivity::class.java
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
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
