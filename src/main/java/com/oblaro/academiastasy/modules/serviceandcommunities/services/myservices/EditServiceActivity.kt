/*
 * Lets a student edit one opted service record passed in through the launching intent, then send
 * it back for update. onCreate sets the translated labels and today's dates. It copies ids, dates
 * and remark from the record, then starts a chain of GET requests: the service list, fee plans for
 * the selected service, rules for the selected plan, stages for the selected rule, and the amount
 * for the selected stage. At each level the loaded row whose id matches the record's id is
 * preselected and shaded grey, and that level's selection triggers the next request, so the
 * spinners fill from top to bottom. On submit the form is packed into one JSON object. That object
 * is first posted to a coverage check and, only when that check answers -1, posted to the update
 * call, which closes the screen on a positive result.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.ServiceEditActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.models.MyServiceDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is its own click listener, so the close icon, both date labels and the submit
 * button all share onClick and are told apart by view id.
 */
class EditServiceActivity : BaseActivity(), View.OnClickListener {

    internal lateinit var mContext: Context
    internal lateinit var binding: ServiceEditActivityBinding

    /**
     * Start date parts as handed to DatePickerDialog; the month is zero-based like Calendar.MONTH,
     * so March is stored as 2.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    /**
     * Start date as the long value DateUtil builds from the three parts; it becomes the end
     * picker's minimum date.
     */
    private var dateFrom:Long? = null

    private var calendarDefault: Calendar? = null

    private var feePlanStageList: ArrayList<ParentDto>? = null
    private var feePlanStageAdapter: ParentAdapter? = null
    /**
     * Start date text in the app's display format; submit reads the label rather than this field
     * and converts it back.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * End date parts, kept apart from the start parts so each picker reopens on its own last
     * value.
     */
    private var mYear1 = 0
    private var mMonth1 = 0
    private var mDay1 = 0
    /**
     * End date as a long; it becomes the start picker's maximum once isToDateSet is true.
     */
    private var dateTo:Long? = null
    private var feePlanList: ArrayList<ParentDto>? = null
    private var feePlanAdapter: ParentAdapter? = null
    /**
     * Becomes true only when the user picks an end date in the picker; an end date prefilled from
     * the record leaves it false, so the start picker then has no maximum.
     */
    private var isToDateSet: Boolean? = false

    private var serviceNameList: ArrayList<ParentDto>? = null
    private var serviceNameAdapter: ParentAdapter? = null
    private var feePlanRuleList: ArrayList<ParentDto>? = null
    private var feePlanRuleAdapter: ParentAdapter? = null

    /**
     * Id of the service row that is selected once the service list loads, held as a string; submit
     * parses it with toInt.
     */
    private var serviceNameId = ""
    /**
     * Index in serviceNameList of the row whose id matched serviceNameId1; it drives both the
     * initial setSelection and the grey drop-down shading. It starts at 0, so with no match the
     * first row is selected and shaded.
     */
    internal var serviceNameId2:Int? = 0
    /**
     * Service id copied from the record being edited, compared with each loaded row's id.
     */
    private var serviceNameId1:Int? = 0

    /**
     * The fee plan, rule and stage groups follow the same pattern: the plain string is the id
     * currently selected, the field ending in 2 is the matched list index, and the field ending in
     * 1 is the id from the record.
     */
    internal var feePlanId = ""
    internal var feePlanId2:Int? = 0
    private var feePlanId1:Int? = 0

    internal var feePlanRuleId = ""
    internal var feePlanRuleId2:Int? = 0
    private var feePlanRuleId1:Int? = 0

    /**
     * Stage id of the current selection; submit sends it under the feePlanRuleStage key, and an
     * empty string becomes JSON null.
     */
    internal var feePlanStageId = ""
    internal var feePlanStageId2:Int? = 0
    private var feePlanStageId1:Int? = 0

    private var fromDate = ""
    private var tillDate = ""
    private var startDate1 = ""
    private var endDate1 = ""
    private var jsonObject: JSONObject? = null
    private var myServiceDto: MyServiceDto? = null

