/*
 * Shows the details of one program-transfer service request and lets the requester withdraw it or
 * open its documents. The request id, code, status and assignee come from the launching intent.
 * Requester details load first, and their callback starts the basic-details call. That callback
 * stores the transfer ids, then starts four label lookups (programs, batch, seat type, period) and
 * the mandatory-documents call without waiting between them. The documents callback renders the
 * stored JSON through populateData, and every failure along the chain also falls back to
 * populateData. Taps open the requester dialog, the follow-up, approval or execution screens, a
 * withdraw confirmation, or a document download, which uses the documentId and docFileName set by
 * the list click just before it.
 */
package com.oblaro.academiastasy.modules.myrequest.transfer.programtransfer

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
import com.oblaro.academiastasy.databinding.ProgramTransferDetailsActivityBinding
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

/**
 * The activity is its own click listener: initialize registers it on the clickable views, and
 * onClick dispatches by view id.
 */
class ProgramTransferDetailsActivity : BaseActivity() {
    private lateinit var binding: ProgramTransferDetailsActivityBinding
    /**
     * File name handed to the download task: a random number followed by the last path segment of
     * the tapped document; it stays empty if that path is blank.
     */
    private var docFileName = ""
    private var requestCode = ""
    private var status = ""
    private var assignedTo = ""
    /**
     * Response of the first call; populateData reads it with !!, so while it is null
     * populateData's catch ends the whole render at its first step.
     */
    private var jsonRequesterDetails : JSONObject? = null
    private var requesterDetailsDto: RequesterDetailsDto? = null
    /**
     * Response of the basic-details call; populateData and every set* helper read it with !!.
     */
    private var jsonReqBasicDetails : JSONObject? = null
    /**
     * Response of the mandatory-documents call; setDocuments reads it only when docRequired is
     * true.
     */
    private var jsonMandatoryDoc: JSONObject? = null
    private var viewVoluntaryDocumentsAdapter: ViewVoluntaryDocumentsAdapter? = null
    private var viewMandatoryDocumentsAdapter: ViewMandatoryDocumentsAdapter? = null
    private var mandatoryDocumentList: ArrayList<RequestDocumentsDto>? = null
    /**
     * Taken from serviceRequestSetting.whetherDocumentRequired; gates the whole
     * mandatory-documents section in setDocuments.
     */
    private var docRequired = false
    /**
     * Filled in populateData from the basic details and passed to FollowupActivity; it stays 0
     * until populateData reaches that step.
     */
    private var requestStatusId = 0
    /**
     * These ids come from the "detail" object and are compared as strings with the "id" of each
     * lookup entry to pick the label text.
     */
    private var fromProgramId = ""
    private var toProgramId = ""
    private var toBatchId = ""
    private var toSeatTypeId = ""
    private var toPeriodId = ""
    /**
     * Execution fields, filled by setBottomDetails from executionDetail and forwarded unchanged to
     * TransferExecutionActivity; they stay empty when there is no execution detail.
     */
    private var executionDate = ""
    private var closureReasonId = ""
    private var remark = ""
    /**
     * Set from the first approval entry's user, then replaced by the execution user when one
     * exists.
     */
    private var approverName = ""
    private var voluntaryDocumentList: ArrayList<RequestDocumentsDto>? = null
    /**
     * Encrypted id of the most recently tapped document; callAPIWithPermission appends it to the
     * download URL.
     */
    private var documentId = ""
    private lateinit var mContext: Context
    private var requestId = ""
    /**
     * Built by setRequesterDetails: admission codes, program names and batch names, with their
     * joined forms for the requester dialog.
     */
    private var admissionList: ArrayList<String>? = null
    private var admissionString: String? = null
    private var intakeList: ArrayList<String>? = null
    private var programString: String? = null
    private var gradeList: ArrayList<String>? = null
    private var batchString: String? = null
    private val tag = "ProgramTransferDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgramTransferDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate start")
        mContext = this
        // All four extras are read with !!, so a launch that leaves any of them out throws here.
        requestId = intent.getStringExtra("requestId")!!
        requestCode = intent.getStringExtra("requestCode")!!
        status = intent.getStringExtra("status")!!
        assignedTo = intent.getStringExtra("assignedTo")!!
        // The toolbar and listeners are set up before the network chain starts, so the views exist
        // when callbacks write to them.
        initialize()
        populateRequesterContent()

        // Requests in a closed, withdrawn or rejected state hide the pending-days counter; the
        // comparison ignores case.
        if (status.equals("Closed", true) || status.equals("Withdrawn", true)  || status.equals("Rejected", true)){
            binding.tvCount.visibility = View.INVISIBLE
        }
    }

    private fun initialize() {
        // The toolbar title is the request code from the intent and is set before the toolbar
        // becomes the action bar.
        binding.includeTB.groupToolbar.title = requestCode
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorMyRequest, binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        binding.tvRequesterDetails.text = translationManager.requesterDetailsKey
        binding.tvBasicDetails.text = translationManager.basicDetailsKey
        binding.tvEnteredBy1.text = translationManager.enteredByKey
        binding.tvRequestAssignedTo1.text = translationManager.requestAssignedToKey
        binding.tvRequestDate1.text = translationManager.requestDateKey
        binding.tvRequestReason1.text = translationManager.requestReasonRemarkKey
        binding.tvFromProgram1.text = translationManager.fromProgramKey
        binding.tvToProgram1.text = translationManager.toProgramKey
        binding.tvIntake1.text = translationManager.batchKey
        binding.tvSeatType1.text = translationManager.seatTypeKey
        binding.tvPeriod1.text = translationManager.periodKey
        binding.includeBottom.tvFollowUp.text = translationManager.followUpDetailsKey
        binding.includeBottom.tvApproval.text = translationManager.approvalDetailsKey
        binding.includeBottom.tvExecution.text = translationManager.executionDetailsKey
        binding.tvMandatory.text = translationManager.mandatoryDocumentsKey
        binding.tvVoluntary.text = translationManager.voluntaryDocumentKey
        binding.tvWithdraw.text = translationManager.withdrawKey

        // Each listener below leads to a matching branch in onClick.
        binding.rlRequesterDetails.setOnClickListener(this)
        binding.includeBottom.llFollowup.setOnClickListener(this)
        binding.includeBottom.llApproval.setOnClickListener(this)
        binding.includeBottom.llExecution.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)

    }

    private fun populateRequesterContent(){
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // The student id comes from NetworkCalls and is sent as a string.
        requestParams["id"] = networkCalls.studentId.toString()
        // The progress dialog opened here is hidden by the mandatory-documents callback or by
        // populateData on any failure path.
        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/serviceRequest/findStudentRequesterDetails",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                // Success stores the requester JSON and only then requests the basic details, so
                // the requester data exists before rendering is attempted.
                try {
                    jsonRequesterDetails = JSONObject(result.toString())
                    populatePTBasicDetails(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a parse error the screen still renders; populateData then stops at the
                    // requester step because jsonRequesterDetails is null.
                    populateData()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    private fun populatePTBasicDetails(requestId :String){
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // The request id is passed in rather than read from the field, though onCreate sets both
        // to the same value.
        requestParams["requestId"] = requestId

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/programTransferServiceRequest/findByRequestId",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                try {
                    jsonReqBasicDetails = JSONObject(result.toString())
                    // The response must hold a "detail" object and a "serviceRequestSetting"
                    // object; if either is missing, the !! below throws and the catch renders via
                    // populateData.
                    val jsonDetail = jsonReqBasicDetails!!.optJSONObject("detail")
                    val jsonRequestSetting = jsonReqBasicDetails!!.optJSONObject("serviceRequestSetting")
                    docRequired = jsonRequestSetting!!.optBoolean("whetherDocumentRequired")
                    jsonDetail!!.let {
                        // The ids are stored before the lookups start, because populateBatch,
                        // populateSeatType and populatePeriod read them when building their
                        // parameters.
                        fromProgramId = jsonDetail.optString("fromProgramId")
                        toProgramId = jsonDetail.optString("toProgramId")
                        toBatchId = jsonDetail.optString("toBatchId")
                        toSeatTypeId = jsonDetail.optString("toSeatTypeId")
                        toPeriodId = jsonDetail.optString("toPeriodId")
                    }
                    // These four calls are fired one after another without waiting; each writes
                    // only its own label when its response arrives, so their order does not
                    // matter.
                    populateFromAndToProgram()
                    populateBatch()
                    populateSeatType()
                    populatePeriod()
                    // Requested last in the chain; its callback hides the progress dialog and
                    // triggers the main render.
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

    private fun populateFromAndToProgram() {
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // The program list is scoped to the student and academy location; the same
        // page/start/limit values are sent by every lookup in this screen.
        requestParams["studentId"] = networkCalls.studentId.toString()
        requestParams["academyLocationId"] = networkCalls.academyLocationId.toString()
        requestParams["page"] = "1"
        requestParams["start"] = "0"
        requestParams["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/program/findAllProgramsByAcademyLocationId",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    // A missing array throws on the !! below, and the catch renders through
                    // populateData.
                    val programArrayObj = jsonObject.optJSONArray("whatever")
                    val size = programArrayObj!!.length()

                    if (size > 0){
                        for (i in 0 until size) {
                            val explrObject = programArrayObj.optJSONObject(i)
                            val id = explrObject.optString("id")
                            val value = explrObject.optString("value")

                            // The two checks are separate, so one entry fills both labels when the
                            // from and to ids are equal; for example, from "12" and to "15" fill
                            // the from label from entry 12 and the to label from entry 15.
                            if (id == fromProgramId){
                                binding.tvFromProgram.text = value
                            }
                            if (id == toProgramId){
                                binding.tvToProgram.text = value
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

    private fun populateBatch() {
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // The batch end date is always sent as this fixed date, and the program filter is the
        // destination program, not the source.
        requestParams["batchendDate"] = "1970-01-01"
        requestParams["id"] = toProgramId
        requestParams["page"] = "1"
        requestParams["start"] = "0"
        requestParams["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/batch/findAllBatchByProgramId",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    val programArrayObj = jsonObject.optJSONArray("whatever")
                    val size = programArrayObj!!.length()

                    if (size > 0){
                        for (i in 0 until size) {
                            val explrObject = programArrayObj.optJSONObject(i)
                            val id = explrObject.optString("id")
                            val value = explrObject.optString("value")

                            // Only the batch whose id equals toBatchId sets the intake label; if
                            // none matches, the label keeps its layout text.
                            if (id == toBatchId){
                                binding.tvIntake.text = value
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

    private fun populateSeatType() {
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // Seat types are looked up by the destination batch, so this depends on toBatchId parsed
        // in populatePTBasicDetails.
        requestParams["batchId"] = toBatchId
        requestParams["page"] = "1"
        requestParams["start"] = "0"
        requestParams["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/programBatchSeatConfiguration/findAllSeatTypeByBatchId",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    val programArrayObj = jsonObject.optJSONArray("whatever")
                    val size = programArrayObj!!.length()

                    if (size > 0){
                        for (i in 0 until size) {
                            val explrObject = programArrayObj.optJSONObject(i)
                            val id = explrObject.optString("id")
                            val value = explrObject.optString("value")

                            // Only the matching seat type writes the label; any other entries are
                            // ignored.
                            if (id == toSeatTypeId){
                                binding.tvSeatType.text = value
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

    private fun populatePeriod() {
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // Periods are also scoped to the destination batch, like the seat-type lookup.
        requestParams["batchId"] = toBatchId
        requestParams["page"] = "1"
        requestParams["start"] = "0"
        requestParams["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/programBatchPeriodConfiguration/findAllToPriodByBatchId",
            false,
            requestParams
        ) { success, message, result ->
            if (success) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    val programArrayObj = jsonObject.optJSONArray("whatever")
                    val size = programArrayObj!!.length()

                    if (size > 0){
                        for (i in 0 until size) {
                            val explrObject = programArrayObj.optJSONObject(i)
                            val id = explrObject.optString("id")
                            val value = explrObject.optString("value")

                            // Matching on toPeriodId is the only way the period label is filled.
                            if (id == toPeriodId){
                                binding.tvPeriod.text = value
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

    private fun populateMandatoryDocuments(requestId :String) {
        val networkCalls = NetworkCalls(mContext)
        val requestParams = HashMap<String, String>()
        // Documents are looked up by the service request id passed down from
        // populatePTBasicDetails.
        requestParams["serviceRequestId"] = requestId
        requestParams["page"] = "1"
        requestParams["start"] = "0"
        requestParams["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/serviceRequest/findMandatoryDocuments",
            false,
            requestParams
        ) { success, message, result ->
            hideProgressDialog()
            if (success) {
                try {
                    jsonMandatoryDoc = JSONObject(result.toString())
                    // On success the documents JSON is stored first, because setDocuments reads it
                    // inside populateData.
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

    override fun onClick(v: View?) {
        super.onClick(v)
        // The view is read with !!, and view ids with no branch here do nothing beyond the base
        // class handling.
        when (v!!.id) {
            R.id.rlRequesterDetails -> showRequesterDetailsDialog()
            R.id.llFollowup -> {
                val intent = Intent(mContext, FollowupActivity::class.java)
                intent.putExtra("requestCode", requestCode)
                intent.putExtra("requestId", requestId)
                // The follow-up screen gets the numeric status id from populateData, not the
                // status string from the intent.
                intent.putExtra("status", requestStatusId)
                startActivity(intent)
            }
            R.id.llApproval -> {
                val intent = Intent(mContext, ApprovalActivity::class.java)
                intent.putExtra("requestId", requestId)
                startActivity(intent)
            }
            R.id.llExecution -> {
                val intent = Intent(mContext, TransferExecutionActivity::class.java)
                // These are the fields gathered by setBottomDetails; they are empty strings if
                // there was no execution detail.
                intent.putExtra("approverName", approverName)
                intent.putExtra("closureReasonId", closureReasonId)
                intent.putExtra("remark", remark)
                intent.putExtra("executionDate", executionDate)
                startActivity(intent)
            }
            R.id.tvWithdraw -> {
                firebaseEventLog("MY_REQUEST_WITHDRAW")
                // Withdrawal is logged as an event first and then needs a Yes in this dialog; No
                // only closes it.
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(translationManager.withdrawRequestConfirmationKey)
                    .setPositiveButtonText(getString(R.string.yes))
                    .setNegativeButtonText(getString(R.string.no))
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            withdrawRequest()
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    private fun withdrawRequest() {
        // Without a connection, only an alert is shown and no request is made.
        val isConnected = ConnectionDetector.isConnectingToInternet(mContext)
        if (isConnected) {
            showProgressDialog(mContext)
            // The request id is wrapped in ServiceRequestId and sent with the session token from
            // getToken.
            val serviceRequestId = ServiceRequestId(requestId)
            RetrofitClient.getInstance().withdrawRequestMethod2(getToken(), serviceRequestId)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject?>,
                        response: Response<JsonObject?>
                    ) {
                        hideProgressDialog()
                        // Any 2xx response counts as success: AcademiaApp.isUpdate is raised and
                        // the screen closes; other codes show a generic alert and the screen stays
                        // open.
                        if (response.isSuccessful) {
                            ToastHelper.showSuccess(
                                mContext, translationManager.successTitleKey,
                                getString(R.string.request_withdrawn_successfully)
                            )
                            AcademiaApp.isUpdate = true
                            onBackTab()
                        } else {
                            ToastHelper.showAlert(
                                mContext, translationManager.informationTitleKey,
                                getString(R.string.something_went_wrong)
                            )
                        }

                    }

                    // Transport failures hide the dialog, log the message and show the generic
                    // error.
                    override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                        hideProgressDialog()
                        ProjectUtils.showLog(tag, t.message)
                        ToastHelper.showAlert(
                            mContext, translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }

                })
        } else {
            ToastHelper.showAlert(
                mContext, translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    /**
     * Renders all stored JSON in a fixed order: requester, basic details, status, withdraw button,
     * bottom links, documents. It can be reached from any failure path, so it hides the progress
     * dialog itself.
     */
    private fun populateData() {
        hideProgressDialog()
        // A single try covers every step, so the first exception (for example a null JSON read
        // with !!) skips all steps after it and is only logged.
        try {
            setRequesterDetails()

            // The requester type is capitalized before use, so the case-insensitive checks below
            // and the "(Type)" suffix on the entered-by label share one spelling.
            val requesterType =
                ProjectUtils.capitalize(jsonReqBasicDetails!!.optString("requesterType"))
            setRequesterBasicDetails(requesterType)

            requestStatusId = jsonReqBasicDetails!!.optInt("requestStatusId")
            StatusClass.getRequestStatus(mContext, binding.tvRequestStatus, requestStatusId)

            val isWithdrawn = jsonReqBasicDetails!!.optBoolean("isWithdrawn")

            // The withdraw button shows only when requestStatusId is 2, the requester type is
            // Student or Parents (ignoring case) and isWithdrawn is false; every other combination
            // hides it.
            if (jsonReqBasicDetails!!.optInt("requestStatusId") == 2){

                if (requesterType.equals("Student", true) || requesterType.equals("Parents", true)) {
                    if (!isWithdrawn){
                        binding.tvWithdraw.visibility = View.VISIBLE
                    } else {
                        binding.tvWithdraw.visibility = View.GONE
                    }

                } else {
                    binding.tvWithdraw.visibility = View.GONE
                }
            } else {
                binding.tvWithdraw.visibility = View.GONE
            }

            // setBottomDetails only ever turns the follow-up and approval links on, so their
            // starting visibility is whatever the layout sets.
            setBottomDetails()

            // Only the first matching pair runs, and it shows the divider(s) between the visible
            // links. For example, follow-up and execution visible with approval hidden skips the
            // first three branches and shows only divider1. With one or no links visible, no
            // branch matches and the dividers keep their layout visibility.
            when {
                binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                        binding.includeBottom.llApproval.visibility == View.VISIBLE &&
                        binding.includeBottom.llExecution.visibility == View.VISIBLE -> {
                    binding.includeBottom.llFollowup.visibility = View.VISIBLE
                    binding.includeBottom.divider1.visibility = View.VISIBLE
                    binding.includeBottom.llApproval.visibility = View.VISIBLE
                    binding.includeBottom.divider2.visibility = View.VISIBLE
                    binding.includeBottom.llExecution.visibility = View.VISIBLE
                }

                binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                        binding.includeBottom.llApproval.visibility == View.VISIBLE -> {
                    binding.includeBottom.llFollowup.visibility = View.VISIBLE
                    binding.includeBottom.divider1.visibility = View.VISIBLE
                    binding.includeBottom.llApproval.visibility = View.VISIBLE
                }

                binding.includeBottom.llApproval.visibility == View.VISIBLE &&
                        binding.includeBottom.llExecution.visibility == View.VISIBLE -> {
                    binding.includeBottom.llApproval.visibility = View.VISIBLE
                    binding.includeBottom.divider2.visibility = View.VISIBLE
                    binding.includeBottom.llExecution.visibility = View.VISIBLE
                }

                binding.includeBottom.llFollowup.visibility == View.VISIBLE &&
                        binding.includeBottom.llExecution.visibility == View.VISIBLE -> {
                    binding.includeBottom.llFollowup.visibility = View.VISIBLE
                    binding.includeBottom.divider1.visibility = View.VISIBLE
                    binding.includeBottom.llExecution.visibility = View.VISIBLE
                }

            }
            // Documents are set last, so an exception earlier in this method leaves both document
            // cards unset.
            setDocuments()

        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(tag, "" + e.message)
        }

    }

    private fun setRequesterDetails() {
        // A new DTO is created on every render, so the dialog always shows the latest parsed
        // values.
        requesterDetailsDto = RequesterDetailsDto()
        val printName = jsonRequesterDetails!!.optString("printName")
        val mobileNumber = jsonRequesterDetails!!.optString("mobileNumber")
        val emailId = jsonRequesterDetails!!.optString("emailId")
        binding.tvRequesterName.text = ProjectUtils.getCorrectedString(printName)
        requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(printName)
        requesterDetailsDto!!.mobileNumber = ProjectUtils.getCorrectedString(mobileNumber)
        requesterDetailsDto!!.emailId = ProjectUtils.getCorrectedString(emailId)
        admissionList = ArrayList()
        val jArrayAdmisionCodes = jsonRequesterDetails!!.optJSONArray("admissionCodes")
        // The admissionCodes array is read with !!; isNull(0) is checked before the length, and a
        // null first element skips the whole block.
        if (!jArrayAdmisionCodes!!.isNull(0) && jArrayAdmisionCodes.length() > 0) {
            for (i in 0 until jArrayAdmisionCodes.length()) {
                val admisionCode = jArrayAdmisionCodes[i] as String
                admissionList!!.add(admisionCode)
            }
            // The codes are joined with ")(" and wrapped in parentheses after the name; for
            // example, print name P with codes A1 and B2 gives "P(A1)(B2)".
            admissionString = TextUtils.join(")(", admissionList!!)
            requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(
                "$printName($admissionString)"
            )
        }

        intakeList = ArrayList()
        val jArrayProgramNames =
            jsonRequesterDetails!!.optJSONArray("programs")
        // The program and batch arrays are optional; when missing or empty, the DTO fields keep
        // their defaults.
        if (jArrayProgramNames != null && jArrayProgramNames.length() > 0) {
            for (i in 0 until jArrayProgramNames.length()) {
                val programObj = jArrayProgramNames.optJSONObject(i)
                val programName =
                    programObj.optString("value")
                intakeList!!.add(programName)
            }
            programString = ProjectUtils.getStringWithComma(intakeList)
            requesterDetailsDto!!.program = ProjectUtils.getCorrectedString(programString)
        }
        gradeList = ArrayList()
        val jArrayBatches =
            jsonRequesterDetails!!.optJSONArray("batches")
        if (jArrayBatches != null && jArrayBatches.length() > 0) {
            for (i in 0 until jArrayBatches.length()) {
                // Batch entries are cast directly to String, unlike programs, which are objects
                // holding a "value".
                val batchName = jArrayBatches.get(i) as String
                gradeList!!.add(batchName)
            }
            batchString = ProjectUtils.getStringWithComma(gradeList)
            requesterDetailsDto!!.batch = ProjectUtils.getCorrectedString(batchString)
        }

    }

    private fun setRequesterBasicDetails(requesterType: String?) {
        // An empty assignee from the intent is shown as "-".
        if (assignedTo.length == 0){
            binding.tvRequestAssignedTo.text = "-"
        } else {
            binding.tvRequestAssignedTo.text = assignedTo
        }

        val enteredBy = jsonReqBasicDetails!!.optJSONObject("enteredBy")
        if (enteredBy != null) {
            val value = enteredBy.optString("value")
            // The entered-by name gets the requester type in parentheses, for example "Name
            // (Student)".
            binding.tvEnteredBy.text = ProjectUtils.getCorrectedString(value) + " ($requesterType)"
        } else {
            binding.tvEnteredBy.text = "-"
        }

        // days pending since the request date
        val requestedDate =
            jsonReqBasicDetails!!.optLong("requestDate")
        // The day count is taken between two strings in the same app date format, the request date
        // and today, not between the raw millisecond values.
        val academiaDateFormatFromDate =
            DateUtil.getAcademiaDateFormatFromLongDate(requestedDate, mContext)
        binding.tvRequestDate.text = academiaDateFormatFromDate
        val academiaDateTodat =
            DateUtil.getAcademiaDateFormatFromLongDate(System.currentTimeMillis(), mContext)
        val count = DateUtil.getCountOfDays(
            mContext,
            academiaDateFormatFromDate, academiaDateTodat
        )
        val countText = "Pending since - $count day(s)"
        binding.tvCount.text = countText

        val remarks =
            ProjectUtils.getCorrectedString(jsonReqBasicDetails!!.optString("remarks"))
        // getCorrectedString gives the value compared with ""; an empty result shows "-".
        if (remarks != "") {
            binding.tvRequestReason.text = remarks
        } else {
            binding.tvRequestReason.text = "-"
        }

        val comment =
            ProjectUtils.getCorrectedString(jsonReqBasicDetails!!.optString("comment"))
        // The comment card appears only for a non-empty comment; its text is trimmed of leading
        // and trailing characters up to and including space.
        if (!comment.equals("", ignoreCase = true)) {
            binding.cardComment.visibility = View.VISIBLE
            binding.tvComment.text = comment.trim { it <= ' ' }
        } else {
            binding.cardComment.visibility = View.GONE
        }
    }

    private fun setBottomDetails() {
        //set followup,approval, execution
        val jArrayFollowUpDetails = jsonReqBasicDetails!!.optJSONArray("followupDetails")
        // The follow-up link is shown only for a non-empty followupDetails array and is never
        // hidden here.
        if (jArrayFollowUpDetails != null) {
            if (jArrayFollowUpDetails.length() > 0) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
            }
        }

        val jArrayApprovaldetails = jsonReqBasicDetails!!.optJSONArray("approvalDetails")
        if (jArrayApprovaldetails != null) {
            if (jArrayApprovaldetails.length() > 0) {
                // Only the first approval entry is read; its "user" object is required by the !!
                // below.
                val jobjectApproval = jArrayApprovaldetails.getJSONObject(0)
                val userObject = jobjectApproval.optJSONObject("user")
                approverName = userObject!!.optString("value")
                binding.includeBottom.llApproval.visibility = View.VISIBLE
            }
        }

        val jObjectExecution = jsonReqBasicDetails!!.optJSONObject("executionDetail")
        if (jObjectExecution != null) {
            // With a rejected status the execution link stays hidden, but its fields are still
            // stored below.
            if (status.equals("Rejected", ignoreCase = true)) {
                binding.includeBottom.llExecution.visibility = View.GONE
            } else {
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            val userObject = jObjectExecution.optJSONObject("user")
            if (userObject != null) {
                // The execution user, when present, overwrites the approver name set from the
                // approval entry.
                approverName = userObject.optString("value")
            }
            // optInt yields 0 when the key is missing, so closureReasonId then becomes "0".
            closureReasonId = jObjectExecution.optInt("closureReasonId").toString()
            remark = jObjectExecution.optString("remark")
            executionDate = jObjectExecution.optString("executionDate")
        }

    }

    private fun setDocuments(){

        //set voluntary docs
        val jArray = jsonReqBasicDetails!!.optJSONArray("voluntaryDocuments")
        voluntaryDocumentList = ArrayList()
        // voluntaryDocuments is read with !!, so a missing array throws into populateData's catch
        // and no document section is set.
        for (i in 0 until jArray!!.length()) {
            val jObject = jArray.getJSONObject(i)
            val documentId = jObject.optString("encryptedDocId")
            val name = jObject.optString("name")
            val path = jObject.optString("path")
            // optString returns the text "null" for a JSON null path, so documents without a
            // stored file are left out of the list.
            if (path != "null") {
                voluntaryDocumentList!!.add(RequestDocumentsDto(documentId, name, path))
            }
        }

        if (voluntaryDocumentList != null && !voluntaryDocumentList!!.isEmpty()) {
            binding.cardVoluntary.visibility = View.VISIBLE
            viewVoluntaryDocumentsAdapter =
                ViewVoluntaryDocumentsAdapter(mContext, voluntaryDocumentList!!)
            binding.lvVoluntary.adapter = viewVoluntaryDocumentsAdapter
        } else {
            binding.cardVoluntary.visibility = View.GONE
        }

        // The click listener is attached even when the card is hidden, and it indexes the same
        // list the adapter shows.
        binding.lvVoluntary.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val dto = voluntaryDocumentList!![position]
                documentId = dto.id
                val filePath = dto.path
                val docPath = ProjectUtils.getCorrectedString(filePath)
                if (!docPath.equals("", true)) {
                    // The saved name is the part after the last "/", prefixed with a random
                    // number; for example, path "a/b/report.pdf" and random number 42 give
                    // "42report.pdf".
                    val lastIndexOf = docPath.lastIndexOf("/")
                    val randomNo = ProjectUtils.getRandomNumber()
                    val docName = docPath.substring(lastIndexOf + 1)
                    docFileName = randomNo.toString() + docName
                }
                // On Android 10 and above the download starts at once; below that it starts here
                // only when the helper returns true, and the 100 must match the request code
                // checked in onRequestPermissionsResult.
                if (ProjectUtils.hasAndroid10() || ProjectUtils.hasPermissionInManifest(
                        this@ProgramTransferDetailsActivity,
                        100,
                        ScopedStorageHelper.permissionReadAndWrite
                    )
                ) {
                    callAPIWithPermission()
                }
            }


        // Mandatory documents are processed only when the request setting requires documents;
        // otherwise the mandatory card keeps its layout visibility.
        if (docRequired) {
            //set mandatory docs
            val jArrayMandodatory = jsonMandatoryDoc!!.optJSONArray("whatever")
            mandatoryDocumentList = ArrayList<RequestDocumentsDto>()
            for (i in 0 until jArrayMandodatory!!.length()) {
                val jObjectMandatory = jArrayMandodatory.getJSONObject(i)
                val documentId = jObjectMandatory.optString("encryptedDocId")
                val name = jObjectMandatory.optString("name")
                val path = jObjectMandatory.optString("path")
                if (path != "null") {
                    mandatoryDocumentList!!.add(RequestDocumentsDto(documentId, name, path))
                }
            }

            if (mandatoryDocumentList != null && !mandatoryDocumentList!!.isEmpty()) {
                binding.cardMandatory.visibility = View.VISIBLE
                viewMandatoryDocumentsAdapter =
                    ViewMandatoryDocumentsAdapter(mContext, mandatoryDocumentList!!)
                binding.lvMandatory.adapter = viewMandatoryDocumentsAdapter
            } else {
                binding.cardMandatory.visibility = View.GONE
            }

            // Same download steps as the voluntary list, reading from the mandatory list.
            binding.lvMandatory.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val dto = mandatoryDocumentList!![position]
                    documentId = dto.id
                    val filePath = dto.path
                    val docPath = ProjectUtils.getCorrectedString(filePath)
                    if (!docPath.equals("", true)) {
                        val lastIndexOf = docPath.lastIndexOf("/")
                        val randomNo = ProjectUtils.getRandomNumber()
                        val docName = docPath.substring(lastIndexOf + 1)
                        docFileName = randomNo.toString() + docName
                    }
                    if (ProjectUtils.hasAndroid10() || ProjectUtils.hasPermissionInManifest(
                            this@ProgramTransferDetailsActivity,
                            100,
                            ScopedStorageHelper.permissionReadAndWrite
                        )
                    ) {
                        callAPIWithPermission()
                    }
                }

        }

    }

    /**
     * Downloads the document named by documentId into the file docFileName, so a list click must
     * set both before this runs.
     */
    private fun callAPIWithPermission() {
        val isConnected = ConnectionDetector.isConnectingToInternet(this@ProgramTransferDetailsActivity)
        if (isConnected) {
            val downloadURL = ("https://portal.example/rest/documents/downloadFile/" + documentId)
            showProgressDialog(mContext)
            val listener: DownloadListener = object : DownloadListener {
                override fun onSuccess(message: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext, translationManager.successTitleKey,
                        getString(R.string.file_downloaded_successfully) + message
                    )
                    // The success message is used as the local path of the saved file, which is
                    // then opened.
                    val pdfFile = File(message)
                    openFile(pdfFile, mContext)
                }

                override fun onFailure(message: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.errorTitleKey, message
                    )
                    firebaseEventLog("NOT_FOUND_EVENT_ATTACHMENT")
                }
            }

            // The file is stored under a "My Request" folder with the name built from the tapped
            // document's path.
            val downloadFileFromURLTask =
                DownloadFileFromURLTask(mContext, downloadURL, "My Request", docFileName, listener)
            downloadFileFromURLTask.execute()
            // This event is logged as soon as the task starts, before its success or failure is
            // known.
            firebaseEventLog("EVENT_ATTACHMENT")

        } else {
            ToastHelper.showAlert(
                mContext,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The download resumes only for request code 100 with the first permission granted; any
        // other result, including other request codes, shows the settings prompt.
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
                        // OK opens the app settings; Cancel only closes the dialog.
                        redirectAppSettings(this@ProgramTransferDetailsActivity)
                    }

                    override fun onNegativeClicked(dialog: Dialog) {
                        super.onNegativeClicked(dialog)
                    }
                })
        }
    }

    //region requester details dialog
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext)
        val view = layoutInflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // The dialog can't be dismissed by back or outside touch; only the close icon dismisses
        // it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val ivClose = view.findViewById<AppCompatImageView>(R.id.ivClose)

        val tvRequesterName1 = view.findViewById<TextView>(R.id.tvRequesterName1)
        val tvBatch1 = view.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram1 = view.findViewById<TextView>(R.id.tvProgram1)
        val tvEmailId1 = view.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber1 = view.findViewById<TextView>(R.id.tvMobileNumber1)

        titleTextView.text = translationManager.requesterDetailsKey
        tvRequesterName1.text = translationManager.requesterNameKey
        tvBatch1.text = translationManager.batchKey
        tvProgram1.text = translationManager.programKey
        tvEmailId1.text = translationManager.emailIdKey
        tvMobileNumber1.text = translationManager.mobileNumberKey

        val tvRequesterName = view.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = view.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = view.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = view.findViewById<TextView>(R.id.tvEmailId)
        val tvMobileNumber = view.findViewById<TextView>(R.id.tvMobileNumber)

        // If requester details never parsed, the value labels keep their layout text; otherwise
        // each empty value shows "-".
        if (requesterDetailsDto != null) {
            val requesterName = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.requeserName
            )
            val batch = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.batch
            )
            val program = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.program
            )
            val emailId = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.emailId
            )
            val mobileNumber = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.mobileNumber
            )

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

        ivClose.setOnClickListener { v: View? -> dialog.dismiss() }

        // The full-width, wrap-height attributes are applied after show() so they replace the
        // dialog's default window size.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = lp
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackTab()
            }

            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // The dashboard starts as a new task and clears the existing back stack, and this
                // screen finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }

        }
        // The base class is still called for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun onBackTab() {
        // Dispatches back handling first and then finishes, so the screen closes even if a back
        // callback consumes the press.
        this.onBackPressedDispatcher.onBackPressed()
        finish()
    }

}
