/*
 * Shows one section-transfer service request and lets the user view its documents, open its
 * follow-up, approval and execution screens, or withdraw it. onCreate reads the request identity
 * from the intent, then a chain of GET callbacks fills shared fields: requester details first,
 * then the request itself, then program, batch, section, course and mandatory-document lookups.
 * Almost every callback ends in populateData, which rebuilds the whole screen from whatever JSON
 * fields are set so far, so it runs several times and later responses fill in what earlier passes
 * lacked. Document taps and the withdraw button start their own calls, using ids stored by those
 * earlier passes.
 */
package com.oblaro.academiastasy.modules.myrequest.transfer.sectiontransfer

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.SectionTransferDetailsActivityBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper.getPermissionReadAndWrite
import com.oblaro.academiastasy.helpers.objects.StatusClass.getRequestStatus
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
import com.oblaro.academiastasy.utils.DateUtil.Companion.getAcademiaDateFormatFromLongDate
import com.oblaro.academiastasy.utils.DateUtil.Companion.getCountOfDays
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.ProjectUtils.capitalize
import com.oblaro.academiastasy.utils.ProjectUtils.getCorrectedString
import com.oblaro.academiastasy.utils.ProjectUtils.getRandomNumber
import com.oblaro.academiastasy.utils.ProjectUtils.getStringWithComma
import com.oblaro.academiastasy.utils.ProjectUtils.hasPermissionInManifest
import com.oblaro.academiastasy.utils.ProjectUtils.showLog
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
 * Most of the state below is written by network callbacks and read by populateData and its
 * helpers. The stored JSON objects stay null until their responses arrive.
 */
class SectionTransferDetailsActivity : BaseActivity() {
    /**
     * Set from the tapped document's id just before callAPIWithPermission, which appends it to the
     * download URL.
     */
    private var documentId: String = ""
    /**
     * Batch names from the requester details response; joined into batchString for the requester
     * dialog.
     */
    private var gradeList: ArrayList<String>? = null
    /**
     * Read from the request's detail. True selects the program/batch layout; false selects the
     * course layout and the extra course and section lookups.
     */
    private var isTransferRelated: Boolean = false
    /**
     * Program values from the requester details response; the name does not match what it holds.
     */
    private var intakeList: ArrayList<String>? = null
    private lateinit var binding: SectionTransferDetailsActivityBinding
    private lateinit var mContext: Context
    /**
     * These four come from required intent extras in onCreate; a missing extra throws there.
     */
    private var requestId = ""
    private var requestCode = ""
    /**
     * Status text passed in by the caller. It hides the pending-days counter in onCreate and the
     * execution row in setBottomDetails.
     */
    private var reqStatus = ""
    /**
     * Stays 0 until populateData reads requestStatusId from the request JSON, so a follow-up tap
     * before that passes 0.
     */
    private var requestStatusId = 0
    /**
     * Shown as the assignee; an empty value is displayed as "-".
     */
    private var assignedTo = ""
    private var admissionList: ArrayList<String>? = null
    /**
     * Admission codes joined with ")(" and wrapped in parentheses after the requester name.
     */
    private var admissionString: String? = null
    private var programString: String? = null
    private var batchString: String? = null
    /**
     * Body of the requester details call. setRequesterDetails dereferences it with !!, so
     * populateData cannot render anything until it is set.
     */
    private var jsonRequesterDetails: JSONObject? = null
    /**
     * Body of the request findById call. populateData and every set... helper read it with !!.
     */
    private var jsonReqBasicDetails: JSONObject? = null
    /**
     * Body of the mandatory documents call; only read by setDocuments when docRequired is true.
     */
    private var jsonMandatoryDoc: JSONObject? = null
    /**
     * Rebuilt by each setRequesterDetails pass and read by the requester details dialog.
     */
    private var requesterDetailsDto: RequesterDetailsDto? = null

    /**
     * Entries whose path is not the text "null"; ListView click positions index into it.
     */
    private var mandatoryDocumentList: ArrayList<RequestDocumentsDto>? = null
    private var viewMandatoryDocumentsAdapter: ViewMandatoryDocumentsAdapter? = null

    /**
     * Voluntary documents, filtered by the same path rule as the mandatory list.
     */
    private var voluntaryDocumentList: ArrayList<RequestDocumentsDto>? = null
    private var viewVoluntaryDocumentsAdapter: ViewVoluntaryDocumentsAdapter? = null

    /**
     * From serviceRequestSetting.whetherDocumentRequired; false leaves the mandatory card and its
     * click listener untouched.
     */
    private var docRequired: Boolean = false
    /**
     * File name for the next download: a random number prefixed to the last path segment. It keeps
     * its previous value when the tapped path is empty.
     */
    private var docFileName: String = ""
    /**
     * Passed to the execution screen. It takes the first approver's name and is then replaced by
     * the execution user's name when one is present.
     */
    private var approverName: String = ""
    /**
     * Section ids and program/batch ids taken from the request detail; lookup responses are
     * matched against them to find display names.
     */
    private var toSectionId: String = ""
    private var programId: String = ""
    private var fromSectionId: String = ""
    /**
     * Only read from the detail for course-type transfers, where it filters both the course and
     * the to-section lookups.
     */
    private var courseVariantId: String = ""
    private var batchId: String = ""
    /**
     * Taken from the program record whose batchId matches; sent to both to-section lookups.
     */
    private var periodId: String = ""
    /**
     * The three closure fields are copied from executionDetail in setBottomDetails and forwarded
     * unchanged to the execution screen.
     */
    private var executionDate: String = ""
    private var closureReasonId: String = ""
    private var closureRemark: String = ""
    private val tag: String = "SectionTransferDetailsActivity"

