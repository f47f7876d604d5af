/*
 * Clears the mobile number when its country code changes and rebuilds the field's length limits
 * from the selected country's digit rules; max and min go onto the activity, while only the max is
 * applied as an input filter.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.View
import android.widget.AdapterView

//region----------Country Code Mobile Number Item Selected Listener----------
class CountryCodeMobileNumberListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Remove Mobile Number Value
        activity.binding.etMobileNumber.setText("")

        // The spinner position is used as an index into countryCodeList, so both must share the
        // same ordering.
        val emax = activity.countryCodeList!![position].maximumDigit

        val emini = activity.countryCodeList!![position].minimumDigit
        // If maximumDigit is empty, 15 and 7 are used; otherwise "12" would set a 12-character
        // filter.
        if (!emax.equals("", ignoreCase = true)) {
            activity.lengthMaxMN = 0
            activity.lengthMiniMN = 0
            activity.lengthMaxMN = emax.toInt()
            activity.lengthMiniMN = emini.toInt()
            activity.binding.etMobileNumber.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxMN
                )
            )
        } else {
            activity.lengthMaxMN = 15
            activity.lengthMiniMN = 7
            activity.binding.etMobileNumber.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxMN
                )
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
