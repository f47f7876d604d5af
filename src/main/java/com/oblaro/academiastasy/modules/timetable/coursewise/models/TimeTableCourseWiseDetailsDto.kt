package com.oblaro.academiastasy.modules.timetable.coursewise.models

/** One session of a course (getStudentCalendar; Gson fills the fields by their JSON names). */
class TimeTableCourseWiseDetailsDto(
    val start: String?,
    val conductedBy: String?,
    val classroom: String?,
    val startTime: String?,
    val endTime: String?,
    val orgDate_long: Long,
    val meetingJoinUrl: String?
) {
    companion object {
        /** By day, then by start time within the day. */
        val sortByDate: Comparator<TimeTableCourseWiseDetailsDto> =
            compareBy({ it.orgDate_long }, { it.startTime })
    }
}
