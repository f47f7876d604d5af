package com.oblaro.academiastasy.modules.assignments.sessiondiary.models

import java.io.Serializable

/** One logged session of a course; the *Long values are epoch ms. */
class SessionDiaryDto(
    val id: Int,
    val dateLong: Long,
    val fromSlotLong: Long,
    val toSlotLong: Long,
    val date: String,
    val sessionNo: String,
    val topic: String,
    val course: String,
    val facultyName: String,
    val courseVariant: String,
    val documentList: ArrayList<SessionDocumentDto>?
) : Serializable {
    companion object {
        /** By course name, ignoring case, then by date, so that one course's sessions lie side by side in order. */
        val sortByName: Comparator<SessionDiaryDto> =
            compareBy<SessionDiaryDto, String>(String.CASE_INSENSITIVE_ORDER) { it.course }.thenBy { it.dateLong }
    }
}
