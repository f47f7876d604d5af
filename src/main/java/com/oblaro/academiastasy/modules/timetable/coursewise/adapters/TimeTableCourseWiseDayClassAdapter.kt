/*
 * Maps each getStudentCalendar row to two lines: the "start - end" times, then the faculty and the
 * classroom joined by two spaces. A missing key gives an empty string through optString.
 */
package com.oblaro.academiastasy.modules.timetable.coursewise.adapters

import android.content.Context
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.utils.DateUtil
import org.json.JSONObject

/** The sessions of the tapped day (getStudentCalendar rows): times over faculty and classroom. */
class TimeTableCourseWiseDayClassAdapter(context: Context, list: ArrayList<JSONObject>) :
    TwoLineAdapter(context, list.map {
        DateUtil.getAcademiaFormatFromStringTime(it.optString("startTime"), context) + " - " +
            DateUtil.getAcademiaFormatFromStringTime(it.optString("endTime"), context) to
            it.optString("conductedBy") + "  " + it.optString("classroom")
    })
