/*
 * Applies the chosen dialling code to the home telephone field: the number is cleared when the
 * code differs from the saved one, and that country's length bounds are stored on the activity.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView

/**
 * HomeTelephone Country Code Listener
 *
 * <p>
 * To handle the country code
 */
class HomeTelephoneCountryCodeListener(private val activity: RegistrationAddFeePayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
        // Clear the number when the selected code differs from the saved one
        if(!activity.countryCodeList!![pos].isdCode.equals(activity.homeTelephoneCountryCode)) {
            activity.binding.etHomeTelephone.setText("")
        }
        // pos indexes countryCodeList directly, so the list must follow the spinner's item order,
        // and both digit values must parse as integers.
        var max = activity.countryCodeList!![pos].maximumDigit
        var min = activity.countryCodeList!![pos].minimumDigit
        if(!max.equals("",ignoreCase = true)){
            activity.lengthMaxTH=0
            activity.lengthMiniTH=0
            activity.lengthMaxTH=max!!.toInt()
            activity.lengthMiniTH=min!!.toInt()
            // Only the maximum is enforced here: maximumDigit 10 limits input to ten characters.
            activity.binding.etHomeTelephone.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxTH))
        }else{
            activity.lengthMaxTH=15
            activity.lengthMiniTH=7
            activity.binding.etHomeTelephone.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxTH))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
