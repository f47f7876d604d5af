/*
 * Lets a student opt into a service by picking a service, a date range and a chain of fee plan
 * choices, then posting the request. Four spinners form a cascade: the service list loads on
 * create, each real selection fetches the next list by GET, and a fee plan stage selection fetches
 * the amount to be paid. Each list puts a "Select" placeholder at position 0, which the listeners
 * ignore and the submit checks treat as unfilled. Two date pickers bound each other through
 * dateFrom and dateTo. On submit the fields are validated in order and gathered into one JSON
 * body, checked for an existing record by checkPersonCovered, and only then sent by createService,
 * which closes the screen on success.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.ServiceAddActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Network results are written back into binding views and the fields below. The activity is also
 * the click listener for its toolbar close icon, both date fields and the submit button.
 */
class AddServiceActivity : BaseActivity() {
    /**
     * Set to this in onCreate before anything else runs; most later uses unwrap it with !!, so
     * initialize and the network methods need onCreate to have set it first.
     */
    private var mContext: Context? = null
    private val TAG: String = "AddServiceActivity"
    lateinit var binding: ServiceAddActivityBinding
    /**
     * Backing lists for the four spinners; each one is rebuilt from scratch by its populate
     * method, with a placeholder entry at index 0 ahead of the server rows.
     */
    private var serviceNameList: ArrayList<ParentDto>? = null
    private var feePlanList: ArrayList<ParentDto>? = null
    private var feePlanRuleList: ArrayList<ParentDto>? = null
    private var feePlanStageList: ArrayList<ParentDto>? = null
    /**
     * Adapters are recreated along with their lists, so a new load replaces the spinner's adapter
     * instead of changing the old one.
     */
    private var serviceNameAdapter: ParentAdapter? = null
    private var feePlanAdapter: ParentAdapter? = null
    private var feePlanRuleAdapter: ParentAdapter? = null
    private var feePlanStageAdapter: ParentAdapter? = null
    /**
     * Request body assembled on submit and handed to checkPersonCovered, which passes the same
     * object on to createService.
     */
    private var jsonObject: JSONObject? = null
    /**
     * startDate and endDate hold the chosen dates in the app's display format from DateUtil, while
     * dateFrom and dateTo hold the same dates as the long values used as picker bounds.
     */
    private var startDate = ""
    private var endDate = ""
    private var dateFrom: Long? = null
    private var dateTo: Long? = null
    /**
     * mYear, mMonth and mDay seed and remember the start-date picker, and the fields suffixed 1 do
     * the same for the end-date picker, so reopening a picker shows the last choice.
     */
    private var mDay = 0
    private var mMonth = 0
    private var mYear = 0
    private var mDay1 = 0
    private var mMonth1 = 0
    private var mYear1 = 0
    /**
     * Becomes true once an end date has been picked, and only from then on does the start picker
     * cap its maximum at dateTo.
     */
    private var isToDateSet = false
    private lateinit var calendarDefault: Calendar
    /**
     * Ids of the current spinner choices as strings; they stay empty until a non-placeholder row
     * is picked and are parsed back to Int when the request body is built.
     */
    var serviceNameId = ""
    var feePlanId = ""
    var feePlanRuleId = ""
    var feePlanStageId = ""
    /**
     * Start and end dates converted to yyyy-MM-dd for the request body.
     */
    private var fromDate = ""
    private var tillDate = ""

