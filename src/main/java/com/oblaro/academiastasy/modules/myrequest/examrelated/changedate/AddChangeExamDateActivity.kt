/*
 * A form screen for an exam-date change request that fills in the hooks of
 * ExamChangeRequestActivity. It supplies the submit endpoint, the spinner listeners and two
 * loaders: one for the intakes offered for an assessment type and one for the current sitting's
 * date. The loaded lists, and the intake adapter, are kept in fields. The chosen ids start at 0,
 * which missingSelection reads as "no expected intake chosen"; putDetail sends the current date id
 * and the expected intake id.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changedate

import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.ExamDateChangeActivityBinding
import com.oblaro.academiastasy.modules.myrequest.examrelated.ExamChangeRequestActivity
import org.json.JSONObject

/** Request to sit an exam on another date: the current sitting's date and the expected date and intake. */
class AddChangeExamDateActivity : ExamChangeRequestActivity() {
    /**
     * binding is null until onCreate inflates it; the populate methods dereference it with !!, so
     * they must only be called after onCreate.
     */
    var binding: ExamDateChangeActivityBinding? = null
    var expectedExamIntakeList: ArrayList<ParentDto>? = null
    var currentExamDateList: ArrayList<ParentDto>? = null
    var expectedExamIntakeAdapter: ParentAdapter? = null
    var currentExamDateId = 0
    var expectedExamIntakeId = 0

    override val submitUrl = "https://portal.example/rest/examDateChangeServiceRequest"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamDateChangeActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The content view is set before initialize so that whatever it starts can already find
        // this layout's spinners.
        initialize(getString(R.string.mr_change_exam_date))
    }

    override fun schemeListener() = AssessmentSchemeTypeItemSelectedListener(this)
    override fun typeListener() = AssessmentTypeItemSelectedListener(this)
    override fun subjectListener(assessmentTypeId: Int) = SubjectItemSelectedListener(this, assessmentTypeId)
    override fun expectedDateListener() = ExpectedExamDateItemSelectedListener(this)
    override fun currentIntakeListener() = CurrentExamIntakeItemSelectedListener(this)

    /**
     * Intakes depend only on the assessment type; a new call replaces the stored list and adapter
     * together.
     */
    fun populateExpectedExamIntake(assessmentTypeId: Int) {
        loadOptions("https://portal.example/rest/examIntake/findByAssessmentType", hashMapOf("assessmentTypeId" to assessmentTypeId.toString()),
            binding!!.spnExpectedExamIntake, ExpectedExamIntakeItemSelectedListener(this)
        ) { list, adapter -> expectedExamIntakeList = list; expectedExamIntakeAdapter = adapter }
    }

    fun populateCurrentExamDate(assessmentTypeId: Int, subjectId: Int) {
        // The third argument, "date", selects the date variant of the same registration lookup
        // that the centre form calls with "center".
        loadOptions("https://portal.example/rest/examRegistration/findCurrent", currentParams(assessmentTypeId, subjectId, "date"),
            binding!!.spnCurrentExamDate, CurrentExamDateItemSelectedListener(this)
        ) { list, _ -> currentExamDateList = list }
    }

    /**
     * A non-null result is the prompt to show; it becomes null as soon as expectedExamIntakeId is
     * non-zero.
     */
    override fun missingSelection() = if (expectedExamIntakeId == 0) getString(R.string.mr_select_expected_exam_intake) else null

    override fun putDetail(detail: JSONObject) {
        // Both ids go in as plain ints, and a current date id never chosen goes in as 0.
        detail.put("currentExamDateId", currentExamDateId).put("expectedExamIntakeId", expectedExamIntakeId)
    }
}
