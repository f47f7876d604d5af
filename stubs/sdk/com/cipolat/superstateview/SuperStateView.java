/*
 * Stand-in for com.cipolat.superstateview.SuperStateView (a JCenter-era empty/error-state view no
 * registry serves): a vertical, centred LinearLayout showing a title and, under it, a subtitle.
 * A text line is hidden while it is empty.
 */
package com.cipolat.superstateview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperStateView extends LinearLayout {
    private final TextView title;
    private final TextView subTitle;

    public SuperStateView(Context context) {
        this(context, null);
    }

    public SuperStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = line(18f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        subTitle = line(14f);
    }

    private TextView line(float sp) {
        TextView t = new TextView(getContext());
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        t.setVisibility(GONE);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return t;
    }

    private static void show(TextView t, String text) {
        t.setText(text);
        t.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public String getTitleText() {
        return title.getText().toString();
    }

    public void setTitleText(String text) {
        show(title, text);
    }

    public String getSubTitleText() {
        return subTitle.getText().toString();
    }

    public void setSubTitleText(String text) {
        show(subTitle, text);
    }
}
