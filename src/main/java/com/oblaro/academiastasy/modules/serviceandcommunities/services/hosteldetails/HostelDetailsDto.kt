package com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails

import java.io.Serializable

/** One hostel allotment; dates are "yyyy-MM-dd" text as the server sends them. */
data class HostelDetailsDto(
    val hostelCode: String?,
    val hostelName: String?,
    val buildingCode: String?,
    val buildingName: String?,
    val floorNo: String?,
    val roomNo: String?,
    val roomType: String?,
    val allotmentDate: String?,
    val allottedBy: String?,
    val status: String?,
    val bedNo: String?,
    val checkInDate: String?,
    val checkOutDate: String?,
    val checkInRemark: String?,
    val documentId: String?,
    val encryptedDocId: String?
) : Serializable