    /**
     * Order matters: the binding must be inflated and mContext set before initialize touches views
     * and dates, and initialize must run before the service list loads so the spinner is in its
     * false state until a successful response switches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceAddActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
        populateServiceNameContents()
        firebaseEventLog("MY_SERVICES_ADD")
    }

    /**
     * Sets translated labels, registers clicks, seeds both date pickers with today and passes
     * false to disableSpinner2 for all four spinners until their data arrives.
     */
    private fun initialize() {
        binding.includeTB.tvTitle.text = translationManager.getAddServiceKey()
        binding.tvServiceName1.text = translationManager.getServiceNameKey()
        binding.tvStartDate1.text = translationManager.getStartDateKey()
        binding.tvEndDate1.text = translationManager.getEndDateKey()
        binding.tvFeePlan1.text = translationManager.getFeePlanKey()
        binding.tvFeePlanRule1.text = translationManager.getFeePlanRuleKey()
        binding.tvFeePlanStage1.text = translationManager.getFeePlanStageKey()
        binding.tvAmountToBePaid1.text = translationManager.getAmountKey()
        binding.tvRemark1.text = translationManager.getDocumentRemarksKey()
        binding.etRemark.hint = translationManager.getWriteHereKey()
        binding.btnSubmit.text = translationManager.getSubmitKey()
        binding.tvStudentId.text =
            translationManager.getStdIdKey() + ": " + sharedPrefrenceManager?.getUserCodeFromKey()

        setCustomToolbarNavigationBarThemeColor(
            R.color.colorServices,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        val ivClose = binding.includeTB.ivClose
        ivClose.setOnClickListener(this)
        binding.tvStartDate.setOnClickListener(this)
        binding.tvEndDate.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        // Both pickers start from the same Calendar snapshot, so start and end default to the same
        // day and dateFrom equals dateTo until the user picks otherwise.
        calendarDefault = Calendar.getInstance()
        mYear = calendarDefault[Calendar.YEAR]
        mMonth = calendarDefault[Calendar.MONTH]
        mDay = calendarDefault[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH counts from 0, the same convention DatePickerDialog uses for its initial
        // month and for monthOfYear, so these values can seed the pickers directly.
        dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
        startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext!!)
        mYear1 = calendarDefault[Calendar.YEAR]
        mMonth1 = calendarDefault[Calendar.MONTH]
        mDay1 = calendarDefault[Calendar.DAY_OF_MONTH]
        dateTo = DateUtil.getLongDateFormat(mYear1, mMonth1, mDay1)
        endDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext!!)

        // Each spinner stays in this false state until its own list loads, and a failed load puts
        // it back into the same state.
        ProjectUtils.disableSpinner2(binding.spnServiceName, false)
        ProjectUtils.disableSpinner2(binding.spnFeePlan, false)
        ProjectUtils.disableSpinner2(binding.spnFeePlanRule, false)
        ProjectUtils.disableSpinner2(binding.spnFeePlanStage, false)
    }

