/*
 * Builds and submits a student leave request. Opening the screen runs three GET calls in a chain:
 * requester details, then the request-type settings, then the leave types. populateData then fills
 * the UI from whatever JSON has arrived, on every success or failure branch. The user picks dates,
 * times and a leave type, and uploads documents through two activity-result launchers. The
 * launchers and the remove callback keep documentMandatoryList and tempList in step, and the
 * submit check compares the two. submitRequestDetails turns the settings JSON, the pickers and
 * both document lists into one POST body.
 */
package com.oblaro.academiastasy.modules.myrequest.others.leaverequest

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.LeaveRequestActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.myrequest.dialogs.MandatoryDocumentDialog
import com.oblaro.academiastasy.modules.myrequest.dialogs.VoluntaryDocumentDialog
import com.oblaro.academiastasy.modules.myrequest.others.adapters.LVoluntaryDocumentsAdapter
import com.oblaro.academiastasy.modules.myrequest.others.adapters.MandatoryDocumentsAddAdapter
import com.oblaro.academiastasy.modules.myrequest.others.models.MandatoryDocumentDto
import com.oblaro.academiastasy.modules.myrequest.others.models.RequesterDetailsDto
import com.oblaro.academiastasy.modules.myrequest.others.models.VoluntaryDocumentDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.DateUtil.Companion.getDatePatternFormat1
import com.oblaro.academiastasy.utils.DateUtil.Companion.getLongDateFormat
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Calendar.getInstance
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself as the RemoveItem callback to every MandatoryDocumentsAddAdapter it creates, so
 * clearing a row in the list comes back to onClickRemove.
 */
class AddLeaveRequestActivity : BaseActivity(), MandatoryDocumentsAddAdapter.RemoveItem {

