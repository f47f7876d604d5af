package com.oblaro.academiastasy.interfaces;

import android.view.View;

/**
 * Click on a list row that can also be an edit click.
 */
public interface OnItemClickListener2 {
    void onItemClick(View view, int pos, boolean isEdit);
}
