/*
 * Day-wise timetable calendar. loadRange asks the server for the period's start and end, sets the
 * calendar to those months, and then starts two parallel requests: one for the class sessions and
 * one for the holidays. Each reply stores its data in the shared fields sessions or holidays and
 * redraws the calendar. bindDay colours every day from those two fields. The month scroll listener
 * lists the holidays that overlap the visible month.
 */
package com.oblaro.academiastasy.modules.timetable.daywise

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimeTableCalenderDayWiseActivityBinding
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.holiday.adapters.HolidayAdapter
import com.oblaro.academiastasy.modules.holiday.models.HolidayDto
import com.oblaro.academiastasy.modules.timetable.TimeTableBaseActivity
import com.oblaro.academiastasy.modules.timetable.daywise.models.TimeLineModel
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Day-wise timetable: the period's months, days with classes and holidays coloured, the month's
 * holidays listed below; a day with classes opens its timeline.
 */
class TimeTableCalenderDayWiseActivity : TimeTableBaseActivity() {
    private lateinit var binding: TimeTableCalenderDayWiseActivityBinding
    /**
     * Sessions grouped by device-local day. A key is present only for a day that has classes, and
     * bindDay uses that presence to colour the day and to decide what a tap does.
     */
    private val sessions = HashMap<LocalDate, ArrayList<TimeLineModel>>()
    /**
     * Replaced as a whole on each holiday reply. It is read both by bindDay and by the month
     * listener's filter.
     */
    private var holidays = ArrayList<HolidayDto>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimeTableCalenderDayWiseActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = findViewById<Toolbar>(R.id.includeTB)
        toolbar.title = translationManager.timetableKey
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorTimetable, toolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        binding.tvHoliday.text = translationManager.holidayKey
        binding.exFiveRv.layoutManager = LinearLayoutManager(this)
        binding.exFiveCalendar.dayBinder = object : DayBinder<ViewContainer> {
            // The day view's original text colours are kept in its tag, so bindDay can restore
            // them when a recycled view lands on a plain day. This cast requires the day layout's
            // root to be a TextView.
            override fun create(view: View) = ViewContainer(view.apply { tag = (this as TextView).textColors })
            override fun bind(container: ViewContainer, day: CalendarDay) = bindDay(container.view as TextView, day.date)
        }
        // Runs when the visible month changes. It sets the header text and rebuilds the holiday
        // list from every holiday whose months overlap this one.
        binding.exFiveCalendar.monthScrollListener = { month ->
            binding.exFiveMonthYearText.text = month.yearMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy"))
            binding.exFiveRv.adapter = HolidayAdapter(this, ArrayList(holidays.filter {
                // Compares by YearMonth, so a holiday running from the last days of one month into
                // the next is listed under both months.
                YearMonth.from(day(it.fromDate)) <= month.yearMonth && YearMonth.from(day(it.toDate)) >= month.yearMonth
            }))
        }
        binding.exFiveNextMonthImage.setOnClickListener { step(1) }
        binding.exFivePreviousMonthImage.setOnClickListener { step(-1) }
        binding.swipeContainer.setOnRefreshListener { loadRange() }
        loadRange()
    }

    /**
     * Moves relative to the first visible month. When none is visible, the ?.let does nothing.
     */
    private fun step(months: Long) = binding.exFiveCalendar.findFirstVisibleMonth()?.let {
        binding.exFiveCalendar.smoothScrollToMonth(it.yearMonth.plusMonths(months))
    }

    /**
     * Converts epoch milliseconds to a date in the device's time zone. The same instant can
     * therefore fall on different calendar days on devices set to different zones.
     */
    private fun day(time: Long): LocalDate = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()

    private fun bindDay(view: TextView, date: LocalDate) {
        view.text = date.dayOfMonth.toString()
        // Both ends of the range are inclusive. A one-day holiday has equal fromDate and toDate
        // and still matches.
        val holiday = holidays.any { date >= day(it.fromDate) && date <= day(it.toDate) }
        val classes = sessions[date]
        if (holiday || classes != null) {
            // A holiday wins over classes, so a holiday that also has sessions is coloured as a
            // holiday.
            view.setBackgroundColor(ContextCompat.getColor(this, if (holiday) R.color.colorHoliday else R.color.colorTimetable))
            view.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        } else {
            // Clears the colouring a recycled view may carry from an earlier day.
            view.background = null
            view.setTextColor(view.tag as ColorStateList)
        }
        // The listener captures classes at bind time. notifyCalendarChanged rebinds every day, so
        // the listeners pick up new sessions when they arrive. A holiday without sessions still
        // shows the no-session alert.
        view.setOnClickListener {
            if (classes == null) ToastHelper.showAlert(this, translationManager.informationTitleKey, translationManager.noSessionKey)
            else startActivity(Intent(this, TimeTableDayWiseDetailsActivity::class.java)
                .putExtra("date", date.format(DateTimeFormatter.ISO_LOCAL_DATE)).putExtra("timeline", classes))
        }
    }

    /** The period range, then its holidays and classes; the calendar is drawn again when each arrives. */
    private fun loadRange() {
        // Stops the pull-to-refresh spinner at once, before any reply arrives.
        binding.swipeContainer.isRefreshing = false
        val calls = RetrofitCalls(this)
        RetrofitClient.instance.getCalendarRangeMethod(getToken(), hashMapOf("periodId" to calls.periodId.toString()))
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // A missing body, such as on an error status, ends the load without a message.
                    val range = response.body() ?: return
                    // Both keys must be present. get returns null for a missing key and asLong
                    // then throws.
                    val start = range.get("startDate").asLong
                    val end = range.get("endDate").asLong
                    // Shows only the months from the start month to the end month, with weeks
                    // starting on Sunday.
                    binding.exFiveCalendar.setup(YearMonth.from(day(start)), YearMonth.from(day(end)), DayOfWeek.SUNDAY)
                    binding.exFiveCalendar.scrollToMonth(YearMonth.now())
                    // Only the yyyy-MM-dd part of each bound is sent. The start-of-day and
                    // end-of-day times are dropped by the format, so 00:00 and 23:59:59.999 of one
                    // day give the same string.
                    val params = hashMapOf("studentId" to calls.studentId.toString(),
                        "start" to getStartDateFormat(longToCalendarStartDate(start))!!,
                        "end" to getEndDateFormat(longToCalendarEndDate(end))!!)
                    // The two requests run in parallel and either may finish first, so each one
                    // redraws the calendar on its own.
                    loadSessions(params)
                    // The holiday request reuses the same student and dates under its own key
                    // names.
                    loadHolidays(hashMapOf("studentId" to params["studentId"]!!, "startDate" to params["start"]!!,
                        "endDate" to params["end"]!!, "page" to "1", "start" to "0", "limit" to "-1"))
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // Shows the failure's localized message, or its toString when the message is
                    // null.
                    ToastHelper.showAlert(this@TimeTableCalenderDayWiseActivity, translationManager.informationTitleKey,
                        t.localizedMessage ?: t.toString())
                }
            })
    }

    private fun loadSessions(params: Map<String, String>) {
        RetrofitClient.instance.getCalendarScheduleMethod(getToken(), params).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                // Cleared first so that a refresh does not add a day's sessions twice.
                sessions.clear()
                // Converts the Gson array to org.json through its text form. A null body becomes
                // an empty array, which leaves no class days.
                val rows = JSONArray("${response.body() ?: "[]"}")
                for (i in 0 until rows.length()) {
                    val row: JSONObject = rows.getJSONObject(i)
                    // Groups rows by the local day of orgDate_long and creates the day's list the
                    // first time that day appears.
                    sessions.getOrPut(day(row.getLong("orgDate_long"))) { ArrayList() }.add(TimeLineModel(
                        row.optString("start"), row.optString("startTime"), row.optString("endTime"),
                        row.optString("courseName"), row.optString("conductedBy"), row.optString("classroom")))
                }
                // Sorts each day by the start-time text. For HH:mm:ss strings the text order
                // matches time order, so "09:00:00" comes before "13:30:00".
                sessions.values.forEach { list -> list.sortBy { it.startDateString } }
                binding.exFiveCalendar.notifyCalendarChanged()
            }

            // On failure the sessions from the last successful load stay in place.
            override fun onFailure(call: Call<JsonArray>, t: Throwable) {}
        })
    }

    private fun loadHolidays(params: Map<String, String>) {
        RetrofitClient.instance.getHolidaysMethod(getToken(), params).enqueue(object : Callback<ArrayList<HolidayDto>> {
            override fun onResponse(call: Call<ArrayList<HolidayDto>>, response: Response<ArrayList<HolidayDto>>) {
                holidays = response.body() ?: ArrayList()
                binding.exFiveCalendar.notifyCalendarChanged()
                // The month listener otherwise fires only on scroll. Calling it here makes the
                // holiday list show the new data for the month already on screen.
                binding.exFiveCalendar.findFirstVisibleMonth()?.let { binding.exFiveCalendar.monthScrollListener?.invoke(it) }
            }

            override fun onFailure(call: Call<ArrayList<HolidayDto>>, t: Throwable) {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                startActivity(Intent(this, DashboardActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
