/*
 * Handles a choice in the assessment type spinner by recording the type's id on the activity and
 * asking it to load subjects, expected exam dates and expected exam intakes for that type. It then
 * resets each of those three dependent spinners whose list exists by clearing the list, selecting
 * position 0, refreshing its adapter and disabling it.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changedate

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class AssessmentTypeItemSelectedListener(private val activity : AddChangeExamDateActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        ProjectUtils.hideKeyboard(activity)

        activity.assessmentTypeId =  activity.assessmentTypeList!![position].id

        // At position 0 only the id is stored, and none of the three dependent lists is requested.
        if (position != 0) {
            //  Populate Subject Spinner
            activity.populateSubject(activity.assessmentTypeId)

            //  Populate Expected Exam Date Spinner
            activity.populateExpectedExamDate(activity.assessmentTypeId)

            //  Populate Expected Exam Intake Spinner
            activity.populateExpectedExamIntake(activity.assessmentTypeId)
        }

        // The three reset blocks below repeat the same steps and run for every position; a list
        // that is still null has not been built yet, so its spinner is left alone.
        if (activity.subjectList != null){
            activity.subjectList!!.clear()
            activity.binding!!.spnSubject.setSelection(0)
            activity.subjectAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding!!.spnSubject, false)
        }

        if (activity.expectedExamDateList != null){
            activity.expectedExamDateList!!.clear()
            activity.binding!!.spnExpectedExamDate.setSelection(0)
            activity.expectedExamDateAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding!!.spnExpectedExamDate, false)
        }

        if (activity.expectedExamIntakeList != null){
            activity.expectedExamIntakeList!!.clear()
            activity.binding!!.spnExpectedExamIntake.setSelection(0)
            activity.expectedExamIntakeAdapter!!.notifyDataSetChanged()
            ProjectUtils.disableSpinner2(activity.binding!!.spnExpectedExamIntake, false)
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
