package com.oblaro.academiastasy.modules.mycourses.models

/** A course of the student's current period (findStudentCourseReport row) and which of its views exist. */
class MyCourseDto(
    val courseId: Int,
    val peridoId: Int,
    val courseName: String,
    val courseCode: String?,
    val faculty: String?,
    val credits: String,
    val isTimetableAvailable: Boolean,
    val isAssignmentsAvailable: Boolean,
    val isSessionDiaryAvailable: Boolean
)
