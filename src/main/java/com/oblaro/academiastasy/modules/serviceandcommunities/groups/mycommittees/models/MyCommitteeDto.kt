package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models

import java.io.Serializable

/** One committee the student takes part in; valid dates are epoch milliseconds. */
data class MyCommitteeDto(
    val id: Int,
    val committeeName: String,
    val committeeCoordinatorName: String,
    val committeeCode: String,
    val description: String,
    val validFromDate: Long,
    val validTillDate: Long
) : Serializable
