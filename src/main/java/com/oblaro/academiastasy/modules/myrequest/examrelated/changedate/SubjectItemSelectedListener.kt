/*
 * Handles a subject choice by storing the subject's id, then loading current exam dates and
 * intakes for it together with the assessment type id fixed when this listener was built.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changedate

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class SubjectItemSelectedListener(private val activity : AddChangeExamDateActivity, private val assessmentTypeId: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        ProjectUtils.hideKeyboard(activity)

        // Unlike the assessment listeners, this one does not skip position 0, so both loads run on
        // every selection.
        activity.subjectId = activity.subjectList!![position].id

        //  Populate Current Exam Date Spinner
        activity.populateCurrentExamDate(assessmentTypeId, activity.subjectId)

        //  Populate Current Exam Intake Spinner
        activity.populateCurrentExamIntake(assessmentTypeId, activity.subjectId)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
