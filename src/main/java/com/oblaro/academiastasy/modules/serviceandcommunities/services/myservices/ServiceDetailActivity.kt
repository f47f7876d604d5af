/*
 * Shows one service record received as a serialized MyServiceDto under the extra "selected_data".
 * The fields are filled from that object, with translated labels beside them. The fee plan rule
 * name is not in the object, so it is fetched from the server and matched by the record's
 * feePlanRuleId. An edit icon, shown only when the "isOptout" extra is true, opens
 * EditServiceActivity with the same object. On resume the screen closes itself when
 * AcademiaApp.dataUpdate is 0 or 1, leaving the flag for the list screen to reset.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ServiceDetailActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.models.MyServiceDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject
import java.io.Serializable

class ServiceDetailActivity : BaseActivity() {

    private val TAG = "ServiceDetailActivity"
    private lateinit var binding: ServiceDetailActivityBinding

    private lateinit var mContext: Context
    private var myServiceDto: MyServiceDto? = null
    private var title = ""
    private var isOptOut = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")

        mContext = this
        initialize()

        firebaseEventLog("MY_SERVICES_VIEW")
    }

    private fun initialize() {


        val intent = intent
        // Android 13 and later use the typed overload, while older versions cast the untyped
        // result. Either way the screen throws if the extra is missing or null.
        myServiceDto =
            if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(
                "selected_data",
                MyServiceDto::class.java
            )!! else intent.getSerializableExtra("selected_data") as MyServiceDto

        // Defaults to false when the extra is absent. INVISIBLE hides the icon but keeps its space
        // in the layout.
        isOptOut = intent.getBooleanExtra("isOptout", false)
        if (isOptOut) {
            binding.ivEdit.visibility = View.VISIBLE
        } else {
            binding.ivEdit.visibility = View.INVISIBLE
        }

        binding.apply {
            myServiceDto?.let {
                title = it.serviceName
                tvServiceName.text = title
                tvStartDate.text =
                    DateUtil.getAcademiaDateFormatFromLongDate(it.startDate, mContext)
                tvEndDate.text = DateUtil.getAcademiaDateFormatFromLongDate(it.endDate, mContext)
                tvFeePlan.text = ProjectUtils.getCorrectedString(it.feePlan)
                tvFeePlanStage.text = ProjectUtils.getCorrectedString(it.feePlanRuleStage)
                tvAmount.text = "${it.amountToBePaid}"
                val remark = ProjectUtils.getCorrectedString(it.remark)
                // A blank remark shows "-" so the row never looks empty.
                if (!remark.equals("", ignoreCase = true)) {
                    tvRemark.text = remark
                } else {
                    tvRemark.text = "-"
                }

                // This runs asynchronously, so tvFeePlanRule is filled only after the network
                // callback returns.
                populateFeePlan(it.feePlanId.toString())


            }

            includeTB.groupToolbar.title = translationManager.serviceDetailsKey
            setSupportActionBar(includeTB.groupToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            super.setCustomToolbarNavigationBarThemeColor(
                R.color.colorServices,
                includeTB.groupToolbar,
                relativeLayout
            )

            tvServiceName1.text = translationManager.serviceNameKey
            tvStartDate1.text = translationManager.startDateKey
            tvEndDate1.text = translationManager.endDateKey
            tvFeePlan1.text = translationManager.feePlanKey
            tvFeePlanRule1.text = translationManager.feePlanRuleKey
            tvFeePlanStage1.text = translationManager.feePlanStageKey
            tvAmount1.text = translationManager.amountKey
            tvRemark1.text = translationManager.remarksKey
            // The student code comes from stored preferences, not from the service object.
            tvStudentId.text =
                "${translationManager.stdIdKey}: ${sharedPrefrenceManager.getUserCodeFromKey()}"
            // Reopens the same object for editing. The screen closes itself on resume once the
            // flag is set to 0 or 1.
            ivEdit.setOnClickListener { _ ->
                val intent = Intent(mContext, EditServiceActivity::class.java)
                intent.putExtra("selected_data", myServiceDto as Serializable?)
                startActivity(intent)
            }
        }

    }

    /**
     * Asks the server for the rule sequence of one fee plan, then shows the name of the rule
     * matching myServiceDto's feePlanRuleId.
     */
    private fun populateFeePlan(feePlanId: String) {
        val nwCall = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["feePlanId"] = feePlanId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val getUrl = "https://campus.example/rest/feePlanRule/findAllSequenceDetailsByFeePlanId"
        nwCall.getResponseWithGetMethod(
            mContext,
            getUrl,
            true,
            params
        ) { result: Boolean, message: String?, res: Any? ->
            if (result) {
                try {
                    // The scan stops at the first element whose "id" equals the rule id. For
                    // example, with rule id 7 and elements {id:3} then {id:7, value:"Stage B"},
                    // the second element matches and "Stage B" is shown. If nothing matches, the
                    // label keeps whatever the layout gave it.
                    val response = JSONObject(res.toString())
                    val mArray = response.getJSONArray("whatever")
                    val ruleId = myServiceDto!!.feePlanRuleId
                    for (j in 0 until mArray.length()) {
                        val feplan = mArray.optJSONObject(j)
                        if (feplan.optInt("id") == ruleId) {
                            val ruleName = feplan.optString("value")
                            binding.tvFeePlanRule.text = ruleName
                            break
                        }
                    }
                } catch (e: Exception) {
                    // A malformed response or a missing array only prints the stack trace, and the
                    // rule label stays unchanged.
                    e.printStackTrace()
                }
            } else {
                // A failed call is only logged, and nothing is shown to the user.
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.dashboardMenu -> {
                val i = Intent(this, DashboardActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Closing here returns the user to MyServicesActivity, whose onResume then reloads the
        // lists and resets the flag.
        if (AcademiaApp.dataUpdate == 0 || AcademiaApp.dataUpdate == 1) {
            finish()
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
