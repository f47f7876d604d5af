/*
 * Stand-in for the old kizitonwose CalendarView (com.kizitonwose.calendarview 0.x), which no registry
 * serves for this toolchain: called members only. It shows one month of the range set up, as rows of
 * seven day cells from the first day of the week; each cell is a TextView handed to the dayBinder.
 * Scrolling to a month redraws the grid and tells the monthScrollListener.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var dayBinder: DayBinder<*>? = null
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    private lateinit var startMonth: YearMonth
    private lateinit var endMonth: YearMonth
    private var firstDayOfWeek = DayOfWeek.SUNDAY
    private var month: YearMonth? = null

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        scrollToMonth(startMonth)
    }

    fun scrollToMonth(month: YearMonth) {
        this.month = if (month < startMonth) startMonth else if (month > endMonth) endMonth else month
        notifyCalendarChanged()
        monthScrollListener?.invoke(CalendarMonth(this.month!!))
    }

    fun smoothScrollToMonth(month: YearMonth) = scrollToMonth(month)

    fun findFirstVisibleMonth(): CalendarMonth? = month?.let { CalendarMonth(it) }

    @Suppress("UNCHECKED_CAST")
    fun notifyCalendarChanged() {
        removeAllViews()
        val shown = month ?: return
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        val lead = (shown.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        var row = LinearLayout(context)
        for (cell in 0 until (lead + shown.lengthOfMonth() + 6) / 7 * 7) {
            if (cell % 7 == 0) row = LinearLayout(context).also { addView(it) }
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            row.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val day = cell - lead + 1
            if (day in 1..shown.lengthOfMonth()) binder.bind(binder.create(view), CalendarDay(shown.atDay(day)))
        }
    }
}
