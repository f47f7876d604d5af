/* Stand-in for com.applandeo:material-calendar-view's OnDayClickListener (called members only). */
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
