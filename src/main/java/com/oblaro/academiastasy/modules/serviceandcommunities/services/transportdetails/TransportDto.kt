package com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails

import java.io.Serializable

/** One transport route of the student; startTime and endTime are epoch milliseconds. */
data class TransportDto(
    val serviceRouteName: String,
    val routeName: String,
    val serviceRouteStop: String,
    val vehicleNumber: String,
    val responsiblePersonName: String,
    val startFrom: String,
    val endsAt: String,
    val distanceCovered: Double,
    val startTime: Long,
    val endTime: Long
) : Serializable
