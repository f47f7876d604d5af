/* Stand-in for com.applandeo:material-calendar-view's EventDay: a day, with the drawable shown under it. */
package com.applandeo.materialcalendarview;

import java.util.Calendar;

public class EventDay {
    private final Calendar calendar;
    final int drawable;

    public EventDay(Calendar day, int drawableRes) {
        calendar = day;
        drawable = drawableRes;
    }

    EventDay(Calendar day) {
        this(day, 0);
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
