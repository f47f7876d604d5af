/*
 * Runs a staged exam change form whose subclasses supply the submit address, the spinner listeners
 * and the form's own choice. initialize, called once the subclass has set its layout, starts the
 * chain: first the request setting is fetched, then the scheme list. Each later list loads when
 * its populate method is called with the id it depends on, and every list goes through
 * loadOptions. The chosen ids live in the public fields. submit validates them, adds them to the
 * request detail along with putDetail's values, and posts the request, closing the form on
 * success.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated

import android.app.Dialog
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the exam centre and exam date change forms share (extra "requestId", the request type's id):
 * the request setting, the cascading lists loaded from the campus server (scheme -> type -> subject ->
 * the student's current sitting; type -> expected date and the form's own expected choice), each led
 * by a "Select" row with id 0, and a submit in the style of the leave request. Both layouts use the
 * same view ids for the shared spinners, the remark and the submit button.
 */
abstract class ExamChangeRequestActivity : BaseActivity() {
    /**
     * Each list starts with the "Select" row, so a spinner position indexes its list directly and
     * position 0 means no choice.
     */
    var assessmentSchemeList: ArrayList<ParentDto>? = null
    var assessmentTypeList: ArrayList<ParentDto>? = null
    var subjectList: ArrayList<ParentDto>? = null
    var expectedExamDateList: ArrayList<ParentDto>? = null
    var currentExamIntakeList: ArrayList<ParentDto>? = null
    var assessmentTypeAdapter: ParentAdapter? = null
    var subjectAdapter: ParentAdapter? = null
    var expectedExamDateAdapter: ParentAdapter? = null
    /**
     * 0 means nothing chosen. submit requires assessmentSchemeTypeId, assessmentTypeId, subjectId
     * and expectedExamDateId to be non-zero, while currentExamIntakeId may stay 0.
     */
    var assessmentSchemeTypeId = 0
    var assessmentTypeId = 0
    var subjectId = 0
    var currentExamIntakeId = 0
    var expectedExamDateId = 0
    /**
     * Stays null when the setting call fails; submit then sends an empty setting id.
     */
    private var jsonSetting: JSONObject? = null
    private val tag = "ExamChangeRequestActivity"

    /**
     * Subclasses supply the submit address and a listener for each shared spinner; subjectListener
     * also receives the assessment type its list was loaded for.
     */
    protected abstract val submitUrl: String
    protected abstract fun schemeListener(): AdapterView.OnItemSelectedListener
    protected abstract fun typeListener(): AdapterView.OnItemSelectedListener
    protected abstract fun subjectListener(assessmentTypeId: Int): AdapterView.OnItemSelectedListener
    protected abstract fun expectedDateListener(): AdapterView.OnItemSelectedListener
    protected abstract fun currentIntakeListener(): AdapterView.OnItemSelectedListener

    /** The message for the form's own missing choice, or null when it is made. */
    protected abstract fun missingSelection(): String?

    /** Adds the form's own choices to the request detail. */
    protected abstract fun putDetail(detail: JSONObject)

