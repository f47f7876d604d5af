/*
 * Records on the activity the id of the current exam center picked in its spinner; nothing else is
 * loaded or reset.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class CurrentExamCenterSelectedListener(private val activity: AddChangeExamCenterActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        ProjectUtils.hideKeyboard(activity)
        // Position i indexes currentExamCenterList directly, so that list must match the adapter's
        // order.
        val data = activity.currentExamCenterList!![i]
        activity.currentExamCenterId = data.id
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
