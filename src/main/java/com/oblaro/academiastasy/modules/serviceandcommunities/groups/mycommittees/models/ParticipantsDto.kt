package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models

/** One participant row of a committee; a date of 0 means none. */
data class ParticipantsDto(
    val partId: Int,
    val participant: String,
    val designation: String,
    val responsibility: String,
    val userType: String,
    val fromDate: Long,
    val toDate: Long
)
