package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models

import java.io.Serializable

/** A person or company that pays the student's fees, as listed by the fee payers screen. */
class FeePayerDto(
    val id: Int,
    val salutation: String?,
    val payerName: String?,
    val payerType: String?,
    val emailHome: String?,
    val emailWork: String?,
    val workTelephone: String?,
    val mobileNumber: String?,
    val address: String?,
    val feePayerConsentToCreditCheck: Boolean
) : Serializable
