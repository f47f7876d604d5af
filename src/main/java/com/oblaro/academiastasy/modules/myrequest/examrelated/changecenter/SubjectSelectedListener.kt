/*
 * Records the picked subject's id on the activity. It then asks the activity to load current exam
 * intakes and centers for that subject together with the assessment type id fixed when this
 * listener was built.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class SubjectSelectedListener(private val activity: AddChangeExamCenterActivity, private val assessmentTypeId: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        ProjectUtils.hideKeyboard(activity)
        val data = activity.subjectList!![i]
        activity.subjectId = data.id
        // Unlike the scheme and type listeners, position 0 is not skipped, so loading also runs
        // for the first item.
        activity.populateCurrentExamIntake(assessmentTypeId, activity.subjectId)
        activity.populateCurrentExamCenter(assessmentTypeId, activity.subjectId)
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
