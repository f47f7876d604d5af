/*
 * Shows one school-leaving service request and lets the user withdraw it or download its attached
 * documents. onCreate reads the request identifiers from the launching Intent and starts a chain
 * of GET calls: requester details first, then the request's basic details, which in turn fires the
 * program, notice-term and mandatory-document lookups. The mandatory-document lookup calls
 * populateData on success or failure, and every other step calls it on failure. populateData hides
 * the progress dialog and fills the screen from the JSON saved in jsonRequesterDetails,
 * jsonReqBasicDetails and jsonMandatoryDoc. Clicks go through onClick to the follow-up, approval
 * and execution screens, the requester dialog, or a confirmed withdraw call, while document rows
 * start a download once a connectivity check passes.
 */
package com.oblaro.academiastasy.modules.myrequest.transfer.schoolleaving

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.SchoolLeavingDetailsActivityBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.StatusClass
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.myrequest.ServiceRequestId
import com.oblaro.academiastasy.modules.myrequest.others.ApprovalActivity
import com.oblaro.academiastasy.modules.myrequest.others.FollowupActivity
import com.oblaro.academiastasy.modules.myrequest.others.TransferExecutionActivity
import com.oblaro.academiastasy.modules.myrequest.others.adapters.ViewMandatoryDocumentsAdapter
import com.oblaro.academiastasy.modules.myrequest.others.adapters.ViewVoluntaryDocumentsAdapter
import com.oblaro.academiastasy.modules.myrequest.others.models.RequestDocumentsDto
import com.oblaro.academiastasy.modules.myrequest.others.models.RequesterDetailsDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SchoolLeavingDetailsActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other step, and every view access in this class goes through
     * it.
     */
    private lateinit var binding: SchoolLeavingDetailsActivityBinding
    private lateinit var mContext: Context
    /**
     * Filled by populateData from the response's requestStatusId and sent to FollowupActivity as
     * its "status" extra, so a follow-up click before populateData has run sends 0.
     */
    private var requestStatusId: Int = 0
    /**
     * The four fields below come from Intent extras in onCreate; status is the text form, compared
     * case-insensitively against "Closed", "Withdrawn", "Rejected" and "rejected".
     */
    private var requestId: String = ""
    private var requestCode: String = ""
    private var status: String = ""
    private var assignedTo: String = ""
    /**
     * Set by setBottomDetails from the first approval entry's user, then overwritten by the
     * execution detail's user when one is present; only TransferExecutionActivity receives it.
     */
    private var approverName: String = ""
    private var batchEndDate = ""
    /**
     * programId and noticeTerm are copied from the request's detail object and matched by id
     * against the rows returned by populateProgram and populateNoticeTerm.
     */
    private var programId = ""
    private var noticeTerm = ""
    /**
     * The four execution values stay empty unless the response has an executionDetail object; they
     * are forwarded unchanged as extras to TransferExecutionActivity.
     */
    private var closureReasonId = ""
    private var closureRemark = ""
    private var executionDate = ""
    private var effectiveTransferDate = ""

    /**
     * Rebuilt on every setRequesterDetails call and read only by showRequesterDetailsDialog, which
     * skips filling values while it is null.
     */
    private var requesterDetailsDto: RequesterDetailsDto? = null
    /**
     * Assigned only when the requester-details response parses; if populateData runs before that,
     * reading it throws, and populateData's catch stops the rest of the rendering.
     */
    private lateinit var jsonRequesterDetails: JSONObject
    /**
     * Holds the whole basic-details response; populateData and its helpers read status, requester
     * type, follow-up, approval, execution and document fields from it.
     */
    private lateinit var jsonReqBasicDetails: JSONObject
    /**
     * Stays null when the mandatory-document call fails; setDocuments dereferences it only when
     * docRequired is true.
     */
    private var jsonMandatoryDoc: JSONObject? = null
    /**
     * These lists and joined strings are recreated inside setRequesterDetails each time it runs,
     * so repeated populateData calls do not accumulate entries.
     */
    private lateinit var intakeList: ArrayList<String>
    private lateinit var gradeList: ArrayList<String>
    private lateinit var admissionList: ArrayList<String>
    private lateinit var programString: String
    private lateinit var batchString: String
    private lateinit var admissionString: String
    private var viewMandatoryDocumentsAdapter: ViewMandatoryDocumentsAdapter? = null
    private var viewVoluntaryDocumentsAdapter: ViewVoluntaryDocumentsAdapter? = null
    /**
     * Both document lists are indexed directly by the clicked row position in their ListViews, so
     * they must stay in the order handed to the adapters.
     */
    private var mandatoryDocumentList: ArrayList<RequestDocumentsDto>? = null
    private var voluntaryDocumentList: ArrayList<RequestDocumentsDto>? = null
    /**
     * docFileName and documentId describe the most recently tapped document row and are read later
     * by callAPIWithPermission, including when it is re-run from onRequestPermissionsResult.
     */
    private var docFileName = ""
    private var documentId = ""
    /**
     * Copied from serviceRequestSetting.whetherDocumentRequired; when false, setDocuments leaves
     * the mandatory-documents card and its click handling untouched.
     */
    private var docRequired = false
    private val tag = "SchoolLeavingDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SchoolLeavingDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate start")
        mContext = this

        // The double-bang means all four extras must be supplied by the caller; a missing one
        // throws before the screen is initialized.
        requestId = intent.getStringExtra("requestId")!!
        requestCode = intent.getStringExtra("requestCode")!!
        status = intent.getStringExtra("status")!!
        assignedTo = intent.getStringExtra("assignedTo")!!

        // Toolbar, labels and listeners are set up before the network chain starts, so responses
        // always arrive at a prepared view tree.
        initialize()
        populateRequesterContent()
        // For finished requests the pending-days counter is hidden with INVISIBLE, which keeps its
        // layout space; the comparison ignores case, so "closed" also matches.
        if(status.equals("Closed", true) || status.equals("Withdrawn", true) || status.equals("Rejected", true)){
            binding.tvCount.visibility = View.INVISIBLE
        }
    }

    private fun initialize() {
        // The toolbar title is the human-readable request code, not the request id used in API
        // calls.
        binding.includeTB.groupToolbar.title = requestCode
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorMyRequest,binding.includeTB.groupToolbar,binding.relativeLayout)
        // All static captions come from translationManager rather than string resources, so they
        // follow the app's selected language.
        binding.tvRequesterDetails.text = translationManager.requesterDetailsKey
        binding.tvBasicDetails.text = translationManager.basicDetailsKey
        binding.tvEnteredBy1.text = translationManager.enteredByKey
        binding.tvRequestAssignedTo1.text = translationManager.requestAssignedToKey
        binding.tvRequestDate1.text = translationManager.requestDateKey
        binding.tvRequestReason1.text = translationManager.requestReasonRemarkKey
        binding.tvProgram1.text = translationManager.programKey
        binding.tvTermEndDate1.text = translationManager.termEndDateKey
        binding.includeBottom.tvFollowUp.text = translationManager.followUpDetailsKey
        binding.includeBottom.tvApproval.text = translationManager.approvalDetailsKey
        binding.includeBottom.tvExecution.text = translationManager.executionDetailsKey
        binding.tvMandatory.text = translationManager.mandatoryDocumentsKey
        binding.tvVoluntary.text = translationManager.voluntaryDocumentKey
        binding.tvWithdraw.text = translationManager.withdrawKey

        // The activity itself is the click listener; onClick dispatches on the clicked view's id.
        binding.rlRequesterDetails.setOnClickListener(this)
        binding.includeBottom.llFollowup.setOnClickListener(this)
        binding.includeBottom.llApproval.setOnClickListener(this)
        binding.includeBottom.llExecution.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
    }

    /**
     * First link of the loading chain: it alone shows the progress dialog, which stays up through
     * the nested calls until populateData hides it.
     */
    private fun populateRequesterContent() {
        val networkCalls = NetworkCalls(mContext)

        val urlParameters = HashMap<String, String>()
        // The id parameter is the student id held by NetworkCalls, not the request id from the
        // Intent.
        urlParameters["id"] = networkCalls.studentId.toString()

        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/serviceRequest/findStudentRequesterDetails", false, urlParameters) { success, message, data ->
            if (success) {
                try {
                    jsonRequesterDetails = JSONObject(data.toString())
                    batchEndDate = jsonRequesterDetails.optString("batchEndDate")
                    // The basic-details call is started only after the requester JSON has been
                    // stored, so populateData always finds jsonRequesterDetails when this branch
                    // succeeds.
                    populateSLBasicDetails(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a parse error or a failed call, populateData runs at once with whatever
                    // has been loaded; it catches its own errors, so the screen is left partly
                    // filled rather than crashing.
                    populateData()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Second link of the chain; it fills the leaving-specific fields and fans out to three
     * independent lookups.
     */
    private fun populateSLBasicDetails(requestId: String) {
        val networkCalls = NetworkCalls(mContext)

        val urlParameters = HashMap<String, String>()
        urlParameters["requestId"] = requestId

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/schoolLeavingServiceRequest/findByRequestId", false, urlParameters) { success, message, data ->
            if (success) {
                try {
                    jsonReqBasicDetails = JSONObject(data.toString())
                    val detailJson = jsonReqBasicDetails.optJSONObject("detail")
                    val serviceRequestSettingJson = jsonReqBasicDetails.optJSONObject("serviceRequestSetting")
                    // The double-bang dereferences here and on detail and reasonForLeaving throw
                    // when those objects are absent; the catch below then falls back to
                    // populateData.
                    docRequired = serviceRequestSettingJson!!.optBoolean("whetherDocumentRequired")
                    programId = detailJson!!.optString("programId")
                    noticeTerm = detailJson.optString("noticeTermId")
                    val dateOfTransfer = detailJson.optString("dateOfTransfer")
                    val termEnd = detailJson.optString("termEndDate")
                    val reasonForLeavingJson = detailJson.optJSONObject("reasonForLeaving")
                    // Despite the variable names, tvLeavingReason shows the value of the
                    // reasonForLeaving object, while tvSchoolLeaving shows the plain
                    // schoolLeavingTo string.
                    val reasonForLeaving = detailJson.optString("schoolLeavingTo")
                    val reason = reasonForLeavingJson!!.optString("value")
                    binding.tvLeavingReason.text = reason
                    binding.tvSchoolLeaving.text = reasonForLeaving

                    // optString yields the text "null" for a JSON null, which this check skips; a
                    // missing key yields an empty string, whose toLong throws and sends control to
                    // the catch below.
                    if (dateOfTransfer != "null") {
                        // The value is epoch milliseconds, formatted by DateUtil in the app's date
                        // style.
                        val longDate = dateOfTransfer.toLong()
                        val formattedDate = DateUtil.getAcademiaDateFormatFromLongDate(longDate, mContext)
                        binding.tvStudentActiveUntil.text = formattedDate
                    }

                    if (termEnd != "null") {
                        val longDate = termEnd.toLong()
                        val formattedDate = DateUtil.getAcademiaDateFormatFromLongDate(longDate, mContext)
                        binding.tvTermEndDate.text = formattedDate
                    }

                    // All three calls are asynchronous and run independently; only the
                    // mandatory-document callback calls populateData on success, so the program
                    // and notice-term labels may be filled before or after it.
                    populateProgram()
                    populateNoticeTerm(programId)
                    populateMandatoryDocuments(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Resolves the display name of programId by fetching all programs of the current student at
     * the current academy location.
     */
    private fun populateProgram() {
        val networkCalls = NetworkCalls(mContext)

        val urlParameters = HashMap<String, String>()
        urlParameters["academyLocationId"] = networkCalls.academyLocationId.toString()
        urlParameters["studentId"] = networkCalls.studentId.toString()
        urlParameters["page"] = "1"
        urlParameters["start"] = "0"
        urlParameters["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/programBatchStudent/findProgramsByStudentId", false, urlParameters) { success, message, data ->
            if (success) {
                try {
                    val jsonResponse = JSONObject(data.toString())
                    // A missing array makes the double-bang throw; the catch then calls
                    // populateData, so populateData can run more than once in one load.
                    val jsonArray = jsonResponse.optJSONArray("whatever")

                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val id = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            // Every row is scanned, so the last row whose id equals programId
                            // wins; with no match the label keeps its previous text.
                            if(id == programId){
                                binding.tvProgram.text = value
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }

        }
    }

    /**
     * Same lookup pattern as populateProgram, but the rows are matched against the noticeTerm
     * field, not against the programId parameter.
     */
    private fun populateNoticeTerm(programId: String) {
        val networkCalls = NetworkCalls(mContext)

        val urlParameters = HashMap<String, String>()
        urlParameters["programId"] = programId
        urlParameters["page"] = "1"
        urlParameters["start"] = "0"
        urlParameters["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/periodTermDefinition/getPeriodTermDefinationByProgramId", false, urlParameters) { success, message, data ->
            if (success) {
                try {
                    val jsonResponse = JSONObject(data.toString())
                    val jsonArray = jsonResponse.optJSONArray("whatever")

                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val id = jsonObject.optString("id")
                            val printName = jsonObject.optString("printName")
                            // With several matches the last printName is shown; with none,
                            // tvProgramTerm is left unchanged.
                            if(id == noticeTerm){
                                binding.tvProgramTerm.text = printName
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Normal end of the chain: on success it stores the documents JSON and then calls populateData
     * to render the whole screen.
     */
    private fun populateMandatoryDocuments(requestId: String) {
        val networkCalls = NetworkCalls(mContext)
        val urlParameters = HashMap<String, String>()
        urlParameters["serviceRequestId"] = requestId
        urlParameters["page"] = "1"
        urlParameters["start"] = "0"
        urlParameters["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(mContext, "https://portal.example/rest/serviceRequest/findMandatoryDocuments", false, urlParameters) { success, message, data ->
            if (success) {
                try {
                    jsonMandatoryDoc = JSONObject(data.toString())
                    populateData()
                } catch (e: Exception) {
                    // jsonMandatoryDoc stays null here, so setDocuments will throw on it when
                    // docRequired is true; populateData's catch absorbs that.
                    populateData()
                    e.printStackTrace()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The double-bang assumes a non-null view; every branch matches an id that initialize
        // registered with this listener.
        when (v!!.id) {
            R.id.llFollowup -> {
                val followupActivity = Intent(mContext, FollowupActivity::class.java)
                followupActivity.putExtra("requestCode", requestCode)
                followupActivity.putExtra("requestId", requestId)
                // The status extra is the numeric requestStatusId from the response, not the
                // status string from the launching Intent.
                followupActivity.putExtra("status", requestStatusId)
                startActivity(followupActivity)
            }

            R.id.llApproval -> {
                val approvalActivity = Intent(mContext, ApprovalActivity::class.java)
                approvalActivity.putExtra("requestId", requestId)
                startActivity(approvalActivity)
            }

            R.id.llExecution -> {
                // All five extras are the values collected by setBottomDetails, or empty strings
                // when there was no execution detail.
                val executionActivity = Intent(mContext, TransferExecutionActivity::class.java)
                executionActivity.putExtra("approverName", approverName)
                executionActivity.putExtra("closureReasonId", closureReasonId)
                executionActivity.putExtra("remark", closureRemark)
                executionActivity.putExtra("executionDate", executionDate)
                executionActivity.putExtra("effectiveTransferDate", effectiveTransferDate)
                startActivity(executionActivity)
            }

            R.id.rlRequesterDetails -> {
                showRequesterDetailsDialog()
            }

            R.id.tvWithdraw -> {
                // The analytics event is logged on the first tap, before the user confirms or
                // declines.
                firebaseEventLog("MY_REQUEST_WITHDRAW")
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(translationManager.withdrawRequestConfirmationKey)
                    .setPositiveButtonText(getString(R.string.yes))
                    .setNegativeButtonText(getString(R.string.no))
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            // Only the positive button calls the withdraw API; the negative button
                            // just closes the dialog through its superclass handler.
                            withdrawRequest()
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    /**
     * Sends the withdraw call through Retrofit with the stored token and the request id wrapped in
     * ServiceRequestId; the check below blocks the call when there is no connection.
     */
    private fun withdrawRequest() {
        if (ConnectionDetector.isConnectingToInternet(mContext)) {
            showProgressDialog(mContext)
            val token = getToken()
            val withdrawRequest = ServiceRequestId(requestId)
            val call1: Call<JsonObject> = RetrofitClient.getInstance().withdrawRequestMethod2(token, withdrawRequest)
            call1.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    hideProgressDialog()
                    // Only an HTTP success closes the screen; a non-success response shows an
                    // alert and keeps the user on this screen.
                    if (response.isSuccessful) {
                        ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.request_withdrawn_successfully))
                        // A shared application flag is set before leaving, so other code can see
                        // that request data changed.
                        AcademiaApp.isUpdate = true
                        onBackTab()
                    } else {
                        ToastHelper.showAlert(mContext, translationManager.informationTitleKey, getString(R.string.something_went_wrong))
                    }
                }

                // Transport failures hide the dialog, log the message, and show a generic error
                // without retrying.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    hideProgressDialog()
                    ProjectUtils.showLog(tag, t.message)
                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                }
            })
        } else {
            ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
        }
    }

    /**
     * Final rendering step: it reads the stored JSON and may be called several times, once per
     * failing branch plus once from the mandatory-document success.
     */
    private fun populateData() {
        // Hidden first, so the progress dialog disappears even when the rendering below throws.
        hideProgressDialog()
        // A single try wraps every step, so the first missing field or uninitialized JSON stops
        // all later steps; the error is only logged.
        try {
            setRequesterDetails()
            val requesterType = ProjectUtils.capitalize(jsonReqBasicDetails.optString("requesterType"))
            setRequesterBasicDetails(requesterType)
            requestStatusId = jsonReqBasicDetails.optInt("requestStatusId")
            StatusClass.getRequestStatus(mContext, binding.tvRequestStatus, requestStatusId)

            //WITHDRAW
            val isWithdrawn = jsonReqBasicDetails.optBoolean("isWithdrawn")
            // Example: requestStatusId 2, requester type "Student", isWithdrawn false gives a
            // visible Withdraw button; with isWithdrawn true, any other status id, or another
            // requester type, it is hidden.
            if (jsonReqBasicDetails.optInt("requestStatusId") == 2 && (requesterType.equals("student", true) || requesterType.equals("parents", true))) {
                if (!isWithdrawn) {
                    binding.tvWithdraw.visibility = View.VISIBLE
                } else {
                    binding.tvWithdraw.visibility = View.GONE
                }
            } else {
                binding.tvWithdraw.visibility = View.GONE
            }
            // setBottomDetails only switches sections to VISIBLE, except that execution can be set
            // GONE, so the checks below read the visibility it leaves behind.
            setBottomDetails()
            // Dividers are turned on between pairs of visible sections: all three visible shows
            // both dividers, follow-up with approval shows divider1, approval with execution shows
            // divider2, and follow-up with execution shows divider1; one or no section leaves the
            // dividers as they are.
            if (binding.includeBottom.llFollowup.visibility == View.VISIBLE && binding.includeBottom.llApproval.visibility == View.VISIBLE && binding.includeBottom.llExecution.visibility == View.VISIBLE) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == View.VISIBLE && binding.includeBottom.llApproval.visibility == View.VISIBLE) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
            } else if (binding.includeBottom.llApproval.visibility == View.VISIBLE && binding.includeBottom.llExecution.visibility == View.VISIBLE) {
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == View.VISIBLE && binding.includeBottom.llExecution.visibility == View.VISIBLE) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            // Documents are rendered last, so a failure in them does not prevent the details and
            // bottom sections above from being filled.
            setDocuments()
        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(tag, "" + e.message)
        }
    }

    /**
     * Fills the requester name on screen and builds a new RequesterDetailsDto that holds the name
     * with admission codes, programs, batches, e-mail and mobile for the dialog.
     */
    private fun setRequesterDetails() {
        requesterDetailsDto = RequesterDetailsDto()
        val printName = jsonRequesterDetails.optString("printName")
        val mobileNumber = jsonRequesterDetails.optString("mobileNumber")
        val emailId = jsonRequesterDetails.optString("emailId")
        binding.tvRequesterName.text = ProjectUtils.getCorrectedString(printName)
        requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(printName)
        requesterDetailsDto!!.mobileNumber = ProjectUtils.getCorrectedString(mobileNumber)
        requesterDetailsDto!!.emailId = ProjectUtils.getCorrectedString(emailId)
        admissionList = ArrayList()
        val jsonArray1 = jsonRequesterDetails.optJSONArray("admissionCodes")

        //set admission code
        if (!jsonArray1!!.isNull(0)) {
            if (jsonArray1.length() > 0) {
                for (i in 0 until jsonArray1.length()) {
                    // Each admission code must be a JSON string; any other element type throws a
                    // ClassCastException.
                    val json = jsonArray1.get(i) as String
                    admissionList.add(json)
                }
                // Example: codes ["A1", "B2"] join to "A1)(B2", giving the dialog name
                // "Name(A1)(B2)", while the on-screen name stays the plain printName.
                admissionString = TextUtils.join(")(", admissionList)
                requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(printName + "(" + admissionString + ")")
            }
        }

        //set program
        intakeList = ArrayList()
        // Program entries are objects whose "value" fields are joined with commas; a missing or
        // empty array leaves the DTO's program unset.
        val jsonArray2 = jsonRequesterDetails.optJSONArray("programs")
        if (jsonArray2 != null) {
            if (jsonArray2.length() > 0) {
                for (i in 0 until jsonArray2.length()) {
                    val value = jsonArray2.optJSONObject(i).optString("value")
                    intakeList.add(value)
                }
                programString = ProjectUtils.getStringWithComma(intakeList)
                requesterDetailsDto!!.program = ProjectUtils.getCorrectedString(programString)
            }
        }
        gradeList = ArrayList()
        // Batch entries are plain strings; as with admission codes, a non-string element throws
        // when cast.
        val jsonArray = jsonRequesterDetails.optJSONArray("batches")

        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.get(i) as String
                    gradeList.add(json)
                }
                batchString = ProjectUtils.getStringWithComma(gradeList)
                requesterDetailsDto!!.batch = ProjectUtils.getCorrectedString(batchString)
            }
        }
    }

    /**
     * Fills assignee, entered-by, request date, pending-days count, reason and comment from the
     * Intent and the basic-details JSON.
     */
    private fun setRequesterBasicDetails(requesterType: String) {
        if (assignedTo.isEmpty()) {
            binding.tvRequestAssignedTo.text = "-"
        } else {
            binding.tvRequestAssignedTo.text = assignedTo
        }
        val enteredByJson = jsonReqBasicDetails.optJSONObject("enteredBy")
        if (enteredByJson != null) {
            val value = enteredByJson.optString("value")
            // Shows the entering user followed by the capitalized requester type in brackets, for
            // example "X (Student)".
            binding.tvEnteredBy.text = "${ProjectUtils.getCorrectedString(value)} ($requesterType)"
        } else {
            binding.tvEnteredBy.text = "-"
        }
        // optLong returns 0 when the field is missing, so a missing date is formatted from zero
        // milliseconds.
        val requestDate = jsonReqBasicDetails.optLong("requestDate")
        val formattedRequestDate = DateUtil.getAcademiaDateFormatFromLongDate(requestDate, mContext)
        binding.tvRequestDate.text = formattedRequestDate

        val currentMilli = System.currentTimeMillis()
        val formattedCurrentDate = DateUtil.getAcademiaDateFormatFromLongDate(currentMilli, mContext)

        // Days are counted between the formatted request date and today's formatted date, so the
        // count follows calendar dates rather than elapsed hours.
        val countOfDays = DateUtil.getCountOfDays(mContext, formattedRequestDate, formattedCurrentDate)
        binding.tvCount.text = "Pending since - " + countOfDays + " day(s)"

        val remarks = jsonReqBasicDetails.optString("remarks")
        // The trim predicate removes spaces and any control characters at both ends, not just
        // whitespace.
        binding.tvRequestReason.text = ProjectUtils.getCorrectedString(remarks.trim { it <= ' ' })
        val comment = ProjectUtils.getCorrectedString(jsonReqBasicDetails.optString("comment"))
        // The comment card is shown only when getCorrectedString leaves a non-empty comment;
        // otherwise it is removed from the layout.
        if (!comment.equals("", true)) {
            binding.cardComment.visibility = View.VISIBLE
            binding.tvComment.text = comment.trim { it <= ' ' }
        } else {
            binding.cardComment.visibility = View.GONE
        }
    }

    /**
     * Decides which bottom sections appear and collects the values that the execution screen
     * needs.
     */
    private fun setBottomDetails() {
        val followupJsonArray = jsonReqBasicDetails.optJSONArray("followupDetails")
        if (followupJsonArray != null) {
            // Follow-up is shown when the array has entries but is never hidden here, so its
            // starting visibility comes from the layout.
            if (followupJsonArray.length() > 0) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
            }
        }
        val approvalArray = jsonReqBasicDetails.optJSONArray("approvalDetails")
        if (approvalArray != null) {
            if (approvalArray.length() > 0) {
                // Only the first approval entry is read; its user object is required by the
                // double-bang, and a missing one throws into populateData's catch.
                val jsonObject = approvalArray.getJSONObject(0)
                val userJson = jsonObject.optJSONObject("user")
                approverName = userJson!!.optString("value")
                binding.includeBottom.llApproval.visibility = View.VISIBLE
            }
        }
        val executionJson = jsonReqBasicDetails.optJSONObject("executionDetail")
        if (executionJson != null) {
            // The execution section depends on the Intent's status string, not on requestStatusId:
            // a "rejected" request hides it even when execution details exist.
            if (status.equals("rejected", true)) {
                binding.includeBottom.llExecution.visibility = View.GONE
            } else {
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            val userJson = executionJson.optJSONObject("user")
            if (userJson != null) {
                approverName = userJson.optString("value")
            }
            // optInt returns 0 when the field is missing, so closureReasonId becomes the text "0"
            // rather than empty.
            closureReasonId = executionJson.optInt("closureReasonId").toString()
            closureRemark = executionJson.optString("remark")
            executionDate = executionJson.optString("executionDate")
            effectiveTransferDate = executionJson.optString("effectiveTransferDate")
        }
    }

    /**
     * Builds the voluntary-document list always and the mandatory list only when docRequired, and
     * wires row taps to the download.
     */
    private fun setDocuments() {
        val voluntaryJsonArray = jsonReqBasicDetails.optJSONArray("voluntaryDocuments")
        voluntaryDocumentList = ArrayList()

        // voluntaryDocuments must be present or the double-bang throws; entries whose path is JSON
        // null, read as the text "null", are dropped.
        for (i in 0 until voluntaryJsonArray!!.length()) {
            val jsonObject = voluntaryJsonArray.getJSONObject(i)
            val id = jsonObject.optString("encryptedDocId")
            val name = jsonObject.optString("name")
            val path = jsonObject.optString("path")
            if (path != "null") {
                val documentsDto = RequestDocumentsDto(id, name, path)
                voluntaryDocumentList!!.add(documentsDto)
            }
        }

        if (voluntaryDocumentList != null && voluntaryDocumentList!!.isNotEmpty()) {
            binding.cardVoluntary.visibility = View.VISIBLE
            viewVoluntaryDocumentsAdapter = ViewVoluntaryDocumentsAdapter(mContext, voluntaryDocumentList!!)
            binding.lvVoluntary.adapter = viewVoluntaryDocumentsAdapter
        } else {
            binding.cardVoluntary.visibility = View.GONE
        }

        // The listener is attached even when the card is hidden, and it reads the list at the
        // tapped position, matching the list given to the adapter.
        binding.lvVoluntary.setOnItemClickListener { _, _, position, _ ->
            val documentsDto: RequestDocumentsDto = voluntaryDocumentList!![position]
            documentId = documentsDto.id
            val path = ProjectUtils.getCorrectedString(documentsDto.path)
            if (!path.equals("", true)) {
                // Example: path "docs/a/report.pdf" with random number 42 gives docFileName
                // "42report.pdf"; an empty path leaves the previous docFileName in place.
                val index = path.lastIndexOf("/")
                val i = ProjectUtils.getRandomNumber()
                val substring = path.substring(index + 1)
                docFileName = "$i$substring"
            }
            // On Android 10 and later the download starts directly; otherwise it starts here only
            // if the manifest-permission check passes, and request code 100 is the code that
            // onRequestPermissionsResult checks before retrying.
            if (ProjectUtils.hasAndroid10() || ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.permissionReadAndWrite)) {
                callAPIWithPermission()
            }
        }

        if (docRequired) {
            // jsonMandatoryDoc is null when its call failed, so this double-bang throws and
            // populateData's catch stops the rest of the rendering.
            val mandatoryJsonArray = jsonMandatoryDoc!!.optJSONArray("whatever")
            mandatoryDocumentList = ArrayList()
            for (i in 0 until mandatoryJsonArray!!.length()) {
                val jsonObject = mandatoryJsonArray.getJSONObject(i)
                val id = jsonObject.optString("encryptedDocId")
                val name = jsonObject.optString("name")
                val path = jsonObject.optString("path")
                if (path != "null") {
                    val documentsDto = RequestDocumentsDto(id, name, path)
                    mandatoryDocumentList!!.add(documentsDto)
                }
            }

            if (mandatoryDocumentList != null && mandatoryDocumentList!!.isNotEmpty()) {
                binding.cardMandatory.visibility = View.VISIBLE
                viewMandatoryDocumentsAdapter = ViewMandatoryDocumentsAdapter(mContext, mandatoryDocumentList!!)
                binding.lvMandatory.adapter = viewMandatoryDocumentsAdapter
            } else {
                binding.cardMandatory.visibility = View.GONE
            }

            // Same tap handling as the voluntary list, reading mandatoryDocumentList by position
            // and sharing documentId and docFileName with it.
            binding.lvMandatory.setOnItemClickListener { _, _, position, _ ->
                val documentsDto: RequestDocumentsDto = mandatoryDocumentList!![position]
                documentId = documentsDto.id
                val path = ProjectUtils.getCorrectedString(documentsDto.path)
                if (!path.equals("", true)) {
                    val index = path.lastIndexOf("/")
                    val i = ProjectUtils.getRandomNumber()
                    val substring = path.substring(index + 1)
                    docFileName = "$i$substring"
                }
                if (ProjectUtils.hasAndroid10() || ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.permissionReadAndWrite)) {
                    callAPIWithPermission()
                }
            }
        }
    }

    /**
     * Downloads the document chosen by the latest row tap, using documentId for the URL and
     * docFileName for the saved file.
     */
    private fun callAPIWithPermission() {
        val isConnecting = ConnectionDetector.isConnectingToInternet(this)
        if (!isConnecting) {
            ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
        } else {
            // The document id is appended as the last path segment of the download endpoint.
            val url = "https://portal.example/rest/documents/downloadFile/" + documentId
            showProgressDialog(mContext)
            val listener = object : DownloadListener {
                // On success the saved path is shown in a toast, and the file is then opened from
                // that path.
                override fun onSuccess(filePath: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext, translationManager.successTitleKey, getString(R.string.file_downloaded_successfully) + filePath
                    )
                    val file = File(filePath)
                    openFile(file, mContext)
                }

                override fun onFailure(errorMessage: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext, translationManager.errorTitleKey, errorMessage
                    )
                    firebaseEventLog("NOT_FOUND_EVENT_ATTACHMENT")
                }
            }
            // The task gets the target file name and the label "My Request"; EVENT_ATTACHMENT is
            // logged as soon as the task starts, before the result is known.
            DownloadFileFromURLTask(
                mContext, url, "My Request", docFileName, listener
            ).execute()
            firebaseEventLog("EVENT_ATTACHMENT")
        }
    }

    /**
     * Retries the download only for request code 100 with the first permission granted; any other
     * code or a denial shows a dialog that offers the app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callAPIWithPermission()
        } else {
            AcademiaDialog.getInstance(mContext)
                .setStyle(Styles.STANDARD)
                .setDescription(getString(R.string.allow_all_permissions))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(translationManager.cancelKey)
                .showDialog(object : OnDialogButtonClickListener() {
                    override fun onPositiveClicked(dialog: Dialog) {
                        super.onPositiveClicked(dialog)
                        // Only the positive button redirects to the app settings; the negative one
                        // just closes the dialog.
                        redirectAppSettings(this@SchoolLeavingDetailsActivity)
                    }

                    override fun onNegativeClicked(dialog: Dialog) {
                        super.onNegativeClicked(dialog)
                    }
                })
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and can only be closed with ivClose, showing the
     * values in requesterDetailsDto, with "-" for empty ones.
     */
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext)
        val view = layoutInflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val ivClose = view.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvRequesterName_1 = view.findViewById<TextView>(R.id.tvRequesterName1)
        val tvBatch_1 = view.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram_1 = view.findViewById<TextView>(R.id.tvProgram1)
        val tvEmailId_1 = view.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber_1 = view.findViewById<TextView>(R.id.tvMobileNumber1)

        titleTextView.text = translationManager.requesterDetailsKey
        tvRequesterName_1.text = translationManager.requesterNameKey
        tvBatch_1.text = translationManager.batchKey
        tvProgram_1.text = translationManager.programKey
        tvEmailId_1.text = translationManager.emailIdKey
        tvMobileNumber_1.text = translationManager.mobileNumberKey

        val tvRequesterName = view.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = view.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = view.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = view.findViewById<TextView>(R.id.tvEmailId)
        val tvMobileNumber = view.findViewById<TextView>(R.id.tvMobileNumber)
        // When requesterDetailsDto is null because rendering never reached setRequesterDetails,
        // the value views keep their layout defaults.
        requesterDetailsDto?.let {
            val requesterName = ProjectUtils.getCorrectedString(it.requeserName)
            val batch = ProjectUtils.getCorrectedString(it.batch)
            val program = ProjectUtils.getCorrectedString(it.program)
            val emailId = ProjectUtils.getCorrectedString(it.emailId)
            val mobileNumber = ProjectUtils.getCorrectedString(it.mobileNumber)

            // Each field is passed through getCorrectedString first, and an empty result is shown
            // as "-".
            if (!requesterName.equals("", true)) {
                tvRequesterName.text = requesterName
            } else {
                tvRequesterName.text = "-"
            }

            if (!batch.equals("", true)) {
                tvBatch.text = batch
            } else {
                tvBatch.text = "-"
            }

            if (!program.equals("", true)) {
                tvProgram.text = program
            } else {
                tvProgram.text = "-"
            }

            if (!emailId.equals("", true)) {
                tvEmailId.text = emailId
            } else {
                tvEmailId.text = "-"
            }

            if (!mobileNumber.equals("", true)) {
                tvMobileNumber.text = mobileNumber
            } else {
                tvMobileNumber.text = "-"
            }
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        // The window attributes are copied, widened to full width, and applied after show(), so
        // the dialog fills the screen width instead of using its default size.
        val lp = WindowManager.LayoutParams()
        val window = dialog.window
        lp.copyFrom(window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = lp

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackTab()
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // The new-task and clear-task flags drop every activity in the current task, so
                // the dashboard becomes the only screen left.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
        // The superclass result is returned even for handled items, so the base class can still
        // act on the same selection.
        return super.onOptionsItemSelected(item)
    }

    private fun onBackTab() {
        // The back dispatcher runs first so registered back callbacks fire, and finish() then
        // makes sure this activity closes.
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
