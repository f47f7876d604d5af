/*
 * Shows one student transfer service request. onCreate starts a chain of GET calls:
 * populateRequesterContent fetches the requester, and its callback runs populateSTBasicDetails.
 * That method stores the transfer record's ids in fields and fires seven more requests, whose
 * callbacks arrive independently and write matched names into the layout. populateData then builds
 * the status, the withdraw option, the bottom section links and the document lists from the stored
 * JSON fields; it is called from several of those callbacks, so it must cope with being rerun.
 * Tapping a document stores its id and a file name, then downloads it once storage permission
 * allows; the withdraw button posts a withdrawal after a confirmation dialog.
 */
package com.oblaro.academiastasy.modules.myrequest.transfer.studenttransfer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.StudentTransferDetailsActivityBinding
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
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most state lives in nullable or empty fields that network callbacks fill; a method that uses !!
 * on them throws when it runs before the matching callback has stored its JSON, and the callers
 * catch and log that.
 */
class StudentTransferDetailsActivity : BaseActivity() {
    private lateinit var mContext: Context
    private lateinit var binding: StudentTransferDetailsActivityBinding
    /**
     * Requester profile JSON from populateRequesterContent; it stays null until that request
     * succeeds, and setRequesterDetails dereferences it with !!.
     */
    private var jsonRequesterDetails: JSONObject? = null
    /**
     * Mandatory documents response; setDocuments reads it only when docRequired is true, so it
     * must be stored before that pass of populateData can list mandatory documents.
     */
    private var jsonMandatoryDoc: JSONObject? = null
    /**
     * Transfer request JSON from populateSTBasicDetails; populateData, setRequesterBasicDetails,
     * setBottomDetails and setDocuments all read it with !!.
     */
    private var jsonReqBasicDetails: JSONObject? = null
    /**
     * Built by setRequesterDetails and shown by showRequesterDetailsDialog; it stays null until
     * populateData has run setRequesterDetails without an error.
     */
    private var requesterDetailsDto: RequesterDetailsDto? = null
    private var programString: String? = null

