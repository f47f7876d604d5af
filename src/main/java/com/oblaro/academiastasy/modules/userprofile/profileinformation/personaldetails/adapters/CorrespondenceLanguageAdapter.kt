/*
 * Spinner adapter for languages, used for both correspondence and contact language. Each row shows
 * the ProfileDto's toString, which is its value text, in the platform's plain spinner and
 * drop-down layouts.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto

/** Spinner of languages (correspondence and contact language). */
class CorrespondenceLanguageAdapter(context: Context, list: ArrayList<ProfileDto>) :
    ArrayAdapter<ProfileDto>(context, android.R.layout.simple_spinner_item, list) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
