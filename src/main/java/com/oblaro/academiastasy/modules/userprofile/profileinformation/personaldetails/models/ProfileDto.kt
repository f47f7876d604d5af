package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models

/** A pick-list entry (salutation, language): its id and the text a spinner shows. */
class ProfileDto(val id: Int, val value: String) {
    override fun toString() = value
}
