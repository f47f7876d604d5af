/* Stand-in for com.applandeo:material-calendar-view's CalendarDay: how one day is drawn (colour resources, background). */
package com.applandeo.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

public class CalendarDay {
    final Calendar calendar;
    private Integer labelColor;
    private Integer selectedLabelColor;
    private int backgroundResource;
    private Drawable backgroundDrawable;

    public CalendarDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public Integer getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(Integer labelColor) {
        this.labelColor = labelColor;
    }

    public Integer getSelectedLabelColor() {
        return selectedLabelColor;
    }

    public void setSelectedLabelColor(Integer selectedLabelColor) {
        this.selectedLabelColor = selectedLabelColor;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    int getBackgroundResource() {
        return backgroundResource;
    }
}
