/*
 * Clears the home telephone field when its country code changes and resets the field's length
 * limits from that country's digit rules; the max and min are stored on the activity, and only the
 * max becomes an input filter.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.View
import android.widget.AdapterView

//region----------Country Code Item Selected Listener----------
class CountryCodeHomeTelephoneListener(private val activity: AddFeePayerActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        // Remove Home Telephone Value
        activity.binding.etHomeTelephone.setText("")

        // position indexes countryCodeList directly, so the spinner order must match that list.
        val emax = activity.countryCodeList!![position].maximumDigit

        val emini = activity.countryCodeList!![position].minimumDigit
        // A non-empty maximumDigit is parsed, so "10" caps input at 10 characters; an empty one
        // falls back to 15 max and 7 min.
        if (!emax.equals("", ignoreCase = true)) {
            activity.lengthMaxTH = 0
            activity.lengthMiniTH = 0
            activity.lengthMaxTH = emax.toInt()
            activity.lengthMiniTH = emini.toInt()
            activity.binding.etHomeTelephone.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxTH
                )
            )
        } else {
            activity.lengthMaxTH = 15
            activity.lengthMiniTH = 7
            activity.binding.etHomeTelephone.filters = arrayOf<InputFilter>(
                LengthFilter(
                    activity.lengthMaxTH
                )
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
//endregion
