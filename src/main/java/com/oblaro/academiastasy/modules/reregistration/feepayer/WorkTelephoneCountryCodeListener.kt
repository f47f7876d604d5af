/*
 * Applies the chosen dialling code to the work telephone field, clearing the number when the code
 * differs from workTelephoneCountryCode and storing the country's digit bounds as lengthMaxTW and
 * lengthMiniTW.
 */
package com.oblaro.academiastasy.modules.reregistration.feepayer

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView

/**
 * WorkTelephone Country Code Listener
 *
 * <p>
 * To handle the country code
 */
class WorkTelephoneCountryCodeListener(private val activity: RegistrationAddFeePayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, pos: Int, id: Long) {
        // Clear the number when the selected code differs from the saved one
        if(!activity.countryCodeList!![pos].isdCode.equals(activity.workTelephoneCountryCode)) {
            activity.binding.etWorkTelephone.setText("")
        }
        // pos indexes countryCodeList directly, so the list must follow the spinner's item order,
        // and both digit values must parse as integers.
        var max = activity.countryCodeList!![pos].maximumDigit
        var min = activity.countryCodeList!![pos].minimumDigit
        if(!max.equals("",ignoreCase = true)){
            activity.lengthMaxTW=0
            activity.lengthMiniTW=0
            activity.lengthMaxTW=max!!.toInt()
            activity.lengthMiniTW=min!!.toInt()
            // Assigning a new filters array replaces any filter set earlier on the field;
            // maximumDigit 12 caps input at twelve characters.
            activity.binding.etWorkTelephone.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxTW))
        }else{
            activity.lengthMaxTW=15
            activity.lengthMiniTW=7
            activity.binding.etWorkTelephone.filters=arrayOf(InputFilter.LengthFilter(activity.lengthMaxTW))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
