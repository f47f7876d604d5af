package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models

import java.io.Serializable

/** One community membership of the person; a date of 0 means none. */
data class MyCommunityDto(
    val communityName: String,
    val communityNameId: Int,
    val joiningDate: Long,
    val remark: String,
    val exitDate: Long,
    val id: Int,
    val version: Int
) : Serializable
