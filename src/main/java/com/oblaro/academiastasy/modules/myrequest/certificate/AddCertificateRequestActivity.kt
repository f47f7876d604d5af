/*
 * Lets a student or parent raise a certificate request. It loads the requester profile, then fills
 * chained spinners: category, certificate type and, for Courses or Community, a course or
 * community. It then loads the mandatory documents for the chosen certificate, collects uploaded
 * files through two result launchers, validates the form and posts one JSON request. onCreate
 * starts the profile fetch, and that fetch's callback builds the category spinner; each category
 * choice then drives populateCertificateType and updateUI. Submission depends on shared state:
 * getJsonData must be loaded, and tempList must hold as many entries as documentMandatoryList.
 */
package com.oblaro.academiastasy.modules.myrequest.certificate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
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
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.CertificateRequestAddActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.myrequest.certificate.adapters.CRVoluntaryDocumentsAdapter
import com.oblaro.academiastasy.modules.myrequest.dialogs.MandatoryDocumentDialog
import com.oblaro.academiastasy.modules.myrequest.dialogs.VoluntaryDocumentDialog
import com.oblaro.academiastasy.modules.myrequest.others.adapters.MandatoryDocumentsAddAdapter
import com.oblaro.academiastasy.modules.myrequest.others.models.MandatoryDocumentDto
import com.oblaro.academiastasy.modules.myrequest.others.models.RequesterDetailsDto
import com.oblaro.academiastasy.modules.myrequest.others.models.VoluntaryDocumentDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Implements MandatoryDocumentsAddAdapter.RemoveItem, which is why the mandatory-documents adapter
 * is given this activity and can call onClickRemove when a row's uploaded file is taken away.
 */
