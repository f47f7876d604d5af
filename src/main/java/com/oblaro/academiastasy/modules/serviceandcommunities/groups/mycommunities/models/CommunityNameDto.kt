package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models

/** A community offered in the community spinner. */
data class CommunityNameDto(val id: Int, val value: String)
