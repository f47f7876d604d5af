package com.oblaro.academiastasy.modules.attendance.models

/** One course's attendance totals (a findStudentAttendanceSummaryForCoreErp row). */
class AttendanceTypeDto(
    programName: String,
    sectionCode: String,
    val facultyName: String,
    val courseName: String,
    sectionId: Int,
    val totalRecords: Int,
    val presentRecords: Int,
    val absentRecords: Int,
    val courseVariantId: Int,
    val courseId: Int
)
