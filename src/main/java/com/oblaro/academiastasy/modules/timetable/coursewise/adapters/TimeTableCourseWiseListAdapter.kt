package com.oblaro.academiastasy.modules.timetable.coursewise.adapters

import android.content.Context
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDto

/** One row per course: its name over its code. */
class TimeTableCourseWiseListAdapter(context: Context, list: ArrayList<TimeTableCourseWiseDto>?) :
    TwoLineAdapter(context, list.orEmpty().map { it.courseName to it.courseCode })
