/*
 * Reacts to a choice in the assessment scheme spinner of AddChangeExamDateActivity. It stores the
 * chosen scheme id, loads assessment types for it unless position 0 is picked, and empties, resets
 * and disables the assessment type spinner whenever its list already exists.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changedate

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class AssessmentSchemeTypeItemSelectedListener(private val activity : AddChangeExamDateActivity): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        ProjectUtils.hideKeyboard(activity)

        activity.assessmentSchemeTypeId = activity.assessmentSchemeList!![position].id

        // Position 0 counts as no scheme chosen: its id is still stored, but no assessment types
        // are requested.
        if (position != 0){
            //  Populate Assessment Type Spinner
            activity.populateAssessmentType(activity.assessmentSchemeTypeId)
        }

        if (activity.assessmentTypeList != null){
            activity.assessmentTypeList!!.clear()

            activity.binding!!.spnAssessmentType.setSelection(0)
            activity.assessmentTypeAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding!!.spnAssessmentType, false)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
