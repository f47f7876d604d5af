/*
 * Shows a calendar of one course's sessions for the signed-in student within a period, and lists
 * the sessions of a chosen day. First, initialize reads the intent extras and requests the
 * period's range. Its response goes to displayCalendar, which limits the calendar view to that
 * range, highlights today and requests the course schedule between the limits. When the schedule
 * arrives, setDatesOnCalendar marks every session day with a dot and lists today's sessions.
 * Tapping a day restyles it and lists that day's sessions from timeTableList. calendarStartDate,
 * calendarEndDate and currentSelectedDate are all set in displayCalendar before the schedule
 * request is sent, so setDatesOnCalendar can always read currentSelectedDate.
 */
package com.oblaro.academiastasy.modules.timetable.coursewise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.retrofitdemo.RetrofitClient
import com.applandeo.materialcalendarview.CalendarDay
import com.applandeo.materialcalendarview.EventDay
import com.applandeo.materialcalendarview.listeners.OnDayClickListener
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimetableCoursewiseCalendarActivityBinding
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.timetable.TimeTableBaseActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.adapters.TimeTableCourseWiseDayClassAdapter
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TimeTableCourseWiseCalendarActivity : TimeTableBaseActivity() {

    private lateinit var mContext: Context
    private lateinit var binding: TimetableCoursewiseCalendarActivityBinding

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Both ids are filled from required intent extras; courseId is sent again as the "courseId"
     * parameter of the schedule request.
     */
    private var courseId: String = ""
    private var periodId: String = ""

    /**
     * These lateinit fields exist only after the range response reaches displayCalendar; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var calendarStartDate: Calendar
    private lateinit var calendarEndDate: Calendar
    /**
     * Set only once, to the moment the calendar is drawn; day taps pass their own Calendar and do
     * not update this field.
     */
    private lateinit var currentSelectedDate: Calendar

    /**
     * This is null until populateCalendar runs, then an empty list while the request is pending,
     * then the parsed sessions; setSessionOnSelectedDate shows the no-session text for both null
     * and empty.
     */
    private var timeTableList: ArrayList<JSONObject>? = null

    private val tag = "TimeTableCourseWiseCalendarActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimetableCoursewiseCalendarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this

        initialize()
    }

    private fun initialize() {
        val intent = intent
        // Both extras are required: if either is absent, !! throws NullPointerException and
        // onCreate fails.
        courseId = intent.getStringExtra("course_id")!!
        periodId = intent.getStringExtra("period_id")!!
        val courseName = intent.getStringExtra("course_name")

        binding.includeTB.groupToolbar.title = courseName
        setSupportActionBar(binding.includeTB.groupToolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        val toolbar = binding.includeTB.groupToolbar
        val view = binding.relativeLayout
        // The toolbar and the root layout are tinted with the timetable colour.
        setCustomToolbarNavigationBarThemeColor(R.color.colorTimetable, toolbar, view)

        binding.tvStudentId.text =
            "${translationManager.getStdIdKey()}: ${sharedPrefrenceManager.getUserCodeFromKey()}"

        binding.tvSessions.text = translationManager.getSessionDetailsKey()

        linearLayoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.run {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            // Nested scrolling is turned off so the list scrolls with its parent layout instead of
            // on its own.
            isNestedScrollingEnabled = false
        }

        populateCalenderRangeContent("" + periodId)

    }

    private fun populateCalenderRangeContent(periodId: String) {

        val id = getToken()

        val params: MutableMap<String, String> = HashMap()
        params["periodId"] = periodId
        // The token from getToken is passed first, and the period id goes in the parameter map.
        val call: Call<JsonObject> = RetrofitClient.getInstance().getCalendarRangeMethod(id, params);
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val jsonObject: JsonObject? = response.body()
                try {
                    // The Gson body is turned into an org.json object through its string. A null
                    // body becomes the text "null", which JSONObject rejects, so the catch block
                    // logs it and no calendar is shown.
                    val jsonObj = JSONObject("$jsonObject")
                    // optLong yields 0 for a missing or non-numeric key, so an absent bound
                    // becomes the epoch rather than an error.
                    val startLongTime = jsonObj.optLong("startDate")
                    val endLongTime = jsonObj.optLong("endDate")

                    displayCalendar(startLongTime, endLongTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(tag, e.message)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                ProjectUtils.showLog(tag, t.message)
            }
        })
    }

    private fun displayCalendar(startLongTime: Long, endLongTime: Long) {
        val startDate = DateUtil.getYearMonthFormat1(startLongTime)!!
        val endDate = DateUtil.getYearMonthFormat1(endLongTime)!!
        val currentDateLong = Date().time
        val currentDate = DateUtil.getYearMonthFormat1(currentDateLong)!!

        // The condition holds when today's value from getYearMonthFormat1 lies between the start
        // and end values, inclusive, by compareTo.
        if (endDate.compareTo(currentDate) >= 0 && startDate.compareTo(currentDate) <= 0) {
            // Current month lies in between start-date and end-date
            calendarStartDate = longToCalendarStartDate(startLongTime)
            binding.calendarView.setMinimumDate(calendarStartDate)

            calendarEndDate = longToCalendarEndDate(endLongTime)
            binding.calendarView.setMaximumDate(calendarEndDate)

        } else {
            // Current month does not lies in between start-date and end-date
            calendarStartDate = longToCalendarStartDate(startLongTime)
            binding.calendarView.setMinimumDate(calendarStartDate)

            calendarEndDate = longToCalendarEndDate(endLongTime)
            binding.calendarView.setMaximumDate(calendarEndDate)

            val calendar = Calendar.getInstance()
            calendar.set(calendarStartDate.get(Calendar.YEAR), calendarStartDate.get(Calendar.MONTH), 1)
            binding.calendarView.setDate(calendar)
        }

        // Today becomes the initially selected day. It is styled below and is used by
        // setDatesOnCalendar once the schedule loads.
        currentSelectedDate = Calendar.getInstance()

        val calendarDay: CalendarDay = CalendarDay(currentSelectedDate)
        calendarDay.selectedLabelColor = R.color.colorWhite
        calendarDay.labelColor = R.color.colorWhite
        calendarDay.setBackgroundResource(R.drawable.bg_circle_lightblue_filled)
        calendarDay.backgroundDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_circle_lightblue_filled)

        val calendarDays: List<CalendarDay> = listOf(calendarDay)
        // setCalendarDays is given a one-element list, so only today carries the blue circle.
        binding.calendarView.setCalendarDays(calendarDays)

        // The calendar limits are formatted by the base class helpers and become the "start" and
        // "end" of the schedule request.
        val startDate1 = getStartDateFormat(calendarStartDate)!!
        val endDate1 = getEndDateFormat(calendarEndDate)!!
        populateCalendar(startDate1, endDate1)

        binding.calendarView.setOnDayClickListener(object : OnDayClickListener {
            override fun onDayClick(eventDay: EventDay) {
                val clickedDayCalendar: Calendar = eventDay.calendar

                val currentDate = Calendar.getInstance()
                val clickedDay: Int = clickedDayCalendar.get(Calendar.DAY_OF_MONTH)
                val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)

                val calendarDay: CalendarDay
                // Day, month and year are compared, so only today gets the blue style.
                if (clickedDay == currentDay &&
                    clickedDayCalendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) &&
                    clickedDayCalendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                ) {
                    calendarDay = CalendarDay(clickedDayCalendar)
                    calendarDay.selectedLabelColor = R.color.colorWhite
                    calendarDay.labelColor = R.color.colorWhite
                    calendarDay.setBackgroundResource(R.drawable.bg_circle_lightblue_filled)
                    calendarDay.backgroundDrawable =
                        ContextCompat.getDrawable(mContext, R.drawable.bg_circle_lightblue_filled)
                } else {
                    calendarDay = CalendarDay(clickedDayCalendar)
                    calendarDay.selectedLabelColor = R.color.colorBlack
                    calendarDay.labelColor = R.color.colorBlack
                    calendarDay.setBackgroundResource(R.drawable.bg_circle_lightgray_filled)
                    calendarDay.backgroundDrawable =
                        ContextCompat.getDrawable(mContext, R.drawable.bg_circle_lightgray_filled)
                }

                // Each tap replaces the styled days with just the tapped one, so the earlier
                // highlight, including today's, is dropped.
                val calendarDays: List<CalendarDay> = listOf(calendarDay)
                binding.calendarView.setCalendarDays(calendarDays)

                // The tapped day's Calendar is passed directly, so currentSelectedDate keeps
                // holding the first day shown.
                setSessionOnSelectedDate(clickedDayCalendar)

            }
        })
    }

    private fun setSessionOnSelectedDate(currentSelectedDate: Calendar?) {
        // calendarToLong comes from the base class; its result is forced non-null on the next
        // line.
        val milliDate: Long? = calendarToLong(currentSelectedDate)
        val selectedDate = DateUtil.getYearMonthDateFormat2(milliDate!!)!!

        if (timeTableList != null) {
            if (!timeTableList.isNullOrEmpty()) {
                val eventInfoList: ArrayList<JSONObject> = ArrayList<JSONObject>()

                // An entry matches when getYearMonthDateFormat2 gives equal values for its
                // orgDate_long and for the selected time. getLong throws JSONException if that key
                // is missing or not numeric.
                for (i in timeTableList!!.indices) {
                    val eventData = timeTableList!![i]
                    val eventGiverLong = eventData.getLong("orgDate_long")
                    val eventGiverDate = DateUtil.getYearMonthDateFormat2(eventGiverLong)

                    if (selectedDate == eventGiverDate) {
                        eventInfoList.add(eventData)
                    }
                }

                if (!eventInfoList.isNullOrEmpty()) {
                    binding.tvDate.visibility = View.VISIBLE
                    // The heading shows the selected date, formatted by
                    // getAcademiaDateFormatFromLongDate.
                    val acadmiaDate = DateUtil.getAcademiaDateFormatFromLongDate(milliDate, mContext)!!
                    binding.tvDate.text = acadmiaDate
                    binding.tvSessions.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlue4))
                    binding.tvSessions.text = getString(R.string.session)

                    val courseTimeWiseDayClassAdapter: TimeTableCourseWiseDayClassAdapter =
                        TimeTableCourseWiseDayClassAdapter(mContext, eventInfoList)
                    binding.recyclerView.adapter = courseTimeWiseDayClassAdapter
                } else {
                    binding.tvDate.visibility = View.INVISIBLE
                    binding.tvSessions.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey))
                    binding.tvSessions.text = translationManager.getNoSessionKey()
                    eventInfoList.clear()
                    // An adapter over the empty list is set so that sessions from a previous
                    // selection are removed from view.
                    val courseTimeWiseDayClassAdapter: TimeTableCourseWiseDayClassAdapter =
                        TimeTableCourseWiseDayClassAdapter(mContext, eventInfoList)
                    binding.recyclerView.adapter = courseTimeWiseDayClassAdapter
                }
            } else {
                // These two branches change only the texts and leave the current adapter in place.
                binding.tvDate.visibility = View.INVISIBLE
                binding.tvSessions.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey))
                binding.tvSessions.text = translationManager.getNoSessionKey()
            }
        } else {
            binding.tvDate.visibility = View.INVISIBLE
            binding.tvSessions.setTextColor(ContextCompat.getColor(mContext, R.color.colorGrey))
            binding.tvSessions.text = translationManager.getNoSessionKey()
        }
    }

    private fun populateCalendar(startDate1: String?, endDate1: String?) {
        val id = getToken()

        val retrofitCalls = RetrofitCalls(mContext)

        val params: MutableMap<String, String> = HashMap()
        // The student id comes from RetrofitCalls and is converted to a string through the
        // template.
        params["studentId"] = "${retrofitCalls.studentId}"
        params["start"] = startDate1!!
        params["end"] = endDate1!!
        params["courseId"] = courseId
        // The list is reset to empty before the request, so a tap during the request shows the
        // no-session message.
        timeTableList = ArrayList()
        val call: Call<JsonArray> = RetrofitClient.getInstance().getCalendarScheduleMethod(id, params)
        call.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                val jsonObject: JsonArray? = response.body()
                ProjectUtils.showLog("TAG1", "" + jsonObject)
                try {
                    val eventList = ArrayList<JSONObject>()
                    // A null body becomes "null", which JSONArray rejects; the exception is caught
                    // and timeTableList stays the empty list from before the request.
                    val jsonArray = JSONArray("$jsonObject")
                    for (i in 0 until jsonArray.length()) {
                        val jsonNestedObj = jsonArray.getJSONObject(i)
                        eventList.add(jsonNestedObj)
                    }
                    // The field is replaced only after every element has parsed, so a malformed
                    // element leaves the list empty. Exceptions thrown later in setDatesOnCalendar
                    // are also caught by this block.
                    timeTableList = eventList
                    setDatesOnCalendar(timeTableList!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                ProjectUtils.showLog(tag, t.message)
            }
        })
    }

    private fun setDatesOnCalendar(timeTableList: ArrayList<JSONObject>) {
        // One EventDay is added per session, so a day with two sessions gets two entries for the
        // same date.
        val events: MutableList<EventDay> = ArrayList()

        for (i in timeTableList.indices) {
            val timeTableObject = timeTableList[i]

            val currentDateLong: Long = timeTableObject.getLong("orgDate_long")

            val currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = currentDateLong

            val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)
            val currentMonth = currentCalendar.get(Calendar.MONTH)
            val currentYear = currentCalendar.get(Calendar.YEAR)

            // cal starts as the current moment and only its day, month and year are replaced, so
            // it keeps the current time of day.
            val cal = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = currentDay
            cal[Calendar.MONTH] = currentMonth
            cal[Calendar.YEAR] = currentYear
            // Each session day gets the dot_for_present drawable.
            events.add(EventDay(cal, R.drawable.dot_for_present))
        }

        binding.calendarView.setEvents(events)
        // After the dots are set, the session list is refreshed for currentSelectedDate, so
        // today's sessions appear once the schedule loads.
        setSessionOnSelectedDate(currentSelectedDate)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The dashboard is started in a cleared task, becoming its only activity, and this
            // activity is finished.
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // finish() runs after super.onBackPressed(), so the activity is closed even if the default
        // back handling does not close it.
        super.onBackPressed()
        finish()
    }

}
