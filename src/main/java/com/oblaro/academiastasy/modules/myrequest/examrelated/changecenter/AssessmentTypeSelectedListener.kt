/*
 * Handles selection changes on the assessment type spinner by saving the chosen id on the
 * activity. For any position past the first, it asks the activity to load subjects, expected exam
 * dates and expected exam centers for that id. Each of those three dependent lists that exists is
 * then cleared, its spinner moved back to position 0 and its adapter notified.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class AssessmentTypeSelectedListener(private val activity: AddChangeExamCenterActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        ProjectUtils.hideKeyboard(activity)
        // Position i indexes assessmentTypeList directly, so the list must mirror the adapter
        // order.
        val data = activity.assessmentTypeList!![i]
        activity.assessmentTypeId = data.id

        // the first spinner item loads no dependent data
        if (i != 0) {
            activity.populateSubject(activity.assessmentTypeId)
            activity.populateExpectedExamDate(activity.assessmentTypeId)
            activity.populateExpectedExamCenter(activity.assessmentTypeId)
        }
        // The same reset repeats for each dependent list: a null list is skipped, but a non-null
        // list whose adapter is null would throw at the notify call.
        if (activity.subjectList != null) {
            activity.subjectList!!.clear()
            activity.binding.spnSubject.setSelection(0)
            activity.subjectAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding.spnSubject, false)
        }
        if (activity.expectedExamDateList != null) {
            activity.expectedExamDateList!!.clear()
            activity.binding.spnExpectedExamDate.setSelection(0)
            activity.expectedExamDateAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding.spnExpectedExamDate, false)
        }
        if (activity.expectedExamCenterList != null) {
            activity.expectedExamCenterList!!.clear()
            activity.binding.spnExpectedExamCenter.setSelection(0)
            activity.expectedExamCenterAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding.spnExpectedExamCenter, false)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