    private val TAG = "EditServiceActivity"
    /**
     * Set at submit to the negation of the opt-out box; after a successful update it decides which
     * value goes into AcademiaApp.dataUpdate.
     */
    var isOpted:Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ProjectUtils.showLog(TAG,"onCreate")

        mContext = this

        // initialize must run before the first request: it reads the record into serviceNameId1
        // and the other ids that each loaded list is matched against.
        initialize()

        // Only the service list is requested here; every later level is requested from the
        // callback or selection handler of the level above it.
        populateServiceNameContents()

        firebaseEventLog("MY_SERVICES_EDIT")
    }

    private fun initialize() {
        // Labels are set in code from translationManager, so the texts in the layout are replaced
        // at start-up.
        binding.includeTB.tvTitle.text = translationManager.editServiceKey
        binding.tvServiceName1.text = translationManager.serviceNameKey
        binding.tvStartDate1.text = translationManager.startDateKey
        binding.tvEndDate1.text = translationManager.endDateKey

        binding.tvFeePlan1.text = translationManager.feePlanKey
        binding.tvFeePlanRule1.text = translationManager.feePlanRuleKey
        binding.tvFeePlanStage1.text = translationManager.feePlanStageKey
        binding.tvAmountToBePaid1.text = translationManager.amountKey
        binding.tvRemark1.text = translationManager.documentRemarksKey
        binding.cbOptOut.text = translationManager.optoutKey

        binding.etRemark.hint = translationManager.writeHereKey
        binding.btnSubmit.text = translationManager.submitKey

        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey

        setCustomToolbarNavigationBarThemeColor(R.color.colorServices, binding.includeTB.groupToolbar, binding.relativeLayout)

        binding.includeTB.ivClose.setOnClickListener(this)
        binding.tvStartDate.setOnClickListener(this)
        binding.tvEndDate.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        // Both dates default to today; setData, called at the end of this method, replaces each
        // one only when the record's date formats to a non-empty string.
        calendarDefault = Calendar.getInstance()
        calendarDefault?.let {
            mYear = it.get(Calendar.YEAR)
            mMonth = it.get(Calendar.MONTH)
            mDay = it.get(Calendar.DAY_OF_MONTH)
            dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
            startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext)
            binding.tvStartDate.setText(startDate)

            mYear1 = it.get(Calendar.YEAR)
            mMonth1 = it.get(Calendar.MONTH)
            mDay1 = it.get(Calendar.DAY_OF_MONTH)
            dateTo = DateUtil.getLongDateFormat(mYear1, mMonth1, mDay1)
            endDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext)
            binding.tvEndDate.setText(endDate)
        }

        //enable/disable spinner
        ProjectUtils.disableSpinner2(binding.spnFeePlan,false)
        // The three lower spinners get disableSpinner2 with false here and with true only inside
        // the callback that receives their data, so a level whose request never succeeds keeps
        // this state.
        ProjectUtils.disableSpinner2(binding.spnFeePlanRule,false)
        ProjectUtils.disableSpinner2(binding.spnFeePlanStage,false)

        // The record arrives as a Serializable extra under selected_data, read with the typed
        // overload from API 33 and with the deprecated cast below that; a missing extra throws
        // here.
        myServiceDto = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("selected_data", MyServiceDto::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("selected_data") as MyServiceDto
        }
        // Passes the nullable field on; setData does nothing when it is null.
        setData(myServiceDto)
    }

    private fun setData(myServiceDto: MyServiceDto?) {
        // Only ids, remark and dates are copied; the spinners are positioned later, when each list
        // has loaded and its ids can be matched.
        if (myServiceDto != null) {
            serviceNameId1 = myServiceDto.serviceNameId
            feePlanId1 = myServiceDto.feePlanId
            feePlanRuleId1 = myServiceDto.feePlanRuleId
            feePlanStageId1 = myServiceDto.feePlanRuleStageId

            binding.etRemark.setText(ProjectUtils.getCorrectedString(myServiceDto.remark))

            var startDate = myServiceDto.startDate
            // getDatePatternFormat1 gives the record's start date as dd-MM-yyyy text; an empty
            // result keeps the today default from initialize.
            startDate1 = DateUtil.getDatePatternFormat1(startDate,"dd-MM-yyyy")
            if (!startDate1.equals("")) {
                // Splitting on the dashes gives day, month and year: text of the form 05-03-YYYY
                // yields mDay 5 and mMonth 2, since the pickers and getLongDateFormat use
                // zero-based months.
                val date = startDate1.split("-")
                mDay = date[0].toInt()
                mMonth = date[1].toInt() - 1
                mYear = date[2].toInt()
                dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
                // The this. prefix is needed because the local startDate declared above shadows
                // the field.
                this.startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext)
                binding.tvStartDate.setText(this.startDate)
            }

            var endDate = myServiceDto.endDate
            // Same parsing as the start date, filling the end parts, dateTo and the end label.
            endDate1 = DateUtil.getDatePatternFormat1(endDate,"dd-MM-yyyy")
            if (!endDate1.equals("")) {
                val date = endDate1.split("-")
                mDay1 = date[0].toInt()
                mMonth1 = date[1].toInt() - 1
                mYear1 = date[2].toInt()
                dateTo = DateUtil.getLongDateFormat(mYear1, mMonth1, mDay1)
                this.endDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext)
                binding.tvEndDate.setText(this.endDate)
            }
        }
    }

    private fun populateServiceNameContents() {
        val networkCalls = NetworkCalls(mContext)

        // Every list request on this screen sends the same page, start and limit values; here the
        // seat type id comes from NetworkCalls.
        val fieldParams: MutableMap<String, String> = HashMap()
        fieldParams["progBatchSeatTypeId"] = networkCalls.programBatchSeatTypeId.toString()
        fieldParams["page"] = "1"
        fieldParams["start"] = "0"
        fieldParams["limit"] = "-1" //parameters


        // Everything below runs in the callback, so the service spinner stays empty until this
        // request answers.
        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/serviceLocation/findByProgramBatchSeatConfig", false,
            fieldParams) { success, message, response ->
            if (success) {
                try {
                    var jsonObject1 = JSONObject(response.toString())
                    // The array under that key is copied into a new JSONArray through its string
                    // form; a missing key throws into the catch, which calls disableSpinner2 with
                    // false.
                    val jsonArray = JSONArray(jsonObject1.getJSONArray("whatever").toString())

                    serviceNameList = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        // optJSONObject yields null for a non-object entry, and the optInt call on
                        // it then throws, abandoning the whole list through the catch; a missing
                        // id reads as 0 and a missing value as an empty string.
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val `val` = jsonObject.optString("value")

                        val item = ParentDto(id, `val`)
                        serviceNameList!!.add(item)
                    }

                    ProjectUtils.spinnerModified(serviceNameList!!.size,binding.spnServiceName)

                    if (serviceNameList != null) {
                        if (serviceNameList!!.size > 0) {
                            // Linear search for the record's service id: with row ids 12, 40 and 7
                            // and serviceNameId1 of 40, the loop stores index 1 and stops. When
                            // nothing matches, serviceNameId2 keeps its earlier value.
                            for (i in serviceNameList!!.indices) {
                                val item = serviceNameList!![i]
                                val id: Int = item.id
                                if (serviceNameId1 != null) {
                                    if (id == serviceNameId1) {
                                        serviceNameId2 = i
                                        break
                                    }
                                }
                            }

                            // The drop-down shades the row at serviceNameId2 light grey and every
                            // other row white; the field is read each time a row is drawn, so the
                            // shading follows later changes to it.
                            serviceNameAdapter = object : ParentAdapter(mContext, serviceNameList) {
                                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                                    val view: View = super.getDropDownView(position, null, parent)
                                    if (serviceNameId2 == null || position != serviceNameId2) {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                    } else {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreyLight))
                                    }
                                    return view
                                }
                            }

                            //enable/disable spinner
                            ProjectUtils.disableSpinner3(binding.spnServiceName)
                            binding.spnServiceName.adapter = serviceNameAdapter
                            serviceNameAdapter!!.notifyDataSetChanged()
                            // The index from the search above; the field is only ever given Int
                            // values, so the !! holds.
                            binding.spnServiceName.setSelection(serviceNameId2!!)
                        }
                    }
                    // The service spinner gets no selection listener, so the fee plan request
                    // below is made once per load, for the row selected now. On an empty list
                    // selectedItem is null and the cast throws into the catch.
                    val parentDto = binding.spnServiceName.selectedItem as ParentDto
                    serviceNameId = parentDto.id.toString()
                    populateFeePlanContent(serviceNameId)

                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ProjectUtils.showLog(TAG,""+exception.message)
                    ProjectUtils.disableSpinner2(binding.spnServiceName,false)
                }
            } else {
                ProjectUtils.showLog(TAG,message)
                ProjectUtils.disableSpinner2(binding.spnServiceName,false)
            }

        }
    }

    private fun populateFeePlanContent(serviceNameId: String) {
        val networkCalls = NetworkCalls(mContext)

        val fieldParams: MutableMap<String, String> = HashMap()
        // Keyed by the selected service id plus the student and academy location ids from
        // NetworkCalls; billedUserType is the same STUDENT value that submit sends.
        fieldParams["serviceId"] = serviceNameId
        fieldParams["id"] = networkCalls.studentId.toString()
        fieldParams["billedUserType"] = "STUDENT"
        fieldParams["academyLocationId"] = networkCalls.academyLocationId.toString()
        fieldParams["page"] = "1"
        fieldParams["start"] = "0"
        fieldParams["limit"] = "-1" //parameters

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/feePlan/findAllFeePlanAndFeeAmountDetails", false,
            fieldParams) { success, message, response ->
            if (success) {
                try {
                    var jsonObject1 = JSONObject(response.toString())
                    val jsonArray = JSONArray(jsonObject1.getJSONArray("whatever").toString())

                    // Passed true as soon as the body parses, before the rows are read.
                    ProjectUtils.disableSpinner2(binding.spnFeePlan, true)

                    feePlanList = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val `val` = jsonObject.optString("value")

                        val item = ParentDto(id, `val`)
                        feePlanList!!.add(item)
                    }

                    ProjectUtils.spinnerModified(feePlanList!!.size,binding.spnFeePlan)

                    if (feePlanList != null) {
                        if (feePlanList!!.size > 0) {
                            // Same id-to-index matching as the service list, here against the
                            // record's fee plan id.
                            for (i in feePlanList!!.indices) {
                                val item = feePlanList!![i]
                                val id: Int = item.id
                                if (feePlanId1 != null) {
                                    if (id == feePlanId1) {
                                        feePlanId2 = i
                                        break
                                    }
                                }
                            }

                            feePlanAdapter = object : ParentAdapter(mContext, feePlanList) {
                                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                                    val view: View = super.getDropDownView(position, null, parent)
                                    if (feePlanId2 == null || position != feePlanId2) {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                    } else {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreyLight))
                                    }
                                    return view
                                }
                            }

                            binding.spnFeePlan.adapter = feePlanAdapter
                            feePlanAdapter!!.notifyDataSetChanged()
                            binding.spnFeePlan.setSelection(feePlanId2!!)
                        }
                    }

                    // The listener is attached after setSelection. When the spinner lays out it
                    // reports its current selection, so the rule request for the preselected plan
                    // runs without a tap, and each later pick repeats it. Picking a plan does not
                    // clear feePlanRuleId or feePlanStageId; they keep their values until their
                    // own lists report a selection.
                    binding.spnFeePlan.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                            val parentDto = binding.spnFeePlan.selectedItem as ParentDto
                            feePlanId = parentDto.id.toString()
                            populateFeePlanRuleContent(feePlanId)
                        }

                        // Nothing is cleared when the selection goes away; the ids keep their last
                        // values.
                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                        }
                    }

                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ProjectUtils.showLog(TAG,""+exception.message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlan,false)
                }
            } else {
                ProjectUtils.showLog(TAG,message)
                ProjectUtils.disableSpinner2(binding.spnFeePlan,false)
            }
        }
    }

    /**
     * Called only from the fee plan selection handler in this class; it fills the rule spinner for
     * the given plan id.
     */
    fun populateFeePlanRuleContent(feePlanId: String) {
        val networkCalls = NetworkCalls(mContext)

        val fieldParams: MutableMap<String, String> = HashMap()
        fieldParams["feePlanId"] = feePlanId
        fieldParams["page"] = "1"
        fieldParams["start"] = "0"
        fieldParams["limit"] = "-1"//parameters

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/feePlanRule/findAllSequenceDetailsByFeePlanId", false,
            fieldParams) { success, message, response ->

            if (success) {
                try {
                    var jsonObject1 = JSONObject(response.toString())
                    val jsonArray = JSONArray(jsonObject1.getJSONArray("whatever").toString())

                    ProjectUtils.disableSpinner2(binding.spnFeePlanRule, true)

                    feePlanRuleList = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val `val` = jsonObject.optString("value")

                        val item = ParentDto(id, `val`)
                        feePlanRuleList!!.add(item)
                    }

                    ProjectUtils.spinnerModified(feePlanRuleList!!.size,binding.spnFeePlanRule)

                    if (feePlanRuleList != null) {
                        if (feePlanRuleList!!.size > 0) {
                            // Matches the record's fee plan rule id against the loaded rule rows,
                            // as for the levels above.
                            for (i in feePlanRuleList!!.indices) {
                                val item = feePlanRuleList!![i]
                                val id: Int = item.id
                                if (feePlanRuleId1 != null) {
                                    if (id == feePlanRuleId1) {
                                        feePlanRuleId2 = i
                                        break
                                    }
                                }
                            }

                            feePlanRuleAdapter = object : ParentAdapter(mContext, feePlanRuleList) {
                                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                                    val view: View = super.getDropDownView(position, null, parent)
                                    if (feePlanRuleId2 == null || position != feePlanRuleId2) {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                    } else {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreyLight))
                                    }
                                    return view
                                }
                            }

                            binding.spnFeePlanRule.adapter = feePlanRuleAdapter
                            feePlanRuleAdapter!!.notifyDataSetChanged()
                            binding.spnFeePlanRule.setSelection(feePlanRuleId2!!)
                        }
                    }

                    // Each rule pick stores feePlanRuleId and requests that rule's stages, which
                    // in turn leads to the amount request.
                    binding.spnFeePlanRule.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                            val parentDto = binding.spnFeePlanRule.selectedItem as ParentDto
                            feePlanRuleId = parentDto.id.toString()
                            populateFeePlanStageContent(feePlanRuleId)
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                        }
                    }

                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ProjectUtils.showLog(TAG,""+exception.message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlanRule,false)
                }
            } else {
                ProjectUtils.showLog(TAG,message)
                ProjectUtils.disableSpinner2(binding.spnFeePlanRule,false)
            }
        }
    }

    /**
     * Fills the stage spinner for the given rule id, preselects the stage whose id equals the
     * record's feePlanRuleStageId, and on each selection stores feePlanStageId and requests the
     * amount.
     */
    fun populateFeePlanStageContent(feePlanRuleId: String) {
        val networkCalls = NetworkCalls(mContext)

        val fieldParams: MutableMap<String, String> = HashMap()
        fieldParams["feePlanRuleId"] = feePlanRuleId
        fieldParams["page"] = "1"
        fieldParams["start"] = "0"
        fieldParams["limit"] = "-1"//parameters

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/feePlanRuleStage/findById", false,
            fieldParams) { success, message, response ->
            if (success) {
                try {
                    var jsonObject1 = JSONObject(response.toString())
                    val jsonArray = JSONArray(jsonObject1.getJSONArray("whatever").toString())

                    ProjectUtils.disableSpinner2(binding.spnFeePlanStage, true)

                    feePlanStageList = ArrayList()
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val `val` = jsonObject.optString("value")

                        val item = ParentDto(id, `val`)
                        feePlanStageList!!.add(item)
                    }

                    ProjectUtils.spinnerModified(feePlanStageList!!.size,binding.spnFeePlanStage)

                    if (feePlanStageList != null) {
                        if (feePlanStageList!!.size > 0) {
                            for (i in feePlanStageList!!.indices) {
                                val item = feePlanStageList!![i]
                                val id: Int = item.id
                                if (feePlanStageId1 != null) {
                                    if (id == feePlanStageId1) {
                                        feePlanStageId2 = i
                                        break
                                    }
                                }
                            }

                            feePlanStageAdapter = object : ParentAdapter(mContext, feePlanStageList) {
                                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                                    val view: View = super.getDropDownView(position, null, parent)
                                    if (feePlanStageId2 == null || position != feePlanStageId2) {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                                    } else {
                                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreyLight))
                                    }
                                    return view
                                }
                            }

                            // Unlike the three levels above, no notifyDataSetChanged follows;
                            // assigning the adapter already makes the spinner read it.
                            binding.spnFeePlanStage.adapter = feePlanStageAdapter
                            binding.spnFeePlanStage.setSelection(feePlanStageId2!!)
                        }
                    }

                    // This is the last selection handler in the chain; the stage chosen here is
                    // both what submit sends and what the amount is fetched for.
                    binding.spnFeePlanStage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                            val parentDto = binding.spnFeePlanStage.selectedItem as ParentDto
                            feePlanStageId = parentDto.id.toString()
                            populateFeePlanAmountContent(feePlanStageId)
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ProjectUtils.showLog(TAG,""+exception.message)
                    ProjectUtils.disableSpinner2(binding.spnFeePlanStage,false)
                }
            } else {
                ProjectUtils.showLog(TAG,message)
                ProjectUtils.disableSpinner2(binding.spnFeePlanStage,false)
            }
        }
    }

    /**
     * Fetches fee head totals for one stage and writes only the first entry's
     * sumofFeeStageHeadAmount into the amount field; any failure empties the field instead of
     * leaving an older amount.
     */
    fun populateFeePlanAmountContent(feePlanStageId: String) {
        val networkCalls = NetworkCalls(mContext)

        val fieldParams: MutableMap<String, String> = HashMap()
        fieldParams["feePlanRuleStageId"] = feePlanStageId
        // Category and bill type are fixed values sent with every amount request.
        fieldParams["raiseBillCategory"] = "BILL_RECEIVABLE"
        fieldParams["raiseBillType"] = "P_AND_C_FEE" //parameters

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/feeStageHeadConfig/findAllFeeStagesHeadConfigByFeePlanStageIdForServiceOptInScreen", false,
            fieldParams) { success, message, response ->
            if (success) {
                try {
                    var jsonObject1 = JSONObject(response.toString())
                    val jsonArray1 = jsonObject1.getJSONArray("whatever");
                    // getJSONObject(0) throws on an empty array, which the catch turns into an
                    // empty amount.
                    val jsonObject = jsonArray1.getJSONObject(0)

                    // optDouble gives NaN for a missing key, so the text becomes NaN before
                    // getCorrectedString sees it; a present 1500 becomes 1500.0.
                    var sumofFeeStageHeadAmount = jsonObject.optDouble("sumofFeeStageHeadAmount").toString()

                    sumofFeeStageHeadAmount = ProjectUtils.getCorrectedString(sumofFeeStageHeadAmount)

                    binding.etAmountToBePaid.setText(sumofFeeStageHeadAmount)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    binding.etAmountToBePaid.setText("")
                }
            } else {
                ProjectUtils.showLog(TAG,message)
                binding.etAmountToBePaid.setText("")
            }
        }
    }

    override fun onClick(v: View?) {
        // The base class receives every click before the id switch below.
        super.onClick(v)
        when(v!!.id){
            R.id.ivClose -> {
                // Leaving takes a positive answer in the popup; the close icon does not finish
                // directly.
                showConfirmationPopup()
            }
            R.id.tvStartDate -> {
                ProjectUtils.hideKeyboard(this)
                // The picker opens on the current start parts; its callback updates the parts, the
                // long value and the label together, so the end picker's minimum matches the
                // visible start date.
                val datePickerDialog = DatePickerDialog(this,
                    R.style.DatePickerTheme1,
                    { _, year, monthOfYear, dayOfMonth ->
                        mYear = year
                        mMonth = monthOfYear
                        mDay = dayOfMonth
                        dateFrom = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                        startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext)
                        binding.tvStartDate.setText(startDate)
                    }, mYear, mMonth, mDay)

                // The start date is capped by the end date only after an end date was picked in
                // the picker.
                if (isToDateSet!!) {
                    val datePicker: DatePicker = datePickerDialog.datePicker
                    datePicker.setMaxDate(dateTo!!)
                }

                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            R.id.tvEndDate -> {
                ProjectUtils.hideKeyboard(this)
                // Choosing an end date also sets isToDateSet, which turns on the start picker's
                // maximum above.
                val datePickerDialog = DatePickerDialog(this,
                    R.style.DatePickerTheme1,
                    { view, year, monthOfYear, dayOfMonth ->
                        mYear1 = year
                        mMonth1 = monthOfYear
                        mDay1 = dayOfMonth
                        dateTo = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                        endDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext)
                        binding.tvEndDate.setText(endDate)
                        isToDateSet = true
                    }, mYear1, mMonth1, mDay1)

                // The end picker's minimum is the current start date whenever the start label has
                // text; initialize sets dateFrom and nothing sets it back to null, so the !!
                // holds.
                if (binding.tvStartDate?.text?.length != 0) {
                    val datePicker: DatePicker = datePickerDialog.datePicker
                    datePicker.minDate = dateFrom!!
                }
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            R.id.btnSubmit -> {
                // A new payload object is built on each tap, so nothing from an earlier attempt
                // carries over.
                jsonObject = JSONObject()
                try {
                    // id and version go as strings built by concatenation; a null record throws
                    // here and nothing is sent.
                    jsonObject?.put("id", "" + myServiceDto!!.id)
                    jsonObject?.put("version",""+myServiceDto!!.version)
                    jsonObject?.put("billedUserType", "STUDENT")

                    // An empty serviceNameId, left when the service list never produced a
                    // selection, makes toInt throw, so the catch logs and no request is made.
                    val serviceId = serviceNameId.toInt()
                    val serviceIdJson = JSONObject()
                    serviceIdJson.put("id", serviceId)
                    jsonObject?.put("service", serviceIdJson)

                    // Dates are read back from the visible labels and converted from the display
                    // format to yyyy-MM-dd, so the request carries what the user sees rather than
                    // the long values.
                    val dateFormat: String = DateUtil.getAcademiaDateFormat(mContext)
                    val studentEnrollmentStartDate = binding.tvStartDate.text.toString().trim()

                    fromDate = DateUtil.getDatePatternFormat2(studentEnrollmentStartDate,
                        dateFormat,
                        "yyyy-MM-dd")
                    val tillDate1 = binding.tvEndDate.text.toString().trim()
                    tillDate = DateUtil.getDatePatternFormat2(tillDate1,
                        dateFormat,
                        "yyyy-MM-dd")
                    jsonObject?.put("fromDate", this.fromDate)
                    jsonObject?.put("tillDate", tillDate)

                    // An unselected fee plan or stage is sent as an explicit JSON null rather than
                    // being left out of the payload.
                    if (feePlanId != ""){
                        val feePlanId1: Int = feePlanId.toInt()
                        val feePlanIdJson = JSONObject()
                        feePlanIdJson.put("id", feePlanId1)
                        jsonObject?.put("feePlan", feePlanIdJson)
                    } else {
                        jsonObject?.put("feePlan", JSONObject.NULL)
                    }

                    if (feePlanStageId != ""){
                        val feePlanRuleId1: Int = feePlanStageId.toInt()
                        val feePlanRuleIdJson = JSONObject()
                        feePlanRuleIdJson.put("id", feePlanRuleId1)
                        jsonObject?.put("feePlanRuleStage", feePlanRuleIdJson)
                    } else {
                        jsonObject?.put("feePlanRuleStage", JSONObject.NULL)
                    }
                    // The amount is sent as the trimmed field text, a string rather than a number.
                    jsonObject?.put("amountToBePaid", binding.etAmountToBePaid.text.toString().trim())

                    // Ticking opt-out sends isOpted false; the same value later picks the
                    // dataUpdate flag.
                    isOpted = !binding.cbOptOut.isChecked
                    jsonObject?.put("isOpted", isOpted!!)
                    jsonObject?.put("remarks", binding.etRemark.text.toString().trim())


                    //Person ID
                    val personResidence = JSONObject()
                    personResidence.put("id", sharedPrefrenceManager.personIDFromKey)
                    jsonObject?.put("person", personResidence)

                    // The update is not posted here; checkPersonCovered posts this object first
                    // and forwards it only on a -1 answer.
                    checkPersonCovered(jsonObject!!)


                } catch (e: Exception) {
                    e.printStackTrace()
                    // If checkPersonCovered throws after showing its progress dialog, this hides
                    // it again.
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG,e.message)
                }
            }
        }
    }

    /**
     * Posts the full payload to a coverage check and reads the string under response: -1 passes
     * the payload on to updateService, and any other value shows the duplicate-record alert. The
     * progress dialog shown here is hidden on every branch except the -1 one, where updateService
     * hides it when its own request answers.
     */
    private fun checkPersonCovered(jsonObject: JSONObject) {
        showProgressDialog(mContext)
        NetworkCalls(mContext).getResponseWithPostJSONObjectMethod(mContext,
            "https://portal.example/rest/personServiceOpted/checkPersonCovered",
            false,
            jsonObject) { success, message, response ->
            if (success) {
                try {
                    val jsonObject1 = JSONObject(response.toString())
                    // optString returns an empty string for a missing key, which is not -1 and so
                    // is handled as a duplicate.
                    val str_response = jsonObject1.optString("response")
                    if (str_response == "-1"){
                        updateService(jsonObject)
                    } else {
                        hideProgressDialog()
                        ToastHelper.showAlert(mContext,
                            translationManager.errorTitleKey,
                            getString(R.string.duplicate_record))
                    }
                } catch (exception: Exception){
                    exception.printStackTrace()
                    hideProgressDialog()
                }
            } else {
                // A failed check is logged only; the user sees the dialog close with no alert.
                hideProgressDialog()
                ProjectUtils.showLog(TAG,""+message)
            }
        }
    }

    /**
     * Posts the same payload to the update call and treats a positive integer under response as
     * success.
     */
    private fun updateService(jsonObject: JSONObject) {
        NetworkCalls(mContext).getResponseWithPostJSONObjectMethod(mContext,
            "https://portal.example/rest/personServiceOpted/update",
            false,
            jsonObject) { success, message, response ->
            hideProgressDialog()
            if (success) {
                try {
                    val jsonObject1 = JSONObject(response.toString())
                    // optInt yields 0 when the key is missing or not numeric, which leads to the
                    // failure alert; any positive value counts as success.
                    val responseId = jsonObject1.optInt("response")

                    if (responseId > 0) {
                        ToastHelper.showSuccess(mContext,
                            translationManager.successTitleKey,
                            getString(R.string.service_updated_successfully))

                        // dataUpdate gets 0 when the service stays opted and 1 when it was opted
                        // out; this screen writes the flag but never reads it.
                        if (isOpted!!) {
                            AcademiaApp.dataUpdate = 0
                        } else {
                            AcademiaApp.dataUpdate = 1
                        }

                        // The screen closes only after a positive id; every failure keeps the form
                        // open for another try.
                        this.finish()
                    } else {
                        ToastHelper.showAlert(mContext,
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } catch (exception: Exception){
                    exception.printStackTrace()
                    ToastHelper.showAlert(mContext,
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            } else {
                // A failed request is only logged, with no alert; the progress dialog was already
                // hidden above.
                ProjectUtils.showLog(TAG,""+message)
            }
        }
    }

    /**
     * Builds a standard-style dialog with the translated confirmation text; only the positive
     * button closes the screen, while the negative one just runs the base listener behaviour.
     */
    private fun showConfirmationPopup() {
        AcademiaDialog.getInstance(mContext)
            .setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog) {
                    super.onPositiveClicked(dialog)
                    finish()
                }

                override fun onNegativeClicked(dialog: Dialog) {
                    super.onNegativeClicked(dialog)
                }
            })
    }

    /**
     * Each close path in this class goes through here, so the slide transition is requested after
     * every finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    /**
     * Back calls super first and then this class's finish, so the same transition is requested on
     * back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
