package com.oblaro.academiastasy.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

/**
 * The dashboard's drawer (id nav_view): Material's NavigationView as the layouts declare it.
 */
public class CustomNavigationView extends NavigationView {
    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
