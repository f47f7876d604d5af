/*
 * Applies the chosen dialling code to the mobile number field: the number is cleared when the code
 * differs from mobileCountryCode, and that country's digit bounds become lengthMaxMN and
 * lengthMiniMN on the activity.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView

/**
 * Mobile Country Code Listener
 *
 * <p>
 * To handle the country code
 */
class MobileCountryCodeListener(private val activity: RegistrationAddFeePayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
        // Clear the number when the selected code differs from the saved one
        if(!activity.countryCodeList!![pos].isdCode.equals(activity.mobileCountryCode)) {
            activity.binding.etMobileNumber.setText("")
        }
        // pos indexes countryCodeList directly, so the list must follow the spinner's item order,
        // and both digit values must parse as integers.
        var max = activity.countryCodeList!![pos].maximumDigit
        var min = activity.countryCodeList!![pos].minimumDigit
        if(!max.equals("",ignoreCase = true)){
            activity.lengthMaxMN=0
            activity.lengthMiniMN=0
            activity.lengthMaxMN=max!!.toInt()
            activity.lengthMiniMN=min!!.toInt()
            activity.binding.etMobileNumber.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxMN))
        }else{
            // Without country bounds, the field falls back to 7 to 15 digits.
            activity.lengthMaxMN=15
            activity.lengthMiniMN=7
            activity.binding.etMobileNumber.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxMN))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
