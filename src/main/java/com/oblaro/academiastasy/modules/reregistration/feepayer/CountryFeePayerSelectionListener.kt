/*
 * Handles a country pick on the fee payer form by storing its id on the activity, resetting the
 * city spinner and calling populateCountryRegion with that id.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models.CountryDto

/**
 * Selection Listener
 *
 * <p>
 * Country Selection Listener
 */
class CountryFeePayerSelectionListener(private val activity: RegistrationAddFeePayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {

        var countryDto = activity.binding.spnCountry.selectedItem as CountryDto

        // The placeholder entry, named Select in any letter case, is skipped, so cId keeps its
        // last value.
        if (!countryDto.countryName.equals("Select", ignoreCase = true)) {
            activity.cId = countryDto.id.toString()
            activity.binding.spnCity.setSelection(0)
            activity.populateCountryRegion(activity.cId)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }
}