    /**
     * Reads the four required extras, binds labels and listeners, and starts the network chain.
     * For requests whose status text is Closed, Withdrawn or Rejected (case-insensitive), the
     * pending-days counter is made invisible. Later passes still set its text but never change its
     * visibility back.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SectionTransferDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLog(tag, "onCreate start")
        mContext = this
        val intentExtra = intent
        // The !! makes each extra mandatory: starting this screen without requestId, requestCode,
        // status or assignedTo throws a NullPointerException.
        requestId = intentExtra.getStringExtra("requestId")!!
        requestCode = intentExtra.getStringExtra("requestCode")!!
        reqStatus = intentExtra.getStringExtra("status")!!
        assignedTo = intentExtra.getStringExtra("assignedTo")!!
        // initialize must run before populateRequesterContent, because the callbacks write into
        // views whose labels and listeners are set here.
        initialize()
        populateRequesterContent()
        if (reqStatus.equals("Closed", true) || reqStatus.equals("Withdrawn", true)
            || reqStatus.equals("Rejected", true)
        ) {
            binding.tvCount.visibility = INVISIBLE
        }
    }

    /**
     * Sets the toolbar title to the request code, applies translated labels to the static
     * captions, and routes taps on the requester row, the three bottom sections and the withdraw
     * button to this activity's onClick.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = requestCode
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorMyRequest,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        binding.tvRequesterDetails.text = translationManager.getRequesterDetailsKey()
        binding.tvBasicDetails.text = translationManager.getBasicDetailsKey()
        binding.tvEnteredBy1.text = translationManager.getEnteredByKey()
        binding.tvRequestAssignedTo1.text = translationManager.getRequestAssignedToKey()
        binding.tvRequestDate1.text = translationManager.getRequestDateKey()
        binding.tvRequestReason1.text = translationManager.getRequestReasonRemarkKey()
        binding.tvProgram1.text = translationManager.getProgramKey()
        binding.tvBatch1.text = translationManager.getBatchKey()
        binding.tvCourse1.text = translationManager.getCourseKey()
        binding.tvFromSection1.text = translationManager.getFromSectionKey()
        binding.tvToSection1.text = translationManager.getToSectionKey()
        binding.includeBottom.tvFollowUp.text = translationManager.getFollowUpDetailsKey()
        binding.includeBottom.tvApproval.text = translationManager.getApprovalDetailsKey()
        binding.includeBottom.tvExecution.text = translationManager.getExecutionDetailsKey()
        binding.tvMandatory.text = translationManager.getMandatoryDocumentsKey()
        binding.tvVoluntary.text = translationManager.getVoluntaryDocumentKey()
        binding.tvWithdraw.text = translationManager.getWithdrawKey()
        // All five listeners are this activity; onClick tells them apart by view id.
        binding.rlRequesterDetails.setOnClickListener(this@SectionTransferDetailsActivity)
        binding.includeBottom.llFollowup.setOnClickListener(this@SectionTransferDetailsActivity)
        binding.includeBottom.llApproval.setOnClickListener(this@SectionTransferDetailsActivity)
        binding.includeBottom.llExecution.setOnClickListener(this@SectionTransferDetailsActivity)
        binding.tvWithdraw.setOnClickListener(this@SectionTransferDetailsActivity)
    }

    /**
     * First link of the chain. It loads the logged-in student's requester details, stores them,
     * then loads the request itself. On failure it goes straight to populateData, which calls
     * hideProgressDialog for the dialog shown here.
     */
    private fun populateRequesterContent() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        // Uses the student id held by NetworkCalls, not the request's own requester.
        params["id"] = networkCalls.studentId.toString()
        showProgressDialog(mContext)
        val requesterDetailsUrl =
            "https://portal.example/rest/serviceRequest/findStudentRequesterDetails"
        networkCalls.getResponseWithGetMethod(
            mContext,
            requesterDetailsUrl,
            false,
            params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    jsonRequesterDetails = JSONObject(body.toString())
                    // Only started after the requester details are stored, so every later
                    // populateData pass can read jsonRequesterDetails.
                    populateSTBasicDetails(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }

    }

