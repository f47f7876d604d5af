package com.oblaro.academiastasy.modules.assignments.assignment.models

import java.io.Serializable

/** One homework assignment; [assignmentDate] is its last (due) date, both dates in epoch ms. */
class AssignmentDto(
    val id: Int,
    val assignmentDate: Long,
    val assignmentPublishDate: Long,
    val courseName: String,
    val courseCode: String,
    val assignmentName: String,
    val assignmentType: String,
    val isOnlineSubmission: Boolean,
    val courseVariantCode: String,
    val facultyName: String
) : Serializable {
    companion object {
        /** By course name, ignoring case, so that one course's assignments lie side by side. */
        val sortByName: Comparator<AssignmentDto> = compareBy(String.CASE_INSENSITIVE_ORDER) { it.courseName }
    }
}
