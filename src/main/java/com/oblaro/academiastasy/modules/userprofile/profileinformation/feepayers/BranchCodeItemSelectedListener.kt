/*
 * Records the chosen branch's id, as text, in the activity's branchCode whenever the branch
 * spinner selection changes; nothing else is triggered.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.commonclass.models.ParentDto

//region----------Branch Code Item Selected Listener----------
class BranchCodeItemSelectedListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        val selectedItem: Any? = activity.binding.spnBranchCode.selectedItem

        // Spinner items must be ParentDto; a null or other item makes the cast throw.
        val parentDto = selectedItem as ParentDto

        activity.branchCode = parentDto.id.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