class AddCertificateRequestActivity : BaseActivity(),
    MandatoryDocumentsAddAdapter.RemoveItem {
    private lateinit var binding: CertificateRequestAddActivityBinding

    private lateinit var mContext: Context
    /**
     * Filled only by populateData from the requester JSON: gradeList from "batches", intakeList
     * from "programs", admissionList from "admissionCodes"; the three strings below keep their
     * joined forms.
     */
    private var gradeList: ArrayList<String>? = null
    private var intakeList: ArrayList<String>? = null
    private var admissionList: ArrayList<String>? = null
    private var programString: String? = null
    private var batchString: String? = null
    private var admissionString: String? = null
    /**
     * buildRequestJsonObject writes these ids into certificateRequestDetail. None of this class's
     * own methods assigns them, so each stays 0 unless set from outside these methods.
     */
    var courseCertificateId = 0
    var communityCertificateId = 0
    var certificateTypeId = 0

    private var radioGroup: RadioGroup? = null
    /**
     * Requester profile from the first request; it stays null when that call fails or its body
     * does not parse, and populateData then stops early.
     */
    private var jsonRequesterDetails: JSONObject? = null
    private var crVoluntaryDocumentsAdapter: CRVoluntaryDocumentsAdapter? = null
    private var mandatoryDocumentsAddAdapter: MandatoryDocumentsAddAdapter? = null
    private var requesterDetailsDto: RequesterDetailsDto? = null
    private var certificateTypeAdapter: ParentAdapter? = null
    private var courseCertificateAdapter: ParentAdapter? = null
    private var communityCertificateAdapter: ParentAdapter? = null
    /**
     * Certificate setting returned by the last successful populateMandatoryDocument call; its "id"
     * becomes serviceRequestSetting.id, and submit refuses to proceed while this is null.
     */
    private var getJsonData: JSONObject? = null
    /**
     * Number of duplicate copies; Duplicate resets it to 1, the minus button never takes it below
     * 1, and the plus button raises it.
     */
    private var count = 0
    /**
     * Row the user last tapped in the mandatory list and its index; myMandatoryLauncher writes the
     * returned path into exactly this row, so both are set before the picker is launched.
     */
    private var list: MandatoryDocumentDto? = null
    private var position = 0
    private var documentMandatoryList: ArrayList<MandatoryDocumentDto>? = null
    /**
     * True while the Original radio is checked; decides whether "copies" is sent.
     */
    private var isOriginal = true
    /**
     * Set by updateUI; submit only demands a course or community choice when the matching flag is
     * true.
     */
    private var isCourseShow = false
    private var isCommunityShow = false
    /**
     * Mandatory entries that currently have an uploaded file; submit compares its size with
     * documentMandatoryList, so it is cleared when a new rule set loads and shrunk by
     * onClickRemove.
     */
    private var tempList = ArrayList<MandatoryDocumentDto>()
    /**
     * Voluntary uploads in the order added; updateIcon limits it to five entries.
     */
    private var documentVoluntaryList = ArrayList<VoluntaryDocumentDto>()
    private var certificateCategoryList = ArrayList<String>()
    /**
     * Label of the last chosen category; it is uppercased when sent, for example "Courses" becomes
     * "COURSES".
     */
    private var certificateCategoryName = ""
    /**
     * After a successful load each of these lists starts with ParentDto(0, "Select"), so spinner
     * index 0 means nothing chosen.
     */
    var certificateTypeList: ArrayList<ParentDto>? = null
    var communityCertificateList: ArrayList<ParentDto>? = null
    var courseCertificateList: ArrayList<ParentDto>? = null

    private val TAG: String = "AddCertificateRequestActivity"

    @SuppressLint("ResourceType")
    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CertificateRequestAddActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate start")

        mContext = this

        // Listeners and labels are set before the fetch starts; the fetch callback uses binding,
        // which was inflated above.
        initialize()
        populateRequesterContent()
    }

    private fun initialize() {
        // The radio group is looked up by id rather than through binding.
        radioGroup = findViewById(R.id.radio_group)

        //Set Translation
        binding.includeTB.groupToolbar.title = getTranslationManager().getCertificateRequestKey()
        setSupportActionBar(binding.includeTB.groupToolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorPrimary,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )


        binding.rlRequesterDetails.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.ivMinus.setOnClickListener(this)
        binding.ivPlus.setOnClickListener(this)
        binding.tvRequesterDetails1.text = getTranslationManager().getRequesterDetailsKey()
        binding.tvBasicDetails.text = getTranslationManager().getBasicDetailsKey()
        binding.tvRequestAssignedTo1.text = getTranslationManager().getAssignedToKey()
        binding.tvRequestReason1.text = getTranslationManager().getRequestReasonRemarkKey()
        binding.tvMandatory.text = getTranslationManager().getMandatoryDocumentsKey()
        binding.tvVoluntory.text = getTranslationManager().getVoluntaryDocumentKey()
        binding.tvCertificateCategory1.text = getTranslationManager().getCertificateCategoryKey()
        binding.tvCertificateType1.text = getTranslationManager().getCertificateTypeKey()
        binding.radioOriginal.text = getTranslationManager().getOriginalKey()
        binding.radioDuplicate.text = getTranslationManager().getDuplicateKey()
        binding.tvCopies.text = getTranslationManager().getCopiesKey()
        binding.btnSubmit.text = getTranslationManager().getSubmitKey()
        binding.etRemark.hint = getTranslationManager().getWriteHereKey()


        // Original hides the copy counter and Duplicate shows it starting at one copy; any other
        // checked id is ignored.
        radioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioOriginal -> {
                    viewEnableDisable(false)
                }

                R.id.radioDuplicate -> {
                    viewEnableDisable(true)
                }
            }
        }
    }

    // ----START FETCH REQUESTER DETAILS------
    @SuppressLint("SetTextI18n")
    private fun populateRequesterContent() {

        val networkCalls = NetworkCalls(mContext)
        val commonParams: MutableMap<String, String> = HashMap()
        val AREA_TYPE = "id"
        // The student id goes under the query key "id".
        commonParams[AREA_TYPE] = networkCalls.studentId.toString()

        // populateData hides this dialog, and every branch of the callback below reaches it.
        showProgressDialog(mContext)

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/serviceRequest/findStudentRequesterDetails", false, commonParams
        ) { status, message, response ->
            if (status) {
                try {
                    // The category spinner is built only when the profile parses; after a parse
                    // error or failed call populateData still runs, so the dialog closes but the
                    // category spinner gets no adapter.
                    jsonRequesterDetails = JSONObject(response.toString())
                    populateCertificateCategory()
                    populateData()
                } catch (e: Exception) {//Catch exception
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                populateData()
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    private fun populateCertificateCategory() {
        // The labels are fixed; index 0 "Select" is the placeholder that submit rejects, and the
        // list is rebuilt each time this method runs.
        certificateCategoryList = ArrayList()
        certificateCategoryList.add("Select")
        certificateCategoryList.add("Program")
        certificateCategoryList.add("Courses")
        certificateCategoryList.add("Community")
        certificateCategoryList.add("Other")

        val aa = ArrayAdapter<Any?>(
            this,
            R.layout.program_transfer_fromprogram_items,
            R.id.tvFromProgram,
            certificateCategoryList as List<Any?>
        )

        //Setting the ArrayAdapter data on the Spinner
        binding.spnCertificateCategory.adapter = aa

        //Perform item selection when user select the item
        binding.spnCertificateCategory.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A new category makes any loaded mandatory list stale, so its section stays
                    // hidden until populateMandatoryDocument succeeds again.
                    if (binding.llMandatoryDoc.visibility == View.VISIBLE)
                        binding.llMandatoryDoc.visibility = View.GONE

                    certificateCategoryName = certificateCategoryList[position]
                    // This runs for every choice, including "Select", which is sent as "SELECT";
                    // its asynchronous reply later replaces the type adapter set in the branch
                    // below.
                    populateCertificateType(certificateCategoryName)

                    // Courses and Community open their extra spinner through updateUI(1) and
                    // updateUI(2), and Program and Other close both sections. "Select" only
                    // empties the type spinner and leaves the course and community sections as
                    // they were.
                    when (certificateCategoryName) {
                        "Select" -> {
                            certificateTypeList = ArrayList<ParentDto>()
                            certificateTypeAdapter = ParentAdapter(mContext, certificateTypeList)
                            binding.spnCertificateType.adapter = certificateTypeAdapter
                            certificateTypeAdapter!!.notifyDataSetChanged()
                        }

                        "Courses" -> {
                            updateUI(1)
                        }

                        "Community" -> {
                            updateUI(2)
                        }

                        else -> {
                            updateUI(0)
                        }
                    }
                }
            }
    }

    /**
     * Loads the certificates for one category, scoped to the stored location, portal and program
     * ids; the paging values are always page 1, start 0 and limit -1.
     */
    private fun populateCertificateType(certificateCategoryName1: String) {
        val networkCalls = NetworkCalls(mContext)
        val commonParams: MutableMap<String, String> = HashMap()
        val SERVICE_CATEGORY = "serviceRequestCategory"
        commonParams[SERVICE_CATEGORY] = "STUDENT_REQUEST"
        val LOCATION_ID = "academyLocationId"
        commonParams[LOCATION_ID] = networkCalls.academyLocationId.toString()
        val CERTIFICATE_CATEGORY = "certificateCategory"
        commonParams[CERTIFICATE_CATEGORY] = certificateCategoryName1.uppercase(Locale.ROOT)
        val PORTAL_ID = "portalId"
        commonParams[PORTAL_ID] = networkCalls.portalId.toString()
        val PROGRAM_ID = "programId"
        commonParams[PROGRAM_ID] = networkCalls.programId.toString()
        val PAGE = "page"
        commonParams[PAGE] = "1"
        val START = "start"
        commonParams[START] = "0"
        val LIMIT = "limit"
        commonParams[LIMIT] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/certificateServiceRequestSettingResource/certificatesByCategory", false, commonParams
        ) { status, message, response ->
            hideProgressDialog()
            if (status) {
                try {
                    val json: JSONObject? = JSONObject(response.toString())
                    // getJSONArray throws JSONException when the key is missing or not an array;
                    // the catch then disables the type spinner.
                    val jsonArray = json!!.getJSONArray("whatever")
                    //For Enabling the View
                    ProjectUtils.disableSpinner2(binding.spnCertificateType, true)
                    certificateTypeList = ArrayList()
                    certificateTypeList!!.add(ParentDto(0, "Select"))


                    for (i in 0 until jsonArray.length()) {
                        val certificateJsonObject = jsonArray.optJSONObject(i)
                        // optJSONObject returns null for an entry that is not an object, so !!
                        // throws and the whole list falls through to the catch.
                        val title = certificateJsonObject!!.optString("value")
                        val id = certificateJsonObject.optInt("id")
                        certificateTypeList!!.add(ParentDto(id, title))
                    }
                    certificateTypeAdapter = ParentAdapter(mContext, certificateTypeList)
                    binding.spnCertificateType.adapter = certificateTypeAdapter
                    certificateTypeAdapter!!.notifyDataSetChanged()

                    // The listener is attached after the new adapter so it reacts to selections in
                    // the fresh list.
                    binding.spnCertificateType.onItemSelectedListener =
                        CertificateTypeSelectedListener(this)
                } catch (e: Exception) { //Catch exception
                    e.printStackTrace()
                    // populateData here reapplies the requester details and closes the progress
                    // dialog.
                    populateData()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ProjectUtils.disableSpinner2(binding.spnCertificateType, false)
                }
            } else {
                populateData()
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Fetches the request setting for one certificate id; this callback is the only place that
     * refreshes getJsonData, documentMandatoryList and the mandatory section.
     */
    fun populateMandatoryDocument(certificate_id: String) {
        val networkCalls = NetworkCalls(mContext)

        val commonParams: HashMap<String, String> =
            createHashMap(certificate_id)
        networkCalls.getResponseWithGetMethod(
            mContext, "https://portal.example/rest/certificateServiceRequestSettingResource/findCertificatesRequestSetting", true,
            commonParams
        ) { status, message, response ->
            if (status) {
                handleSuccessfulResponse(response)
            } else {
                handleErrorResponse(message)
            }
        }
    }


    /**
     * A NetworkCalls instance is built here only to read stored ids; unlike the other queries this
     * one also sends personId.
     */
    private fun createHashMap(certificate_id: String): HashMap<String, String> {
        val networkCalls = NetworkCalls(mContext)
        val commonParams: HashMap<String, String> = HashMap()
        commonParams["serviceRequestCategory"] = "STUDENT_REQUEST"
        commonParams["certificateId"] = certificate_id
        commonParams["academyLocationId"] = networkCalls.academyLocationId.toString()
        commonParams["personId"] = networkCalls.personId.toString()
        commonParams["page"] = "1"
        commonParams["start"] = "0"
        commonParams["limit"] = "-1"

        return commonParams
    }

    private fun handleSuccessfulResponse(response: Any) {
        try {
            val jsonCertificateDetail: JSONObject? = JSONObject(response.toString())
            // The setting is stored before the rules are parsed, so submit can read its id even
            // when the rule list is empty.
            getJsonData = jsonCertificateDetail

            // Handle Default Assignee safely
            val defaultAssigneeObj = jsonCertificateDetail?.optJSONObject("defaultAssignee")
            // A missing assignee object or value shows "-".
            val assignedTo = defaultAssigneeObj?.optString("value", "-") ?: "-"
            binding.tvRequestAssignedTo.text = ProjectUtils.getCorrectedString(assignedTo)

            // Handle Document Rules
            val documentRules = jsonCertificateDetail?.optJSONArray("documentRules")
            // Replacing the list and clearing tempList resets upload tracking, so files uploaded
            // for a previous certificate do not count toward this one.
            documentMandatoryList = parseDocumentRules(documentRules)
            tempList.clear()

            // Update UI
            if (documentMandatoryList!!.isNotEmpty()) {
                binding.llMandatoryDoc.visibility = View.VISIBLE
                setupMandatoryDocumentsListView()
            } else {
                binding.llMandatoryDoc.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            handleException(e)
        }
    }

    /**
     * Builds one row per rule with an empty path. A rule without a documentType becomes id 0 with
     * an empty name instead of being skipped, and a null array gives an empty list.
     */
    private fun parseDocumentRules(documentRules: JSONArray?): ArrayList<MandatoryDocumentDto> {
        val documentMandatoryList = ArrayList<MandatoryDocumentDto>()

        if (documentRules != null) {
            for (i in 0 until documentRules.length()) {
                val desResponse = documentRules.optJSONObject(i)

                // Safely extract document type details
                val docTypeObject = desResponse?.optJSONObject("documentType")
                val documentId = docTypeObject?.optInt("id") ?: 0
                val documentValue = docTypeObject?.optString("value", "") ?: ""

                documentMandatoryList.add(
                    MandatoryDocumentDto(
                        documentId, documentValue, ""
                    )
                )
            }
        }

        return documentMandatoryList
    }

    /**
     * Tapping a row remembers it in position and list, then opens MandatoryDocumentDialog titled
     * with the document name; the chosen file comes back through myMandatoryLauncher.
     */
    private fun setupMandatoryDocumentsListView() {
        mandatoryDocumentsAddAdapter =
            MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
        binding.lvMandatory.adapter = mandatoryDocumentsAddAdapter

        binding.lvMandatory.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                this@AddCertificateRequestActivity.position = position
                list = documentMandatoryList!![this@AddCertificateRequestActivity.position]
                val value = list!!.value

                // Start the dialog activity
                val intent = Intent(mContext, MandatoryDocumentDialog::class.java)
                intent.putExtra("title", value)
                myMandatoryLauncher.launch(intent)
            }
    }

    /**
     * Only the section is hidden; documentMandatoryList and getJsonData keep whatever they held
     * before.
     */
    private fun handleErrorResponse(message: String) {
        binding.llMandatoryDoc.visibility = View.GONE
        ProjectUtils.showLog(TAG, message)
    }

    private fun handleException(e: Exception) {
        binding.llMandatoryDoc.visibility = View.GONE
        ProjectUtils.showLog(TAG, "" + e.message)
    }

    /**
     * Shows at most one of the course and community sections and records which one is shown. Flags
     * 1 and 2 also start loading their list, and any other flag hides both.
     */
    private fun updateUI(flag: Int) {
        when (flag) {
            0 -> {
                binding.llCourseCertificate.visibility = View.GONE
                binding.llCommunityCertificate.visibility = View.GONE
                isCourseShow = false
                isCommunityShow = false
            }

            1 -> {
                binding.llCourseCertificate.visibility = View.VISIBLE
                binding.llCommunityCertificate.visibility = View.GONE
                populateCourseCertificate()
                isCourseShow = true
                isCommunityShow = false
            }

            2 -> {
                binding.llCommunityCertificate.visibility = View.VISIBLE
                binding.llCourseCertificate.visibility = View.GONE
                populateCommunityCertificate()
                isCourseShow = false
                isCommunityShow = true
            }

            else -> {
                binding.llCourseCertificate.visibility = View.GONE
                binding.llCommunityCertificate.visibility = View.GONE
                isCourseShow = false
                isCommunityShow = false
            }
        }
    }

    /**
     * Loads course options for the stored admission id into spnCourseCertificate, putting "Select"
     * first; on any failure the spinner is disabled.
     */
    private fun populateCourseCertificate() {
        val networkCalls = NetworkCalls(mContext)
        val commonParams: MutableMap<String, String> = HashMap()
        val ADMISSION_ID = "admissionId"
        commonParams[ADMISSION_ID] = networkCalls.admissionId.toString()
        val PAGE = "page"
        commonParams[PAGE] = "1"
        val START = "start"
        commonParams[START] = "0"
        val LIMIT = "limit"
        commonParams[LIMIT] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/studentCourseEnrollment/findAllCourseOptedByStudent",
            true,
            commonParams
        ) { status, message, response ->
            if (status) {
                try {
                    val json: JSONObject? = JSONObject(response.toString())
                    val jsonArray = json!!.getJSONArray("whatever")
                    //For Enabling the View
                    ProjectUtils.disableSpinner2(binding.spnCourseCertificate, true)
                    courseCertificateList = ArrayList()
                    courseCertificateList!!.add(ParentDto(0, "Select"))
                    for (i in 0 until jsonArray.length()) {
                        val certificateJsonObject = jsonArray.optJSONObject(i)
                        val title = certificateJsonObject!!.optString("value")
                        val id = certificateJsonObject.optInt("id")

                        courseCertificateList!!.add(ParentDto(id, title))
                    }
                    // Equality comes from ParentDto, so two rows merge only if ParentDto treats
                    // them as equal; "Select" stays first because it was inserted first.
                    val newList =
                        LinkedHashSet(courseCertificateList) //drop duplicates while keeping the order
                    courseCertificateList!!.clear()
                    courseCertificateList!!.addAll(newList)

                    courseCertificateAdapter = ParentAdapter(mContext, courseCertificateList)
                    binding.spnCourseCertificate.adapter = courseCertificateAdapter
                    courseCertificateAdapter!!.notifyDataSetChanged()

                    binding.spnCourseCertificate.onItemSelectedListener =
                        CourseCertificateSelectedListener(this)
                } catch (e: Exception) { //Catch exception
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(TAG, "" + e.message)

                    ProjectUtils.disableSpinner2(binding.spnCourseCertificate, false)
                }
            } else {
                populateData()
                // A failed call disables the spinner, so the user cannot pick from a stale list.
                ProjectUtils.disableSpinner2(binding.spnCourseCertificate, false)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Same flow as populateCourseCertificate but for communities of the admission; this list is
     * not de-duplicated.
     */
    private fun populateCommunityCertificate() {
        val networkCalls = NetworkCalls(mContext)
        val commonParams: MutableMap<String, String> = HashMap()
        val ADMISSION_ID = "admissionId"
        commonParams[ADMISSION_ID] = networkCalls.admissionId.toString()
        val PAGE = "page"
        commonParams[PAGE] = "1"
        val START = "start"
        commonParams[START] = "0"
        val LIMIT = "limit"
        commonParams[LIMIT] = "-1"

        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/communityLocation/findByAdmissionId",
            true,
            commonParams
        ) { status, message, response ->
            if (status) {
                try {
                    val json: JSONObject? = JSONObject(response.toString())
                    val jsonArray = json!!.getJSONArray("whatever")
                    //For Enabling the View
                    ProjectUtils.disableSpinner2(binding.spnCommunityCertificate, true)
                    communityCertificateList = ArrayList()
                    communityCertificateList!!.add(ParentDto(0, "Select"))

                    for (i in 0 until jsonArray.length()) {
                        val certificateJsonObject = jsonArray.optJSONObject(i)
                        val title = certificateJsonObject!!.optString("value")
                        val id = certificateJsonObject.optInt("id")

                        communityCertificateList!!.add(ParentDto(id, title))
                    }
                    communityCertificateAdapter =
                        ParentAdapter(mContext, communityCertificateList)
                    binding.spnCommunityCertificate.adapter = communityCertificateAdapter
                    communityCertificateAdapter!!.notifyDataSetChanged()

                    binding.spnCommunityCertificate.onItemSelectedListener =
                        CommunityCertificateSelectedListener(this)
                } catch (e: Exception) { //Catch exception
                    e.printStackTrace()
                    populateData()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ProjectUtils.disableSpinner2(binding.spnCommunityCertificate, false)
                }
            } else {
                populateData()
                ProjectUtils.disableSpinner2(binding.spnCommunityCertificate, false)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * true (Duplicate) starts both count and the label at 1. false (Original) hides the counter
     * and shows "0" while count keeps its old value; only the label is sent, and only for
     * duplicates.
     */
    private fun viewEnableDisable(isChecked: Boolean) {
        if (isChecked) {
            binding.llCounter.visibility = View.VISIBLE
            binding.tvValue.text = "1"
            count = 1
            isOriginal = false
        } else {
            binding.llCounter.visibility = View.GONE
            binding.tvValue.text = "0"
            isOriginal = true
        }
    }

    /**
     * Dispatches the clicks wired in initialize; v is assumed non-null.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.rlRequesterDetails -> showRequesterDetailsDialog()
            R.id.ivAdd -> {
                val intent = Intent(mContext, VoluntaryDocumentDialog::class.java)
                myVoluntaryLauncher.launch(intent)
            }

            R.id.ivMinus ->                 // If the value is greater than 1, decrement it
                if (count > 1) {
                    count--
                    duplicateCopies(count)
                }

            // Plus raises count and copies it into tvValue, the text that buildRequestJsonObject
            // sends as "copies".
            R.id.ivPlus -> {
                count++
                duplicateCopies(count)
            }

            // Checks run in order: remark, category, type, course or community, setting loaded,
            // all mandatory files uploaded. The first failure shows a message and returns.
            R.id.btnSubmit -> {
                if (binding.etRemark.text.toString().trim().isEmpty()) {
                    ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getRequestReasonRemarkKey())
                    binding.etRemark.requestFocus()
                    return
                }

                if (binding.spnCertificateCategory.selectedItemPosition == 0) {
                    ProjectUtils.showLong(mContext, "Please select certificate category")
                    return
                }

                if (binding.spnCertificateType.selectedItemPosition == 0) {
                    ProjectUtils.showLong(mContext, "Please select certificate type")
                    return
                }

                // Both the flag and the spinner's visibility must hold before an unselected course
                // blocks submission.
                if (isCourseShow) {
                    if (binding.spnCourseCertificate.visibility == View.VISIBLE) {
                        if (binding.spnCourseCertificate.selectedItemPosition == 0) {
                            ProjectUtils.showLong(mContext, "Please select course certificate")
                            return
                        }
                    }
                }

                if (isCommunityShow) {
                    if (binding.spnCommunityCertificate.visibility == View.VISIBLE) {
                        if (binding.spnCommunityCertificate.selectedItemPosition == 0) {
                            ProjectUtils.showLong(mContext, "Please select community certificate")
                            return
                        }
                    }
                }

                // Local copies let the null checks smart-cast; getJsonData stays null until a
                // certificate's setting has loaded.
                val mandatoryList = documentMandatoryList
                val jsonData = getJsonData
                if (mandatoryList == null || jsonData == null) {
                    ProjectUtils.showLong(mContext, getString(R.string.something_went_wrong))
                    return
                }
                // Example: three rules with two files uploaded gives 3 != 2, so submission is
                // blocked.
                if (mandatoryList.size != tempList.size) {
                    ProjectUtils.showLong(mContext, "Please upload all mandatory documents")
                    return
                }

                // Now start requesting details
                submitRequestDetails(jsonData)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateData() {
        hideProgressDialog()
        requesterDetailsDto = RequesterDetailsDto()
        // Nothing more to show when the requester details could not be loaded
        val jsonRequesterDetails = jsonRequesterDetails ?: return
        val requesterName = jsonRequesterDetails.optString("printName")
        val mobileNumber = jsonRequesterDetails.optString("mobileNumber")
        val emailId = jsonRequesterDetails.optString("emailId")

        binding.tvRequesterName.text = ProjectUtils.getCorrectedString(requesterName)
        requesterDetailsDto!!.setRequeserName(ProjectUtils.getCorrectedString(requesterName))
        requesterDetailsDto!!.setMobileNumber(ProjectUtils.getCorrectedString(mobileNumber))
        requesterDetailsDto!!.setEmailId(ProjectUtils.getCorrectedString(emailId))

        admissionList = ArrayList()
        val jsonArrayAdmission = jsonRequesterDetails.optJSONArray("admissionCodes")
        // isNull(0) is also true for an empty array, so an empty list skips this block; each
        // element is cast to String.
        if (jsonArrayAdmission != null && !jsonArrayAdmission.isNull(0) && jsonArrayAdmission.length() > 0) {
            for (iAdmission in 0 until jsonArrayAdmission.length()) {
                val programNameResponse = jsonArrayAdmission.get(iAdmission) as String
                admissionList!!.add(programNameResponse)
            }
            // Example: codes ["A1", "B2"] join to "A1)(B2", so the stored name becomes
            // "Name(A1)(B2)", while tvRequesterName keeps the plain name.
            admissionString = TextUtils.join(")(", admissionList!!)
            requesterDetailsDto!!.setRequeserName(
                ProjectUtils.getCorrectedString(
                    "$requesterName($admissionString)"
                )
            )
        }

        intakeList = ArrayList()
        val jsonArrayProgram = jsonRequesterDetails.optJSONArray("programs")
        if (jsonArrayProgram != null && jsonArrayProgram.length() > 0) {
            for (iC in 0 until jsonArrayProgram.length()) {
                val jsonObject = jsonArrayProgram.optJSONObject(iC)
                // Each program entry is an object whose "value" is collected; the list is then
                // joined with ProjectUtils.getStringWithComma.
                val programNameResponse = jsonObject!!.optString("value")
                intakeList!!.add(programNameResponse)
            }
            programString = ProjectUtils.getStringWithComma(intakeList)
            requesterDetailsDto!!.setProgram(ProjectUtils.getCorrectedString(programString))
        }


        gradeList = ArrayList()
        val jsonArraygrade = jsonRequesterDetails.optJSONArray("batches")
        if (jsonArraygrade != null && jsonArraygrade.length() > 0) {
            for (I in 0 until jsonArraygrade.length()) {
                val programNameResponse = jsonArraygrade.get(I) as String
                gradeList!!.add(programNameResponse)
            }
            batchString = ProjectUtils.getStringWithComma(gradeList)
            requesterDetailsDto!!.setBatch(ProjectUtils.getCorrectedString(batchString))
        }
    }

    /**
     * Only errors while building the JSON are caught here; they show an alert and log the event
     * "RAISE_REQUEST_FAIL". Network outcomes go to handleResponse.
     */
    private fun submitRequestDetails(getJsonData: JSONObject) {
        val networkCalls = NetworkCalls(mContext)
        try {
            val jsonObject = buildRequestJsonObject(getJsonData)
            networkCalls.getResponseWithPostJSONObjectMethod2(
                mContext,
                "https://portal.example/rest/certificateServiceRequest",
                true, jsonObject
            ) { status, message, response ->
                handleResponse(
                    status,
                    message,
                    response
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showAlert(
                mContext,
                getTranslationManager().getErrorTitleKey(),
                getString(R.string.something_went_wrong)
            )

            firebaseEventLog("RAISE_REQUEST_FAIL")
        }
    }


    @Throws(JSONException::class)
    private fun buildRequestJsonObject(getJsonData: JSONObject): JSONObject {
        return JSONObject().apply {
            put("id", JSONObject.NULL)
            put("version", 0)

            // Enteredby
            val enteredOnObject = JSONObject()
            enteredOnObject.put("id", sharedPrefrenceManager.getUserIDFromKey())
            put("enteredBy", enteredOnObject)

            // Requesterby
            if (sharedPrefrenceManager.getIsParentStatusFromKey()) {
                put("requesterType", "PARENTS")
            } else {
                put("requesterType", "STUDENT")
            }

            val requesteredOnObject = JSONObject()
            sharedPrefrenceManager.getUserIDFromKey()?.let { requesteredOnObject.put("id", it) }
            put("requester", requesteredOnObject)

            // Request Date
            val millisCurrent = System.currentTimeMillis()
            // One yyyy-MM-dd string is reused as requestDate and as each mandatory document's
            // submissionDate.
            val formattedDate =
                DateUtil.getDatePatternFormat1(millisCurrent, "yyyy-MM-dd")
            put("requestDate", formattedDate)


            // Remark
            put("remarks", binding.etRemark.text.toString().trim())

            put("comment", "")

            put("isWithdrawn", false)


            // ServiceRequestSetting
            val id = getJsonData.optInt("id")
            val requestSetting = JSONObject()
            requestSetting.put("id", id)
            put("serviceRequestSetting", requestSetting)


            // documentMandatoryList
            val documents = JSONArray()
            // Every mandatory row is sent as an electronic EXT_DOCUMENT with its uploaded path;
            // submit has already required tempList to be as large as this list.
            if (documentMandatoryList!!.isNotEmpty()) {
                for (i in documentMandatoryList!!.indices) {
                    val document = JSONObject()
                    document.put("isElectronic", true)
                    document.put("isInspectionRequired", false)
                    document.put("path", documentMandatoryList!![i].path)
                    document.put("submissionDate", formattedDate)
                    document.put("type", "EXT_DOCUMENT")

                    val documentType = JSONObject()
                    documentType.put("id", documentMandatoryList!![i].id)
                    document.put("documentType", documentType)
                    document.put("validTillDate", "")
                    document.put("documentNote", "")
                    documents.put(document)
                }
            }
            put("documents", documents)


            // documentVoluntaryList
            val voluntaryDocuments = JSONArray()
            // Voluntary files are sent with the name and path returned by VoluntaryDocumentDialog
            // and type "DOCUMENT".
            if (documentVoluntaryList.isNotEmpty()) {
                for (i in documentVoluntaryList.indices) {
                    val document = JSONObject()
                    document.put("name", documentVoluntaryList[i].value)
                    document.put("path", documentVoluntaryList[i].path)
                    document.put("type", "DOCUMENT")
                    voluntaryDocuments.put(document)
                }
            }
            put("voluntaryDocuments", voluntaryDocuments)

            // followupDetails
            put("followupDetails", JSONObject.NULL)
            put("approvalDetails", JSONObject.NULL)

            // certificateRequestDetail
            val certificateRequestDetail = JSONObject().apply {
                put("id", "")
                put("version", "")
                put("certificateStatus", "CERTIFICATE_REQUESTED")

                put(
                    "certificateCategory",
                    certificateCategoryName.uppercase(Locale.ROOT)
                )
                put("certificateId", certificateTypeId)

                if (binding.llCourseCertificate.visibility == View.VISIBLE) {
                    put("courseId", courseCertificateId)
                }

                if (binding.llCommunityCertificate.visibility == View.VISIBLE) {
                    put("communityId", communityCertificateId)
                }

                // Example: Duplicate with the counter at 3 sends isOriginal false and copies "3"
                // as a string; Original sends isOriginal true and no copies key.
                put("isOriginal", isOriginal)
                if (!isOriginal) {
                    put("copies", binding.tvValue.text.toString())
                }
                put("assignee", JSONObject.NULL)
                sharedPrefrenceManager.getAdmissionIDFromKey()
                    ?.let { put("admissionId", it) }
            }
            put("certificateRequestDetail", certificateRequestDetail)


            put("executionDetail", JSONObject.NULL)
            put("feeDetail", JSONObject.NULL)
        }
    }


    /**
     * A successful call still needs a positive "response" number in the body; 0 or a missing key
     * is treated as failure. On success AcademiaApp.isUpdate is set and finish() closes the screen
     * without the back-press confirmation.
     */
    private fun handleResponse(success: Boolean, message: String, response: Any) {
        if (success) {

            val jsonObject = JSONObject(response.toString())

            val status = jsonObject.optInt("response")
            if (status > 0) {
                ToastHelper.showSuccess(
                    mContext,
                    getTranslationManager().getSuccessTitleKey(),

                    getString(R.string.certificate_request_submitted_successfully)
                )
                AcademiaApp.isUpdate = true
                finish()
            } else {
                ToastHelper.showAlert(
                    mContext,

                    getTranslationManager().getErrorTitleKey(),
                    getString(R.string.something_went_wrong)
                )
            }
        } else {
            handleSubmissionFailure(message)
        }
    }

    /**
     * Underscores become spaces, so "A_B_C" shows as "A B C"; a message without underscores is
     * shown as it is.
     */
    private fun handleSubmissionFailure(message: String) {
        if (message.contains("_")) {
            val errorMessage = message.replace("_", " ")
            ToastHelper.showAlert(
                mContext,
                getTranslationManager().getErrorTitleKey(),
                errorMessage
            )
        } else {
            ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), message)
        }

    }

    /**
     * Only the label changes here; callers update count first.
     */
    private fun duplicateCopies(noOfCopies: Int) {
        binding.tvValue.text = noOfCopies.toString()
    }


    @SuppressLint("SetTextI18n")
    private fun showRequesterDetailsDialog() {
        val dialog = Dialog(mContext)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.leave_requester_details_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        //****************Find View************** //
        val titleTextView = dialogView.findViewById<TextView>(R.id.titleTextView)
        val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
        val tvRequesterName1 = dialogView.findViewById<TextView>(R.id.tvRequesterName1)
        val tvBatch1 = dialogView.findViewById<TextView>(R.id.tvBatch1)
        val tvProgram1 = dialogView.findViewById<TextView>(R.id.tvProgram1)
        val tvEmailId1 = dialogView.findViewById<TextView>(R.id.tvEmailId1)
        val tvMobileNumber1 = dialogView.findViewById<TextView>(R.id.tvMobileNumber1)

        titleTextView.text = getTranslationManager().getRequesterDetailsKey()
        tvRequesterName1.text = getTranslationManager().getRequesterNameKey()
        tvBatch1.text = getTranslationManager().getBatchKey()
        tvProgram1.text = getTranslationManager().getProgramKey()
        tvEmailId1.text = getTranslationManager().getEmailIdKey()
        tvMobileNumber1.text = getTranslationManager().getMobileNumberKey()



        val tvRequesterName = dialogView.findViewById<TextView>(R.id.tvRequesterName)
        val tvBatch = dialogView.findViewById<TextView>(R.id.tvBatch)
        val tvProgram = dialogView.findViewById<TextView>(R.id.tvProgram)
        val tvEmailId = dialogView.findViewById<TextView>(R.id.tvEmailId)
        val tvMobileNumber = dialogView.findViewById<TextView>(R.id.tvMobileNumber)


        if (requesterDetailsDto != null) {
            val requesterName =
                ProjectUtils.getCorrectedString(requesterDetailsDto!!.getRequeserName())
            val batch = ProjectUtils.getCorrectedString(requesterDetailsDto!!.getBatch())
            val program = ProjectUtils.getCorrectedString(requesterDetailsDto!!.getProgram())
            val emailId = ProjectUtils.getCorrectedString(requesterDetailsDto!!.getEmailId())
            val mobileNumber =
                ProjectUtils.getCorrectedString(requesterDetailsDto!!.getMobileNumber())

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

        //****************Set Height And Width Of Dialog**************
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog.show()
        dialog.window!!.attributes = lp
    }

    /**
     * Hides two items that the base menu inflates; returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.notificationRL).isVisible = false
        menu.findItem(R.id.dashboardMenu).isVisible = false
        return true
    }

    /**
     * The toolbar Up arrow goes through onBackPressed, so it asks for the same confirmation as the
     * back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }


    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK it appends the returned name and path,
     * refreshes the add button and rebuilds the list adapter; a cancel changes nothing.
     */
    private val myVoluntaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val path = data!!.getStringExtra("path")
                val docName = data.getStringExtra("docName")

                documentVoluntaryList.add(
                    VoluntaryDocumentDto(
                        docName,
                        path
                    )
                )

                updateIcon(documentVoluntaryList)

                crVoluntaryDocumentsAdapter = CRVoluntaryDocumentsAdapter(
                    mContext,
                    documentVoluntaryList, this
                )
                binding.lvVoluntary.adapter = crVoluntaryDocumentsAdapter
                crVoluntaryDocumentsAdapter!!.notifyDataSetChanged()
            }
        }

    /**
     * Limits voluntary documents to five: with 0 to 4 entries the add button stays active, and at
     * 5 or more it is greyed and disabled.
     */
    fun updateIcon(documentVoluntaryList: ArrayList<VoluntaryDocumentDto>) {
        val size = documentVoluntaryList.size
        if (size < 5) {
            binding.ivAdd.setImageResource(R.drawable.ic_plus_active)
            binding.ivAdd.isEnabled = true
        } else {
            binding.ivAdd.setImageResource(R.drawable.ic_plus_inactive)
            binding.ivAdd.isEnabled = false
        }
    }

    /**
     * Writes the returned path into the row saved in list and position and adds that row to
     * tempList unless contains already finds it (using MandatoryDocumentDto equality); then the
     * adapter is rebuilt so the row shows its file.
     */
    private val myMandatoryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result != null && result.resultCode == RESULT_OK) {
                val data = result.data
                val path = data!!.getStringExtra("path")

                list!!.showDocName = true
                list!!.path = path
                documentMandatoryList!![position] = list!!
                if (!tempList.contains(list!!)) tempList.add(list!!)

                mandatoryDocumentsAddAdapter =
                    MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
                binding.lvMandatory.adapter = mandatoryDocumentsAddAdapter
                mandatoryDocumentsAddAdapter!!.notifyDataSetChanged()
            }
        }


    /**
     * Back never closes the screen directly; it always asks for confirmation first.
     */
    override fun onBackPressed() {
        showPopup()
    }

    /**
     * Yes finishes the activity and discards the form; No does nothing beyond the base handler.
     */
    private fun showPopup() {
        AcademiaDialog.getInstance(mContext)
            .setStyle(Styles.STANDARD)
            .setDescription(getTranslationManager().getConfirmationMessageKey())
            .setPositiveButtonText(getTranslationManager().getYesKey())
            .setNegativeButtonText(getTranslationManager().getNoKey())
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    finish()
                }

                override fun onNegativeClicked(dialog: Dialog?) {
                    super.onNegativeClicked(dialog)
                }
            })
    }

    /**
     * Undoes an upload: clears the path and the name flag and removes the row from tempList, so
     * submit again demands that document; the adapter is then rebuilt.
     */
    override fun onClickRemove(pos: Int, documentMandatoryDto: MandatoryDocumentDto) {
        documentMandatoryDto.showDocName = false
        documentMandatoryDto.path = ""
        documentMandatoryList!![pos] = documentMandatoryDto
        tempList.remove(documentMandatoryDto)
        mandatoryDocumentsAddAdapter =
            MandatoryDocumentsAddAdapter(mContext, documentMandatoryList, this)
        binding.lvMandatory.adapter = mandatoryDocumentsAddAdapter
        mandatoryDocumentsAddAdapter!!.notifyDataSetChanged()
    }
}
