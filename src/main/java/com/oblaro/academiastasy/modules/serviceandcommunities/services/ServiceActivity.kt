/*
 * Presents a services menu with three entry rows, My Services, Hostel Details and Transport
 * Details, each opening its own list screen. onCreate inflates the binding and then calls
 * initialize, which sets the toolbar, the translated labels and the click handlers.
 * permissionSetup then decides which rows are visible from the module permission ids stored in
 * shared preferences. When no stored id matches any row, only the empty layout is shown.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ServiceActivityBinding
import com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails.HostelDetailsListActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.MyServicesActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails.TransportListActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

import java.util.ArrayList

class ServiceActivity : BaseActivity() {

    private val TAG = "ServiceActivity"
    private var mContext: Context? = null
    private var binding: ServiceActivityBinding? = null
    /**
     * Holds the module permission ids read in permissionSetup; the stored list replaces it rather
     * than being merged into it.
     */
    private var list = ArrayList<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this@ServiceActivity
        initialize()
        permissionSetup()
        firebaseEventLog("SERVICES")
    }

    private fun initialize() {
        binding!!.includeTB.groupToolbar.title = translationManager.servicesKey
        setSupportActionBar(binding!!.includeTB.groupToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorServices,
            binding!!.includeTB.groupToolbar,
            binding!!.relativeLayout
        )
        binding!!.tvMyServices.text = translationManager.myServicesKey
        binding!!.tvHostelDetails.text = translationManager.hostelDetailsKey
        binding!!.tvTransportDetails.text = translationManager.transportDetailsKey
        binding!!.tvStudentId.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        // The activity itself is the click listener, so taps reach the onClick override below,
        // which routes by view id.
        binding!!.llMyService.setOnClickListener(this)
        binding!!.llHostelDetails.setOnClickListener(this)
        binding!!.llTransportDetails.setOnClickListener(this)
    }

    private fun permissionSetup() {
        // Read under the "module_permission" key on every onCreate, so a changed permission list
        // takes effect the next time the screen opens.
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        // Starts with all rows hidden and the empty layout visible, and any matching id reveals
        // its row and hides the empty layout. For example, [10057, 99] shows only Hostel Details,
        // while an empty list leaves just the empty layout. Repeated ids set the same visibility
        // again.
        binding!!.layoutEmpty.visibility = View.VISIBLE
        binding!!.llMyService.visibility = View.GONE
        binding!!.llHostelDetails.visibility = View.GONE
        binding!!.llTransportDetails.visibility = View.GONE

        // each section is shown when the user holds one of its module permission ids
        for (permission in list){
            when(permission){
                10210, 10212 ->{
                    binding!!.llMyService.visibility = View.VISIBLE
                    binding!!.layoutEmpty.visibility = View.GONE
                }
                10057, 10081 ->{
                    binding!!.llHostelDetails.visibility = View.VISIBLE
                    binding!!.layoutEmpty.visibility = View.GONE
                }
                10059, 10083 ->{
                    binding!!.llTransportDetails.visibility = View.VISIBLE
                    binding!!.layoutEmpty.visibility = View.GONE
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Base handling runs first, then the row id picks the target screen; clicks on any other
        // view fall through with no navigation.
        super.onClick(v)
        when (v!!.id) {
            R.id.llHostelDetails -> startActivity(
                Intent(
                    mContext,
                    HostelDetailsListActivity::class.java
                )
            )
            R.id.llTransportDetails -> startActivity(
                Intent(
                    mContext,
                    TransportListActivity::class.java
                )
            )
            R.id.llMyService -> startActivity(Intent(mContext, MyServicesActivity::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the up arrow and the dashboard menu item leave this screen through onBackPressed;
        // the item is still passed to the base class afterward.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.dashboardMenu -> {
                onBackPressed()
            }

            else -> Unit
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Calls finish explicitly after the default back handling to close this activity.
        finish()
    }
}