    /**
     * Looks views up by id, so it must run after the subclass has set its layout; it also starts
     * the loading chain through populateSetting.
     */
    protected fun initialize(title: String) {
        val toolbar = findViewById<Toolbar>(R.id.includeTB)
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorMyRequest, toolbar, findViewById(R.id.relativeLayout))
        findViewById<android.widget.TextView>(R.id.tvRequestReason1).text = translationManager.requestReasonRemarkKey
        findViewById<EditText>(R.id.etRemark).hint = translationManager.writeHereKey
        findViewById<android.widget.Button>(R.id.btnSubmit).text = translationManager.submitKey
        findViewById<View>(R.id.btnSubmit).setOnClickListener { submit() }
        populateSetting()
    }

    private fun populateSetting() {
        val networkCalls = NetworkCalls(this)
        // The "requestId" extra is required: without it, the !! throws before any call is made.
        val params = hashMapOf(
            "requestTypeId" to intent.getStringExtra("requestId")!!, "academyLocationId" to networkCalls.academyLocationId.toString(),
            "serviceRequestCategory" to "STUDENT_REQUEST", "programId" to networkCalls.programId.toString(),
            "studentId" to networkCalls.studentId.toString()
        )
        networkCalls.getResponseWithGetMethod(
            this, "https://portal.example/rest/serviceRequestSettingResource/findIdByRequestTypeId", true, params
        ) { status, message, response ->
            if (status) jsonSetting = JSONObject(response.toString()) else ProjectUtils.showLog(tag, message)
            // The scheme list is loaded whether or not the setting call succeeded.
            populateAssessmentScheme()
        }
    }

    /** Fills a spinner with "Select" and the rows of a list call; an empty list leaves it disabled. */
    protected fun loadOptions(
        url: String, params: HashMap<String, String>, spinner: Spinner, listener: AdapterView.OnItemSelectedListener,
        keep: (ArrayList<ParentDto>, ParentAdapter) -> Unit
    ) {
        NetworkCalls(this).getResponseWithGetMethod(this, url, false, params) { status, message, response ->
            val list = arrayListOf(ParentDto(0, "Select"))
            if (status) {
                // A missing array is read as empty; each row contributes its "id" and "value".
                val rows = JSONObject(response.toString()).optJSONArray("whatever") ?: JSONArray()
                for (i in 0 until rows.length()) list.add(ParentDto(rows.getJSONObject(i).optInt("id"), rows.getJSONObject(i).optString("value")))
            } else {
                ProjectUtils.showLog(tag, message)
            }
            val adapter = ParentAdapter(this, list)
            // The caller keeps the list and adapter before the spinner gets them, so a selection
            // event on the new adapter already finds the new list.
            keep(list, adapter)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = listener
            // The spinner is enabled only when it has real rows. Three returned rows make a size
            // of 4 and an enabled spinner; none leave a size of 1 and a disabled one.
            ProjectUtils.disableSpinner2(spinner, list.size > 1)
        }
    }

    /**
     * studentId goes in first, so a pair passed here with the same key replaces it.
     */
    protected fun studentParams(vararg pairs: Pair<String, String>) =
        hashMapOf("studentId" to NetworkCalls(this).studentId.toString(), *pairs)

    private fun populateAssessmentScheme() {
        val params = hashMapOf("academyLocationId" to NetworkCalls(this).academyLocationId.toString())
        loadOptions("https://portal.example/rest/assessmentScheme/findByAcademyLocationId", params,
            findViewById(R.id.spnAssessmentScheme), schemeListener()) { list, _ -> assessmentSchemeList = list }
    }

    fun populateAssessmentType(assessmentSchemeId: Int) {
        loadOptions("https://portal.example/rest/assessmentType/findBySchemeId",
            hashMapOf("assessmentSchemeId" to assessmentSchemeId.toString()), findViewById(R.id.spnAssessmentType), typeListener()
        ) { list, adapter -> assessmentTypeList = list; assessmentTypeAdapter = adapter }
    }

    fun populateSubject(assessmentTypeId: Int) {
        loadOptions("https://portal.example/rest/examRegistration/findSubjects",
            studentParams("assessmentTypeId" to assessmentTypeId.toString()), findViewById(R.id.spnSubject),
            subjectListener(assessmentTypeId)
        ) { list, adapter -> subjectList = list; subjectAdapter = adapter }
    }

    fun populateExpectedExamDate(assessmentTypeId: Int) {
        loadOptions("https://portal.example/rest/examSitting/findDatesByAssessmentType",
            hashMapOf("assessmentTypeId" to assessmentTypeId.toString()), findViewById(R.id.spnExpectedExamDate),
            expectedDateListener()
        ) { list, adapter -> expectedExamDateList = list; expectedExamDateAdapter = adapter }
    }

    fun populateCurrentExamIntake(assessmentTypeId: Int, subjectId: Int) {
        loadOptions("https://portal.example/rest/examRegistration/findCurrent",
            currentParams(assessmentTypeId, subjectId, "intake"), findViewById(R.id.spnCurrentExamIntake), currentIntakeListener()
        ) { list, _ -> currentExamIntakeList = list }
    }

    /** The student's registered sitting of a subject, as its centre, intake or date. */
    protected fun currentParams(assessmentTypeId: Int, subjectId: Int, kind: String) = studentParams(
        "assessmentTypeId" to assessmentTypeId.toString(), "subjectId" to subjectId.toString(), "kind" to kind
    )

    private fun submit() {
        val etRemark = findViewById<EditText>(R.id.etRemark)
        // Only the first missing choice is reported: with the scheme set and both type and subject
        // at 0, the type message shows. The form's own check in missingSelection runs only once
        // the four shared choices are made.
        val missing = when {
            assessmentSchemeTypeId == 0 -> getString(R.string.mr_select_assessment_scheme)
            assessmentTypeId == 0 -> getString(R.string.mr_select_assessment_type)
            subjectId == 0 -> getString(R.string.mr_select_subject)
            expectedExamDateId == 0 -> getString(R.string.mr_select_expected_exam_date)
            else -> missingSelection()
        }
        if (missing != null) {
            ProjectUtils.showLong(this, missing)
            return
        }
        // A remark of only spaces counts as empty and sends the focus back to the field.
        if (etRemark.text.toString().trim().isEmpty()) {
            ProjectUtils.showLong(this, "Please enter remark")
            etRemark.requestFocus()
            return
        }
        // The request date is today's date in yyyy-MM-dd form.
        val today = DateUtil.getDatePatternFormat1(System.currentTimeMillis(), "yyyy-MM-dd")
        // putDetail runs after the shared ids are put, so any key it repeats overwrites the value
        // set here.
        val detail = JSONObject().put("id", "").put("version", "").put("assessmentSchemeId", assessmentSchemeTypeId)
            .put("assessmentTypeId", assessmentTypeId).put("subjectId", subjectId)
            .put("currentExamIntakeId", currentExamIntakeId).put("expectedExamDateId", expectedExamDateId)
        putDetail(detail)
        // requesterType is PARENTS when the parent flag is set and STUDENT otherwise; the same
        // user id fills both enteredBy and requester.
        val body = JSONObject().put("id", JSONObject.NULL).put("version", 0)
            .put("enteredBy", JSONObject().put("id", sharedPrefrenceManager.userIDFromKey))
            .put("requesterType", if (sharedPrefrenceManager.getIsParentStatusFromKey()) "PARENTS" else "STUDENT")
            .put("requester", JSONObject().put("id", sharedPrefrenceManager.userIDFromKey).put("code", sharedPrefrenceManager.userCodeFromKey))
            .put("requestDate", today).put("remarks", etRemark.text.toString().trim()).put("comment", "").put("isWithdrawn", false)
            .put("serviceRequestSetting", JSONObject().put("id", jsonSetting?.optString("id").orEmpty()))
            .put("documents", JSONArray()).put("voluntaryDocuments", JSONArray())
            .put("followupDetails", JSONObject.NULL).put("approvalDetails", JSONObject.NULL).put("detail", detail)
        NetworkCalls(this).getResponseWithPostJSONObjectMethod2(this, submitUrl, true, body) { status, message, response ->
            if (status && JSONObject(response.toString()).optInt("response") > 0) {
                ToastHelper.showSuccess(this, translationManager.successTitleKey, getString(R.string.mr_exam_change_submitted_successfully))
                AcademiaApp.isUpdate = true
                finish()
            } else if (status) {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
            } else {
                // Underscores in the server message become spaces, so NOT_ALLOWED shows as NOT
                // ALLOWED.
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message.replace("_", " "))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The notification and dashboard items are hidden on these forms.
        menu.findItem(R.id.notificationRL).isVisible = false
        menu.findItem(R.id.dashboardMenu).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, so it asks for the same confirmation as the Back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /** As on the other request forms, leaving asks for confirmation first. */
    override fun onBackPressed() {
        // The screen closes only on the positive button; the negative one leaves the form and its
        // choices as they were.
        AcademiaDialog.getInstance(this).setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(translationManager.yesKey).setNegativeButtonText(translationManager.noKey)
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    finish()
                }
            })
    }
}
