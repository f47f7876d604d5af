/*
 * Stores the chosen bank's id on the activity and then has the activity reload branch codes for
 * that bank.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.commonclass.models.ParentDto

//region----------Bank Name Item Selected Listener----------
class BankNameItemSelectedListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val selectedItem: Any? = activity.binding.spnBankName.selectedItem

        // Spinner items must be ParentDto; a null or other item makes the cast throw.
        val parentDto = selectedItem as ParentDto

        activity.bankId = parentDto.id.toString()

        activity.populateBranchCodeContent(activity.bankId)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
