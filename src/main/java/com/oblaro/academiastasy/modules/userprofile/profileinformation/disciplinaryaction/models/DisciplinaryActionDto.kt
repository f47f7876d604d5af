package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models

import java.io.Serializable

/** A disciplinary action (misconduct) taken against the student. */
class DisciplinaryActionDto(
    val incidentTypeName: String,
    val details: String,
    val reporterName: String,
    val actionTaken: String,
    val remarks: String,
    val dateOfAction: Long,
    val incidentDate: Long,
    val reporterRole: String,
    val reporterRoleName: String,
    val detailsCount: String,
    val documents: ArrayList<DisciplinaryDocumentDto>
) : Serializable