    private var batchString: String? = null
    /**
     * Read from the requester details and passed as the batchendDate parameter of the batch
     * lookup; it stays empty when the key is missing, because optString falls back to an empty
     * string.
     */
    private var batchEndDate = ""
    private var admissionString: String? = null
    /**
     * These three lists are replaced with new lists on every setRequesterDetails call, so a rerun
     * of populateData does not duplicate their entries.
     */
    private var admissionList: ArrayList<String>? = null
    private var gradeList: ArrayList<String>? = null
    private var intakeList: ArrayList<String>? = null
    private var mandatoryDocumentList: ArrayList<RequestDocumentsDto>? = null
    /**
     * Both document lists are rebuilt on each populateData pass, and the row click listeners index
     * into the current list by position.
     */
    private var voluntaryDocumentList: ArrayList<RequestDocumentsDto>? = null
    private var viewMandatoryDocumentsAdapter: ViewMandatoryDocumentsAdapter? = null
    private var viewVoluntaryDocumentsAdapter: ViewVoluntaryDocumentsAdapter? = null
    /**
     * Local file name for the next download, set when a document row with a non-empty path is
     * tapped; a row with an empty path leaves the previous value in place.
     */
    private var docFileName = ""
    /**
     * Encrypted document id that callAPIWithPermission appends to the download URL; it is kept in
     * a field so the download can also start later from onRequestPermissionsResult.
     */
    private var documentId = ""
    private var requestId = ""
    private var requestCode = ""
    private var status = ""
    /**
     * Filled by populateData from the transfer JSON and sent to FollowupActivity; it is 0 until
     * then.
     */
    private var requestStatusId = 0
    private var assignedTo = ""
    /**
     * Taken from serviceRequestSetting.whetherDocumentRequired; setDocuments builds the mandatory
     * document list only when this is true.
     */
    private var docRequired = false
    /**
     * Name passed to the execution screen. setBottomDetails first takes it from the first
     * approval's user, then replaces it with the execution user when one exists.
     */
    private var approverName = ""
    private var fromProgramId = ""
    /**
     * Ids from the transfer record's detail object. Each lookup callback compares its list's id
     * strings with one of these to pick the label to show.
     */
    private var toProgramId = ""
    private var toBatchId = ""
    private var toALId = ""
    private var toSeatType = ""
    /**
     * Execution fields copied from executionDetail by setBottomDetails and forwarded as extras to
     * TransferExecutionActivity; they stay empty when the record has no execution detail.
     */
    private var executionDate = ""
    private var closureReasonId = ""
    private var closureRemark = ""
    private var effectiveTransferDate = ""
    private val tag: String = "StudentTransferDetailsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StudentTransferDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate start")
        mContext = this@StudentTransferDetailsActivity
        // All four extras are required. A missing one makes getStringExtra return null, and the !!
        // throws before anything is shown.
        requestId = intent.getStringExtra("requestId")!!
        requestCode = intent.getStringExtra("requestCode")!!
        status = intent.getStringExtra("status")!!
        assignedTo = intent.getStringExtra("assignedTo")!!
        // Labels and listeners are set before the first request starts; the requests then fill
        // values asynchronously.
        initialize()
        populateRequesterContent()
        // This check uses the status string from the intent and runs right after the first request
        // is sent, so it does not wait for any response. INVISIBLE hides the pending-days text but
        // keeps its space in the layout.
        if (status.equals("Closed", true) || status.equals("Withdrawn", true) || status.equals("Rejected", true)) {
            binding.tvCount.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets the request code as the toolbar title, fills the static captions from
     * translationManager and registers the five clickable views.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = requestCode
        setSupportActionBar(binding.includeTB.groupToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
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
        binding.tvToBatch1.text = translationManager.toBatchKey
        binding.tvSeatType1.text = translationManager.seatTypeKey
        binding.includeBottom.tvFollowUp.text = translationManager.followUpDetailsKey
        binding.includeBottom.tvApproval.text = translationManager.approvalDetailsKey
        binding.includeBottom.tvExecution.text = translationManager.executionDetailsKey
        binding.tvMandatory.text = translationManager.mandatoryDocumentsKey
        binding.tvVoluntary.text = translationManager.voluntaryDocumentKey
        binding.tvWithdraw.text = translationManager.withdrawKey
        // These five views deliver their clicks to this activity's onClick, which dispatches on
        // the view id.
        binding.rlRequesterDetails.setOnClickListener(this)
        binding.includeBottom.llFollowup.setOnClickListener(this)
        binding.includeBottom.llApproval.setOnClickListener(this)
        binding.includeBottom.llExecution.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
    }

    /**
     * First request of the chain. It fetches the requester profile by the student id that
     * NetworkCalls holds and, on success, moves on to the transfer record. The progress dialog
     * shown here is hidden by the first callback that calls hideProgressDialog or populateData.
     */
    private fun populateRequesterContent() {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["id"] = networkCall.studentId.toString()
        showProgressDialog(mContext)
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/serviceRequest/findStudentRequesterDetails",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    // response.toString() is parsed again as JSON, so a body that is not a JSON
                    // object throws and falls to the catch.
                    jsonRequesterDetails = JSONObject(response.toString())
                    batchEndDate = jsonRequesterDetails!!.optString("batchEndDate")
                    // batchEndDate is stored before this call because populateSTBasicDetails
                    // passes it on to the batch lookup.
                    populateSTBasicDetails(requestId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // On any failure the screen is still finished through populateData, which
                    // hides the progress dialog. With jsonRequesterDetails or jsonReqBasicDetails
                    // still null, its own catch logs the resulting error.
                    populateData()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Fetches the transfer record by request id, stores its ids and settings in fields, and then
     * starts the lookups that turn those ids into display names.
     */
    private fun populateSTBasicDetails(requestId: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["requestId"] = requestId
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/studentTransferServiceRequest/findByRequestId",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    jsonReqBasicDetails = JSONObject(response.toString())
                    // transferRequest and settingObject are unwrapped with !!, so a response
                    // missing either object throws, goes to the catch and skips every lookup
                    // below.
                    val transferRequest = jsonReqBasicDetails!!.optJSONObject("detail")
                    val settingObject =
                        jsonReqBasicDetails!!.optJSONObject("serviceRequestSetting")
                    docRequired =
                        settingObject!!.optBoolean("whetherDocumentRequired")
                    // optString returns an empty string for a missing key, and an empty id then
                    // matches no lookup entry unless that entry's id is also empty.
                    fromProgramId = transferRequest!!.optString("fromProgramId")
                    toALId = transferRequest.optString("toALId")
                    toProgramId = transferRequest.optString("toProgramId")
                    toBatchId = transferRequest.optString("toBatchId")
                    toSeatType = transferRequest.optString("toSeatType")
                    val reasonLeavingObj =
                        transferRequest.optJSONObject("reasonForLeaving")
                    // The leaving reason is written only when it is present and non-empty;
                    // otherwise tvLeavingReason keeps its layout text.
                    if (reasonLeavingObj != null) {
                        val value = reasonLeavingObj.optString("value")
                        if (value.isNotEmpty()) {
                            binding.tvLeavingReason.text = value
                        }
                    }
                    // These seven calls return at once, and their callbacks can arrive in any
                    // order. populateSeatType and populateMandatoryDocuments both end in
                    // populateData, so on full success populateData runs twice. A run that comes
                    // before the mandatory documents arrive sees jsonMandatoryDoc still null.
                    populateFromProgram()
                    populateToAcademyLocation()
                    populateToProgram(toALId)
                    populateToBatch(toProgramId, batchEndDate)
                    populateToPeriod(toBatchId)
                    populateSeatType(toBatchId)
                    populateMandatoryDocuments(requestId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Resolves fromProgramId to a program name, using the programs listed for the student at the
     * academy location that NetworkCalls holds.
     */
    private fun populateFromProgram() {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        // Both ids come from NetworkCalls' stored values, not from the transfer record, unlike the
        // target program lookup, which uses toALId.
        parms["academyLocationId"] = networkCall.academyLocationId.toString()
        parms["studentId"] = networkCall.studentId.toString()
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/programBatchStudent/findProgramsByStudentId",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    // The array is read with optJSONArray and !!, so a missing key throws and is
                    // handled like a failed request. The loop keeps scanning after a match, so
                    // with duplicate ids the last matching entry's value is shown.
                    val jsonArray = resultObject.optJSONArray("whatever")
                    val length = jsonArray!!.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val idValue = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            if (idValue == fromProgramId) {
                                binding.tvFromProgram.text = value
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Resolves toALId to an academy location name by scanning the full location list.
     */
    private fun populateToAcademyLocation() {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/academyLocation/findAll",
            false,
            parms
        ) { success, message, response ->
            hideProgressDialog()
            // The progress dialog is already hidden when this response arrives, even if other
            // lookups are still running.
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    val jsonArray = resultObject.optJSONArray("whatever")
                    val length = jsonArray!!.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val idValue = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            if (idValue == toALId) {
                                binding.tvToAcademyLocation.text = value
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Looks up the target program by id among the programs of the target academy location, so
     * toALId must be stored before this call.
     */
    private fun populateToProgram(academyLocationId: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        // academyLocationId is the toALId that populateSTBasicDetails passes in.
        parms["academyLocationId"] = academyLocationId
        parms["studentId"] = networkCall.studentId.toString()
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/program/findAllProgramsByAcademyLocationId",
            true,
            parms
        ) { success, message, response ->
            hideProgressDialog()
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    val jsonArray = resultObject.optJSONArray("whatever")
                    val length = jsonArray!!.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val idValue = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            if (idValue == toProgramId) {
                                binding.tvToProgram.text = value
                            }
                        }
                    }
                } catch (ex: Exception) {
                    populateData()
                    ex.printStackTrace()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Resolves toBatchId among the batches of the target program, sending the requester's batch
     * end date as a parameter.
     */
    private fun populateToBatch(programId: String, batchendDate: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["id"] = programId
        parms["batchendDate"] = batchendDate
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/batch/findAllBatchByProgramId",
            true,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    // getJSONArray throws JSONException when the key is missing, where the other
                    // lookups throw on their !!; both land in the same catch.
                    val jsonArray = resultObject.getJSONArray("whatever")
                    val length = jsonArray.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val idValue = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            if (idValue == toBatchId) {
                                binding.tvToBatch.text = value
                            }
                        }
                    }
                } catch (ex: Exception) {
                    populateData()
                    ex.printStackTrace()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Shows the value of the first period returned for the target batch; no id matching is done
     * here.
     */
    private fun populateToPeriod(toBatchId: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["batchId"] = toBatchId
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/programBatchPeriodConfiguration/findAllToPriodByBatchId",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    val jsonArray = resultObject.optJSONArray("whatever")
                    // An empty array makes optJSONObject(0) return null, and the optString call
                    // that follows then throws into the catch, leaving tvToPeriod unchanged.
                    val jsonObject = jsonArray!!.optJSONObject(0)
                    val value = jsonObject.optString("value")
                    binding.tvToPeriod.text = value
                } catch (ex: Exception) {
                    populateData()
                    ex.printStackTrace()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Resolves toSeatType among the seat types of the target batch and then triggers populateData.
     */
    private fun populateSeatType(toBatchId: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["batchIds"] = toBatchId
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/seatType/findSeatTypeByBatchIds",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    val resultObject = JSONObject(response.toString())
                    val jsonArray = resultObject.optJSONArray("whatever")
                    val length = jsonArray!!.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val idValue = jsonObject.optString("id")
                            val value = jsonObject.optString("value")
                            if (idValue == toSeatType) {
                                binding.tvSeatType.text = value
                            }
                        }
                    }
                    // populateData runs after the seat type label is set, whether or not a match
                    // was found. The catch and the failure branch call it as well, so every path
                    // through this lookup leads to populateData.
                    populateData()
                } catch (ex: Exception) {
                    populateData()
                    ex.printStackTrace()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Stores the mandatory documents response and refreshes the screen with it. The parsed array
     * is read later, by setDocuments, and only when docRequired is true.
     */
    private fun populateMandatoryDocuments(requestId: String) {
        val networkCall = NetworkCalls(mContext)
        val parms = HashMap<String, String>()
        parms["serviceRequestId"] = requestId
        parms["page"] = "1"
        parms["start"] = "0"
        parms["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/serviceRequest/findMandatoryDocuments",
            false,
            parms
        ) { success, message, response ->
            if (success) {
                try {
                    jsonMandatoryDoc = JSONObject(response.toString())
                    populateData()
                } catch (ex: Exception) {
                    populateData()
                    ex.printStackTrace()
                    ProjectUtils.showLog(tag, ex.message + "")
                }
            } else {
                populateData()
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Posts a withdrawal for this request through Retrofit after checking connectivity.
     */
    private fun withdrawRequest() {
        if (ConnectionDetector.isConnectingToInternet(mContext)) {
            showProgressDialog(mContext)
            val TOKEN: String = this.getToken()
            val request = ServiceRequestId(requestId)
            // The call is built from the session token and a ServiceRequestId that wraps
            // requestId; enqueue delivers the result to the callback below.
            val call = RetrofitClient.getInstance().withdrawRequestMethod2(TOKEN, request)
            call.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    hideProgressDialog()
                    // isSuccessful is true only for HTTP 2xx codes; any other code shows the
                    // generic alert and leaves the screen open.
                    if (response.isSuccessful) {
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.successTitleKey,
                                getString(R.string.request_withdrawn_successfully)
                        )
                        // The shared AcademiaApp.isUpdate flag is set to true before the screen
                        // closes.
                        AcademiaApp.isUpdate = true
                        onBackTab()
                    } else {
                        ToastHelper.showAlert(
                            mContext, translationManager.informationTitleKey,
                                getString(R.string.something_went_wrong)
                        )
                    }
                }

                // Reached when no HTTP response arrives at all; the throwable's message is logged
                // and a generic alert is shown.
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
            // Without a connection nothing is sent and no progress dialog is shown.
            ToastHelper.showAlert(
                mContext, translationManager.errorTitleKey,
                    getString(R.string.please_check_your_network_connection)
            )
        }
    }

    /**
     * Dispatches clicks from the five views registered in initialize, by view id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // v is unwrapped with !!, so a null view throws.
        when (v!!.id) {
            R.id.llFollowup -> {
                val followupIntent = Intent(mContext, FollowupActivity::class.java)
                followupIntent.putExtra("requestCode", requestCode)
                followupIntent.putExtra("requestId", requestId)
                // The status extra here is the numeric requestStatusId set by populateData, not
                // the status string this activity received; it is 0 if populateData has not run
                // yet.
                followupIntent.putExtra("status", requestStatusId)
                startActivity(followupIntent)
            }
            R.id.llApproval -> {
                val approvalIntent = Intent(mContext, ApprovalActivity::class.java)
                approvalIntent.putExtra("requestId", requestId)
                startActivity(approvalIntent)
            }
            R.id.llExecution -> {
                // The execution screen gets only the values that setBottomDetails copied; before
                // that, or without an execution detail, they are empty strings.
                val executionIntent = Intent(mContext, TransferExecutionActivity::class.java)
                executionIntent.putExtra("approverName", approverName)
                executionIntent.putExtra("closureReasonId", closureReasonId)
                executionIntent.putExtra("remark", closureRemark)
                executionIntent.putExtra("executionDate", executionDate)
                executionIntent.putExtra("effectiveTransferDate", effectiveTransferDate)
                startActivity(executionIntent)
            }
            R.id.rlRequesterDetails -> showRequesterDetailsDialog()
            R.id.tvWithdraw -> {
                // The event is logged when the button is tapped, before the user confirms.
                firebaseEventLog("MY_REQUEST_WITHDRAW")
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(translationManager.withdrawRequestConfirmationKey)
                    .setPositiveButtonText(getString(R.string.yes))
                    .setNegativeButtonText(getString(R.string.no))
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            // Only the positive button sends the withdrawal; the negative one just
                            // runs the default handling.
                            withdrawRequest()
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
            else -> {}
        }
    }

    /**
     * Builds the rest of the screen from jsonRequesterDetails, jsonReqBasicDetails and
     * jsonMandatoryDoc. Several callbacks call it, including failure paths, so it hides the
     * progress dialog first and wraps every step in one try: a step that throws skips all the
     * steps after it. Each step overwrites the same views and fields, so a later run replaces an
     * earlier run's output.
     */
    private fun populateData() {
        hideProgressDialog()
        try {
            setRequesterDetails()
            val requesterType = jsonReqBasicDetails!!.optString("requesterType")
            // The capitalised type is compared case-insensitively below and shown in the
            // entered-by line.
            val newRequesterType: String = ProjectUtils.capitalize(requesterType)
            setRequesterBasicDetails(newRequesterType)
            // Stored for FollowupActivity as well as used here to set the status view.
            requestStatusId = jsonReqBasicDetails!!.optInt("requestStatusId")
            StatusClass.getRequestStatus(
                mContext,
                binding.tvRequestStatus,
                requestStatusId
            )
            val isWithdrawn = jsonReqBasicDetails!!.optBoolean("isWithdrawn")
            // Withdraw is offered only when requestStatusId is 2, the requester type is Student or
            // Parents in any letter case, and isWithdrawn is false. For example, status 2, type
            // "parents" and isWithdrawn false show the button; every other combination hides it.
            if ((jsonReqBasicDetails!!.optInt("requestStatusId") == 2) &&
                (newRequesterType.equals("Student", true) || newRequesterType.equals("Parents", true))) {
                if (!isWithdrawn) {
                    binding.tvWithdraw.visibility = View.VISIBLE
                } else {
                    binding.tvWithdraw.visibility = View.GONE
                }
            } else {
                binding.tvWithdraw.visibility = View.GONE
            }
            // setBottomDetails only ever makes these sections visible, so their visibility is read
            // after it runs.
            setBottomDetails()
            // Show the dividers between whichever bottom sections are visible
            val hasFollowup = binding.includeBottom.llFollowup.visibility == View.VISIBLE
            val hasApproval = binding.includeBottom.llApproval.visibility == View.VISIBLE
            val hasExecution = binding.includeBottom.llExecution.visibility == View.VISIBLE
            // Outcomes: all three visible shows both dividers; follow-up with approval shows
            // divider1; approval with execution shows divider2; follow-up with execution shows
            // divider1. With one section visible or none, the dividers keep the visibility they
            // already had.
            if (hasFollowup && hasApproval && hasExecution) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (hasFollowup && hasApproval) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llApproval.visibility = View.VISIBLE
            } else if (hasApproval && hasExecution) {
                binding.includeBottom.llApproval.visibility = View.VISIBLE
                binding.includeBottom.divider2.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            } else if (hasFollowup && hasExecution) {
                binding.includeBottom.llFollowup.visibility = View.VISIBLE
                binding.includeBottom.divider1.visibility = View.VISIBLE
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            // Documents come last, so an error in any step above leaves the document lists
            // unbuilt.
            setDocuments()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ProjectUtils.showLog(tag, ex.message + "")
        }
    }

    /**
     * Copies the requester profile into the header name and into requesterDetailsDto for the
     * details dialog.
     */
    private fun setRequesterDetails() {
        requesterDetailsDto = RequesterDetailsDto()
        val printname = jsonRequesterDetails!!.optString("printName")
        val mobile = jsonRequesterDetails!!.optString("mobileNumber")
        val email = jsonRequesterDetails!!.optString("emailId")
        binding.tvRequesterName.text = ProjectUtils.getCorrectedString(printname)
        requesterDetailsDto!!.requeserName = ProjectUtils.getCorrectedString(printname)
        requesterDetailsDto!!.mobileNumber = ProjectUtils.getCorrectedString(mobile)
        requesterDetailsDto!!.emailId = ProjectUtils.getCorrectedString(email)

        admissionList = ArrayList()
        val admissionArr = jsonRequesterDetails!!.optJSONArray("admissionCodes")
        // admissionArr is unwrapped with !!, so a missing key throws. isNull(0) is also true for
        // an empty array, so an empty array skips the block.
        if (!admissionArr!!.isNull(0) && admissionArr.length() > 0) {
            var i = 0
            while (i < admissionArr.length()) {
                // Each admission code must be a JSON string; any other type fails the cast and
                // throws.
                val programName = admissionArr[i] as String
                admissionList!!.add(programName)
                i++
            }
            // Codes are joined with ")(" and wrapped in one outer pair of parentheses, so a name
            // "Name" with codes A1 and B2 becomes "Name(A1)(B2)". Only the dialog's name gets the
            // codes; tvRequesterName keeps the plain name.
            admissionString = TextUtils.join(")(", admissionList!!)
            requesterDetailsDto!!.requeserName =
                ProjectUtils.getCorrectedString(printname + "(" + admissionString + ")")
        }
        intakeList = ArrayList()
        val intakeArr = jsonRequesterDetails!!.optJSONArray("programs")
        // Unlike admission codes, a missing programs or batches array simply leaves the related
        // dto field unset.
        if (intakeArr != null && intakeArr.length() > 0) {
            var i = 0
            while (i < intakeArr.length()) {
                // Program entries are objects whose value text is collected, while batch entries
                // below are cast directly to String.
                val obj = intakeArr.optJSONObject(i)
                val intake = obj.optString("value")
                intakeList!!.add(intake)
                i++
            }
            programString = ProjectUtils.getStringWithComma(intakeList)
            requesterDetailsDto!!.program = ProjectUtils.getCorrectedString(programString)
        }
        gradeList = ArrayList()
        val gradeArr = jsonRequesterDetails!!.optJSONArray("batches")
        if (gradeArr != null && gradeArr.length() > 0) {
            var i = 0
            while (i < gradeArr.length()) {
                val batchname = gradeArr[i] as String
                gradeList!!.add(batchname)
                i++
            }
            batchString = ProjectUtils.getStringWithComma(gradeList)
            requesterDetailsDto!!.batch = ProjectUtils.getCorrectedString(batchString)
        }
    }

    /**
     * Fills the assignee, entered-by line, request date, days pending, reason and optional comment
     * from the transfer JSON.
     */
    private fun setRequesterBasicDetails(requestType: String) {
        if (assignedTo.isEmpty()) {
            binding.tvRequestAssignedTo.text = "-"
        } else {
            binding.tvRequestAssignedTo.text = assignedTo
        }
        val enteredBy = jsonReqBasicDetails!!.optJSONObject("enteredBy")
        if (enteredBy != null) {
            val value = enteredBy.optString("value")
            // The capitalised requester type is appended in parentheses; for example, a value
            // "Name" with type "Student" gives "Name (Student)".
            binding.tvEnteredBy.text = ProjectUtils.getCorrectedString(value) + " (" + requestType + ")"
        } else {
            binding.tvEnteredBy.text = "-"
        }
        val requestDate = jsonReqBasicDetails!!.optLong("requestDate")
        // requestDate is formatted with the same function as System.currentTimeMillis() below;
        // optLong returns 0 when the key is missing.
        val sDate = DateUtil.getAcademiaDateFormatFromLongDate(requestDate, mContext)
        binding.tvRequestDate.text = sDate
        val currentTimeMillis = System.currentTimeMillis()
        val cDate = DateUtil.getAcademiaDateFormatFromLongDate(currentTimeMillis, mContext)
        // Both dates are formatted before getCountOfDays compares them, so the count works on
        // formatted date strings. The text is set even for closed requests, where onCreate has
        // hidden the row.
        val count = DateUtil.getCountOfDays(mContext, sDate, cDate)
        binding.tvCount.text = "Pending since - $count day(s)"
        val remark = jsonReqBasicDetails!!.optString("remarks")
        // The trim predicate it <= ' ' strips spaces and control characters from both ends.
        binding.tvRequestReason.text = ProjectUtils.getCorrectedString(remark.trim { it <= ' ' })
        val comment = jsonReqBasicDetails!!.optString("comment")
        val commentText = ProjectUtils.getCorrectedString(comment)
        // The comment card appears only when the corrected comment text is non-empty.
        if (!commentText.equals("", ignoreCase = true)) {
            binding.cardComment.visibility = View.VISIBLE
            binding.tvComment.text = commentText.trim { it <= ' ' }
        } else {
            binding.cardComment.visibility = View.GONE
        }
    }

    /**
     * Shows the follow-up, approval and execution links according to which sections the transfer
     * JSON contains, and keeps the values that the execution screen needs.
     */
    private fun setBottomDetails() {
        val followupArr = jsonReqBasicDetails!!.optJSONArray("followupDetails")
        if (followupArr != null && followupArr.length() > 0) {
            binding.includeBottom.llFollowup.visibility = View.VISIBLE
        }
        val approvalArr = jsonReqBasicDetails!!.optJSONArray("approvalDetails")
        if (approvalArr != null && approvalArr.length() > 0) {
            // The first approval entry must carry a user object; otherwise the !! throws, and
            // populateData's catch then skips the dividers and the documents.
            approverName = approvalArr.getJSONObject(0).optJSONObject("user")!!.optString("value")
            binding.includeBottom.llApproval.visibility = View.VISIBLE
        }
        val executionObj = jsonReqBasicDetails!!.optJSONObject("executionDetail")
        if (executionObj != null) {
            // A rejected request, judged by the intent's status string, hides the execution link
            // even when an execution detail exists; its values are still copied below.
            if (status.equals("Rejected", true)) {
                binding.includeBottom.llExecution.visibility = View.GONE
            } else {
                binding.includeBottom.llExecution.visibility = View.VISIBLE
            }
            val userObj = executionObj.optJSONObject("user")
            if (userObj != null) {
                // When present, the execution user overrides the approver name taken from the
                // approvals.
                approverName = userObj.optString("value")
            }
            // optInt returns 0 for a missing id, so closureReasonId becomes "0" in that case.
            closureReasonId = executionObj.optInt("closureReasonId").toString()
            closureRemark = executionObj.optString("remark")
            executionDate = executionObj.optString("executionDate")
            effectiveTransferDate = executionObj.optString("effectiveTransferDate")
        }
    }

    /**
     * Builds the voluntary document list, and the mandatory one when docRequired is true, and
     * binds row taps to downloads.
     */
    private fun setDocuments() {
        val docsArr = jsonReqBasicDetails!!.optJSONArray("voluntaryDocuments")
        voluntaryDocumentList = ArrayList()
        // docsArr is unwrapped with !!, so transfer JSON without voluntaryDocuments throws, and
        // the mandatory list is then not built.
        for (i in 0 until docsArr!!.length()) {
            val jsonObject = docsArr.getJSONObject(i)
            val id = jsonObject.optString("encryptedDocId")
            val name = jsonObject.optString("name")
            val path = jsonObject.optString("path")
            // optString turns a JSON null path into the text "null", so such entries are skipped;
            // a missing path gives an empty string and the entry is kept.
            if (path != "null") {
                voluntaryDocumentList!!.add(RequestDocumentsDto(id, name, path))
            }
        }
        if (voluntaryDocumentList != null && voluntaryDocumentList!!.isNotEmpty()) {
            binding.cardVoluntary.visibility = View.VISIBLE
            viewVoluntaryDocumentsAdapter =
                ViewVoluntaryDocumentsAdapter(mContext, voluntaryDocumentList!!)
            binding.lvVoluntary.adapter = viewVoluntaryDocumentsAdapter
        } else {
            binding.cardVoluntary.visibility = View.GONE
        }
        // The listener is set again on each pass and reads the field at tap time, so it indexes
        // into the list from the latest pass.
        binding.lvVoluntary.onItemClickListener =
            OnItemClickListener { _, _, position, _ ->
                val dto = voluntaryDocumentList!![position]
                val docId = dto.id
                this@StudentTransferDetailsActivity.documentId = docId
                val path: String = ProjectUtils.getCorrectedString(dto.path)
                if (!path.equals("", ignoreCase = true)) {
                    // The file name is a random number followed by the text after the last "/".
                    // For the path "docs/a/report.pdf", lastIndexOf gives 6 and substring(7) is
                    // "report.pdf", so with random number 42 the name is "42report.pdf". A path
                    // with no "/" gives -1 and keeps the whole path.
                    val lastindex = path.lastIndexOf("/")
                    val randomNumber = ProjectUtils.getRandomNumber()
                    val lastNameDoc = path.substring(lastindex + 1)
                    this@StudentTransferDetailsActivity.docFileName = "$randomNumber$lastNameDoc"
                }
                // On Android 10 and later the download starts directly. On older versions it
                // starts here only when hasPermissionInManifest returns true; the request code 100
                // passed to it is the one that onRequestPermissionsResult checks.
                if (ProjectUtils.hasAndroid10()) {
                    callAPIWithPermission()
                } else if (ProjectUtils.hasPermissionInManifest(
                        this@StudentTransferDetailsActivity,
                        100,
                        ScopedStorageHelper.permissionReadAndWrite
                    )
                ) {
                    callAPIWithPermission()
                }
            }
        // The mandatory card is only touched when docRequired is true; otherwise it keeps its
        // layout visibility. jsonMandatoryDoc is unwrapped with !!, so a pass that runs before the
        // mandatory response has arrived throws here, and populateData's catch logs it.
        if (docRequired) {
            val mandatoryArr = jsonMandatoryDoc!!.optJSONArray("whatever")
            mandatoryDocumentList = ArrayList()
            for (i in 0 until mandatoryArr!!.length()) {
                val jsonObject = mandatoryArr.getJSONObject(i)
                val id = jsonObject.optString("encryptedDocId")
                val name = jsonObject.optString("name")
                val path = jsonObject.optString("path")
                if (path != "null") {
                    mandatoryDocumentList!!.add(RequestDocumentsDto(id, name, path))
                }
            }
            if (mandatoryDocumentList != null && mandatoryDocumentList!!.isNotEmpty()) {
                binding.cardMandatory.visibility = View.VISIBLE
                viewMandatoryDocumentsAdapter =
                    ViewMandatoryDocumentsAdapter(mContext, mandatoryDocumentList!!)
                binding.lvMandatory.adapter = viewMandatoryDocumentsAdapter
            } else {
                binding.cardMandatory.visibility = View.GONE
            }
            // Same tap handling as the voluntary list, but it reads mandatoryDocumentList.
            binding.lvMandatory.onItemClickListener =
                OnItemClickListener { _, _, position, _ ->
                    val dto = mandatoryDocumentList!![position]
                    val docId = dto.id
                    this@StudentTransferDetailsActivity.documentId = docId
                    val path: String = ProjectUtils.getCorrectedString(dto.path)
                    if (!path.equals("", ignoreCase = true)) {
                        val lastindex = path.lastIndexOf("/")
                        val randomNumber = ProjectUtils.getRandomNumber()
                        val lastNameDoc = path.substring(lastindex + 1)
                        this@StudentTransferDetailsActivity.docFileName = "$randomNumber$lastNameDoc"
                    }
                    if (ProjectUtils.hasAndroid10()) {
                        callAPIWithPermission()
                    } else if (ProjectUtils.hasPermissionInManifest(
                            this@StudentTransferDetailsActivity,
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
     * Downloads the document named by documentId into docFileName and opens it on success. A row
     * tap must have set both fields before this runs.
     */
    private fun callAPIWithPermission() {
        val isConctedWithInternet = ConnectionDetector.isConnectingToInternet(this)
        if (!isConctedWithInternet) {
            ToastHelper.showAlert(
                mContext, translationManager.errorTitleKey,
                    getString(R.string.please_check_your_network_connection)
            )
            return
        }
        // documentId is appended as the last path segment of the download URL.
        val url = "https://portal.example/rest/documents/downloadFile/" + documentId
        showProgressDialog(mContext)
        val dio = DownloadFileFromURLTask(
            mContext, url,
            "My Request", docFileName, object : DownloadListener {
                override fun onSuccess(path: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext, translationManager.successTitleKey,
                            getString(R.string.file_downloaded_successfully) + path
                    )
                    // openFile receives the path that the download task reports.
                    openFile(File(path), mContext)
                }

                override fun onFailure(error: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext, translationManager.errorTitleKey, error
                    )
                    firebaseEventLog("NOT_FOUND_EVENT_ATTACHMENT")
                }
            })

        dio.execute()
        // This event is logged after execute() returns, whichever listener method later reports
        // the result.
        firebaseEventLog("EVENT_ATTACHMENT")
    }

    /**
     * Only request code 100 with a granted first result restarts the download, reusing the
     * documentId and docFileName kept from the tap. Any other code, an empty result or a denial
     * shows the dialog that offers the app settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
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
                        redirectAppSettings(this@StudentTransferDetailsActivity)
                    }

                    override fun onNegativeClicked(dialog: Dialog) {
                        super.onNegativeClicked(dialog)
                    }
                })
        }
    }

    /**
     * Shows the requester's name, batch, program, email and mobile in a full-width dialog that
     * only the close icon can dismiss.
     */
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext)
        val infoInflater = layoutInflater
        // Inflating with a null root drops the root view's own layout params, so the window width
        // is set explicitly below.
        @SuppressLint("InflateParams") val viewInfo =
            infoInflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(viewInfo)
        // These two calls block dismissal by back press and by outside taps, leaving ivClose as
        // the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val requesterDetailTextView =
            viewInfo.findViewById<TextView>(R.id.titleTextView)
        val ivClose = viewInfo.findViewById<AppCompatImageView>(R.id.ivClose)
        val requesterNameTextView =
            viewInfo.findViewById<TextView>(R.id.tvRequesterName1)
        val batchTextView = viewInfo.findViewById<TextView>(R.id.tvBatch1)
        val programTextView =
            viewInfo.findViewById<TextView>(R.id.tvProgram1)
        val emailIdTextView = viewInfo.findViewById<TextView>(R.id.tvEmailId1)
        val mobileNumberTextView =
            viewInfo.findViewById<TextView>(R.id.tvMobileNumber1)
        requesterDetailTextView.text = translationManager.requesterDetailsKey
        requesterNameTextView.text = translationManager.requesterNameKey
        batchTextView.text = translationManager.batchKey
        programTextView.text = translationManager.programKey
        emailIdTextView.text = translationManager.emailIdKey
        mobileNumberTextView.text = translationManager.mobileNumberKey
        val requesterNameTextView1 =
            viewInfo.findViewById<TextView>(R.id.tvRequesterName)
        val batchTextView1 = viewInfo.findViewById<TextView>(R.id.tvBatch)
        val programTextView1 = viewInfo.findViewById<TextView>(R.id.tvProgram)
        val emailIdTextView1 = viewInfo.findViewById<TextView>(R.id.tvEmailId)
        val mobileNumberTextView1 =
            viewInfo.findViewById<TextView>(R.id.tvMobileNumber)
        // If the requester details were never loaded, the dto is null and the value views keep
        // their layout text. Otherwise each empty value is shown as "-".
        if (requesterDetailsDto != null) {
            val requesterName = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.requeserName
            )
            val batch = ProjectUtils.getCorrectedString(requesterDetailsDto!!.batch)
            val program = ProjectUtils.getCorrectedString(requesterDetailsDto!!.program)
            val emailId = ProjectUtils.getCorrectedString(requesterDetailsDto!!.emailId)
            val mobileNumber = ProjectUtils.getCorrectedString(
                requesterDetailsDto!!.mobileNumber
            )

            if (!requesterName.equals("", ignoreCase = true)) {
                requesterNameTextView1.text = requesterName
            } else {
                requesterNameTextView1.text = "-"
            }
            if (!batch.equals("", ignoreCase = true)) {
                batchTextView1.text = batch
            } else {
                batchTextView1.text = "-"
            }
            if (!program.equals("", ignoreCase = true)) {
                programTextView1.text = program
            } else {
                programTextView1.text = "-"
            }
            if (!emailId.equals("", ignoreCase = true)) {
                emailIdTextView1.text = emailId
            } else {
                emailIdTextView1.text = "-"
            }
            if (!mobileNumber.equals("", ignoreCase = true)) {
                mobileNumberTextView1.text = mobileNumber
            } else {
                mobileNumberTextView1.text = "-"
            }
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        val lp = WindowManager.LayoutParams()
        val window = dialog.window
        // lp copies the window's current attributes so that only width and height change; they are
        // assigned after show().
        lp.copyFrom(window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = lp
    }

    /**
     * Handles the home button and the dashboard item, but still returns the superclass result for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackTab()
            }
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK starts the dashboard as the only activity in a fresh
                // task, and finish() then ends this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Used by the home button and after a successful withdrawal. It runs the back dispatcher and
     * then finish(), so the screen closes even when a registered back callback handles the press.
     */
    private fun onBackTab() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
