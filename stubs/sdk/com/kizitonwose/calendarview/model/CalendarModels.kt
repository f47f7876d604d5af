/* Stand-in for com.kizitonwose.calendarview (0.x) model classes CalendarDay and CalendarMonth: called members only. */
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class CalendarDay(val date: LocalDate)

class CalendarMonth(val yearMonth: YearMonth)
