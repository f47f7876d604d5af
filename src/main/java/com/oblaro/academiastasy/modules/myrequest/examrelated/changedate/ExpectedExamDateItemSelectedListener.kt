/*
 * Hides the keyboard and stores on AddChangeExamDateActivity the id of the expected exam date
 * picked in the spinner, starting no further loading.
 */
package com.oblaro.academiastasy.modules.myrequest.examrelated.changedate

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.utils.ProjectUtils

class ExpectedExamDateItemSelectedListener(private val activity : AddChangeExamDateActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        ProjectUtils.hideKeyboard(activity)

        // The spinner position indexes expectedExamDateList directly.
        activity.expectedExamDateId = activity.expectedExamDateList!![position].id
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
