/*
 * Copies the id of the selected title into the activity's titleId, as-is, whenever the title
 * spinner changes.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto

//region----------Salutation Item Selected Listener----------
class SalutationItemSelectedListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val selectedItem: Any? = activity.binding.spnTitle.selectedItem

        // Title entries are ProfileDto, not ParentDto; a null or different item makes this cast
        // throw.
        val profileDto = selectedItem as ProfileDto

        activity.titleId = profileDto.id
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
