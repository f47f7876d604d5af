/*
 * On a country choice, resets the city spinner to its first entry and, unless the placeholder
 * "Select" row was chosen, stores the country id and has the activity load that country's regions.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.view.View
import android.widget.AdapterView

import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models.CountryDto

//region----------Country Item Selected Listener----------
class CountryItemSelectedListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        activity.binding.spnCity.setSelection(0)

        val selectedItem: Any? = activity.binding.spnCountry.selectedItem

        val countryDto = selectedItem as CountryDto

        // Choosing the placeholder leaves cId at its previous value and skips the region reload.
        if (!countryDto.countryName.equals("Select", ignoreCase = true)) {
            activity.cId = countryDto.id.toString()

            activity.populateCountryRegion(activity.cId)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
