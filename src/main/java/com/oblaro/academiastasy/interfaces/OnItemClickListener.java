package com.oblaro.academiastasy.interfaces;

import android.view.View;

/**
 * Click on a list row.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