    /**
     * Loads the transfer request, keeps its JSON, and copies the ids and flags later lookups need.
     * The response must contain both detail and serviceRequestSetting; a missing one throws at the
     * !!, and the catch falls back to populateData. It then branches on isTransferRelatedProgram:
     * program/batch mode hides the course row, while course mode also loads the course code and
     * from-section name. The mandatory documents call is started last in both modes.
     */
    private fun populateSTBasicDetails(requestId: String) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["requestId"] = requestId
        val sectionTransferUrl =
            "https://portal.example/rest/sectionTransferServiceRequest/findById"
        networkCalls.getResponseWithGetMethod(
            mContext, sectionTransferUrl,
            false, params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    jsonReqBasicDetails = JSONObject(body.toString())
                    val jsonDetail = jsonReqBasicDetails!!.optJSONObject("detail")
                    val jsonSetting = jsonReqBasicDetails!!.optJSONObject("serviceRequestSetting")
                    // Read before any list is built, so setDocuments knows whether to read
                    // jsonMandatoryDoc.
                    docRequired = jsonSetting!!.optBoolean("whetherDocumentRequired")
                    programId = jsonDetail!!.optString("programId")
                    toSectionId = jsonDetail.optString("toSectionId")
                    fromSectionId = jsonDetail.optString("fromSectionId")
                    batchId = jsonDetail.optString("batchId")
                    isTransferRelated = jsonDetail.optBoolean("isTransferRelatedProgram")
                    // Started before the branch, so the program lookup runs in both modes; its
                    // callback relies on programId, batchId, fromSectionId and isTransferRelated,
                    // all set above.
                    populateProgram()
                    if (isTransferRelated) {
                        binding.radioProgramBatch.isChecked = true
                        binding.radioCourse.isChecked = false
                        binding.llCourse.visibility = GONE
                    } else {
                        // Assigned before populateCourseVariant and before populateProgram's
                        // callback can reach populateToSection, because both send it as a query
                        // parameter.
                        courseVariantId = jsonDetail.optString("courseVariantId")
                        binding.radioProgramBatch.isChecked = false
                        binding.radioCourse.isChecked = true
                        binding.llCourse.visibility = VISIBLE
                        populateCourseVariant()
                        // Passes the field just set; in course mode the from-section name may be
                        // written by both this call and the program lookup, whichever answers
                        // last.
                        populateFromSection(fromSectionId)
                    }
                    populateMandatoryDocuments(requestId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateData()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Lists the student's current program/batch/section records (limit -1,
     * onlyCurrentRecords=true) and matches each record against the request's ids. The program,
     * batch and from-section names are filled from matching records. Each record whose batchId
     * matches stores its periodId and starts the section lookups, so two records sharing the
     * request's batch fire those requests twice and the last periodId wins. On success this
     * callback does not call populateData itself; the follow-up lookups do.
     */
    private fun populateProgram() {
        val networkCalls = NetworkCalls(mContext)
        val parameters = HashMap<String, String>()
        parameters["studentId"] = networkCalls.studentId.toString()
        parameters["academyLocationId"] = networkCalls.academyLocationId.toString()
        parameters["onlyCurrentRecords"] = "true"
        parameters["page"] = "1"
        parameters["start"] = "0"
        parameters["limit"] = "-1"
        val programsUrl = "https://portal.example/rest/programBatchStudent/findAllProgramsByStudentId"
        networkCalls.getResponseWithGetMethod(
            mContext, programsUrl,
            false, parameters
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    // A missing array throws at the !! and lands in the catch, which calls
                    // populateData; an empty array leaves the labels unchanged.
                    if (jsonArray!!.length() > 0) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject1 = jsonArray.optJSONObject(i)
                            val program = jsonObject1.optString("id")
                            val programName = jsonObject1.optString("programName")
                            val batch = jsonObject1.optString("batchId")
                            val batchName = jsonObject1.optString("batchName")
                            val fromSection = jsonObject1.optString("sectionId")
                            val fromSectionName = jsonObject1.optString("sectionCode")
                            // Matches are independent: one record can set the program, batch and
                            // from-section names at once, or only some of them.
                            if (program.equals(programId)) {
                                binding.tvProgram.text = programName
                            }
                            if (batch.equals(batchId)) {
                                binding.tvBatch.text = batchName
                                periodId = jsonObject1.optString("periodId")
                                // Both section lookups read periodId and fromSectionId from
                                // fields, so periodId must be stored first.
                                populatePBSFromSection()
                                populatePBSToSection(periodId)
                                // The course-specific to-section lookup only runs for course-type
                                // transfers; program/batch mode relies on populatePBSToSection
                                // alone.
                                if (!isTransferRelated) {
                                    populateToSection()
                                }
                            }
                            if (fromSection.equals(fromSectionId)) {
                                binding.tvFromSection.text = fromSectionName
                            }
                        }
                    }
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }

            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Finds the display value of the request's from-section by asking for sections by
     * fromSectionId and taking the entry whose id matches. It always ends in populateData, on
     * success, parse failure or error status alike.
     */
    private fun populatePBSFromSection() {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["sectionId"] = fromSectionId
        val sectionUrl =
            "https://portal.example/rest/section/findAllSectionBySectionId"
        networkCalls.getResponseWithGetMethodWithoutContentType(
            mContext, sectionUrl,
            false, params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject1 = jsonArray.optJSONObject(i)
                            val sectionId = jsonObject1.optString("id")
                            val fromSectionCode = jsonObject1.optString("value")
                            // Only the entry whose id equals fromSectionId is used; other entries
                            // are ignored and an empty array keeps the earlier label.
                            if (sectionId.equals(fromSectionId)) {
                                binding.tvFromSection.text = fromSectionCode
                            }
                        }
                    }
                    populateData()
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Lists sections for the period and from-section, then labels the to-section with the value of
     * the entry whose id equals toSectionId. Like the from-section lookup, every outcome ends in
     * populateData.
     */
    private fun populatePBSToSection(periodId: String) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["periodId"] = periodId
        params["sectionId"] = fromSectionId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val sectionUrl =
            "https://portal.example/rest/section/findAllSectionByBatchId"
        networkCalls.getResponseWithGetMethodWithoutContentType(
            mContext, sectionUrl,
            false, params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject1 = jsonArray.optJSONObject(i)
                            val sectionId = jsonObject1.optString("id")
                            val toSectionCode = jsonObject1.optString("value")
                            // If no entry matches, tvToSection keeps its previous text; in course
                            // mode populateToSection may set it instead.
                            if (sectionId.equals(toSectionId)) {
                                binding.tvToSection.text = toSectionCode
                            }
                        }
                    }
                    populateData()
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Loads the course sections this student opted for in the request's batch and course variant,
     * and shows a course code. Each entry overwrites tvCourse, so with codes ["A", "B"] the label
     * ends as "B". On success it does not call populateData; only failures do.
     */
    @SuppressLint("SetTextI18n")
    private fun populateCourseVariant() {
        val networkCallStatus = NetworkCalls(mContext)
        val params: HashMap<String, String> = HashMap()
        params["batchId"] = batchId
        params["studentId"] = networkCallStatus.studentId.toString()
        params["assignSectionType"] = "CourseSection"
        params["serviceRequestCourseVariantId"] = courseVariantId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val sectionUrl =
            "https://portal.example/rest/studentCourseEnrollment/findCourseSectionOptedByStudent"
        networkCallStatus.getResponseWithGetMethod(
            mContext, sectionUrl,
            false, params
        ) { status, bodyHeaders, body ->

            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject1 = jsonArray.optJSONObject(i)
                            val courseCode = jsonObject1.optString("code")
                            binding.tvCourse.text = courseCode
                        }
                    }
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Looks up a single section by id and shows its sectionCode as the from-section; it ends in
     * populateData in every outcome.
     */
    private fun populateFromSection(fromSectionId: String) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["id"] = fromSectionId
        val constId = "https://portal.example/rest/section/findById"
        networkCalls.getResponseWithGetMethod(
            mContext,
            constId, false, params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val fromSection = jsonObject.optString("sectionCode")
                    binding.tvFromSection.text = fromSection
                    populateData()
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Course-mode to-section lookup: lists sections for the stored periodId and courseVariantId
     * and labels the to-section from the entry whose sectionId equals toSectionId. Unlike the
     * program/batch lookup, it reads sectionId and sectionCode keys.
     */
    private fun populateToSection() {
        val networkCallStatus = NetworkCalls(mContext)
        val params: HashMap<String, String> = HashMap()
        params["periodId"] = periodId
        params["variantId"] = courseVariantId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val sectionUrl =
            "https://portal.example/rest/section/findParameterizedSectionsByVariants"
        networkCallStatus.getResponseWithGetMethod(
            mContext, sectionUrl,
            false, params
        ) { status, bodyHeaders, body ->

            if (status) {
                try {
                    val jsonObject = JSONObject(body.toString())
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray!!.length() > 0) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject1 = jsonArray.optJSONObject(i)
                            val sectionId = jsonObject1.optString("sectionId")
                            val toSectionCode = jsonObject1.optString("sectionCode")
                            if (sectionId.equals(toSectionId)) {
                                binding.tvToSection.text = toSectionCode
                            }
                        }
                    }
                    populateData()
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }

            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Loads the request's mandatory document list into jsonMandatoryDoc and re-renders. Until this
     * response arrives, a populateData pass with docRequired true throws inside setDocuments at
     * jsonMandatoryDoc!!; its catch logs it and the pass from here renders the documents.
     */
    private fun populateMandatoryDocuments(requestId: String) {
        val networkCalls = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["serviceRequestId"] = requestId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val docUrl:String= "https://portal.example/rest/serviceRequest/findMandatoryDocuments"
        networkCalls.getResponseWithGetMethod(
            mContext,docUrl,
            false, params
        ) { status, bodyHeaders, body ->
            if (status) {
                try {
                    jsonMandatoryDoc = JSONObject(body.toString())
                    populateData()
                } catch (e: Exception) {
                    populateData()
                    e.printStackTrace()
                    showLog(tag, "" + e.message)
                }
            } else {
                populateData()
                showLog(tag, bodyHeaders)
            }
        }
    }

    /**
     * Handles taps on the views registered in initialize. The follow-up screen gets the numeric
     * status id, the approval screen only the request id, and the execution screen the closure
     * data copied by setBottomDetails. Withdraw first asks for confirmation; only the positive
     * button calls withdrawRequest.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // v is assumed non-null; the listeners registered in initialize always pass their own
        // view.
        when (v!!.id) {
            R.id.rlRequesterDetails -> {
                showRequesterDetailsDialog()
            }

            R.id.llFollowup -> {
                val intent = Intent(mContext, FollowupActivity::class.java)
                intent.putExtra("requestCode", requestCode)
                intent.putExtra("requestId", requestId)
                // requestStatusId is 0 until populateData has parsed the request.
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
                intent.putExtra("approverName", approverName)
                intent.putExtra("closureReasonId", closureReasonId)
                intent.putExtra("remark", closureRemark)
                intent.putExtra("executionDate", executionDate)
                // These values are empty strings until setBottomDetails has seen an
                // executionDetail object.
                startActivity(intent)
            }

            R.id.tvWithdraw -> {
                firebaseEventLog("MY_REQUEST_WITHDRAW")
                AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
                    .setDescription(translationManager.getWithdrawRequestConfirmationKey())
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

    /**
     * Sends the withdraw call for requestId through Retrofit with the stored token, after checking
     * connectivity. A successful HTTP response sets AcademiaApp.isUpdate and leaves the screen.
     * Any non-success response or transport failure only shows a generic alert, and without
     * connectivity nothing is sent.
     */
    private fun withdrawRequest() {
        val isConnectingToInternet = ConnectionDetector.isConnectingToInternet(mContext)
        if (isConnectingToInternet) {
            showProgressDialog(mContext)
            val token: String = getToken()
            val serviceRequestId = ServiceRequestId(requestId)
            val queryCall =
                RetrofitClient.getInstance().withdrawRequestMethod2(token, serviceRequestId)
            // enqueue runs the call asynchronously, so hideProgressDialog is called in both
            // onResponse and onFailure.
            queryCall.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    hideProgressDialog()
                    val isSuccessful = response.isSuccessful
                    if (isSuccessful) {
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.getSuccessTitleKey(),
                            getString(R.string.request_withdrawn_successfully)
                        )
                        // Set before leaving, so whichever screen reads AcademiaApp.isUpdate can
                        // see the change.
                        AcademiaApp.isUpdate = true
                        onBackTab()
                    } else {
                        ToastHelper.showAlert(
                            mContext,
                            translationManager.getInformationTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                }

                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    hideProgressDialog()
                    showLog(tag, t.message)
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.getErrorTitleKey(),
                        getString(R.string.something_went_wrong)
                    )
                }
            })
        } else {
            ToastHelper.showAlert(
                mContext,
                translationManager.getErrorTitleKey(),
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    /**
     * Rebuilds every dynamic part of the screen from the stored JSON; the network callbacks call
     * it repeatedly. hideProgressDialog comes first, outside the try, so the dialog is dismissed
     * even when a field is still null and the rest of the pass is abandoned by the catch.
     */
    @SuppressLint("SetTextI18n")
    private fun populateData() {
        hideProgressDialog()
        try {
            // Must run first: it throws while jsonRequesterDetails is null, which skips the whole
            // pass, including the basic details.
            setRequesterDetails()
            val userType =
                capitalize(jsonReqBasicDetails!!.optString("requesterType"))
            setRequesterBasicDetails(userType)
            requestStatusId = jsonReqBasicDetails!!.optInt("requestStatusId")
            getRequestStatus(mContext, binding.tvRequestStatus, requestStatusId)
            val isWithdrawn = jsonReqBasicDetails!!.optBoolean("isWithdrawn")
            // Withdraw is offered only when requestStatusId is 2, requesterType is Student or
            // Parents (case-insensitive), and isWithdrawn is false; every other combination hides
            // it.
            if (jsonReqBasicDetails!!.optInt("requestStatusId") == 2 && (userType.equals(
                    "Student",
                    true
                ) || userType.equals("Parents", true))
            ) {
                if (!isWithdrawn) {
                    binding.tvWithdraw.visibility = VISIBLE
                } else {
                    binding.tvWithdraw.visibility = GONE
                }
            } else {
                binding.tvWithdraw.visibility = GONE
            }
            // setBottomDetails only turns sections on, so the checks below see the result of this
            // pass and of earlier passes.
            setBottomDetails()
            // Dividers are shown according to which sections are visible. With all three visible,
            // both dividers show; with follow-up and execution only, the last branch shows
            // divider1 between them. Nothing here hides a divider, and a single visible section
            // leaves the dividers as they were.
            if (binding.includeBottom.llFollowup.visibility == VISIBLE && binding.includeBottom.llApproval.visibility == VISIBLE && binding.includeBottom.llExecution.visibility == VISIBLE) {
                binding.includeBottom.llFollowup.visibility = VISIBLE
                binding.includeBottom.divider1.visibility = VISIBLE
                binding.includeBottom.llApproval.visibility = VISIBLE
                binding.includeBottom.divider2.visibility = VISIBLE
                binding.includeBottom.llExecution.visibility = VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == VISIBLE && binding.includeBottom.llApproval.visibility == VISIBLE) {
                binding.includeBottom.llFollowup.visibility = VISIBLE
                binding.includeBottom.divider1.visibility = VISIBLE
                binding.includeBottom.llApproval.visibility = VISIBLE
            } else if (binding.includeBottom.llApproval.visibility == VISIBLE && binding.includeBottom.llExecution.visibility == VISIBLE) {
                binding.includeBottom.llApproval.visibility = VISIBLE
                binding.includeBottom.divider2.visibility = VISIBLE
                binding.includeBottom.llExecution.visibility = VISIBLE
            } else if (binding.includeBottom.llFollowup.visibility == VISIBLE && binding.includeBottom.llExecution.visibility == VISIBLE) {
                binding.includeBottom.llFollowup.visibility = VISIBLE
                binding.includeBottom.divider1.visibility = VISIBLE
                binding.includeBottom.llExecution.visibility = VISIBLE
            }
            // Runs last, so a throw here, such as a missing voluntaryDocuments array, leaves the
            // texts above already set.
            setDocuments()
        } catch (e: Exception) {
            e.printStackTrace()
            showLog(tag, "" + e.message)
        }
    }

    /**
     * Builds requesterDetailsDto from jsonRequesterDetails and sets the requester name row. With
     * printName "Asha" and admissionCodes ["A1", "B2"], the dialog name becomes "Asha(A1)(B2)"
     * while the row keeps "Asha". Program and batch strings are only filled when their arrays
     * exist and are non-empty.
     */
    @SuppressLint("SetTextI18n")
    private fun setRequesterDetails() {
        requesterDetailsDto = RequesterDetailsDto()
        val requesterName = jsonRequesterDetails!!.optString("printName")
        val mobileNumber = jsonRequesterDetails!!.optString("mobileNumber")
        val emailId = jsonRequesterDetails!!.optString("emailId")
        binding.tvRequesterName.text = getCorrectedString(requesterName)
        requesterDetailsDto!!.requeserName = getCorrectedString(requesterName)
        requesterDetailsDto!!.mobileNumber = getCorrectedString(mobileNumber)
        requesterDetailsDto!!.emailId = getCorrectedString(emailId)
        admissionList = ArrayList()
        val admissionCodes = jsonRequesterDetails!!.optJSONArray("admissionCodes")
        // admissionCodes must exist; a missing array throws at the !! and aborts populateData.
        // isNull(0) is checked before length, and on an empty array it reports true, so the loop
        // is skipped.
        if (!admissionCodes!!.isNull(0) && admissionCodes.length() > 0) {
            for (i in 0 until admissionCodes.length()) {
                // Each element is cast to String, so a non-string code throws ClassCastException
                // and aborts the pass.
                val admissionCode = admissionCodes[i] as String
                admissionList!!.add(admissionCode)
            }
            admissionString = TextUtils.join(")(", admissionList!!)
            requesterDetailsDto!!.requeserName = getCorrectedString("$requesterName($admissionString)")
        }

        intakeList = ArrayList()
        val programs = jsonRequesterDetails!!.optJSONArray("programs")
        if (programs != null) {
            if (programs.length() > 0) {
                for (i in 0 until programs.length()) {
                    // Each element must be an object; only its value field is collected.
                    val programName = programs.optJSONObject(i).optString("value")
                    intakeList!!.add(programName)
                }
                programString = getStringWithComma(intakeList)
                requesterDetailsDto!!.program = getCorrectedString(programString)
            }
        }

        gradeList = ArrayList()
        val batches = jsonRequesterDetails!!.optJSONArray("batches")
        if (batches != null) {
            if (batches.length() > 0) {
                for (i in 0 until batches.length()) {
                    // Like the admission codes, each batch entry must be a plain string.
                    val gradeName = batches[i] as String
                    gradeList!!.add(gradeName)
                }
                batchString = getStringWithComma(gradeList)
                requesterDetailsDto!!.batch = getCorrectedString(batchString)
            }
        }

    }

    /**
     * Fills the assignee, entered-by, request date, pending-days counter, reason and comment.
     * enteredBy shows "<value> (<userType>)", or "-" when the object is absent. A missing
     * requestDate reads as 0 through optLong and is formatted like any other timestamp.
     */
    @SuppressLint("SetTextI18n")
    private fun setRequesterBasicDetails(userType: String) {
        if (assignedTo.isEmpty()) {
            binding.tvRequestAssignedTo.text = "-"
        } else {
            binding.tvRequestAssignedTo.text = assignedTo
        }
        val enteredByJsonObject = jsonReqBasicDetails!!.optJSONObject("enteredBy")
        if (enteredByJsonObject!=null){
            val enteredByValue = enteredByJsonObject.optString("value")
            binding.tvEnteredBy.text = "${getCorrectedString(enteredByValue)} (${userType})"
        }else{
            binding.tvEnteredBy.text = "-"
        }


        val requestDate = jsonReqBasicDetails!!.optLong("requestDate")
        val formattedDate = getAcademiaDateFormatFromLongDate(requestDate, mContext)
        binding.tvRequestDate.text = formattedDate
        val currentDateAndTime = System.currentTimeMillis()
        val currentDate = getAcademiaDateFormatFromLongDate(currentDateAndTime, mContext)
        // Both dates pass through the same formatter before counting, so the count is made from
        // two strings in the app's date format, not from raw milliseconds.
        val daysCount = getCountOfDays(mContext, formattedDate, currentDate)
        binding.tvCount.text = "Pending since - $daysCount day(s)"
        val requestReason = jsonReqBasicDetails!!.optString("remarks")
        // The trim predicate drops leading and trailing characters at or below the space
        // character, such as spaces, tabs and newlines.
        binding.tvRequestReason.text = getCorrectedString(requestReason.trim { it <= ' ' })
        val comment = getCorrectedString(jsonReqBasicDetails!!.optString("comment"))
        // The comment card only appears for a non-empty comment after getCorrectedString;
        // otherwise it is removed from the layout.
        if (!comment.equals("", true)) {
            binding.cardComment.visibility = VISIBLE
            binding.tvComment.text = comment.trim { it <= ' ' }
        } else {
            binding.cardComment.visibility = GONE
        }
    }

    /**
     * Decides which bottom sections exist and captures the data the execution screen needs.
     * Follow-up and approval are shown when their arrays are non-empty, and execution when
     * executionDetail is present. A Rejected status text hides execution even then.
     */
    private fun setBottomDetails() {
        val followUpDetails = jsonReqBasicDetails!!.optJSONArray("followupDetails")
        if (followUpDetails != null) {
            if (followUpDetails.length() > 0) {
                binding.includeBottom.llFollowup.visibility = VISIBLE
            }
        }
        val approvalDetails = jsonReqBasicDetails!!.optJSONArray("approvalDetails")
        if (approvalDetails != null) {
            if (approvalDetails.length() > 0) {
                // Only the first approval entry is read, and it must contain a user object, or the
                // !! aborts the pass.
                val jsonUserDetails = approvalDetails.getJSONObject(0)
                val userObject = jsonUserDetails.optJSONObject("user")
                approverName = userObject!!.optString("value")
                binding.includeBottom.llApproval.visibility = VISIBLE
            }
        }
        val executionDetails = jsonReqBasicDetails!!.optJSONObject("executionDetail")
        if (executionDetails != null) {
            if (reqStatus.equals(
                    "Rejected",
                    true
                )
            ) binding.includeBottom.llExecution.visibility = GONE else binding.includeBottom.llExecution.visibility =
                VISIBLE
            val userObject = executionDetails.optJSONObject("user")
            if (userObject != null) {
                // Replaces the approver name taken above, so the execution screen shows the
                // executing user when one is recorded.
                approverName = userObject.optString("value")
            }
            // optInt yields 0 when closureReasonId is missing, so the screen then receives "0".
            closureReasonId = executionDetails.optInt("closureReasonId").toString()
            closureRemark = executionDetails.optString("remark")
            executionDate = executionDetails.optString("executionDate")
        }
    }

    /**
     * Builds the voluntary and, when docRequired, mandatory document lists, and wires their tap
     * handlers. The voluntaryDocuments array must exist, or the !! throws. Entries whose path
     * reads as the text "null" are dropped, so list positions match the filtered list and not the
     * JSON array.
     */
    private fun setDocuments() {
        val voluntaryDocumentsArray = jsonReqBasicDetails!!.optJSONArray("voluntaryDocuments")
        voluntaryDocumentList = ArrayList()
        val len: Int = voluntaryDocumentsArray!!.length()
        for (i in 0 until len) {
            val jsonObject3: JSONObject = voluntaryDocumentsArray.getJSONObject(i)
            val encryptedDocId = jsonObject3.optString("encryptedDocId")
            val docName = jsonObject3.optString("name")
            val path = jsonObject3.optString("path")
            if (path != "null") {
                voluntaryDocumentList!!.add(
                    RequestDocumentsDto(encryptedDocId, docName, path)
                )
            }
        }
        // An empty filtered list hides the card; the click listener below is still replaced on
        // every pass.
        if (voluntaryDocumentList != null && !voluntaryDocumentList!!.isEmpty()) {
            binding.cardVoluntary.visibility = VISIBLE
            viewVoluntaryDocumentsAdapter =
                ViewVoluntaryDocumentsAdapter(mContext, voluntaryDocumentList)
            binding.lvVoluntary.adapter = viewVoluntaryDocumentsAdapter
        } else {
            binding.cardVoluntary.visibility = GONE
        }
        // Derives the download file name from the tapped entry. For path "docs/x/report.pdf" and a
        // random number of 4821, docFileName becomes "4821report.pdf". An empty path keeps the
        // previous docFileName while documentId still changes.
        binding.lvVoluntary.onItemClickListener =
            OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, l: Long ->
                val voluntaryModel =
                    voluntaryDocumentList!![position]
                documentId = voluntaryModel.id
                val randomNo = getRandomNumber()
                val documentName = getCorrectedString(voluntaryModel.path)
                if (!documentName.equals("", true)) {
                    val lastSlash = documentName.lastIndexOf("/")
                    val subString = documentName.substring(lastSlash + 1)
                    docFileName = randomNo.toString() + subString
                }
                // Request code 100 is the one onRequestPermissionsResult checks. When this
                // condition is false, the download only starts from that callback.
                if (ProjectUtils.hasAndroid10() || hasPermissionInManifest(
                        this@SectionTransferDetailsActivity,
                        100,
                        ScopedStorageHelper.getPermissionReadAndWrite()
                    )
                ) {
                    callAPIWithPermission()
                }
            }
        if (docRequired) {
            // Reads the array stored under the key "whatever" of the mandatory documents response;
            // jsonMandatoryDoc must already be set here.
            val mandatoryDocumentsArray = jsonMandatoryDoc!!.optJSONArray("whatever")
            mandatoryDocumentList = ArrayList()
            val len: Int = mandatoryDocumentsArray!!.length()
            for (i in 0 until len) {
                val jsonObject3: JSONObject = mandatoryDocumentsArray.getJSONObject(i)
                val encryptedDocId = jsonObject3.optString("encryptedDocId")
                val docName = jsonObject3.optString("name")
                val path = jsonObject3.optString("path")
                if (path != "null") {
                    mandatoryDocumentList!!.add(
                        RequestDocumentsDto(encryptedDocId, docName, path)
                    )
                }
            }
            if (mandatoryDocumentList != null && !mandatoryDocumentList!!.isEmpty()) {
                binding.cardMandatory.visibility = VISIBLE
                viewMandatoryDocumentsAdapter =
                    ViewMandatoryDocumentsAdapter(mContext, mandatoryDocumentList)
                binding.lvMandatory.adapter = viewMandatoryDocumentsAdapter
            } else {
                binding.cardMandatory.visibility = GONE
            }
            // Same naming and permission steps as the voluntary handler, reading positions from
            // the mandatory list.
            binding.lvMandatory.onItemClickListener = OnItemClickListener { _, _, position, _ ->
                val mandatoryModel = mandatoryDocumentList!![position]
                documentId = mandatoryModel.id
                val randomNo = getRandomNumber()
                val documentName = getCorrectedString(mandatoryModel.path)
                if (!documentName.equals("", true)) {
                    val lastSlash = documentName.lastIndexOf("/")
                    val subString = documentName.substring(lastSlash + 1)
                    docFileName = randomNo.toString() + subString
                }
                if (ProjectUtils.hasAndroid10() || hasPermissionInManifest(
                        this@SectionTransferDetailsActivity,
                        100,
                        getPermissionReadAndWrite()
                    )
                ) {
                    callAPIWithPermission()
                }
            }
        }
    }

    /**
     * Downloads the document selected by documentId into a file named docFileName, passing "My
     * Request" to DownloadFileFromURLTask. On success it reports the saved path and opens the
     * file; on failure it shows the listener's message. Both callbacks call hideProgressDialog and
     * log an analytics event.
     */
    private fun callAPIWithPermission() {
        val isConnectingToInternet = ConnectionDetector.isConnectingToInternet(this)
        if (!isConnectingToInternet) {
            ToastHelper.showAlert(
                mContext, translationManager.getErrorTitleKey(),
                getString(R.string.please_check_your_network_connection)
            )
        } else {
            val docFileUrl =
                "https://portal.example/rest/documents/downloadFile/" + documentId
            showProgressDialog(mContext)
            val listener: DownloadListener = object : DownloadListener {
                override fun onSuccess(toFile: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext,
                        translationManager.getSuccessTitleKey(),
                        getString(R.string.file_downloaded_successfully) + toFile
                    )
                    val file = File(toFile)
                    openFile(file, mContext)
                }

                override fun onFailure(errorMessage: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext, translationManager.getErrorTitleKey(),
                        errorMessage
                    )
                    firebaseEventLog("NOT_FOUND_EVENT_ATTACHMENT")
                }
            }
            val newOne =
                DownloadFileFromURLTask(mContext, docFileUrl, "My Request", docFileName, listener)
            // The task runs through execute(), so the method returns before either listener
            // callback fires; the EVENT_ATTACHMENT event is logged at start, not on completion.
            newOne.execute()
            firebaseEventLog("EVENT_ATTACHMENT")
        }
    }

    /**
     * Resumes the download when request 100 comes back with its first permission granted. Any
     * other outcome, including a different request code or an empty result, shows a dialog whose
     * positive button opens the app settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callAPIWithPermission()
        } else {
            AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
                .setDescription(getString(R.string.allow_all_permissions))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(translationManager.getCancelKey())
                .showDialog(object : OnDialogButtonClickListener() {
                    override fun onPositiveClicked(dialog: Dialog) {
                        super.onPositiveClicked(dialog)
                        redirectAppSettings(this@SectionTransferDetailsActivity)
                    }

                    override fun onNegativeClicked(dialog: Dialog) {
                        super.onNegativeClicked(dialog)
                    }
                })

        }
    }

    /**
     * Shows the requester details stored by setRequesterDetails in a dialog that only the close
     * icon can dismiss, since back and outside taps are disabled. Empty values show "-". If the
     * DTO is still null, the value views keep their layout defaults.
     */
    @SuppressLint("SetTextI18n")
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext)
        val dialogLayout = layoutInflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogLayout)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val tvTitle = dialogLayout.findViewById<TextView>(R.id.titleTextView)
        val ivClose = dialogLayout.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvRequesterName1 = dialogLayout.findViewById<TextView>(R.id.tvRequesterName1)
        val tvBatch1 = dialogLayout.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram1 = dialogLayout.findViewById<TextView>(R.id.tvProgram1)
        val tvEmailId1 = dialogLayout.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber1 = dialogLayout.findViewById<TextView>(R.id.tvMobileNumber1)
        val tvRequesterName = dialogLayout.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = dialogLayout.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = dialogLayout.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = dialogLayout.findViewById<TextView>(R.id.tvEmailId)
        val tvMobileNumber = dialogLayout.findViewById<TextView>(R.id.tvMobileNumber)
        tvTitle.text = translationManager.getRequesterDetailsKey()
        tvRequesterName1.text = translationManager.getRequesterNameKey()
        tvBatch1.text = translationManager.getBatchKey()
        tvProgram1.text = translationManager.getProgramKey()
        tvEmailId1.text = translationManager.getEmailIdKey()
        tvMobileNumber1.text = translationManager.getMobileNumberKey()

        if (requesterDetailsDto != null) {
            val reqName = getCorrectedString(requesterDetailsDto!!.requeserName)
            val batch = getCorrectedString(requesterDetailsDto!!.batch)
            val program = getCorrectedString(requesterDetailsDto!!.program)
            val emailId = getCorrectedString(requesterDetailsDto!!.emailId)
            val mobileNumber = getCorrectedString(requesterDetailsDto!!.mobileNumber)
            if (!reqName.equals("", true)) {
                tvRequesterName.text = reqName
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

        ivClose.setOnClickListener { dialog.dismiss() }
        // The attributes are copied before show and applied after it, so the dialog's window uses
        // full width and wrapped height.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

    /**
     * Up navigation leaves through onBackTab. The dashboard item starts the dashboard in a cleared
     * new task and finishes this screen. Both paths still return the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackTab()
            }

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
     * Dispatches a back press to registered callbacks and then finishes the activity regardless.
     */
    private fun onBackTab() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