    private var mContext: Context? = null
    private var binding: LeaveRequestActivityBinding? = null
    private var jsonRequesterDetails: JSONObject? = null
    private var jsonBasicDetails: JSONObject? = null
    private var requesterDetailsDto: RequesterDetailsDto? = null
    /**
     * Read from the launching intent in onCreate and sent as requestTypeId when the settings are
     * fetched.
     */
    private var requestId: String = ""
    private var mandatoryDocumentsAddAdapter: MandatoryDocumentsAddAdapter? = null
    /**
     * One entry per document rule from the settings JSON, in the order the rules came. It stays
     * null until populateData gets past jsonBasicDetails, which the submit check relies on.
     */
    private var documentMandatoryList: ArrayList<MandatoryDocumentDto>? = null
    /**
     * The row picked in the mandatory list, stored with its index so the launcher result can write
     * the uploaded path back to that same row.
     */
    private var list: MandatoryDocumentDto? = null
    private var position = 0
    /**
     * Holds the mandatory entries that currently have a file. Its size must equal
     * documentMandatoryList's size before submit is allowed.
     */
    private var tempList: ArrayList<MandatoryDocumentDto> = ArrayList()
    private var lVoluntaryDocumentsAdapter: LVoluntaryDocumentsAdapter? = null
    /**
     * Voluntary uploads in the order they were added. updateIcon stops new additions once it holds
     * five.
     */
    private var documentVoluntaryList: ArrayList<VoluntaryDocumentDto> = ArrayList()
    private var calendarDefault: Calendar? = null
    /**
     * Year, month (0-based, as Calendar.MONTH gives), day, hour and minute used to open the
     * from-date and from-time pickers. They start at the time initialize runs.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var mHour = 0
    private var mMinute = 0
    /**
     * Same as the group above, but for the to-date and to-time pickers.
     */
    private var mYear1 = 0
    private var mMonth1 = 0
    private var mDay1 = 0
    private var mHour1 = 0
    private var mMinute1 = 0
    /**
     * AM/PM suffix. Both time-picker callbacks overwrite this shared field, so it only holds the
     * most recent pick.
     */
    private var format: String? = null
    private var fromDate: String = ""
    private var toDate: String = ""
    /**
     * Set once a to-date is picked. From then on it caps the from-date picker at dateTo.
     */
    private var isToDateSet: Boolean = false
    private val dateFormat: String = "yyyy-MM-dd"
    /**
     * Epoch millis from getLongDateFormat for the picked days. Null until picked, and submit
     * leaves out fromDate or toDate while null.
     */
    private var dateFrom: Long? = null
    private var dateTo: Long? = null
    /**
     * Millis set by the time pickers but not read anywhere else in this class.
     */
    private var timeFrom: Long? = null
    private var timeTo: Long? = null
    private var admissionList: ArrayList<String>? = null
    private var gradeList: ArrayList<String>? = null
    private var intakeList: ArrayList<String>? = null
    private var admissionString: String? = null
    private var programString: String? = null
    private var batchString: String? = null
    private var leaveTypeAdapter: ParentAdapter? = null
    private var leaveTypeList: ArrayList<ParentDto>? = null
    private var jsonObjLeaveType: JSONObject? = null
    /**
     * Id of the selected leave type. 0 is the "Select" placeholder, which submit sends as a JSON
     * null studentLeaveType.
     */
    private var leaveTypeId = 0
    private val TAG = "AddLeaveRequestActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LeaveRequestActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        initialize()
        // The !! throws if the launching intent carries no "requestId" extra.
        // populateRequesterContent then starts the network chain that needs this value.
        requestId = intent.getStringExtra("requestId")!!
        populateRequesterContent()
    }

    /*initialize*/
    private fun initialize() {
        binding!!.includeTB.groupToolbar.title = translationManager.leaveRequestKey
        setSupportActionBar(binding!!.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, binding!!.includeTB.groupToolbar, binding!!.relativeLayout)
        // The activity itself is the click listener; its onClick override below routes by view id.
        binding!!.rlRequesterDetails.setOnClickListener(this)
        binding!!.tvFromDate.setOnClickListener(this)
        binding!!.tvToDate.setOnClickListener(this)
        binding!!.tvFromTime.setOnClickListener(this)
        binding!!.tvToTime.setOnClickListener(this)
        binding!!.ivAdd.setOnClickListener(this)
        binding!!.btnSubmit.setOnClickListener(this)
        // A single Calendar snapshot, so the from-pickers and the to-pickers open on the same
        // current date and time.
        calendarDefault = getInstance()
        mYear = calendarDefault!![YEAR]
        mMonth = calendarDefault!![MONTH]
        mDay = calendarDefault!![DAY_OF_MONTH]
        mHour = calendarDefault!![HOUR_OF_DAY]
        mMinute = calendarDefault!![MINUTE]
        mYear1 = calendarDefault!![YEAR]
        mMonth1 = calendarDefault!![MONTH]
        mDay1 = calendarDefault!![DAY_OF_MONTH]
        mHour1 = calendarDefault!![HOUR_OF_DAY]
        mMinute1 = calendarDefault!![MINUTE]
        binding!!.tvRequesterDetails1.text = translationManager.requesterDetailsKey
        binding!!.tvBasicDetails.text = translationManager.basicDetailsKey
        binding!!.tvRequestAssignedTo1.text = translationManager.assignedToKey
        binding!!.tvRequestReason1.text = translationManager.requestReasonRemarkKey
        binding!!.tvFromDate1.text = translationManager.leaveRequestFromDateKey
        binding!!.tvToDate1.text = translationManager.leaveRequestToDateKey
        binding!!.tvFromTime1.text = translationManager.leaveRequestFromTimeKey
        binding!!.tvToTime1.text = translationManager.leaveRequestToTimeKey
        binding!!.tvLeaveType1.text = translationManager.leaveTypeKey
        binding!!.tvMandatory.text = translationManager.mandatoryDocumentsKey
        binding!!.tvVoluntory.text = translationManager.voluntaryDocumentKey
        binding!!.etRemark.hint = translationManager.writeHereKey
        binding!!.btnSubmit.text = translationManager.submitKey
        firebaseEventLog("LEAVE_REQUEST")


    }

    /*populateRequesterContent*/
    private fun populateRequesterContent() {
        // First link of the loading chain. The progress dialog shown here stays up on success and
        // is hidden in populateLeaveType's callback, or at any failure branch along the way.
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["id"] = networkCalls.studentId.toString()
        showProgressDialog(mContext!!)
        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/serviceRequest/findStudentRequesterDetails",
            false, params
        ) { status, processData, responseObj ->
            if (status) {
                // A successful parse goes on to the settings call. A failure skips the later calls
                // and still runs populateData, which will stop early because jsonBasicDetails is
                // null.
                try {
                    jsonRequesterDetails = JSONObject(responseObj.toString())
                    populateLRBasicDetails(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG, "${e.message}")
                }

            } else {
                populateData()
                hideProgressDialog()
                ProjectUtils.showLog(TAG, processData)
            }
        }
    }

    /*populateLRBasicDetails*/
    private fun populateLRBasicDetails(id: String) {
        // Second link. It looks up the service-request settings for this request type together
        // with the student's location, program and id.
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["requestTypeId"] = id
        params["academyLocationId"] = networkCalls.academyLocationId.toString()
        params["serviceRequestCategory"] = "STUDENT_REQUEST"
        params["programId"] = networkCalls.programId.toString()
        params["studentId"] = networkCalls.studentId.toString()

        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/serviceRequestSettingResource/findIdByRequestTypeId",
            false, params
        ) { status, processData, responseObj ->
            if (status) {
                try {
                    jsonBasicDetails = JSONObject(responseObj.toString())
                    // Only a successful parse moves on to the leave-type call, and that call is
                    // what finally hides the progress dialog.
                    populateLeaveType()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Here jsonBasicDetails stays null, so populateData fills the requester
                    // section and then throws at the settings step. Its catch logs the error.
                    populateData()
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG, "${e.message}")
                }
            } else {
                populateData()
                hideProgressDialog()
                ProjectUtils.showLog(TAG, processData)
            }
        }
    }

    /*populateLeaveType*/
    private fun populateLeaveType(){
        // Last link. It fetches every leave type (limit "-1") and always ends by calling
        // populateData, whatever the outcome.
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["isEmergency"] = true.toString()
        params["page"] = 1.toString()
        params["start"] = 0.toString()
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/studentLeaveType/findByLeaveType", false, params) { status, processData, responseObj ->
            hideProgressDialog()
            if (status){
                try {
                    jsonObjLeaveType = JSONObject(responseObj.toString())
                    populateData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(TAG, "${e.message}")
                    ProjectUtils.disableSpinner2(binding!!.spnLeaveType, false)
                }
            }else{
                populateData()
                ProjectUtils.showLog(TAG, processData)
            }

        }
    }

    /*populateData*/
    private fun populateData() {
        // Fills the screen in a fixed order: requester, assignee, mandatory documents, leave
        // types. Each section uses !! on the JSON it needs, and the first failure jumps to the
        // catch, leaving every later section untouched.
        try {
            requesterDetailsDto = RequesterDetailsDto()
            var requesterName = jsonRequesterDetails!!.optString("printName")
            var mobileNumber = jsonRequesterDetails!!.optString("mobileNumber")
            var emailId = jsonRequesterDetails!!.optString("emailId")

            // The on-screen name is set before the admission codes are appended, so only
            // requesterDetailsDto's name carries them.
            binding!!.tvRequesterName.text = ProjectUtils.getCorrectedString(requesterName)
            requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(requesterName)
            requesterDetailsDto!!.mobileNumber = ProjectUtils.getCorrectedString(mobileNumber)
            requesterDetailsDto!!.emailId = ProjectUtils.getCorrectedString(emailId)

            admissionList = ArrayList()
            // The !! throws when "admissionCodes" is missing, which skips the rest of
            // populateData. An empty array gives isNull(0) == true, so the block is skipped.
            val jsonAdmissionCodes = jsonRequesterDetails!!.optJSONArray("admissionCodes")!!
            if (!jsonAdmissionCodes.isNull(0)) {
                if (jsonAdmissionCodes.length() > 0) {
                    for (i in 0 until jsonAdmissionCodes.length()) {
                        val admissionCodes = jsonAdmissionCodes[i] as String
                        admissionList!!.add(admissionCodes)
                    }
                    // Codes ["A1","B2"] join to "A1)(B2". The next line wraps that, so a name "N"
                    // becomes "N(A1)(B2)".
                    admissionString = TextUtils.join(")(", admissionList!!)
                    requesterName += "($admissionString)"
                    requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(requesterName)
                }

            }
            intakeList = ArrayList()
            // Each program entry is an object whose "value" is collected. The batches below are
            // plain strings read by index.
            val jsonPrograms = jsonRequesterDetails!!.optJSONArray("programs")
            if (jsonPrograms != null && jsonPrograms.length() > 0) {
                for (i in 0 until jsonPrograms.length()) {
                    val `object` = jsonPrograms.optJSONObject(i)
                    val program = `object`.optString("value")
                    intakeList!!.add(program)
                }
                programString = ProjectUtils.getStringWithComma(intakeList)
                requesterDetailsDto!!.program = ProjectUtils.getCorrectedString(programString)
            }

            gradeList = ArrayList()
            val jsonBatch = jsonRequesterDetails!!.optJSONArray("batches")
            if (jsonBatch != null && jsonBatch.length() > 0) {
                for (i in 0 until jsonBatch.length()) {
                    val batch = jsonBatch[i] as String
                    gradeList!!.add(batch)
                }
                batchString = ProjectUtils.getStringWithComma(gradeList)
                requesterDetailsDto!!.batch = ProjectUtils.getCorrectedString(batchString)
            }

            // Shows the default assignee's value from the settings, or "-" when the object is
            // missing or its value corrects to an empty string.
            val defaultApprover = jsonBasicDetails!!.optJSONObject("defaultAssignee")
            if (defaultApprover != null) {
                val assignedTo = ProjectUtils.getCorrectedString(defaultApprover.optString("value"))
                if (!assignedTo.equals("", ignoreCase = true)) {
                    binding!!.tvRequestAssignedTo.text = assignedTo
                } else {
                    binding!!.tvRequestAssignedTo.text = "-"
                }
            } else
                binding!!.tvRequestAssignedTo.text = "-"

            // The !! throws if the settings have no "documentRules". Each rule becomes a
            // MandatoryDocumentDto holding the document type's id and value and an empty path.
            val jsonArrayDocumentsRule = jsonBasicDetails!!.optJSONArray("documentRules")
            documentMandatoryList = ArrayList()
            for (i in 0 until jsonArrayDocumentsRule!!.length()) {
                val `object` = jsonArrayDocumentsRule.optJSONObject(i)
                val jsonObjectDocumentType = `object`.optJSONObject("documentType")
                val id = jsonObjectDocumentType!!.optInt("id")
                val value = jsonObjectDocumentType.optString("value")

                val dto = MandatoryDocumentDto(id,value,"")
                documentMandatoryList!!.add(dto)
            }

            if (documentMandatoryList != null) {
                if (documentMandatoryList!!.size > 0){
                    binding!!.llMandatoryDoc.visibility = View.VISIBLE
                    mandatoryDocumentsAddAdapter = MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
                    binding!!.lvMandatory.adapter = mandatoryDocumentsAddAdapter
                    // The click handler saves the index and entry in fields before launching the
                    // upload dialog with the document's title. myMandatoryLauncher reads both
                    // fields when the result comes back.
                    binding!!.lvMandatory.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position1, id ->
                            position = position1
                            list = documentMandatoryList!![position]
                            val title = list!!.value
                            val intent = Intent(mContext, MandatoryDocumentDialog::class.java)
                            intent.putExtra("title", title)
                            myMandatoryLauncher.launch(intent)
                        }
                }else{
                    binding!!.llMandatoryDoc.visibility = View.GONE
                }
            }else{
                binding!!.llMandatoryDoc.visibility = View.GONE
            }

            // getJSONArray throws if the leave-type response has no "whatever" array. In that case
            // the spinner is never re-enabled or filled.
            val jArrayLT = jsonObjLeaveType!!.getJSONArray("whatever")
            ProjectUtils.disableSpinner2(binding!!.spnLeaveType, true)
            leaveTypeList = ArrayList()
            // The placeholder at index 0 gives spinner positions the same indexes as
            // leaveTypeList, with id 0 meaning nothing chosen.
            leaveTypeList!!.add(ParentDto(0, "Select"))
            for (i in 0 until jArrayLT.length()) {
                val jLT = jArrayLT.optJSONObject(i)
                val ltId = jLT.optInt("id")
                val ltName = jLT.optString("value")
                val ltObject = ParentDto(ltId, ltName)
                leaveTypeList!!.add(ltObject)
            }
            leaveTypeAdapter = ParentAdapter(mContext, leaveTypeList!!)
            binding!!.spnLeaveType.adapter = leaveTypeAdapter
            leaveTypeAdapter!!.notifyDataSetChanged()
            // Every selection, including the initial placeholder one, copies that entry's id into
            // leaveTypeId and hides the keyboard.
            binding!!.spnLeaveType.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?, view: View?,
                        position: Int, id: Long
                    ) {
                        ProjectUtils.hideKeyboard(this@AddLeaveRequestActivity)
                        val ltObj = leaveTypeList!![position]
                        leaveTypeId = ltObj.id
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(TAG, "${e.message}")
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. It handles the upload result for the row saved in position and list.
     */
    private val myMandatoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result!= null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val path = data!!.getStringExtra("path")
            // Marks the saved entry as uploaded and stores it back at its index, so submit sends
            // this path.
            list!!.showDocName = true
            list!!.path = path
            documentMandatoryList!![position] = list!!
            // Uploading again into the same row finds the same object already present, so the row
            // is counted once against the mandatory total.
            if (!tempList.contains(list!!)) tempList.add(list!!)
            // A new adapter is built over the updated list so the row shows the document name.
            mandatoryDocumentsAddAdapter = MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
            binding!!.lvMandatory.adapter = mandatoryDocumentsAddAdapter
            mandatoryDocumentsAddAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Adds one voluntary document from the dialog's "docName" and "path" extras, then refreshes
     * the add button and the list.
     */
    private val myVoluntaryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result!= null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val path = data!!.getStringExtra("path")
            val fileName = data.getStringExtra("docName")
            documentVoluntaryList.add(VoluntaryDocumentDto(fileName, path))
            // Disables the add button once this addition brings the list to five.
            updateIcon(documentVoluntaryList)
            lVoluntaryDocumentsAdapter = LVoluntaryDocumentsAdapter(mContext, documentVoluntaryList, this)
            binding!!.lvVoluntary.adapter = lVoluntaryDocumentsAdapter
            lVoluntaryDocumentsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Called through the adapter when a row's upload is cleared. It resets the row to its
     * not-uploaded state so the submit count check fails until the row is uploaded again.
     */
    override fun onClickRemove(pos: Int, dto: MandatoryDocumentDto?) {
        dto!!.showDocName = false
        dto.path = ""
        documentMandatoryList!![pos] = dto
        // tempList is filled in upload order, so remove the document itself rather than by list position
        tempList.remove(dto)
        mandatoryDocumentsAddAdapter = MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
        binding!!.lvMandatory.adapter = mandatoryDocumentsAddAdapter
        mandatoryDocumentsAddAdapter!!.notifyDataSetChanged()
    }

    /**
     * Calls super first so BaseActivity's own click handling still runs, then acts on this
     * screen's view ids.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.rlRequesterDetails -> showRequesterDetailsDialog()
            R.id.tvFromDate -> {
                ProjectUtils.hideKeyboard(this)
                // The picker opens on the last picked from-date, or today. A pick stores both the
                // parts and the millis, and shows the date through DateUtil.
                val datePickerDialog: DatePickerDialog = object :
                    DatePickerDialog(this, R.style.DatePickerTheme, { view, dateViewYear, dateViewMonth, dateViewDayOfMonth ->
                        mYear = dateViewYear
                        mMonth = dateViewMonth
                        mDay = dateViewDayOfMonth
                        dateFrom = getLongDateFormat(dateViewYear, dateViewMonth, dateViewDayOfMonth)
                        fromDate = DateUtil.getAcademiaDateFormatFromLongDate(
                            dateFrom!!, mContext!!
                        )
                        binding!!.tvFromDate.text = fromDate
                    }, mYear, mMonth, mDay) {
                }
                // Once a to-date exists, the from-date cannot be set after it.
                if (isToDateSet) {
                    datePickerDialog.datePicker.maxDate = dateTo!!
                }
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            R.id.tvToDate -> {
                ProjectUtils.hideKeyboard(this)
                // Mirrors the from-date branch using the *1 fields. Picking here sets isToDateSet,
                // which limits later from-date picks.
                val datePickerDialog: DatePickerDialog = object :
                    DatePickerDialog(this, R.style.DatePickerTheme, { datePicker, dateViewYear, dateViewMonth, dateViewDayOfMonth ->
                        mYear1 = dateViewYear
                        mMonth1 = dateViewMonth
                        mDay1 = dateViewDayOfMonth
                        dateTo = getLongDateFormat(dateViewYear, dateViewMonth, dateViewDayOfMonth)
                        toDate = DateUtil.getAcademiaDateFormatFromLongDate(
                            dateTo!!, mContext!!
                        )
                        binding!!.tvToDate.text = toDate
                        isToDateSet = true
                    }, mYear1, mMonth1, mDay1) {
                }
                // The !! assumes the from-date text is non-empty only after a from-date pick has
                // set dateFrom. That date becomes the earliest selectable to-date.
                if (binding!!.tvFromDate.text.isNotEmpty()) {
                    datePickerDialog.datePicker.minDate = dateFrom!!
                }
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            R.id.tvFromTime -> {
                ProjectUtils.hideKeyboard(this)
                // A 12-hour picker that opens at mHour/mMinute. Picks never update those fields,
                // so it always opens at the time initialize captured.
                val datePickerDialog: TimePickerDialog = object : TimePickerDialog(this,R.style.DatePickerTheme, { view, dateViewHour: Int, dateViewMin: Int ->
                        var realHour = dateViewHour
                        // Converts the 0–23 hour to 12-hour form: 0→12 AM, 12→12 PM, 15→3 PM, 9→9
                        // AM.
                        if (dateViewHour == 0) {
                            realHour += 12
                            format = "AM"
                        } else if (dateViewHour == 12) {
                            format = "PM"
                        } else if (dateViewHour > 12) {
                            realHour -= 12
                            format = "PM"
                        } else
                            format = "AM"

                        // Pads to two digits, so hour 15 and minute 5 display as "03:05 PM".
                        val formatter: NumberFormat = DecimalFormat("00")
                        val cal = getInstance()
                        cal[HOUR_OF_DAY] = realHour
                        cal[MINUTE] = dateViewMin
                        timeFrom = cal.timeInMillis
                        binding!!.tvFromTime.text = "${formatter.format(realHour)}" + ":" + formatter.format(dateViewMin) + " " + format
                    }, mHour, mMinute, false) {
                }
                datePickerDialog.setTitle("")
                datePickerDialog.show()

            }
            R.id.tvToTime -> {
                ProjectUtils.hideKeyboard(this)
                // Same conversion and display as the from-time branch, but it writes tvToTime and
                // timeTo and opens at mHour1/mMinute1.
                val datePickerDialog: TimePickerDialog = object : TimePickerDialog(this, R.style.DatePickerTheme, { view, dateViewHour: Int, dateViewMin: Int ->
                        var realHour = dateViewHour
                        if (dateViewHour == 0) {
                            realHour += 12
                            format = "AM"
                        } else if (dateViewHour == 12) {
                            format = "PM"
                        } else if (dateViewHour > 12) {
                            realHour -= 12
                            format = "PM"
                        } else
                            format = "AM"
                        val formatter: NumberFormat = DecimalFormat("00")
                        val cal = getInstance()
                        cal[HOUR_OF_DAY] = realHour
                        cal[MINUTE] = dateViewMin
                        timeTo = cal.timeInMillis
                        binding!!.tvToTime.text = ("${formatter.format(realHour)}" + ":" + formatter.format(dateViewMin) + " " + format)
                    }, mHour1, mMinute1, false) {}
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            // The button is only enabled while fewer than five voluntary documents exist; see
            // updateIcon.
            R.id.ivAdd -> {
                val intent = Intent(mContext, VoluntaryDocumentDialog::class.java)
                myVoluntaryLauncher.launch(intent)
            }
            R.id.btnSubmit -> {
                // Checks run in order: a non-blank remark first, then every mandatory document
                // uploaded. Dates, times and leave type are not required here.
                if (binding!!.etRemark.text.toString().trim().isEmpty()) {
                    ProjectUtils.showLong(mContext, "Please enter remark")
                    binding!!.etRemark.requestFocus()
                } else if (documentMandatoryList == null || documentMandatoryList!!.size != tempList.size) {
                    ProjectUtils.showLong(mContext, "Please upload all mandatory documents")
                } else {
                    firebaseEventLog("LEAVE_REQUEST_APPLY")
                    // jsonBasicDetails is non-null here because documentMandatoryList only gets
                    // built after populateData's jsonBasicDetails!! has passed.
                    submitRequestDetails(jsonBasicDetails!!)
                }
            }
        }
    }

    /*Submit request*/
    private fun submitRequestDetails(getJsonData: JSONObject) {
        var toDateOne = ""
        val networkCalls = NetworkCalls(mContext)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", JSONObject.NULL)
            jsonObject.put("version", 0)

            val user = JSONObject()
            user.put("id", sharedPrefrenceManager.userIDFromKey)
            jsonObject.put("enteredBy", user)
            jsonObject.put("requesterType", "STUDENT")

            val requester = JSONObject()
            requester.put("id", sharedPrefrenceManager.userIDFromKey)
            requester.put("code", sharedPrefrenceManager.userCodeFromKey)
            jsonObject.put("requester", requester)

            // The request date is today in yyyy-MM-dd. The same string is reused as each mandatory
            // document's submissionDate.
            val cal = getInstance()
            val time = cal.timeInMillis
            val dateFormat2 = getDatePatternFormat1(time, dateFormat)
            jsonObject.put("requestDate", dateFormat2)
            jsonObject.put("remarks", binding!!.etRemark.text.toString().trim())
            jsonObject.put("comment", "")
            jsonObject.put("isWithdrawn", false)

            // The loop overwrites on each pass, so only the last config's assignee and approver
            // are sent. With three configs, the third one's are used. If the array is missing or
            // empty, both become JSON null.
            val defaultApprover = getJsonData.optJSONArray("serviceRequestProgramGroupConfig")
            var dataAssignee: JSONObject? = null
            var dataApprover: JSONObject? = null
            if (defaultApprover != null) {
                for (i in 0 until defaultApprover.length()) {
                    val `object` = defaultApprover.optJSONObject(i)
                    dataAssignee = `object`.optJSONObject("defaultAssignee")
                    dataApprover = `object`.optJSONObject("defaultApprover")
                }
            }

            val serviceRequestSetting = JSONObject()
            // optString gives the settings id as a string, or an empty string if absent.
            serviceRequestSetting.put("id", getJsonData.optString("id"))
            if (dataAssignee != null) {
                serviceRequestSetting.put("defaultAssignee", dataAssignee)
            } else {
                serviceRequestSetting.put("defaultAssignee", JSONObject.NULL)
            }
            if (dataApprover != null) {
                serviceRequestSetting.put("defaultApprover", dataApprover)
            } else {
                serviceRequestSetting.put("defaultApprover", JSONObject.NULL)
            }
            jsonObject.put("serviceRequestSetting", serviceRequestSetting)

            // One document per mandatory rule, in list order. Each carries the uploaded path and
            // the rule's document type id.
            val documents = JSONArray()
            if (documentMandatoryList != null && documentMandatoryList!!.size > 0) {
                for (i in documentMandatoryList!!.indices) {
                    val document = JSONObject()
                    document.put("isElectronic", true)
                    document.put("isInspectionRequired", false)
                    document.put("path", documentMandatoryList!![i].path)
                    document.put("submissionDate", dateFormat2)
                    document.put("type", "EXT_DOCUMENT")

                    val documentType = JSONObject()
                    documentType.put("id", documentMandatoryList!![i].id)
                    document.put("documentType", documentType)
                    document.put("validTillDate", "")
                    documents.put(document)
                }
            }
            jsonObject.put("documents", documents)

            // Voluntary documents are sent by name and path with type "DOCUMENT".
            val volDocuments = JSONArray()
            if (documentVoluntaryList != null && documentVoluntaryList.size > 0) {
                for (i in documentVoluntaryList.indices) {
                    val volDocument = JSONObject()
                    volDocument.put("name", documentVoluntaryList[i].value)
                    volDocument.put("path", documentVoluntaryList[i].path)
                    volDocument.put("type", "DOCUMENT")
                    volDocuments.put(volDocument)
                }
            }
            jsonObject.put("voluntaryDocuments", volDocuments)
            jsonObject.put("followupDetails", JSONObject.NULL)
            jsonObject.put("approvalDetails", JSONObject.NULL)

            // The leave detail. Dates are added only when picked. The time strings prefix the date
            // text, so from-date D and time "09:30 AM" give "D 09:30 AM", with "undefined"
            // standing in for an unpicked time.
            val detail = JSONObject()
            detail.put("id", "")
            detail.put("version", "")
            detail.put("assignee", JSONObject.NULL)

            var fromDateOne = ""
            if (null != dateFrom && dateFrom != 0L) {
                fromDateOne = getDatePatternFormat1(dateFrom!!, dateFormat)
                detail.put("fromDate", fromDateOne)
            }
            if (null != dateTo && dateTo != 0L) {
                toDateOne = getDatePatternFormat1(dateTo!!, dateFormat)
                detail.put("toDate", toDateOne)
            }
            if (binding!!.tvFromTime.text.toString().trim().isEmpty()) {
                detail.put("fromTime", "$fromDateOne undefined")
            } else {
                detail.put("fromTime", "$fromDateOne " + binding!!.tvFromTime.text.toString().trim())
            }
            if (binding!!.tvToTime.text.toString().trim().isEmpty()) {
                detail.put("toTime", "$toDateOne undefined")
            } else {
                detail.put("toTime", "$toDateOne " + binding!!.tvToTime.text.toString().trim())
            }
            // Placeholder id 0 becomes a JSON null leave type; any other id is sent as {"id":
            // leaveTypeId}.
            if (leaveTypeId != 0) {
                val leaveType = JSONObject()
                leaveType.put("id", leaveTypeId)
                detail.put("studentLeaveType", leaveType)
            } else {
                detail.put("studentLeaveType", JSONObject.NULL)
            }

            jsonObject.put("detail", detail)
            // A positive "response" value counts as success. Failures show processData with
            // underscores turned into spaces, so "A_B" displays as "A B".
            networkCalls.getResponseWithPostJSONObjectMethod2(
                mContext, "https://portal.example/rest/leaveServiceRequest", true,
                jsonObject
            ) { status, processData, responseObj ->
                if (status) {
                    val jsonResponse = JSONObject(responseObj.toString())
                    if (jsonResponse.optInt("response") > 0) {
                        ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.leave_request_submitted_successfully))
                        // Sets the app-wide update flag before finishing.
                        AcademiaApp.isUpdate = true
                        finish()
                    } else {
                        ToastHelper.showAlert(mContext,translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                    }
                }else{
                    if (processData.contains("_")){
                        val updatedString = processData.replace("_"," ")
                        ToastHelper.showAlert(mContext,translationManager.errorTitleKey,updatedString)
                    }else{
                        ToastHelper.showAlert(mContext,translationManager.errorTitleKey,processData)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building the body shows a generic error and logs a
            // failure event. No request is sent in that case.
            e.printStackTrace()
            ToastHelper.showAlert(mContext,translationManager.errorTitleKey, getString(R.string.something_went_wrong))
            firebaseEventLog("RAISE_REQUEST_FAIL")
        }
    }

    /*showRequesterDetailsDialog*/
    private fun showRequesterDetailsDialog() {
        // A full-width popup showing the requester fields from requesterDetailsDto. A field that
        // corrects to an empty string shows "-".
        val dialog = Dialog(mContext!!)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        // Neither back nor an outside touch closes it; only ivClose dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val titleTextView = dialogView.findViewById<TextView>(R.id.titleTextView)
        val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvRequesterName1 = dialogView.findViewById<TextView>(R.id.tvRequesterName1)
        val batch1 = dialogView.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram1 = dialogView.findViewById<TextView>(R.id.tvProgram1)
        val emailId = dialogView.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber = dialogView.findViewById<TextView>(R.id.tvMobileNumber1)
        titleTextView.text = translationManager.requesterDetailsKey
        tvRequesterName1.text = translationManager.requesterNameKey
        batch1.text = translationManager.batchKey
        tvProgram1.text = translationManager.programKey
        emailId.text = translationManager.emailIdKey
        tvMobileNumber.text = translationManager.mobileNumberKey
        val tvRequesterName = dialogView.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = dialogView.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = dialogView.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = dialogView.findViewById<TextView>(R.id.tvEmailId)
        val tvMobile = dialogView.findViewById<TextView>(R.id.tvMobileNumber)
        // The DTO is null only if populateData has not run yet. In that case the value views keep
        // their layout text.
        if (requesterDetailsDto != null) {
            val requesterName = ProjectUtils.getCorrectedString(requesterDetailsDto!!.requeserName)
            val batch = ProjectUtils.getCorrectedString(requesterDetailsDto!!.batch)
            val program = ProjectUtils.getCorrectedString(requesterDetailsDto!!.program)
            val email = ProjectUtils.getCorrectedString(requesterDetailsDto!!.emailId)
            val mobile = ProjectUtils.getCorrectedString(requesterDetailsDto!!.mobileNumber)
            if (!requesterName.equals("", ignoreCase = true)) {
                tvRequesterName.text = requesterName
            } else {
                tvRequesterName.text = "-"
            }
            if (!batch.equals("", ignoreCase = true)) {
                tvBatch.text = batch
            } else {
                tvBatch.text = "-"
            }
            if (!program.equals("", ignoreCase = true)) {
                tvProgram.text = program
            } else {
                tvProgram.text = "-"
            }
            if (!email.equals("", ignoreCase = true)) {
                tvEmailId.text = email
            } else {
                tvEmailId.text = "-"
            }
            if (!mobile.equals("", ignoreCase = true)) {
                tvMobile.text = mobile
            } else {
                tvMobile.text = "-"
            }
        }

        ivClose.setOnClickListener { dialog.dismiss() }
        // Width MATCH_PARENT and height WRAP_CONTENT are set on a copy of the window attributes,
        // and the copy is assigned after show().
        val window = dialog.window
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

    /**
     * Assumes the menu built by super contains both items, because findItem's result is used
     * without a null check.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.notificationRL).isVisible = false
        menu.findItem(R.id.dashboardMenu).isVisible = false
        return true
    }

    /**
     * The toolbar up arrow goes through the same exit confirmation as the back key, and the event
     * is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Enables the add button below five voluntary documents and disables it at five or more, so
     * ivAdd allows at most five additions.
     */
    fun updateIcon(documentVoluntaryList: ArrayList<VoluntaryDocumentDto>) {
        if (documentVoluntaryList.size < 5) {
            binding!!.ivAdd.setImageResource(R.drawable.ic_plus_active)
            binding!!.ivAdd.isEnabled = true
        } else {
            binding!!.ivAdd.setImageResource(R.drawable.ic_plus_inactive)
            binding!!.ivAdd.isEnabled = false
        }
    }

    /**
     * super is not called, so back never closes the screen directly; only the popup's positive
     * button finishes it.
     */
    override fun onBackPressed() {
        showPopup()
    }

    /*showPopup*/
    private fun showPopup() {
        // The yes button finishes the activity and drops all unsaved input. No just closes the
        // popup.
        AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey).setPositiveButtonText(translationManager.yesKey).setNegativeButtonText(translationManager.noKey)
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(authAlertDialog: Dialog) {
                    super.onPositiveClicked(authAlertDialog)
                    finish()
                }

                override fun onNegativeClicked(authAlertDialog: Dialog) {
                    super.onNegativeClicked(authAlertDialog)
                }
            })
    }
}
