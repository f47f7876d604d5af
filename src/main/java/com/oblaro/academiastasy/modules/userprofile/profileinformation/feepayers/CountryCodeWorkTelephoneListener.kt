/*
 * Clears the work telephone whenever its country code changes and applies that country's digit
 * limits; the max and min are saved on the activity, and only the max is enforced through an input
 * filter on the field.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.View
import android.widget.AdapterView

//region----------Country Code Work Telephone Item Selected Listener----------
class CountryCodeWorkTelephoneListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Remove Work Telephone Number Value
        activity.binding.etWorkTelephone.setText("")

        // position indexes countryCodeList, so the spinner must list countries in that list's
        // order.
        val emax = activity.countryCodeList!![position].maximumDigit

        val emini = activity.countryCodeList!![position].minimumDigit

        if (!emax.equals("", ignoreCase = true)) {
            activity.lengthMaxTW = 0
            activity.lengthMiniTW = 0
            activity.lengthMaxTW = emax.toInt()
            activity.lengthMiniTW = emini.toInt()
            // Setting filters replaces the field's existing ones; maximumDigit "8" limits input to
            // 8 characters, while an empty value uses 15 and 7.
            activity.binding.etWorkTelephone.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxTW
                )
            )
        } else {
            activity.lengthMaxTW = 15
            activity.lengthMiniTW = 7
            activity.binding.etWorkTelephone.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxTW
                )
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
