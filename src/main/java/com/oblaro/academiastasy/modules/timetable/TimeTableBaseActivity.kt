package com.oblaro.academiastasy.modules.timetable

import com.oblaro.academiastasy.utils.BaseActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Base of the timetable calendars: turns the period range into calendar bounds and request dates. */
open class TimeTableBaseActivity : BaseActivity() {

    /** The day of [time] at 00:00:00.000. */
    fun longToCalendarStartDate(time: Long): Calendar = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The day of [time] at 23:59:59.999. */
    fun longToCalendarEndDate(time: Long): Calendar = longToCalendarStartDate(time).apply {
        add(Calendar.DAY_OF_MONTH, 1)
        add(Calendar.MILLISECOND, -1)
    }

    /** yyyy-MM-dd, the date form the server takes. */
    fun getStartDateFormat(calendar: Calendar): String? =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)

    fun getEndDateFormat(calendar: Calendar): String? = getStartDateFormat(calendar)

    fun calendarToLong(calendar: Calendar?): Long? = calendar?.timeInMillis
}
