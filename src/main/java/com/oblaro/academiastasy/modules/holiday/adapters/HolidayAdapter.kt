/*
 * Maps each holiday to a title and subtitle pair for TwoLineAdapter, and a null list gives no
 * rows.
 */
package com.oblaro.academiastasy.modules.holiday.adapters

import android.content.Context
import com.oblaro.academiastasy.helpers.TwoLineAdapter
import com.oblaro.academiastasy.modules.holiday.models.HolidayDto
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

/** One row per holiday: its name over its dates. */
class HolidayAdapter(context: Context, list: ArrayList<HolidayDto>?) :
    TwoLineAdapter(context, list.orEmpty().map {
        /**
         * The subtitle joins the formatted from and to dates with a dash, even when both fall on
         * the same day.
         */
        ProjectUtils.getCorrectedString(it.holidayName) to
            DateUtil.getAcademiaDateFormatFromLongDate(it.fromDate, context) + " - " +
            DateUtil.getAcademiaDateFormatFromLongDate(it.toDate, context)
    })
