package com.oblaro.academiastasy.modules.timetable.coursewise.models

/** A course the student opted for (findStudentOptedCourses; Gson fills the fields by name). */
class TimeTableCourseWiseDto(val courseId: Int, val courseName: String, val courseCode: String)
