/*
 * Stand-in for com.applandeo:material-calendar-view's CalendarView (a Kotlin AAR that cannot be built
 * under this toolchain), with the members the app calls: one month page (title, previous and next, a
 * grid of day numbers from Sunday), days outside the minimum/maximum greyed out, event days marked
 * with their drawable, CalendarDays drawn in their colours, and a tap on a day reported to the listener.
 */
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {
    private final Calendar page = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;
    private Calendar minimum;
    private Calendar maximum;
    private List<EventDay> events = new ArrayList<>();
    private List<CalendarDay> calendarDays = new ArrayList<>();
    private OnDayClickListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(arrow(">", 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        page.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setMinimumDate(Calendar calendar) {
        minimum = calendar;
        render();
    }

    public void setMaximumDate(Calendar calendar) {
        maximum = calendar;
        render();
    }

    public void setDate(Calendar calendar) {
        page.setTimeInMillis(calendar.getTimeInMillis());
        page.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setCalendarDays(List<CalendarDay> days) {
        calendarDays = days;
        render();
    }

    public void setEvents(List<EventDay> eventDays) {
        events = eventDays;
        render();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        listener = onDayClickListener;
    }

    private TextView arrow(String text, int months) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 8, 24, 8);
        view.setOnClickListener(v -> {
            page.add(Calendar.MONTH, months);
            render();
        });
        return view;
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private void render() {
        grid.removeAllViews();
        title.setText(DateFormat.format("MMMM yyyy", page));
        int lead = page.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = page.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < (lead + days + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 12, 0, 12);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            int dayOfMonth = cell - lead + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) continue;
            Calendar date = (Calendar) page.clone();
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            view.setText(String.valueOf(dayOfMonth));
            boolean enabled = (minimum == null || key(date) >= key(minimum)) && (maximum == null || key(date) <= key(maximum));
            view.setEnabled(enabled);
            if (!enabled) view.setTextColor(Color.LTGRAY);
            for (EventDay event : events) {
                if (key(event.getCalendar()) == key(date)) view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, event.drawable);
            }
            for (CalendarDay day : calendarDays) {
                if (key(day.calendar) != key(date)) continue;
                // Only the label colour and the background are applied here. The
                // selectedLabelColor is stored but never drawn, because this stub has no selected
                // day. The library uses it to colour the label of the day the user has selected.
                if (day.getLabelColor() != null) view.setTextColor(ContextCompat.getColor(getContext(), day.getLabelColor()));
                if (day.getBackgroundDrawable() != null) view.setBackground(day.getBackgroundDrawable());
                else if (day.getBackgroundResource() != 0) view.setBackgroundResource(day.getBackgroundResource());
            }
            view.setOnClickListener(v -> {
                if (v.isEnabled() && listener != null) listener.onDayClick(new EventDay(date));
            });
        }
    }
}
