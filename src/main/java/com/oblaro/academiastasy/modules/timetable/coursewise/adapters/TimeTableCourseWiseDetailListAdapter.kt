/*
 * Turns each course session into two lines: the date with its "start - end" times, then the
 * faculty and the classroom. A null list yields no rows.
 */
package com.oblaro.academiastasy.modules.timetable.coursewise.adapters

import android.content.Context
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.modules.timetable.coursewise.models.TimeTableCourseWiseDetailsDto
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

/** One row per session of the course: date and times over faculty and classroom. */
class TimeTableCourseWiseDetailListAdapter(context: Context, list: ArrayList<TimeTableCourseWiseDetailsDto>?) :
    TwoLineAdapter(context, list.orEmpty().map {
        /**
         * startTime and endTime must be set on every session, because !! throws on null and the
         * adapter is then never built.
         */
        DateUtil.getAcademiaDateFormatFromLongDate(it.orgDate_long, context) + "  " +
            DateUtil.getAcademiaFormatFromStringTime(it.startTime!!, context) + " - " +
            DateUtil.getAcademiaFormatFromStringTime(it.endTime!!, context) to
            ProjectUtils.getCorrectedString(it.conductedBy) + "  " + ProjectUtils.getCorrectedString(it.classroom)
    })
