/*
 * Stand-in for com.github.vipulasri:timelineview (TimelineView), with the members the app calls: a
 * vertical line through the row (cut at the top of the first row and the bottom of the last) and the
 * marker drawable, tinted, at its middle.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private static final int NORMAL = 0, START = 1, END = 2, ONLY_ONE = 3;
    private final Paint line = new Paint();
    private Drawable marker;
    private int lineType = NORMAL;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.GRAY);
        line.setStrokeWidth(4);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return ONLY_ONE;
        if (position == 0) return START;
        return position == totalSize - 1 ? END : NORMAL;
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    public void setMarker(Drawable drawable, int color) {
        marker = drawable;
        if (marker != null) marker.setTint(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, middle = getHeight() / 2f;
        if (lineType == NORMAL || lineType == END) canvas.drawLine(x, 0, x, middle, line);
        if (lineType == NORMAL || lineType == START) canvas.drawLine(x, middle, x, getHeight(), line);
        if (marker != null) {
            int r = Math.min(getWidth(), getHeight()) / 4;
            marker.setBounds((int) x - r, (int) middle - r, (int) x + r, (int) middle + r);
            marker.draw(canvas);
        }
    }
}
