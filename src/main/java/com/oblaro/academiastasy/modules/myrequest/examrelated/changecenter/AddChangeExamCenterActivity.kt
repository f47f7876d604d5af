/*
 * A form screen for an exam-centre change request that fills in the hooks of
 * ExamChangeRequestActivity. It supplies the submit endpoint, the listener objects for the scheme,
 * type, subject, expected-date and current-intake spinners, and two loaders for the centre
 * spinners. The populate methods fetch options through loadOptions and keep the returned list in a
 * field, along with the adapter for the expected centre. Both centre ids start at 0, which
 * missingSelection reads as "no expected centre chosen", and putDetail writes both ids into the
 * request detail.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter

import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.ExamCenterChangeActivityBinding
import com.oblaro.academiastasy.modules.myrequest.examrelated.ExamChangeRequestActivity
import org.json.JSONObject

/** Request to sit an exam at another centre: the current sitting's centre and the expected one. */
class AddChangeExamCenterActivity : ExamChangeRequestActivity() {
    /**
     * onCreate assigns this before anything else, and both populate methods read their spinners
     * from it, so neither may run before onCreate.
     */
    lateinit var binding: ExamCenterChangeActivityBinding
    var expectedExamCenterList: ArrayList<ParentDto>? = null
    var currentExamCenterList: ArrayList<ParentDto>? = null
    var expectedExamCenterAdapter: ParentAdapter? = null
    var currentExamCenterId = 0
    var expectedExamCenterId = 0

    override val submitUrl = "https://portal.example/rest/examCenterChangeServiceRequest"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamCenterChangeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // binding is assigned and the content view set before initialize runs, so anything
        // initialize triggers can already reach binding's spinners.
        initialize(getString(R.string.mr_change_exam_center))
    }

    /**
     * Each listener is given this activity, through which it can reach the public id fields and
     * the populate methods.
     */
    override fun schemeListener() = AssessmentSchemeTypeSelectedListener(this)
    override fun typeListener() = AssessmentTypeSelectedListener(this)
    override fun subjectListener(assessmentTypeId: Int) = SubjectSelectedListener(this, assessmentTypeId)
    override fun expectedDateListener() = ExpectedExamDateSelectedListener(this)
    override fun currentIntakeListener() = CurrentExamIntakeSelectedListener(this)

    fun populateExpectedExamCenter(assessmentTypeId: Int) {
        // The expected centres depend only on the assessment type; each call replaces both the
        // stored list and the stored adapter.
        loadOptions("https://portal.example/rest/examCenter/findAll", hashMapOf("assessmentTypeId" to assessmentTypeId.toString()),
            binding.spnExpectedExamCenter, ExpectedExamCenterSelectedListener(this)
        ) { list, adapter -> expectedExamCenterList = list; expectedExamCenterAdapter = adapter }
    }

    fun populateCurrentExamCenter(assessmentTypeId: Int, subjectId: Int) {
        // The current centre comes from the registration lookup for this type and subject, with
        // "center" picking the variant (the date form passes "date"); the adapter is discarded
        // because nothing here uses it.
        loadOptions("https://portal.example/rest/examRegistration/findCurrent", currentParams(assessmentTypeId, subjectId, "center"),
            binding.spnCurrentExamCenter, CurrentExamCenterSelectedListener(this)
        ) { list, _ -> currentExamCenterList = list }
    }

    override fun missingSelection() = if (expectedExamCenterId == 0) getString(R.string.mr_select_expected_exam_center) else null

    override fun putDetail(detail: JSONObject) {
        // JSONObject.put returns the same object, so the two puts chain; a current id still at 0
        // is written as 0.
        detail.put("currentExamCenterId", currentExamCenterId).put("expectedExamCenterId", expectedExamCenterId)
    }
}
