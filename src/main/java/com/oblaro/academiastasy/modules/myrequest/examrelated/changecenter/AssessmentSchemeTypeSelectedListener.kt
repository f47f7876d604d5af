/*
 * Handles selection changes on the assessment scheme spinner of AddChangeExamCenterActivity. It
 * stores the chosen item's id on the activity and, for any position past the first, asks the
 * activity to load assessment types for that id. It then resets the dependent assessment type
 * list, spinner and adapter.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class AssessmentSchemeTypeSelectedListener(private val activity: AddChangeExamCenterActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        ProjectUtils.hideKeyboard(activity)
        // The spinner position is used directly as the list index, so assessmentSchemeList must
        // stay in the adapter's order; a null list throws here.
        val data = activity.assessmentSchemeList!![i]
        activity.assessmentSchemeTypeId = data.id

        // the first spinner item loads no dependent data
        if (i != 0) {
            activity.populateAssessmentType(activity.assessmentSchemeTypeId)
        }
        // A null list means no assessment types were ever loaded, so there is nothing to reset.
        if (activity.assessmentTypeList != null) {
            activity.assessmentTypeList!!.clear()
            activity.binding.spnAssessmentType.setSelection(0)
            activity.assessmentTypeAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding.spnAssessmentType, false)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
