/*
 * Copies the id of the selected debit order date into the activity's debitOrderId, keeping its
 * original type rather than a string.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.commonclass.models.ParentDto

//region----------Debit Order Item Selected Listener----------
class DebitOrderDateItemSelectedListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        val selectedItem: Any? = activity.binding.spnDebitOrderDate.selectedItem

        // Spinner items must be ParentDto; a null or other item makes the cast throw.
        val parentDto = selectedItem as ParentDto

        activity.debitOrderId = parentDto.id
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
