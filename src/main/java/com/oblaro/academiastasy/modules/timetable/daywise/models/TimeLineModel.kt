package com.oblaro.academiastasy.modules.timetable.daywise.models

import java.io.Serializable

/** One session of a day on the timeline: times as HH:mm:ss, course (message), faculty and room. */
class TimeLineModel(
    val startDate: String,
    val startDateString: String,
    val endDateString: String,
    val message: String?,
    val faculty: String?,
    val room: String?
) : Serializable
