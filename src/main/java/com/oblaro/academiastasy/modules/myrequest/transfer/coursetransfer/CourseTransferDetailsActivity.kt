/*
 * Shows one course transfer service request: requester profile, basic details, from and to program
 * and course names, follow-up, approval and execution links, and attached documents, and lets an
 * eligible requester withdraw it. Loading is a chain of GET calls. The requester profile comes
 * first. The request comes next and starts three name lookups plus a mandatory-documents call
 * whose callback renders the rest through populateData. Responses are kept in fields that
 * populateData and its helpers read, and failures also end in populateData. Tapping a document
 * stores its id and file name for callAPIWithPermission, which downloads and opens it, directly or
 * after the permission result.
 */
package com.oblaro.academiastasy.modules.myrequest.transfer.coursetransfer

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
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CourseTransferDetailsActivityBinding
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

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * onClick overrides the BaseActivity version and calls super first, so any shared click handling
 * there runs before the id dispatch below.
 */
class CourseTransferDetailsActivity : BaseActivity() {

    /**
     * Set to this in onCreate before any network call or dialog uses it; being lateinit, reading
     * it earlier would throw.
     */
    private lateinit var mContext: Context
    /**
     * Response of the request lookup; while null, the !! reads in populateData and its helpers
     * throw, and populateData's catch swallows that, leaving most views unfilled.
     */
    private var jsonReqBasicDetails: JSONObject? = null
    /**
     * Mandatory documents response, read only when docRequired is true.
     */
    private var jsonMandatoryDoc: JSONObject? = null
    /**
     * Requester profile from the first call; setRequesterDetails dereferences it with !!, so a
     * failed first call stops rendering at that step.
     */
    private var jsonRequesterDetails: JSONObject? = null
    /**
     * Built by setRequesterDetails and read by the requester dialog; while null the dialog keeps
     * the values its layout defines.
     */
    private var requesterDetailsDto: RequesterDetailsDto? = null
    /**
     * Copied from serviceRequestSetting.whetherDocumentRequired and gates the whole mandatory
     * documents block in setDocuments.
     */
    private var docRequired = false
    /**
     * These four come from the launching Intent in onCreate; status decides whether the
     * pending-days counter and the execution link are shown.
     */
    private var requestId = ""
    private var requestCode = ""
    private var status = ""
    private var assignedTo = ""
    /**
     * Numeric status read in populateData and forwarded to the follow-up screen under the key
     * status.
     */
    private var requestStatusId = 0
    /**
     * Name of the first approver, replaced by the execution user's name when executionDetail
     * carries one; passed to the execution screen.
     */
    private var approverName = ""
    /**
     * Ids from the request's detail object; each name lookup compares its list entries against one
     * of these.
     */
    private var fromCourseId = ""
    private var toCourseId = ""
    private var programId = ""
    /**
     * Execution values filled by setBottomDetails; they stay empty strings until it finds an
     * executionDetail object.
     */
    private var executionDate = ""
    private var closureReasonId = ""
    private var closureRemark = ""
    /**
     * Rebuilt on each setRequesterDetails run from the admissionCodes, programs and batches
     * arrays; the joined strings below end up on requesterDetailsDto.
     */
    private var intakeList: ArrayList<String>? = null
    private var admissionList: ArrayList<String>? = null
    private var gradeList: ArrayList<String>? = null
    private var admissionString: String? = null
    private var batchString: String? = null
    private var programString: String? = null
    private lateinit var binding: CourseTransferDetailsActivityBinding
    private lateinit var viewVoluntaryDocumentsAdapter: ViewVoluntaryDocumentsAdapter
    private lateinit var viewMandatoryDocumentsAdapter: ViewMandatoryDocumentsAdapter
    /**
     * Hold only documents whose path is not the text null; the click listeners index these by list
     * position.
     */
    private var mandatoryDocumentList: ArrayList<RequestDocumentsDto>? = null
    private var voluntaryDocumentList: ArrayList<RequestDocumentsDto>? = null
    /**
     * Written by a document tap and read by callAPIWithPermission, including the retry from
     * onRequestPermissionsResult, so the most recently tapped document is the one downloaded.
     */
    private var docFileName = ""
    private var documentId = ""
    private val tag = "CourseTransferDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CourseTransferDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate start")
        mContext = this
        val intent = intent
        // Each !! throws NullPointerException if the caller left out that extra, so all four are
        // required to open this screen.
        requestId = intent.getStringExtra("requestId")!!
        requestCode = intent.getStringExtra("requestCode")!!
        status = intent.getStringExtra("status")!!
        assignedTo = intent.getStringExtra("assignedTo")!!
        initialize()
        populateRequesterContent()
        // For finished requests the pending-days counter is hidden; INVISIBLE keeps its space in
        // the layout, and the comparison ignores case, so CLOSED matches too.
        if (
            status.equals("Closed", ignoreCase = true)
            || status.equals("Withdrawn", ignoreCase = true)
            || status.equals("Rejected", ignoreCase = true)
        ) {
            binding.tvCount.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets the toolbar title to the request code and enables the up arrow, which arrives as
     * android.R.id.home in onOptionsItemSelected. It fills the static labels from
     * translationManager and routes five clickable views to this activity.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = requestCode
        setSupportActionBar(binding.includeTB.groupToolbar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorMyRequest,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        binding.tvBasicDetails.text = translationManager.basicDetailsKey
        binding.tvRequesterDetails.text = translationManager.requesterDetailsKey
        binding.tvEnteredBy1.text = translationManager.enteredByKey
        binding.tvRequestAssignedTo1.text = translationManager.requestAssignedToKey
        binding.tvRequestDate1.text = translationManager.requestDateKey
        binding.tvRequestReason1.text = translationManager.requestReasonRemarkKey
        binding.tvFromProgram1.text = translationManager.fromProgramKey
        binding.tvFromCourse1.text = translationManager.fromCourseKey
        binding.tvToCourse1.text = translationManager.toCourseKey
        binding.includeBottom.tvFollowUp.text = translationManager.followUpDetailsKey
        binding.includeBottom.tvApproval.text = translationManager.approvalDetailsKey
        binding.includeBottom.tvExecution.text = translationManager.executionDetailsKey
        binding.tvMandatory.text = translationManager.mandatoryDocumentsKey
        binding.tvVoluntary.text = translationManager.voluntaryDocumentKey
        binding.tvWithdraw.text = translationManager.withdrawKey
        // Passing this makes onClick the single handler; its when branches match these views by
        // id.
        binding.rlRequesterDetails.setOnClickListener(this)
        binding.includeBottom.llFollowup.setOnClickListener(this)
        binding.includeBottom.llApproval.setOnClickListener(this)
        binding.includeBottom.llExecution.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
    }

    /**
     * First link of the loading chain. It shows the progress dialog that populateData later hides
     * and fetches the student's profile. On success it moves on to the request details; on a
     * failed call or unparsable body it goes straight to populateData, which renders whatever is
     * loaded.
     */
    private fun populateRequesterContent() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["id"] = networkCalls.studentId.toString()
        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/serviceRequest/findStudentRequesterDetails",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    // A parse failure here is caught below and still reaches populateData, so the
                    // progress dialog is dismissed.
                    jsonRequesterDetails = JSONObject(response.toString())
                    populateCTBasicDetails(requestId)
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
     * Fetches the transfer request by id, stores it and reads the document flag and the three ids,
     * then starts four GET calls. The three name lookups each only set one text view on success,
     * and nothing here waits for them. The mandatory documents call is the one whose success leads
     * to populateData.
     */
    private fun populateCTBasicDetails(requestId: String?) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        // requestId!! only guards the parameter type; onCreate passes the non-null field.
        params["requestId"] = requestId!!
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/courseTransferServiceRequest/findByRequestId",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    jsonReqBasicDetails = JSONObject(response.toString())
                    // A missing serviceRequestSetting or detail object throws
                    // NullPointerException, which the catch below handles.
                    val detailJSONObject = jsonReqBasicDetails!!.optJSONObject("detail")
                    // docRequired is read before the ids, so a missing setting object leaves
                    // fromCourseId, toCourseId and programId at their previous values.
                    docRequired = jsonReqBasicDetails!!.optJSONObject("serviceRequestSetting")!!
                        .optBoolean("whetherDocumentRequired")
                    fromCourseId = detailJSONObject!!.optString("fromCourseId")
                    toCourseId = detailJSONObject.optString("toCourseId")
                    programId = detailJSONObject.optString("programId")
                    // All four calls below read programId, fromCourseId or toCourseId, so the
                    // assignments above must stay before them.
                    populateFromProgram()
                    populateFromCourse()
                    populateToCourse()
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
     * Fetches every program for the student's location and writes the value of the entry whose id
     * equals programId into tvFromProgram; if no entry matches, the view keeps its current text.
     */
    private fun populateFromProgram() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["studentId"] = networkCalls.studentId.toString()
        params["academyLocationId"] = networkCalls.academyLocationId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/program/findAllProgramsByAcademyLocationId",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    val responseObject = JSONObject(response.toString())
                    val jsonArray = responseObject.optJSONArray("whatever")
                    // A missing whatever array throws at !! and goes to the catch. The loop does
                    // not stop at a match, so with duplicate ids the last matching value is the
                    // one displayed.
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.optJSONObject(i)
                            val id = obj!!.optString("id")
                            val value = obj.optString("value")
                            // Both ids come from optString, so the match is a plain text
                            // comparison.
                            if (id == programId) {
                                binding.tvFromProgram.text = value
                            }
                        }
                    }
                } catch (e: Exception) {
                    // This lookup reaches populateData only on failure, so a failed name lookup
                    // can render the page before the mandatory documents call has answered.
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

    /**
     * Same lookup pattern against the courses the student opted for within programId; the entry
     * matching fromCourseId fills tvFromCourse.
     */
    private fun populateFromCourse() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["studentId"] = "" + networkCalls.studentId
        params["academyLocationId"] = "" + networkCalls.academyLocationId
        params["programId"] = programId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/studentCourseEnrollment/findAllOptionalCourseOptedByStudent",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    val responseObject = JSONObject(response.toString())
                    val jsonArray = responseObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.optJSONObject(i)
                            val id = obj!!.optString("id")
                            val value = obj.optString("value")
                            if (id == fromCourseId) {
                                binding.tvFromCourse.text = value
                            }
                        }
                    }
                } catch (e: Exception) {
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

    /**
     * Lists the optional courses of programId, without student or location parameters, and fills
     * tvToCourse with the entry matching toCourseId.
     */
    private fun populateToCourse() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["programId"] = programId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/programCourse/findOptionalCourseByProgram",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    val responseObject = JSONObject(response.toString())
                    val jsonArray = responseObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.optJSONObject(i)
                            val id = obj!!.optString("id")
                            val value = obj.optString("value")
                            if (id == toCourseId) {
                                binding.tvToCourse.text = value
                            }
                        }
                    }
                } catch (e: Exception) {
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

    /**
     * Last link of the chain: success, a failed call and an unparsable body all call populateData,
     * so the page gets rendered and the progress dialog dismissed on every path here.
     */
    private fun populateMandatoryDocuments(requestId: String?) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["serviceRequestId"] = requestId!!
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://campus.example/rest/serviceRequest/findMandatoryDocuments",
            false,
            params
        ) { isSuccess, message, response ->
            if (isSuccess) {
                try {
                    // If this body fails to parse, jsonMandatoryDoc keeps its previous value and
                    // setDocuments reads that.
                    jsonMandatoryDoc = JSONObject(response.toString())
                    populateData()
                } catch (e: Exception) {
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

    /**
     * Dispatches taps by view id after the superclass handler; view is asserted non-null. The
     * approval screen gets requestId, the execution screen the values setBottomDetails stored, and
     * the follow-up screen the code, id and numeric status.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.llApproval -> {
                val intent1 = Intent(mContext, ApprovalActivity::class.java)
                intent1.putExtra("requestId", requestId)
                startActivity(intent1)
            }
            R.id.llExecution -> {
                val intent2 = Intent(mContext, TransferExecutionActivity::class.java)
                intent2.putExtra("approverName", approverName)
                intent2.putExtra("closureReasonId", closureReasonId)
                intent2.putExtra("remark", closureRemark)
                intent2.putExtra("executionDate", executionDate)
                startActivity(intent2)
            }
            R.id.llFollowup -> {
                val intent = Intent(mContext, FollowupActivity::class.java)
                intent.putExtra("requestCode", requestCode)
                intent.putExtra("requestId", requestId)
                // status here is the numeric requestStatusId, not the status string from the
                // Intent.
                intent.putExtra("status", requestStatusId)
                startActivity(intent)
            }
            R.id.rlRequesterDetails -> {
                showRequesterDetailsDialog()
            }

            R.id.tvWithdraw -> {
                // The event is logged on the tap, before the user confirms or cancels.
                firebaseEventLog("MY_REQUEST_WITHDRAW")
                AcademiaDialog.getInstance(mContext!!)
                    .setStyle(Styles.STANDARD)
                    .setDescription(translationManager.withdrawRequestConfirmationKey)
                    .setPositiveButtonText(getString(R.string.yes))
                    .setNegativeButtonText(getString(R.string.no))
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            // Only the positive answer sends the withdraw call; the negative
                            // branch does nothing beyond the listener's default.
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
     * When offline it shows an alert and makes no call. Otherwise it posts the request id with the
     * user's token asynchronously. A 2xx response sets AcademiaApp.isUpdate and leaves this
     * screen. A non-2xx response or a transport failure shows a generic alert and keeps the screen
     * open.
     */
    private fun withdrawRequest() {
        if (ConnectionDetector.isConnectingToInternet(mContext!!)) {
            showProgressDialog(mContext!!)
            val token = getToken()
            val serviceRequestId = ServiceRequestId(requestId)
            RetrofitClient.getInstance().withdrawRequestMethod2(token, serviceRequestId)
                ?.enqueue(object : Callback<JsonObject?> {
                    override fun onResponse(
                        call: Call<JsonObject?>,
                        response: Response<JsonObject?>
                    ) {
                        // Each callback hides the progress dialog first, so it is dismissed
                        // whatever the outcome.
                        hideProgressDialog()
                        if (response.isSuccessful) {
                            ToastHelper.showSuccess(
                                mContext,
                                translationManager.successTitleKey,
                                getString(R.string.request_withdrawn_successfully)
                            )
                            // Set before going back, so the flag is already true when the previous
                            // screen resumes.
                            AcademiaApp.isUpdate = true
                            onBackTab()
                        } else {
                            ToastHelper.showAlert(
                                mContext!!, translationManager.getInformationTitleKey(),
                                getString(R.string.something_went_wrong)
                            )
                        }
                    }

                    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                        hideProgressDialog()
                        ProjectUtils.showLog(tag, t.message)
                        ToastHelper.showAlert(
                            mContext!!,
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                })
        } else {
            ToastHelper.showAlert(
                mContext!!,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    /**
     * Renders everything from the stored JSON. It is the end point of the chain's failure paths
     * and of the mandatory documents call, so it may run more than once. The progress dialog is
     * hidden before the try. Any exception inside, such as a null field hit by !!, stops the
     * remaining steps and is only logged, so later steps keep their previous state.
     */
    private fun populateData() {
        hideProgressDialog()
        try {
            setRequesterDetails()
            val requesterType = ProjectUtils.capitalize(
                jsonReqBasicDetails!!.optString("requesterType")
            )
            // requesterType!! throws if capitalize returns null, which ends rendering here.
            setRequesterBasicDetails(requesterType!!)
            // optInt returns 0 when the key is missing, and 0 is what StatusClass then receives.
            requestStatusId = jsonReqBasicDetails!!.optInt("requestStatusId")
            StatusClass.getRequestStatus(
                mContext!!,
                binding.tvRequestStatus,
                requestStatusId
            )
            val isWithdrawn = jsonReqBasicDetails!!.optBoolean("isWithdrawn")
            // Withdraw appears only for status id 2 with a Student or Parents requester in any
            // letter case, and only if isWithdrawn is false. Example: status 2, type Parents,
            // isWithdrawn false shows it; the same with isWithdrawn true hides it, as does any
            // other status.
            if (jsonReqBasicDetails!!.optInt("requestStatusId") == 2 &&
                (requesterType.equals("Student", ignoreCase = true) || requesterType.equals(
                    "Parents",
                    ignoreCase = true
                ))
            ) {
                if (!isWithdrawn) {
                    binding.tvWithdraw.visibility = View.VISIBLE
                } else {
                    binding.tvWithdraw.visibility = View.GONE
                }
            } else {
                binding.tvWithdraw.visibility = View.GONE
            }
            // setBottomDetails only turns sections on, apart from hiding execution for rejected
            // requests, so the checks below read their final visibility.
            setBottomDetails()
            // Dividers are only ever made visible here, between two visible sections. Example:
            // follow-up and execution visible but not approval matches the fourth branch, which
            // shows divider1 between them. With one or no section visible no branch matches and
            // the dividers are left as they are.
            if (binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                binding.includeBottom.llApproval.visibility == View.VISIBLE &&
                binding.includeBottom.llExecution.visibility == View.VISIBLE
            ) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                binding.includeBottom.llApproval.visibility == View.VISIBLE
            ) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
            } else if (binding.includeBottom.llApproval.visibility == View.VISIBLE &&
                binding.includeBottom.llExecution.visibility == View.VISIBLE
            ) {
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                binding.includeBottom.llExecution.visibility == View.VISIBLE
            ) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            // Documents come last, so an exception in any earlier step leaves the document cards
            // untouched.
            setDocuments()
        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(tag, "" + e.message)
        }
    }

    /**
     * Builds a fresh requesterDetailsDto and fills the on-screen name. The screen shows the plain
     * name, while the dto's name also gets the admission codes. Program and batch are set on the
     * dto only when their arrays are present and non-empty.
     */
    private fun setRequesterDetails() {
        requesterDetailsDto = RequesterDetailsDto()
        val requesterName: String = jsonRequesterDetails!!.optString("printName")
        val mobileNumber: String = jsonRequesterDetails!!.optString("mobileNumber")
        val emailId: String = jsonRequesterDetails!!.optString("emailId")
        binding.tvRequesterName.text = ProjectUtils.getCorrectedString(requesterName)
        requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(requesterName)
        requesterDetailsDto!!.mobileNumber = ProjectUtils.getCorrectedString(mobileNumber)
        requesterDetailsDto!!.emailId = ProjectUtils.getCorrectedString(emailId)
        admissionList = ArrayList()
        // admissionCodes is asserted present, so a profile without it throws and populateData
        // stops at this step.
        val admissionJsonArray: JSONArray =
            jsonRequesterDetails!!.optJSONArray("admissionCodes")!!
        // isNull(0) is true both for an empty array and for a null first entry, so either case
        // skips the codes. Each entry is cast to String, so a non-string code throws.
        if (!admissionJsonArray.isNull(0) && admissionJsonArray.length() > 0) {
            for (i in 0 until admissionJsonArray.length()) {
                val value: String = admissionJsonArray.get(i) as String
                admissionList!!.add(value)
            }
            // Joining with )( and wrapping in parentheses gives one bracket per code: name X with
            // codes A1 and B2 becomes X(A1)(B2).
            admissionString = TextUtils.join(")(", admissionList!!)
            requesterDetailsDto!!.requeserName =
                ProjectUtils.getCorrectedString("$requesterName($admissionString)")
        }
        intakeList = ArrayList()
        // programs holds objects whose value field is collected, while batches below holds plain
        // strings.
        val intakeJsonArray: JSONArray? = jsonRequesterDetails!!.optJSONArray("programs")
        if (intakeJsonArray != null && intakeJsonArray.length() > 0) {
            for (i in 0 until intakeJsonArray.length()) {
                val obj = intakeJsonArray.optJSONObject(i)
                val value = obj!!.optString("value")
                intakeList!!.add(value)
            }
            programString = ProjectUtils.getStringWithComma(intakeList)
            requesterDetailsDto!!.program = ProjectUtils.getCorrectedString(programString)
        }
        gradeList = ArrayList()
        val gradeJSONArray: JSONArray? = jsonRequesterDetails!!.optJSONArray("batches")
        if (gradeJSONArray != null && gradeJSONArray.length() > 0) {
            for (i in 0 until gradeJSONArray.length()) {
                val value: String = gradeJSONArray.get(i) as String
                gradeList!!.add(value)
            }
            batchString = ProjectUtils.getStringWithComma(gradeList)
            requesterDetailsDto!!.batch = ProjectUtils.getCorrectedString(batchString)
        }
    }

    /**
     * Fills the basic details card from the request and the assignedTo extra, using - for a
     * missing assignee or entered-by object.
     */
    private fun setRequesterBasicDetails(requesterType: String) {
        if (assignedTo.isEmpty()) {
            binding.tvRequestAssignedTo.text = "-"
        } else {
            binding.tvRequestAssignedTo.text = assignedTo
        }
        val requestEnteredByJSONObject = jsonReqBasicDetails!!.optJSONObject("enteredBy")
        if (requestEnteredByJSONObject != null) {
            val value: String = requestEnteredByJSONObject.optString("value")
            // The capitalized requester type is appended in brackets: value X and type Student
            // give X (Student).
            binding.tvEnteredBy.text = ProjectUtils.getCorrectedString(value) + " (" + requesterType + ")"
        } else {
            binding.tvEnteredBy.text = "-"
        }


        // optLong yields 0 when requestDate is missing, and that value is still formatted and
        // counted.
        val requestDateLong = jsonReqBasicDetails!!.optLong("requestDate")
        val requestDate = DateUtil.getAcademiaDateFormatFromLongDate(requestDateLong, mContext)
        binding.tvRequestDate.text = requestDate

        val todayDateLong = System.currentTimeMillis()
        val todayDate = DateUtil.getAcademiaDateFormatFromLongDate(todayDateLong, mContext)
        // The day count is taken from the two formatted date strings, not from the millisecond
        // values.
        val countDay = DateUtil.getCountOfDays(mContext, requestDate, todayDate)
        // This label is fixed English text, unlike the translated labels set in initialize.
        binding.tvCount.text = "Pending since - $countDay day(s)"

        val reason: String = jsonReqBasicDetails!!.optString("remarks")
        // trim with it <= ' ' strips spaces and all control characters from both ends.
        binding.tvRequestReason.text = ProjectUtils.getCorrectedString(reason.trim { it <= ' ' })

        val comment: String =
            ProjectUtils.getCorrectedString(jsonReqBasicDetails!!.optString("comment"))
        // The comment card shows only for a non-empty result of getCorrectedString; an empty one
        // hides it.
        if (!comment.equals("", ignoreCase = true)) {
            binding.cardComment.visibility = View.VISIBLE
            binding.tvComment.text = comment.trim { it <= ' ' }
        } else {
            binding.cardComment.visibility = View.GONE
        }

    }

    /**
     * Turns on the follow-up, approval and execution sections when their data is present and
     * stores the values the execution screen needs. It never hides follow-up or approval, so they
     * keep whatever visibility they already had.
     */
    private fun setBottomDetails() {
        val followUpJsonArray: JSONArray? = jsonReqBasicDetails!!.optJSONArray("followupDetails")
        if (followUpJsonArray != null && followUpJsonArray.length() > 0) {
            binding.includeBottom.llFollowup.visibility = View.VISIBLE
        }

        val approvalJSONArray: JSONArray? = jsonReqBasicDetails!!.optJSONArray("approvalDetails")
        if (approvalJSONArray != null && approvalJSONArray.length() > 0) {
            // Only the first approval entry is read; a missing user object throws at !! and aborts
            // populateData.
            val approveObj = approvalJSONArray.getJSONObject(0)
            val userObj = approveObj.optJSONObject("user")
            approverName = userObj!!.optString("value")
            binding.includeBottom.llApproval.visibility = View.VISIBLE
        }

        val executionJSONObject = jsonReqBasicDetails!!.optJSONObject("executionDetail")
        if (executionJSONObject != null) {
            // A rejected request hides the execution link, but its values are still stored below.
            if (status.equals("Rejected", ignoreCase = true)) {
                binding.includeBottom.llExecution.visibility = View.GONE
            } else {
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            val userObj = executionJSONObject.optJSONObject("user")
            if (userObj != null) {
                // Replaces the approver name taken above, so the execution screen receives the
                // executing user when there is one.
                approverName = userObj.optString("value")
            }
            // optInt gives 0 for a missing reason, so closureReasonId becomes the text 0.
            closureReasonId = executionJSONObject.optInt("closureReasonId").toString()
            closureRemark = executionJSONObject.optString("remark")
            executionDate = executionJSONObject.optString("executionDate")
        }
    }

    /**
     * Builds both document lists and their tap handlers. The voluntary list is built on every run
     * and needs the voluntaryDocuments array. The mandatory block runs only when docRequired is
     * true and needs jsonMandatoryDoc. A tap stores the id and a download file name. It downloads
     * at once on Android 10 and up; on older versions it downloads only when the manifest
     * permission check passes.
     */
    private fun setDocuments() {
        val array = jsonReqBasicDetails!!.optJSONArray("voluntaryDocuments")
        voluntaryDocumentList = ArrayList()
        for (i in 0 until array!!.length()) {
            val `object` = array.getJSONObject(i)
            val id = `object`.optString("encryptedDocId")
            val docName = `object`.optString("name")
            val path = `object`.optString("path")
            // optString turns a JSON null into the text null, so this drops entries that have no
            // file path.
            if (path != "null") {
                voluntaryDocumentList!!.add(RequestDocumentsDto(id, docName, path))
            }
        }

        // The card and adapter appear only for a non-empty list; the tap listener below is
        // attached either way.
        if (voluntaryDocumentList != null && !voluntaryDocumentList!!.isEmpty()) {
            binding.cardVoluntary.visibility = View.VISIBLE
            viewVoluntaryDocumentsAdapter = ViewVoluntaryDocumentsAdapter(mContext, voluntaryDocumentList)
            binding.lvVoluntary.adapter = viewVoluntaryDocumentsAdapter
        } else {
            binding.cardVoluntary.visibility = View.GONE
        }
        binding.lvVoluntary.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            val selectedVoluntaryDocument = voluntaryDocumentList!![position]
            val docId = selectedVoluntaryDocument.id
            documentId = docId
            val path: String = ProjectUtils.getCorrectedString(selectedVoluntaryDocument.path)
            if (!path.equals("", ignoreCase = true)) {
                // The file name is the last path segment with a random number in front: path
                // docs/a/report.pdf and random 42 give 42report.pdf. A path without a slash gives
                // index -1, so the whole path is kept. An empty path leaves docFileName from the
                // previous tap.
                val index = path.lastIndexOf("/")
                val random = ProjectUtils.getRandomNumber()
                val docFile = path.substring(index + 1)
                docFileName = random.toString() + docFile
            }
            // The 100 passed to the permission check is the request code
            // onRequestPermissionsResult tests before retrying the download.
            if (ProjectUtils.hasAndroid10()) {
                callAPIWithPermission()
            } else if (ProjectUtils.hasPermissionInManifest(this@CourseTransferDetailsActivity, 100, ScopedStorageHelper.getPermissionReadAndWrite())) {
                callAPIWithPermission()
            }
        }
        if (docRequired) {
            // jsonMandatoryDoc is asserted non-null; if the mandatory call left it null, this
            // throws and populateData's catch ends rendering here.
            val mandatoryDocumentArray = jsonMandatoryDoc!!.optJSONArray("whatever")
            mandatoryDocumentList = ArrayList()
            for (i in 0 until mandatoryDocumentArray!!.length()) {
                val `object` = mandatoryDocumentArray.getJSONObject(i)
                val id = `object`.optString("encryptedDocId")
                val docName = `object`.optString("name")
                val path = `object`.optString("path")
                if (path != "null") {
                    mandatoryDocumentList!!.add(RequestDocumentsDto(id, docName, path))
                }
            }

            if (mandatoryDocumentList != null && !mandatoryDocumentList!!.isEmpty()) {
                binding.cardMandatory.visibility = View.VISIBLE
                viewMandatoryDocumentsAdapter = ViewMandatoryDocumentsAdapter(mContext, mandatoryDocumentList)
                binding.lvMandatory.adapter = viewMandatoryDocumentsAdapter
            } else {
                binding.cardMandatory.visibility = View.GONE
            }
            // Same naming and download steps as the voluntary listener, applied to the mandatory
            // list.
            binding.lvMandatory.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val selectedMandatoryDocument = mandatoryDocumentList!![position]
                val docId = selectedMandatoryDocument.id
                documentId = docId
                val path = ProjectUtils.getCorrectedString(selectedMandatoryDocument.path)
                if (!path.equals("", ignoreCase = true)) {
                    val index = path.lastIndexOf("/")
                    val random = ProjectUtils.getRandomNumber()
                    val docFile = path.substring(index + 1)
                    docFileName = random.toString() + docFile
                }
                if (ProjectUtils.hasAndroid10()) {
                    callAPIWithPermission()
                } else if (ProjectUtils.hasPermissionInManifest(
                        this@CourseTransferDetailsActivity,
                        100,
                        ScopedStorageHelper.getPermissionReadAndWrite()
                    )
                ) {
                    callAPIWithPermission()
                }
            }
        }
    }

    /**
     * Downloads the document in documentId into the My Request folder under docFileName and opens
     * it. When offline it shows an alert and returns before the progress dialog appears. The
     * result arrives through the listener, and both outcomes dismiss the dialog and log an event.
     */
    private fun callAPIWithPermission() {
        val net = ConnectionDetector.isConnectingToInternet(mContext!!)
        if (!net) {
            ToastHelper.showAlert(
                mContext!!,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
            return
        }
        // documentId is the encryptedDocId string of the tapped item, appended unchanged.
        val url = "https://campus.example/rest/documents/downloadFile/" + documentId
        showProgressDialog(mContext!!)
        val task = DownloadFileFromURLTask(
            mContext,
            url,
            "My Request",
            docFileName,
            object : DownloadListener {
                override fun onSuccess(path: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext,
                        translationManager.successTitleKey,
                        getString(R.string.file_downloaded_successfully) + path
                    )
                    // The path the task reports is wrapped in a File and opened with this context.
                    val file = File(path)
                    openFile(file, mContext)
                }

                override fun onFailure(error: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext!!, translationManager.errorTitleKey,
                        error
                    )
                    firebaseEventLog("NOT_FOUND_EVENT_ATTACHMENT")
                }
            }
        )
        // Execute the task
        task.execute()
        // Logged right after the task starts, before its outcome is known, so it runs once per
        // attempt.
        firebaseEventLog("EVENT_ATTACHMENT")
    }

    /**
     * Retries the download when request 100 was granted; otherwise it offers to open this app's
     * settings screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is checked; an empty array, as delivered when the request is
        // interrupted, counts as a denial.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callAPIWithPermission()
        } else {
            AcademiaDialog.getInstance(mContext!!).setStyle(Styles.STANDARD)
                .setDescription(getString(R.string.allow_all_permissions))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(translationManager.cancelKey)
                .showDialog(object : OnDialogButtonClickListener() {
                    override fun onPositiveClicked(dialog: Dialog) {
                        super.onPositiveClicked(dialog)
                        redirectAppSettings(this@CourseTransferDetailsActivity)
                    }

                    override fun onNegativeClicked(dialog: Dialog) {
                        super.onNegativeClicked(dialog)
                    }
                })
        }
    }

    /**
     * Shows requesterDetailsDto in a full-width dialog that back and outside touches cannot
     * cancel, so the close icon dismisses it. Each empty value is shown as -.
     */
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext!!)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val titleTextView = dialogView.findViewById<TextView>(R.id.titleTextView)
        val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvRequesterName1 = dialogView.findViewById<TextView>(R.id.tvRequesterName1)
        val tvBatch1 = dialogView.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram1 = dialogView.findViewById<TextView>(R.id.tvProgram1)
        val tvEmailId1 = dialogView.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber1 = dialogView.findViewById<TextView>(R.id.tvMobileNumber1)
        titleTextView.text = translationManager.requesterDetailsKey
        tvRequesterName1.text = translationManager.requesterNameKey
        tvBatch1.text = translationManager.batchKey
        tvProgram1.text = translationManager.programKey
        tvEmailId1.text = translationManager.emailIdKey
        tvMobileNumber1.text = translationManager.mobileNumberKey
        val tvRequesterName = dialogView.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = dialogView.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = dialogView.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = dialogView.findViewById<TextView>(R.id.tvEmailId)
        val tvMobileNumber = dialogView.findViewById<TextView>(R.id.tvMobileNumber)
        // If the profile never loaded, the dto is null and the value views keep what the layout
        // defines.
        if (requesterDetailsDto != null) {
            val requesterName: String = ProjectUtils.getCorrectedString(requesterDetailsDto!!.requeserName)
            val batch: String = ProjectUtils.getCorrectedString(requesterDetailsDto!!.batch)
            val program: String = ProjectUtils.getCorrectedString(requesterDetailsDto!!.program)
            val emailId: String = ProjectUtils.getCorrectedString(requesterDetailsDto!!.emailId)
            val mobileNumber: String = ProjectUtils.getCorrectedString(requesterDetailsDto!!.mobileNumber)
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
            if (!emailId.equals("", ignoreCase = true)) {
                tvEmailId.text = emailId
            } else {
                tvEmailId.text = "-"
            }
            if (!mobileNumber.equals("", ignoreCase = true)) {
                tvMobileNumber.text = mobileNumber
            } else {
                tvMobileNumber.text = "-"
            }
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        val lp = WindowManager.LayoutParams()
        // The copied attributes get full width and wrapped height and are assigned after show(),
        // so the size applies to the displayed window.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = lp
    }

    /**
     * Home goes back through onBackTab. The dashboard item starts DashboardActivity in a new task
     * that clears the existing one, then finishes this screen. The superclass result is returned
     * in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackTab()
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the back dispatcher so registered back callbacks still get the event, then calls finish
     * so the screen closes even if a callback consumed it.
     */
    private fun onBackTab() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
