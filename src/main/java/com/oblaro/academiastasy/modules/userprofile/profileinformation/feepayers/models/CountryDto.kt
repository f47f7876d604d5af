package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models

/** A country of the fee payer forms' country spinner, shown by name. */
class CountryDto(val id: Int, val countryName: String) {
    override fun toString() = countryName
}
