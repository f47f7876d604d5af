/*
 * Shows a student's holidays between two dates, starting from a range the server sets for the
 * current period. On start, and on swipe refresh, the range call fills both date fields and the
 * picker seeds. It then chains into the holiday call for that range. When the range call fails or
 * its body is unusable, today is used as both ends instead. Picking a date in either field parses
 * both field texts back to yyyy-MM-dd and asks for the list again. The dateStartLong and
 * dateEndLong bounds and the mYear/mMonth/mDay seeds are shared by the network callbacks,
 * setCurrentDates and the pickers, so each writer must keep them in step.
 */
package com.oblaro.academiastasy.modules.holiday

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.HolidayListBinding
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.holiday.adapters.HolidayAdapter
import com.oblaro.academiastasy.modules.holiday.models.HolidayDto
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HolidayActivity : BaseActivity() {
    private lateinit var binding: HolidayListBinding
    private val tag = "NotificationListActivity"
    private var mContext: Context? = null
    private var holidayAdapter: HolidayAdapter? = null
    private var holidayList: ArrayList<HolidayDto>? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Millis of the last date picked in each dialog, copied straight into the matching bound
     * below.
     */
    private var startLongDate: Long? = null
    private var endLongDate: Long? = null
    /**
     * Picker limits: dateEndLong caps the from-picker and dateStartLong floors the to-picker. They
     * are set by the range response, by setCurrentDates or by a pick.
     */
    private var dateEndLong: Long? = null
    private var dateStartLong: Long? = null
    private var startDate: String? = ""
    private var endDate: String? = ""

    /**
     * Seeds for the from-picker's initial selection. The month is zero-based, as in both
     * Calendar.MONTH and DatePickerDialog, so 0 is January.
     */
    private var mYear1: Int = 0
    private var mMonth1: Int = 0
    private var mDay1: Int = 0
    /**
     * Seeds for the to-picker, kept apart from the from-picker's so each dialog reopens on its own
     * last value.
     */
    private var mYear2: Int = 0
    private var mMonth2: Int = 0
    private var mDay2: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HolidayListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate Start")
        mContext = this
        initialize()
        // Runs after initialize, because its callbacks write to the views and the recycler view
        // that initialize sets up.
        populateCalendarDurationContents()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.holidayKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorHoliday, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
        }
        // The spread passes the single-element int array as the vararg of scheme colors.
        binding.includeRV.swipeContainer.setColorSchemeColors(*intArrayOf(ContextCompat.getColor(mContext!!, R.color.colorPrimary)))
        // A refresh fetches the server range again, so any dates the user picked are replaced by
        // that range or by today.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            populateCalendarDurationContents()
        }

        // The activity itself is the listener, so both taps arrive in onClick below.
        binding.tvFromDate.setOnClickListener(this)
        binding.tvToDate.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tvFromDate -> {
                ProjectUtils.hideKeyboard(this)
                // Stores the pick as the new seed so the dialog reopens on it. It then sets the
                // start bound, which becomes the to-picker's minDate.
                val datePickerDialog = DatePickerDialog(this, R.style.DatePickerTheme, { view, year, monthOfYear, dayOfMonth ->
                    mYear1 = year
                    mMonth1 = monthOfYear
                    mDay1 = dayOfMonth
                    startLongDate = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                    binding.tvFromDate.text = DateUtil.getAcademiaDateFormatFromLongDate(startLongDate!!, mContext!!)
                    dateStartLong = startLongDate
                    // Both texts are passed, so the query pairs the new from-date with whatever
                    // the to-field currently shows.
                    getFilteredHolidayData(binding.tvFromDate.text.toString(), binding.tvToDate.text.toString())
                }, mYear1, mMonth1, mDay1)
                val datePicker = datePickerDialog.datePicker
                // The from-date can't be later than the current end bound. After a to-date pick,
                // that pick is the cap.
                datePicker.maxDate = dateEndLong!!
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
            R.id.tvToDate -> {
                ProjectUtils.hideKeyboard(this)
                // Mirrors the from branch: the pick becomes the seed and the end bound, which
                // later caps the from-picker.
                val datePickerDialog = DatePickerDialog(this, R.style.DatePickerTheme, { view, year, monthOfYear, dayOfMonth ->
                    mYear2 = year
                    mMonth2 = monthOfYear
                    mDay2 = dayOfMonth
                    endLongDate = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                    binding.tvToDate.text = DateUtil.getAcademiaDateFormatFromLongDate(endLongDate!!, mContext!!)
                    dateEndLong = endLongDate
                    getFilteredHolidayData(binding.tvFromDate.text.toString(), binding.tvToDate.text.toString())

                }, mYear2, mMonth2, mDay2)
                val datePicker = datePickerDialog.datePicker
                // The to-date can't be earlier than the current start bound, so the range never
                // inverts through the pickers.
                datePicker.minDate = dateStartLong!!
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
        }
    }

    /**
     * Turns the displayed texts back into API dates. Each field is parsed with the app's display
     * pattern and rewritten as yyyy-MM-dd before the holiday call.
     */
    private fun getFilteredHolidayData(fromDate: String, toDate: String) {
        val format: String = DateUtil.getAcademiaDateFormat(mContext!!)
        val fromDateFormat = DateUtil.getDatePatternFormat2(fromDate, format, "yyyy-MM-dd")
        val toDateFormat = DateUtil.getDatePatternFormat2(toDate, format, "yyyy-MM-dd")
        populateHolidayContents(fromDateFormat, toDateFormat)
    }

    private fun populateCalendarDurationContents() {
        // Touch is blocked and the shimmer shown here, but both are undone only in
        // populateHolidayContents' callbacks. Every path below therefore ends by calling it.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once, since the shimmer shows the load from here on.
        binding.includeRV.swipeContainer.isRefreshing = false
        val token = getToken()
        val calls = RetrofitCalls(mContext!!)
        val map = HashMap<String, String>()
        map["periodId"] = calls.periodId.toString()
        RetrofitClient.instance.getCalendarRangeMethod(token, map)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject?>) {
                    if (response.isSuccessful && response.body() != null) {
                        val jsonObject = response.body()
                        try {
                            val jsonObj = JSONObject(jsonObject.toString())
                            // optLong yields 0 for a missing or non-numeric key instead of
                            // throwing, so such a body reaches setDates with epoch millis.
                            val start = jsonObj.optLong("startDate")
                            val end = jsonObj.optLong("endDate")
                            setDates(start, end)
                            // Bounds are stored before the seeds so later taps on either field
                            // have limits to apply.
                            dateStartLong = start
                            dateEndLong = end

                            // Each millis value is split into year, zero-based month and day to
                            // seed the two dialogs.
                            val startCalendar = Calendar.getInstance()
                            startCalendar.timeInMillis = start
                            mYear1 = startCalendar.get(Calendar.YEAR)
                            mMonth1 = startCalendar[Calendar.MONTH]
                            mDay1 = startCalendar[Calendar.DAY_OF_MONTH]

                            val endCalendar = Calendar.getInstance()
                            endCalendar.timeInMillis = end
                            mYear2 = endCalendar.get(Calendar.YEAR)
                            mMonth2 = endCalendar[Calendar.MONTH]
                            mDay2 = endCalendar[Calendar.DAY_OF_MONTH]

                            // The server range goes straight to the holiday request in yyyy-MM-dd
                            // form, without a round trip through the field texts.
                            startDate = DateUtil.getDatePatternFormat1(start, "yyyy-MM-dd")
                            endDate = DateUtil.getDatePatternFormat1(end, "yyyy-MM-dd")
                            populateHolidayContents(startDate!!, endDate!!)
                        } catch (e: Exception) {
                            e.printStackTrace();ProjectUtils.showLog(tag, e.message)
                            // On a parse error both fields and bounds reset to today, and the list
                            // is requested for that range.
                            setCurrentDates()
                            startDate = DateUtil.getDatePatternFormat1(dateStartLong!!, "yyyy-MM-dd")
                            endDate = DateUtil.getDatePatternFormat1(dateEndLong!!, "yyyy-MM-dd")
                            populateHolidayContents(startDate!!, endDate!!)
                        };
                    } else {
                        // A non-success status or null body shows an alert, then falls back to
                        // today as both ends and loads that range.
                        ToastHelper.showAlert(mContext!!, translationManager.informationTitleKey,
                                getString(R.string.something_went_wrong)
                        )
                        setCurrentDates()
                        startDate = DateUtil.getDatePatternFormat1(dateStartLong!!, "yyyy-MM-dd")
                        endDate = DateUtil.getDatePatternFormat1(dateEndLong!!, "yyyy-MM-dd")
                        populateHolidayContents(startDate!!, endDate!!)
                    }
                }

                // Requests with the previously stored startDate and endDate, and only then resets
                // fields and bounds to today. The list shown may therefore not match the dates
                // displayed.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    ProjectUtils.showLog(tag, t.message)
                    populateHolidayContents(startDate!!, endDate!!)
                    setCurrentDates()
                }

            })
    }

    /**
     * Puts both ends on today. Start and end become equal, so the from-picker's maxDate and the
     * to-picker's minDate are the same day.
     */
    private fun setCurrentDates() {
        val calendar = Calendar.getInstance()
        mYear1 = calendar.get(Calendar.YEAR)
        mMonth1 = calendar[Calendar.MONTH]
        mDay1 = calendar[Calendar.DAY_OF_MONTH]

        mYear2 = calendar.get(Calendar.YEAR)
        mMonth2 = calendar[Calendar.MONTH]
        mDay2 = calendar[Calendar.DAY_OF_MONTH]

        // Millis are rebuilt from the parts through DateUtil, so they follow its conversion rather
        // than the calendar's current time of day.
        val start = DateUtil.getLongDateFormat(mYear1, mMonth1, mDay1)
        val end = DateUtil.getLongDateFormat(mYear2, mMonth2, mDay2)
        setDates(start, end)
        dateStartLong = start
        dateEndLong = end
    }

    private fun setDates(start: Long, end: Long) {
        binding.tvFromDate.text = DateUtil.getAcademiaDateFormatFromLongDate(start, mContext!!)
        binding.tvToDate.text = DateUtil.getAcademiaDateFormatFromLongDate(end, mContext!!)
    }

    /**
     * Loads and shows holidays for two yyyy-MM-dd strings. The student id comes from
     * RetrofitCalls; the paging values are sent as fixed strings.
     */
    private fun populateHolidayContents(startDate: String, endDate: String) {
        val token = getToken()
        val calls = RetrofitCalls(mContext!!)
        val map = HashMap<String, String>()
        map["startDate"] = startDate
        map["endDate"] = endDate
        map["studentId"] = calls.studentId.toString()
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "-1"

        RetrofitClient.instance.getHolidaysMethod(token, map).enqueue(object : Callback<ArrayList<HolidayDto>?> {
            override fun onResponse(call: Call<ArrayList<HolidayDto>?>, response: Response<ArrayList<HolidayDto>?>) {
                // Touch and shimmer are restored on both outcomes, ending the lock set in
                // populateCalendarDurationContents.
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                // The new empty list is replaced straight away by the body, so a null body leads
                // to the empty state.
                holidayList = ArrayList()
                holidayList = response.body()
                if (holidayList != null && !holidayList!!.isEmpty()) {
                    checkEmpty(false)
                    // A new adapter is built for each response, replacing the previous list rather
                    // than merging into it.
                    holidayAdapter = HolidayAdapter(mContext!!, holidayList)
                    binding.includeRV.recyclerView.adapter = holidayAdapter
                } else {
                    checkEmpty(true);
                }
            }

            override fun onFailure(call: Call<ArrayList<HolidayDto>?>, t: Throwable) {
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                checkEmpty(true);
                ProjectUtils.showLog(tag, t.message)
            }
        })
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space, so switching between list and
     * empty state doesn't shift the layout. The title is set on every call.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.holidayInfoErrorKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home button and the dashboard menu item both leave this screen the
            // same way.
            android.R.id.home -> onBackTab()
            R.id.dashboardMenu -> onBackTab();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches back, then calls finish so the activity closes even when a back callback handles
     * the press.
     */
    private fun onBackTab() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
