/*
 * Formats timestamps and converts date and time strings using SimpleDateFormat, through stateless
 * functions on the companion object, so callers need no instance and no order of calls. A new
 * formatter is built on every call, so no formatter state is shared between calls or threads.
 * Several functions read the stored date or time preference key from SharedPrefrenceManager and
 * map it to a pattern, with dd/MM/yyyy or hh:mm a as the fallback. Most parsing paths catch the
 * error, log it through Logger under the class tag and return a fallback such as false, an empty
 * string or 0. Times are rendered in the device's default zone unless the code sets UTC.
 */
package com.oblaro.academiastasy.utils

import android.content.Context
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.YearMonth

/*
 * Utility class for all Date Functionality
 */
class DateUtil {
    companion object{

        /**
         * Simple class name, passed to Logger as the tag for every caught exception here.
         */
        private val tag = DateUtil::class.java.simpleName

        //Check current date (d3) is in between start (d1) and end (d2) date
        fun checkCurrentDateBetween(d1: String, d2: String, d3: String): Boolean {
            // Only year and month are parsed, so comparisons work at month granularity and the day
            // in the inputs plays no part.
            val sdf = SimpleDateFormat("yyyy-MM")
            var inbetween = false
            try {
                val strDate = sdf.parse(d1)
                val strEndDate= sdf.parse(d2)
                val strCurrentDate= sdf.parse(d3)

                // Both bounds are inclusive: a d3 equal to d1 or d2 counts as in between. Any
                // parse failure is caught below and leaves the result false.
                if (strCurrentDate!!.after(strDate) || strCurrentDate == strDate) {
                    if (strCurrentDate.before(strEndDate) || strCurrentDate == strEndDate) {
                        inbetween = true
                    }
                }
            } catch (e: Exception) {
                Logger.e(tag, e.message)
            }

            return inbetween
        }

        //Get current date with time format and pattern
        fun getFullDateTimeFormat(): String {
            // Uses a 12-hour clock with an AM/PM marker, in the device's default zone and locale.
            val date = SimpleDateFormat("yyyy-MM-dd hh:mm a").format(Date())
            return date
        }

        //Get date with time from timestamp, formatted in UTC
        fun getFullDateTimeFormat2(timestamp : Long): String {
            val date = Date(timestamp)
            val format = SimpleDateFormat("dd-MMM-yyyy hh:mm aa")
            // Fixing UTC makes the output the same for a given timestamp whatever the device zone
            // is.
            format.timeZone = TimeZone.getTimeZone("UTC")
            val date1 = format.format(date)
            return date1
        }

        // Get current date with format and pattern
        fun getCurrentDateFormat1(): String {
            val date = SimpleDateFormat("dd-MM-yyyy").format(Date())
            return date
        }

        // Get chat room time from timestamp
        fun getChatTime(timestamp: Long): String {
            val date = Date(timestamp)
            val format = SimpleDateFormat("hh:mm a")
            val date1 = format.format(date)
            return date1
        }

        // Get string date YYYY-MM formate from timeStamp
        fun getStringYearMonth(strDate: Long): String {
            val date = Date(strDate)
            var sYearMonth = ""
            try {
                // Rendered in the device's default zone, so near a month boundary the month can
                // differ from the UTC month.
                sYearMonth = SimpleDateFormat("yyyy-MM").format(date)
            } catch (e: Exception) {
                Logger.e(tag, e.message)
            }
            return sYearMonth
        }

        // Get string date Month-Weekday-DD-MM-YY formate from timeStamp
        fun getStringMonthDayDate(strDate: Long): String {

            val date = Date(strDate)
            var sDay = ""
            try {
                // Gives abbreviated month, full weekday name, day, month number and two-digit
                // year, joined by dashes.
                sDay = SimpleDateFormat("MMM-EEEE-dd-MM-yy").format(date)
            } catch (e: Exception) {
                Logger.e(tag, e.message)
            }
            return sDay
        }

        fun getLongDateFormat(year: Int, monthOfYear: Int, dayOfMonth: Int): Long {
            val c = Calendar.getInstance()
            // monthOfYear is zero-based as Calendar expects (0 is January). Hour, minute, second
            // and millisecond are not set, so they keep the current time of day.
            c.set(year, monthOfYear, dayOfMonth)
            return c.time.time
        }

        fun getDatePatternFormat1(dateInMillis: Long, pattern: String): String {
            val date = Date(dateInMillis)
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(date)
        }

        fun getYearMonthFormat1(strDate: Long?): YearMonth {
            val date = Date(strDate!!)
            var sYearMonth : YearMonth? = null
            try {
                // Formats to yyyy-MM and parses that back into a YearMonth, whose default parse
                // reads that same shape.
                sYearMonth = YearMonth.parse(SimpleDateFormat("yyyy-MM").format(date))
            } catch (e: Exception) {
                Logger.e(tag, e.message)
            }
            // A failed parse leaves the value null, so the assertion throws NullPointerException.
            // A null strDate has already thrown at the first assertion.
            return sYearMonth!!
        }

        fun getYearMonthDateFormat2(timeInMillis: Long):String{
            val date = Date(timeInMillis)
            val sYearMonth = SimpleDateFormat("yyyy-MM-dd").format(date)
            return sYearMonth
        }

        fun getDatePatternFormat2(
            inputDate: String,
            inputFormat: String,
            outputFormat: String
        ): String {
            var formattedDate = ""
            // An empty input skips parsing and returns an empty string.
            if (!inputDate.equals("", ignoreCase = true)) {
                val dfInput = SimpleDateFormat(inputFormat, Locale.getDefault())
                val dfOutput = SimpleDateFormat(outputFormat, Locale.getDefault())

                try {
                    val date = dfInput.parse(inputDate)
                    formattedDate = dfOutput.format(date!!)
                } catch (e: ParseException) {
                    Logger.e(tag, e.message)
                }

            }
            return formattedDate
        }

        fun getAcademiaDateFormat(mContext: Context): String {
            val payload = SharedPrefrenceManager(mContext)
            val dateFormat = payload.getDateFormatFromKey()
            var finalDateFormat = "dd/MM/yyyy"
            if (dateFormat != null) {
                // DMY_SLASH, any unlisted key and a null key all leave the default dd/MM/yyyy in
                // place.
                when (dateFormat) {
                    "DMY_SLASH" -> {
                        dateFormat == "DMY_SLASH"

                    }
                    "DMY_DESH_MONTH" -> {
                        finalDateFormat = "dd-MMM-yyyy"

                    }
                    "MDY_DESH" -> {
                        finalDateFormat = "MM-dd-yyyy"

                    }
                    "DMY_DESH" -> {
                        finalDateFormat = "dd-MM-yyyy"

                    }
                    "MDY_SLASH" -> {
                        finalDateFormat = "MM/dd/yyyy"

                    }
                    else -> ""
                }
            }
            return finalDateFormat
        }

        fun getAcademiaDateFormatFromLongDate(timestamp: Long, mContext: Context):String{
            val date = Date(timestamp)
            val payload = SharedPrefrenceManager(mContext)
            val dateFormat = payload.getDateFormatFromKey()
            // Uses the same key-to-pattern table as getAcademiaDateFormat, so the two must change
            // together.
            val format = when (dateFormat) {
                "DMY_SLASH" -> {
                    SimpleDateFormat("dd/MM/yyyy")
                }
                "DMY_DESH_MONTH" -> {
                    SimpleDateFormat("dd-MMM-yyyy")
                }
                "MDY_DESH" -> {
                    SimpleDateFormat("MM-dd-yyyy")
                }
                "DMY_DESH" -> {
                    SimpleDateFormat("dd-MM-yyyy")
                }
                "MDY_SLASH" -> {
                    SimpleDateFormat("MM/dd/yyyy")
                }
                else -> SimpleDateFormat("dd/MM/yyyy")
            }

            val date1 = format.format(date)
            return date1
        }

        fun getAcademiaTimeFormat(mContext: Context): String{
            val payload = SharedPrefrenceManager(mContext)
            val timeFormat = payload.getTimeFormatFromKey()
            // HM24 selects the 24-hour pattern. HM12, null and any other value fall back to the
            // 12-hour one.
            return if (timeFormat.equals("HM24")){
                "HH:mm"
            }else if (timeFormat.equals("HM12")){
                "hh:mm a"
            }else{
                "hh:mm a"
            }
        }

        //Get Time From timestamp with academia time format
        fun getAcademiaTimeFormatFromLongDate(timestamp: Long, mContext: Context):String{
            val date = Date(timestamp)
            val payload = SharedPrefrenceManager(mContext)
            val timeFormat = payload.getTimeFormatFromKey()
            val finalTimeFormat = when (timeFormat) {
                "HM24" -> {
                    SimpleDateFormat("HH:mm")
                }
                "HM12" -> {
                    SimpleDateFormat("hh:mm a")
                }
                else -> SimpleDateFormat("hh:mm a")
            }
            return finalTimeFormat.format(date)
        }

        //Convert an HH:mm:ss time string to upper-case h:mm a display time
        fun getAcademiaFormatFromStringTime(timeString: String, mContext: Context): String {
            // The input is always read as a 24-hour clock with seconds. A string that does not
            // match makes parse throw a ParseException that is not caught.
            val inputFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val payload = SharedPrefrenceManager(mContext)
            val timeFormat = payload.getTimeFormatFromKey()
            val finalTimeFormat = when (timeFormat) {
                "HM24" -> {
                    SimpleDateFormat("HH:mm:ss")
                }
                "HM12" -> {
                    SimpleDateFormat("hh:mm:ss a")
                }
                else -> SimpleDateFormat("hh:mm:ss a")
            }

            // The time is formatted with the preference pattern, reparsed with it, and then
            // rendered as h:mm a. Whatever the stored preference, the result is 12-hour. For
            // example, "14:05:00" becomes "14:05:00" under HM24 and then "2:05 PM".
            return  SimpleDateFormat(finalTimeFormat.toPattern(), Locale.getDefault()).format(inputFormat.parse(timeString)).let {
                val outputFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
                // Upper-casing with Locale.ROOT makes the AM/PM marker upper case even in locales
                // that print it in lower case.
                outputFormat.format(finalTimeFormat.parse(it)!!).uppercase(Locale.ROOT)
            }
        }

        // Get Difference between two dates
        fun getCountOfDays(context: Context, dateBeforeString: String, dateCurrentString: String): Int {

            // Both strings must be in the user's chosen date pattern. Parsing in UTC means
            // daylight-saving shifts cannot change the millisecond difference.
            val sdf: SimpleDateFormat = SimpleDateFormat(getAcademiaDateFormat(context), Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")

            var newDate: Date? = null
            var newDate1: Date? = null

            return try {
                newDate = sdf.parse(dateBeforeString)
                newDate1 = sdf.parse(dateCurrentString)
                val different: Long = newDate1!!.time - newDate!!.time

                val daysInMilli = (1000 * 60 * 60 * 24).toLong()

                // Integer division truncates toward zero. A gap of 36 hours (129,600,000 ms) gives
                // 1. The result is negative when dateBeforeString is the later date, and any parse
                // error returns 0.
                val elapsedDays = different / daysInMilli

                elapsedDays.toInt()
            } catch (e: Exception) {
                Logger.e(tag, e.message)
                0
            }
        }

        //Get next three month names from current month
        fun getThreeMonths(): List<String> {
            val cal: Calendar = Calendar.getInstance()
            val monthName = arrayListOf<String>()
            for (i in 0..2) {
                // Month names come from the default locale's DateFormatSymbols, indexed by the
                // zero-based month.
                val monthNames = DateFormatSymbols().months[cal[Calendar.MONTH]]
                monthName.add(monthNames)
                // Calendar rolls over into the next year, so starting in December gives December,
                // January and February.
                cal.add(Calendar.MONTH, 1)
            }
            return monthName
        }

    }
}