    /**
     * Loads the services for the student's program batch seat type and installs them as the head
     * of the spinner cascade.
     */
    private fun populateServiceNameContents() {
        val mNetworkCall = NetworkCalls(mContext!!)
        val params: MutableMap<String, String> = HashMap()
        // The same page, start and limit values are sent by all four list loaders.
        params["progBatchSeatTypeId"] = mNetworkCall.programBatchSeatTypeId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        mNetworkCall.getResponseWithGetMethod(
            mContext!!,
            "https://campus.example/rest/serviceLocation/findByProgramBatchSeatConfig",
            true,
            params
        ) { success, message, response ->
            try {
                if (success) {
                    val mainObject = JSONObject(response.toString())
                    // The rows are read from a fixed array key; a missing key makes getJSONArray
                    // throw, and the catch below turns that into the failed-load state.
                    val jsonArray = mainObject.getJSONArray("whatever")
                    ProjectUtils.disableSpinner2(binding.spnServiceName, true)
                    serviceNameList = ArrayList()
                    // Placeholder at index 0: with two rows returned the list has three entries
                    // and the first real service sits at position 1, which is why submit treats
                    // position 0 as nothing chosen.
                    serviceNameList?.add(ParentDto(0, "Select"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        // optInt and optString fall back to 0 and an empty string when a row lacks
                        // id or value, so such rows still appear in the list.
                        val id = jsonObject.optInt("id")
                        val value = jsonObject.optString("value")
                        serviceNameList!!.add(ParentDto(id, value))
                    }
                    serviceNameAdapter = ParentAdapter(mContext!!, serviceNameList!!)
                    binding.spnServiceName.adapter = serviceNameAdapter
                    serviceNameAdapter!!.notifyDataSetChanged()
                    // The listener is attached after the adapter, so when the spinner reports its
                    // first selection it lands on the placeholder and is ignored by the Select
                    // check.
                    binding.spnServiceName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val item = binding.spnServiceName.getSelectedItem()
                            val parentDto = item as ParentDto
                            // The placeholder is recognised by its text, compared ignoring case,
                            // rather than by its position.
                            if (!parentDto.value.equals("Select", ignoreCase = true)) {
                                serviceNameId = parentDto.id.toString()
                                // Picking a service starts the fee plan load, then resets the
                                // three downstream spinners to position 0 and clears the amount,
                                // so no value from an earlier service stays on screen.
                                populateFeePlanContent(serviceNameId)
                                binding.spnFeePlan.setSelection(0)
                                binding.spnFeePlanRule.setSelection(0)
                                binding.spnFeePlanStage.setSelection(0)
                                binding.etAmountToBePaid.setText("")
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    // A failed response keeps the previous serviceNameList and returns the spinner
                    // to the false state.
                    ProjectUtils.showLog(TAG, message)
                    ProjectUtils.disableSpinner2(binding.spnServiceName, false)
                }
            } catch (e: Exception) {
                // Any parse or cast error takes the same route as a failed response.
                e.printStackTrace()
                ProjectUtils.showLog(TAG, "" + e.message)
                ProjectUtils.disableSpinner2(binding.spnServiceName, false)
            }
        }
    }

    /**
     * Second link: fetches the fee plans for the chosen service, scoped to the logged-in student
     * as a STUDENT billed user and to their academy location, and wires the fee plan spinner the
     * same way the service spinner is wired.
     */
    fun populateFeePlanContent(serviceNameId: String) {
        val mNetworkCall = NetworkCalls(mContext!!)
        val params: MutableMap<String, String> = HashMap()
        params["serviceId"] = serviceNameId
        params["id"] = mNetworkCall.studentId.toString()
        params["billedUserType"] = "STUDENT"
        params["academyLocationId"] = mNetworkCall.academyLocationId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        mNetworkCall.getResponseWithGetMethod(
            mContext!!,
            "https://campus.example/rest/feePlan/findAllFeePlanAndFeeAmountDetails",
            true,
            params
        ) { success, message, response ->
            try {
                if (success) {
                    val mainObject = JSONObject(response.toString())
                    val jsonArray = mainObject.getJSONArray("whatever")
                    ProjectUtils.disableSpinner2(binding.spnFeePlan, true)
                    feePlanList = ArrayList()
                    feePlanList?.add(ParentDto(0, "Select"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val value = jsonObject.optString("value")
                        feePlanList!!.add(ParentDto(id, value))
                    }
                    feePlanAdapter = ParentAdapter(mContext!!, feePlanList!!)
                    binding.spnFeePlan.adapter = feePlanAdapter
                    feePlanAdapter!!.notifyDataSetChanged()
                    // Picking a fee plan loads its rules and resets rule, stage and amount,
                    // mirroring the service listener one level down.
                    binding.spnFeePlan.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val item = binding.spnFeePlan.getSelectedItem()
                            val parentDto = item as ParentDto
                            if (!parentDto.value.equals("Select", ignoreCase = true)) {
                                feePlanId = parentDto.id.toString()
                                populateFeePlanRuleContent(feePlanId)
                                binding.spnFeePlanRule.setSelection(0)
                                binding.spnFeePlanStage.setSelection(0)
                                binding.etAmountToBePaid.setText("")
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    ProjectUtils.showLog(TAG, message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlan, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ProjectUtils.showLog(TAG, "" + e.message)
                ProjectUtils.disableSpinner2(binding.spnFeePlan, false)
            }
        }
    }

    /**
     * Third link: loads the rule sequence of the chosen fee plan; only feePlanId and the paging
     * values are sent.
     */
    fun populateFeePlanRuleContent(feePlanId: String) {
        val mNetworkCall = NetworkCalls(mContext!!)
        val params: MutableMap<String, String> = HashMap()
        params["feePlanId"] = feePlanId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        mNetworkCall.getResponseWithGetMethod(
            mContext!!,
            "https://campus.example/rest/feePlanRule/findAllSequenceDetailsByFeePlanId",
            true,
            params
        ) { success, message, response ->
            try {
                if (success) {
                    val mainObject = JSONObject(response.toString())
                    val jsonArray = mainObject.getJSONArray("whatever")
                    ProjectUtils.disableSpinner2(binding.spnFeePlanRule, true)
                    feePlanRuleList = ArrayList()
                    feePlanRuleList?.add(ParentDto(0, "Select"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val value = jsonObject.optString("value")
                        feePlanRuleList!!.add(ParentDto(id, value))
                    }
                    feePlanRuleAdapter = ParentAdapter(mContext!!, feePlanRuleList!!)
                    binding.spnFeePlanRule.adapter = feePlanRuleAdapter
                    feePlanRuleAdapter!!.notifyDataSetChanged()
                    binding.spnFeePlanRule.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val item = binding.spnFeePlanRule.getSelectedItem()
                            val parentDto = item as ParentDto
                            // A rule choice loads its stages and clears the stage selection and
                            // the amount; the fee plan choice above it is left alone.
                            if (!parentDto.value.equals("Select", ignoreCase = true)) {
                                feePlanRuleId = parentDto.id.toString()
                                populateFeePlanStageContent(feePlanRuleId)
                                binding.spnFeePlanStage.setSelection(0)
                                binding.etAmountToBePaid.setText("")
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    ProjectUtils.showLog(TAG, message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlanRule, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ProjectUtils.showLog(TAG, "" + e.message)
                ProjectUtils.disableSpinner2(binding.spnFeePlanRule, false)
            }
        }
    }

    /**
     * Fourth link: loads the stages for the chosen rule and ends the list cascade, since its
     * listener requests the amount instead of another list.
     */
    fun populateFeePlanStageContent(feePlanRuleId: String) {
        val mNetworkCall = NetworkCalls(mContext!!)
        val params: MutableMap<String, String> = HashMap()
        params["feePlanRuleId"] = feePlanRuleId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        mNetworkCall.getResponseWithGetMethod(
            mContext!!,
            "https://campus.example/rest/feePlanRuleStage/findById",
            true,
            params
        ) { success, message, response ->
            try {
                if (success) {
                    val mainObject = JSONObject(response.toString())
                    val jsonArray = mainObject.getJSONArray("whatever")
                    ProjectUtils.disableSpinner2(binding.spnFeePlanStage, true)
                    feePlanStageList = ArrayList()
                    feePlanStageList?.add(ParentDto(0, "Select"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val value = jsonObject.optString("value")
                        feePlanStageList!!.add(ParentDto(id, value))
                    }
                    feePlanStageAdapter = ParentAdapter(mContext!!, feePlanStageList!!)
                    binding.spnFeePlanStage.adapter = feePlanStageAdapter
                    feePlanStageAdapter!!.notifyDataSetChanged()
                    binding.spnFeePlanStage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val item = binding.spnFeePlanStage.getSelectedItem()
                            val parentDto = item as ParentDto
                            if (!parentDto.value.equals("Select", ignoreCase = true)) {
                                feePlanStageId = parentDto.id.toString()
                                // Nothing is reset here because the amount request overwrites or
                                // clears the amount field in every branch.
                                populateFeePlanAmountContent(feePlanStageId)
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    ProjectUtils.showLog(TAG, message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlanStage, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ProjectUtils.showLog(TAG, "" + e.message)
                ProjectUtils.disableSpinner2(binding.spnFeePlanStage, false)
            }
        }
    }

    /**
     * Asks for the fee stage head config of the chosen stage for a BILL_RECEIVABLE, P_AND_C_FEE
     * bill and shows the summed amount; no paging values are sent because only the first row is
     * read.
     */
    fun populateFeePlanAmountContent(feePlanStageId: String) {
        val mNetworkCall = NetworkCalls(mContext!!)
        val params: MutableMap<String, String> = HashMap()
        params["feePlanRuleStageId"] = feePlanStageId
        params["raiseBillCategory"] = "BILL_RECEIVABLE"
        params["raiseBillType"] = "P_AND_C_FEE"
        mNetworkCall.getResponseWithGetMethod(
            mContext!!,
            "https://campus.example/rest/feeStageHeadConfig/findAllFeeStagesHeadConfigByFeePlanStageIdForServiceOptInScreen",
            true,
            params
        ) { success, message, response ->
            try {
                if (success) {
                    val mainObject = JSONObject(response.toString())
                    val jsonArray = mainObject.getJSONArray("whatever")
                    // Only element 0 is used: its sumofFeeStageHeadAmount, for example 2500.5,
                    // becomes the string 2500.5 before getCorrectedString reformats it, and an
                    // empty array makes getJSONObject(0) throw so the catch clears the field.
                    val amount = ProjectUtils.getCorrectedString(
                        jsonArray.getJSONObject(0).optDouble("sumofFeeStageHeadAmount").toString()
                    )
                    binding.etAmountToBePaid.setText(amount)
                } else {
                    ProjectUtils.showLog(TAG, message)
                    binding.etAmountToBePaid.setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.etAmountToBePaid.setText("")
            }
        }
    }

    /**
     * Single click handler for the views registered in initialize; each branch works off the view
     * id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.ivClose -> showConfirmationPopup()
            // Opens the start-date picker at the last start choice; a chosen day updates mYear,
            // mMonth, mDay, dateFrom and the visible text together, so the end picker's minimum
            // follows it.
            R.id.tvStartDate -> {
                ProjectUtils.hideKeyboard(this as Activity)
                val dpd = DatePickerDialog(
                    this,
                    R.style.DatePickerTheme1,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        mYear = year
                        mMonth = monthOfYear
                        mDay = dayOfMonth
                        dateFrom = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                        startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext!!)
                        binding.tvStartDate.text = startDate
                    },
                    mYear, mMonth, mDay
                )
                // The cap applies only after an end date was actually picked, so on first use the
                // start date is not limited even though dateTo already holds today.
                if (isToDateSet) {
                    dpd.datePicker.maxDate = dateTo!!
                }
                dpd.setTitle("")
                dpd.show()
            }

            // The end picker mirrors the start picker with the suffixed fields and also sets
            // isToDateSet, which from then on caps the start picker.
            R.id.tvEndDate -> {
                ProjectUtils.hideKeyboard(this as Activity)
                val dpd = DatePickerDialog(
                    this,
                    R.style.DatePickerTheme1,
                    DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        mYear1 = year
                        mMonth1 = monthOfYear
                        mDay1 = dayOfMonth
                        dateTo = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                        endDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext!!)
                        binding.tvEndDate.text = endDate
                        isToDateSet = true
                    },
                    mYear1, mMonth1, mDay1
                )
                // minDate is set to dateFrom only when the start field shows text; with a start
                // already picked, days before it cannot be chosen in the end picker.
                if (binding.tvStartDate.text.isNotEmpty()) {
                    dpd.datePicker.minDate = dateFrom!!
                }
                dpd.setTitle("")
                dpd.show()
            }

            // Validation runs top to bottom and stops at the first missing field, showing
            // please_select followed by that field's translated label; the amount and remark are
            // not checked.
            R.id.btnSubmit -> {
                ProjectUtils.preventTwoClick(binding.btnSubmit)
                if (binding.spnServiceName.getSelectedItemPosition() == 0) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getServiceNameKey()
                    )
                    return
                }
                // Dates are checked by the visible text, not by dateFrom or dateTo, because those
                // longs are seeded with today in initialize and are never empty.
                if (binding.tvStartDate.text.toString().trim().equals("", ignoreCase = true)) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getStartDateKey()
                    )
                    return
                }
                if (binding.tvEndDate.text.toString().trim().equals("", ignoreCase = true)) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getEndDateKey()
                    )
                    return
                }
                if (binding.spnFeePlan.getSelectedItemPosition() == 0) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getFeePlanKey()
                    )
                    return
                }
                if (binding.spnFeePlanRule.getSelectedItemPosition() == 0) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getFeePlanRuleKey()
                    )
                    return
                }
                if (binding.spnFeePlanStage.getSelectedItemPosition() == 0) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.getFeePlanStageKey()
                    )
                    return
                }

                // A fresh body is built on every submit, so fields from an earlier attempt do not
                // linger.
                jsonObject = JSONObject()
                try {
                    // id and version go as empty strings, and billedUserType as STUDENT, the same
                    // user type sent when the fee plans were fetched.
                    jsonObject!!.put("id", "")
                    jsonObject!!.put("version", "")
                    jsonObject!!.put("billedUserType", "STUDENT")

                    // Referenced entities go as nested objects holding only an Int id, so for
                    // example serviceNameId "12" becomes "service": {"id": 12}.
                    val serviceNameJson = JSONObject()
                    var serviceId = serviceNameId.toString()
                    serviceNameJson.put("id", serviceId.toInt())
                    jsonObject!!.put("service", serviceNameJson)

                    // The displayed texts are parsed with the app's display pattern and rewritten
                    // as yyyy-MM-dd, so what the user sees decides the dates sent.
                    val pattern = DateUtil.getAcademiaDateFormat(mContext!!)
                    fromDate = DateUtil.getDatePatternFormat2(
                        binding.tvStartDate.text.toString().trim(),
                        pattern,
                        "yyyy-MM-dd"
                    )
                    tillDate = DateUtil.getDatePatternFormat2(
                        binding.tvEndDate.text.toString().trim(),
                        pattern,
                        "yyyy-MM-dd"
                    )
                    jsonObject!!.put("fromDate", fromDate)
                    jsonObject!!.put("tillDate", tillDate)

                    val feePlanJson = JSONObject()
                    var feeId = feePlanId.toString()
                    feePlanJson.put("id", feeId.toInt())
                    jsonObject!!.put("feePlan", feePlanJson)

                    // The stage id chosen in the last spinner is sent under feePlanRuleStage;
                    // feePlanRuleId itself is not part of the body.
                    val feePlanRuleStageJson = JSONObject()
                    var feePlanRuleStageIdJson = feePlanStageId.toString()
                    feePlanRuleStageJson.put("id", feePlanRuleStageIdJson.toInt())
                    jsonObject!!.put("feePlanRuleStage", feePlanRuleStageJson)

                    // Amount is sent as the text in the field, as filled by
                    // populateFeePlanAmountContent, and isOpted is always true for this screen.
                    jsonObject!!.put("amountToBePaid", binding.etAmountToBePaid.getText().toString().trim())
                    jsonObject!!.put("isOpted", true)
                    jsonObject!!.put("remarks", binding.etRemark.getText().toString().trim())

                    // The person id comes from stored preferences, not from the student id used in
                    // the fee plan query.
                    val personIdJson = JSONObject()
                    personIdJson.put("id", sharedPrefrenceManager?.getPersonIDFromKey())
                    jsonObject!!.put("person", personIdJson)

                    // The body is first checked for an existing record; creation happens only from
                    // inside that check's callback.
                    checkPersonCovered(jsonObject!!)
                } catch (e: JSONException) {
                    // Only errors raised while building the JSON body reach this catch.
                    e.printStackTrace()
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG, e.message)
                }
            }
        }
    }

    /**
     * Posts the full body to the coverage check and shows the progress dialog for the whole
     * check-then-create sequence; each path that does not go on to createService hides it here.
     */
    private fun checkPersonCovered(jsonObject: JSONObject) {
        showProgressDialog(mContext!!)
        val mNetworkCall = NetworkCalls(mContext!!)
        mNetworkCall.getResponseWithPostJSONObjectMethod(
            mContext!!,
            "https://campus.example/rest/personServiceOpted/checkPersonCovered",
            false,
            jsonObject
        ) { success, message, response ->
            try {
                if (success) {
                    val responseObject = JSONObject(response.toString())
                    // The result is read with optString, so a numeric -1 in the response still
                    // compares equal to the string "-1".
                    val result = responseObject.optString("response")
                    // "-1" means no existing record, so the service can be created
                    if (result == "-1") {
                        createService(jsonObject)
                    } else {
                        // Any other value, including the empty string optString returns for a
                        // missing key, is treated as a duplicate.
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            mContext!!,
                            translationManager.getErrorTitleKey(),
                            getString(R.string.duplicate_record)
                        )
                    }
                } else {
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG, "" + message)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                hideProgressDialog()
            }
        }
    }

    /**
     * Sends the same body to create the opted service; the progress dialog opened by
     * checkPersonCovered is closed first in the callback, so every outcome below runs with it
     * hidden.
     */
    private fun createService(jsonObject: JSONObject) {
        val mNetworkCall = NetworkCalls(mContext!!)
        mNetworkCall.getResponseWithPostJSONObjectMethod(
            mContext!!,
            "https://campus.example/rest/personServiceOpted/create",
            false,
            jsonObject
        ) { success, message, response ->
            hideProgressDialog()
            try {
                if (success) {
                    val jsonObject = JSONObject(response.toString())
                    // optInt yields 0 for a missing or non-numeric response, which falls into the
                    // failure branch; any positive value counts as created.
                    val result = jsonObject.optInt("response")
                    if (result > 0) {
                        ToastHelper.showSuccess(
                            mContext!!,
                            translationManager.getSuccessTitleKey(),
                            getString(R.string.service_added_successfully)
                        )
                        // AcademiaApp.dataUpdate is set before finish() so MyServicesActivity
                        // reloads the current tab when this screen closes.
                        AcademiaApp.dataUpdate = 0
                        // This finish goes through the override below, so success leaves with the
                        // same slide animation as a confirmed close.
                        finish()
                    } else {
                        ToastHelper.showAlert(
                            mContext!!,
                            translationManager.getErrorTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    ProjectUtils.showLog(TAG, "" + message)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ToastHelper.showAlert(
                    mContext!!,
                    translationManager.getErrorTitleKey(),
                    getString(R.string.something_went_wrong)
                )
            }
        }
    }

    /**
     * Asks before leaving; both the toolbar close icon and the back button come here, and only the
     * positive button closes the screen, dropping anything entered.
     */
    private fun showConfirmationPopup() {
        AcademiaDialog.getInstance(mContext!!)
            .setStyle(Styles.STANDARD)
            .setDescription(translationManager.getConfirmationMessageKey())
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog) {
                    super.onPositiveClicked(dialog)
                    finish()
                }

                // The negative button just runs the listener's default, keeping the user on the
                // form.
                override fun onNegativeClicked(dialog: Dialog) {
                    super.onNegativeClicked(dialog)
                }
            })
    }

    /**
     * Every exit in this class, whether by confirmation or after a successful create, passes
     * through here, so the slide-out-top transition is applied right after super.finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    /**
     * Back does not call super, so the system back action never closes the screen directly; it
     * always goes through the confirmation popup.
     */
    override fun onBackPressed() {
        showConfirmationPopup()
    }
}
