package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models

import java.io.Serializable

/** An incident (positive or negative) the student was involved in. */
class PositiveIncidentDto(
    val incidentCategory: String?,
    val status: String,
    val incidentDate: Long,
    val incidentDetails: String,
    val honourName: String,
    val incidentRating: String?,
    val studentsInvolved: String,
    val reportedBy: String,
    val reportedByUserId: Int,
    val remarks: String,
    val documents: ArrayList<DisciplinaryDocumentDto>
) : Serializable
