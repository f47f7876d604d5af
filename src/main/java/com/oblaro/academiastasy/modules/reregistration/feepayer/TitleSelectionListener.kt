/*
 * Copies the id of the title chosen in spnTitle into the activity's titleId, and changes nothing
 * else.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto

/**
 * Title Selection Listener
 *
 * <p>
 * Title Selection Listener
 */
class TitleSelectionListener(private val activity: RegistrationAddFeePayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Reads selectedItem rather than the position argument and does no filtering, so every
        // pick overwrites titleId, whatever row it is.
        var feePayerDto = activity.binding.spnTitle.selectedItem as ProfileDto
        activity.titleId = feePayerDto.id
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }
}
