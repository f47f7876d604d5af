/*
 * Loads a student's payment-term settings from either the next-year or the current-year endpoint,
 * lists the fee plans in a RecyclerView and posts the chosen rule for each plan back to the
 * server. Intent extras set the mode and the seat-type ids in initialize, then populatePaymentPlan
 * runs. Its callback builds UpdatePaymentPlanDto objects and hands them to
 * UpdateFeePlanNameAdapter. Pressing update reads the adapter's selections, builds a JSON array
 * and calls updatePaymentPlan, which closes the screen on success. The activity can only be left
 * through the close icon and its confirmation dialog.
 */
package com.oblaro.academiastasy.modules.reregistration.paymentplan

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.RegistrationPaymentPlanUpdateActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Adapters.UpdateFeePlanNameAdapter
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Models.FeePlanRuleDto
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Models.UpdatePaymentPlanDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles its own clicks, so onClick must tell the update button and the close icon apart by view
 * id.
 */
class RegistrationUpdatePaymentPlanActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mContext: Context
    private lateinit var binding: RegistrationPaymentPlanUpdateActivityBinding

    private val TAG = "RegistrationUpdatePaymentPlanActivity"

    /**
     * Both ids stay 0 when the intent lacks the matching extra, and that 0 is sent as it is in the
     * request parameters.
     */
    private var succeedingProgramBatchSeatTypeID: Int = 0
    private var programBatchSeatTypeID: Int = 0
    /**
     * Only the exact value "Next" selects next-year behaviour; every other value uses the
     * current-year endpoints.
     */
    private var type = ""

    private var feePlanNameList: ArrayList<UpdatePaymentPlanDto>? = null
    /**
     * Reassigned for each plan during parsing, so after a load it holds only the last plan's
     * rules.
     */
    private var feePlanRuleList: ArrayList<FeePlanRuleDto>? = null

    private var linearLayoutManager: LinearLayoutManager? = null
    private var updateFeePlanNameAdapter: UpdateFeePlanNameAdapter? = null

    /**
     * When false, checkEmpty keeps the update button hidden whatever data arrives, and the adapter
     * receives the same flag.
     */
    private var isRegistrationUpdateAvailable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProjectUtils.showLog(TAG,"OnCreate start")

        mContext = this
        binding = RegistrationPaymentPlanUpdateActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialize()
    }

    private fun initialize(){

        binding.includeTB.tvTitle.text = getString(R.string.payment_plan)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorReregistration, binding.includeTB.groupToolbar, binding.relativeLayout)

        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false

        binding.includeTB.ivClose.setOnClickListener(this)
        binding.btnUpdate.setOnClickListener(this)

        val intent = intent
        // A missing "Type" extra gives null, and toString turns it into the text "null", which
        // falls through to the current-year branch.
        type = intent.getStringExtra("Type").toString()
        succeedingProgramBatchSeatTypeID = intent.getIntExtra("succeedingProgramBatchSeatTypeID", 0)
        programBatchSeatTypeID = intent.getIntExtra("programBatchSeatTypeID", 0)
        isRegistrationUpdateAvailable = intent.getBooleanExtra("isRegistrationUpdateAvailable",true)

        // Runs the request only after the ids and the flag have been read, because the URL, the
        // parameters and checkEmpty all depend on them.
        populatePaymentPlan(type)
    }

    /**
     * Picks the endpoint and the id parameter from type, then parses the reply into adapter rows.
     * Every failure path ends in the empty state.
     */
    private fun populatePaymentPlan(type: String) {
        var url: String
        var params = HashMap<String, String>()
        val networkCalls = NetworkCalls(mContext)
        // Each request carries the student id from NetworkCalls, plus either nextPBSId or pbscId
        // depending on the mode.
        params["studentId"] = networkCalls.studentId.toString()
        if (type == "Next") {
            params["nextPBSId"] = succeedingProgramBatchSeatTypeID.toString()
            url = "https://portal.example/rest/gradePaymentTermsResource/findPaymentTermSettingsForNextYear"
        } else {
            params["pbscId"] = programBatchSeatTypeID.toString()
            url = "https://portal.example/rest/gradePaymentTermsResource/findPaymentTermSettingsForCurrentYear"
        }

        networkCalls.getResponseWithGetMethod(mContext, url,true,params) { isSuccess, message, data ->
            if (isSuccess) {
                try {
                    // A missing parent array or bad JSON throws here or below, and the catch block
                    // shows the empty state instead of crashing.
                    val dataJSON = JSONObject(data.toString())
                    /*** Parsing of the JSON Response ***/
                    val feePlanArray = dataJSON.optJSONArray("parentFeePlanSelectionModels")
                    // With an empty array the list stays hidden and the no-plan message is shown;
                    // only a non-empty array reveals the list and the update button.
                    if (feePlanArray.length() > 0) {
                        checkEmpty(false)
                        feePlanNameList = ArrayList()
                        var isFeePlanType = false

                        for (i in 0 until feePlanArray.length()) {

                            val feePlanData = feePlanArray.optJSONObject(i)
                            val feePlanId = feePlanData.optInt("feePlanId")
                            val feePlanName = feePlanData.optString("feePlanName")
                            val currenyCode = feePlanData.optString("currencyCode")

                            val feePlanType = feePlanData.optString("feePlanType")
                            if (feePlanType != "") {
                                // Case is ignored, so "program" and "PROGRAM" both set the flag;
                                // an empty feePlanType leaves the flag unchanged.
                                isFeePlanType = feePlanType.equals("Program", ignoreCase = true)
                            }
                            val feeRuleId = feePlanData.optInt("feeRuleIdOnlyForEditAndView")
                            // Written once per plan, so the stored currency code ends up as the
                            // last plan's value.
                            sharedPrefrenceManager.setCurrencyCode(currenyCode)

                            val feePlanRuleArray = feePlanData.optJSONArray("feePlanRules")

                            // A fresh list for each plan keeps the rules of one plan out of
                            // another's DTO. For example, plans with 3 and 0 rules give DTOs
                            // holding 3 and 0 rules.
                            feePlanRuleList = ArrayList()
                            if (feePlanRuleArray.length() > 0) {
                                for (j in 0 until feePlanRuleArray.length()) {

                                    val feePlanRuleObj = feePlanRuleArray.optJSONObject(j)
                                    val feePlanRuleId = feePlanRuleObj.optInt("feePlanRuleId")
                                    val feePlanRuleName = feePlanRuleObj.optString("feePlanRuleName")
                                    // optInt converts numbers to int, so a fractional amount such
                                    // as 1500.75 becomes 1500.
                                    val feePlanRuleAmount = feePlanRuleObj.optInt("totalAmount")
                                    val feePlanRuleDto = FeePlanRuleDto(feePlanRuleName, feePlanRuleId, feePlanRuleAmount)
                                    feePlanRuleList!!.add(feePlanRuleDto)
                                }
                            }
                            val feePlanNameDto =
                                UpdatePaymentPlanDto(
                                    feePlanId, feePlanName, isFeePlanType, feeRuleId, feePlanRuleList
                                )
                            feePlanNameList!!.add(feePlanNameDto)
                        }
                        // The adapter is created only when data arrives. Until then onClick's
                        // non-null assertion on it has nothing to read.
                        updateFeePlanNameAdapter = UpdateFeePlanNameAdapter(mContext, feePlanNameList, type,isRegistrationUpdateAvailable)
                        binding.includeRV.recyclerView.adapter = updateFeePlanNameAdapter
                    } else {
                        checkEmpty(true)
                        ProjectUtils.showLog(TAG, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnUpdate -> {
                // Each entry is read with its key as the fee plan id and its value as the selected
                // rule id.
                val paymentFeePlanRuleList = updateFeePlanNameAdapter!!.getPaymentFeePlanRuleList()
                val networkCalls = NetworkCalls(mContext)
                val jsonArray = JSONArray()
                try {
                    for ((key, value) in paymentFeePlanRuleList!!) {
                        val feePlanId = key
                        val feePlanRuleId = value
                        val obj = JSONObject()
                        obj.put("feePlanId", feePlanId)
                        // Zero and negative rule ids are sent as 0, so a value of -1 posts
                        // feeRuleId 0.
                        if (feePlanRuleId > 0) {
                            obj.put("feeRuleId", feePlanRuleId)
                        } else {
                            obj.put("feeRuleId", 0)
                        }
                        obj.put("studentId", networkCalls.studentId)
                        if (type == "Next") {
                            obj.put("nextPBSId", succeedingProgramBatchSeatTypeID)
                        } else {
                            // Current-year mode still uses the nextPBSId key, but fills it with
                            // programBatchSeatTypeID and adds whetherStudentContinueInNAY set to
                            // true.
                            obj.put("nextPBSId", programBatchSeatTypeID)
                            obj.put("whetherStudentContinueInNAY", true)
                        }
                        jsonArray.put(obj)
                    }
                    ProjectUtils.showLog(TAG, "$jsonArray")
                    // The array is posted only if every entry was built; an exception while
                    // building skips the request and only logs the message.
                    updatePaymentPlan(jsonArray, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "${e.message}")
                }
            }

            R.id.ivClose -> showPopup()

        }
    }

    /**
     * Leaving the body empty disables system back, so the close icon's dialog is the only way out.
     */
    override fun onBackPressed() {
        /* No Action */
    }

    /**
     * Sends the array to the endpoint for the mode, using the same "Next" rule as the load.
     */
    private fun updatePaymentPlan(jsonArray: JSONArray, type: String) {
        var url: String
        val networkCalls = NetworkCalls(mContext)
        url = if (type == "Next") {
            "https://portal.example/rest/gradePaymentTermsResource/updateFeePlanRule"
        } else {
            "https://portal.example/rest/gradePaymentTermsResource/update"
        }
        networkCalls.getResponseWithPostJSONArrayMethod(
            mContext, url,true,jsonArray) { isSuccess, message, data ->
            if (isSuccess) {

                val jsonObject = JSONObject(data.toString())
                val response = jsonObject.optString("response")
                // Only the exact text "0" counts as failure. Any other value shows the success
                // message and finishes the activity.
                if (!response.equals("0", ignoreCase = true)) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.payment_plan_updated)
                    )
                    finish()
                } else {
                    // On failure the screen stays open, so the user can change the selection and
                    // try again.
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                }
            } else {
                // A failed request shows the message from the network layer and leaves the screen
                // open.
                ProjectUtils.showLong(mContext, message)
            }
        }
    }

    /**
     * Switches between the list with its update button and the empty-state view, but only while
     * updates are allowed.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        if(isRegistrationUpdateAvailable){
            if (isEmpty) {
                binding.includeRV.recyclerView.visibility = View.INVISIBLE
                binding.btnUpdate.visibility = View.INVISIBLE
                binding.includeRV.superStateView.visibility = View.VISIBLE
                binding.includeRV.superStateView.setTitleText(getString(R.string.no_payment_plan_found))
            } else {
                binding.includeRV.recyclerView.visibility = View.VISIBLE
                binding.btnUpdate.visibility = View.VISIBLE
                binding.includeRV.superStateView.visibility = View.INVISIBLE
            }
        }else{
            // With updates not allowed, the list and the empty-state view keep their current
            // visibility and only the button is hidden.
            binding.btnUpdate.visibility = View.INVISIBLE
        }
    }

    /**
     * Asks for confirmation before leaving, since back presses are ignored.
     */
    private fun showPopup(){
        AcademiaDialog.getInstance(mContext)
            .setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    // Sets the exit animation just before finish, so it is used for this close.
                    overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top)
                    finish()
                }

                // Declining only runs the base handler and leaves the activity open.
                override fun onNegativeClicked(dialog: Dialog?) {
                    super.onNegativeClicked(dialog)
                }

            })
    }
}
