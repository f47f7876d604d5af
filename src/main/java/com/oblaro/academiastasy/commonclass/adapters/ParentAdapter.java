/*
 * Backs a spinner with ParentDto items in the platform's simple layouts; ArrayAdapter labels each
 * row with toString, which ParentDto makes return its value text.
 */
package com.oblaro.academiastasy.commonclass.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.oblaro.academiastasy.commonclass.models.ParentDto;

import java.util.ArrayList;

/**
 * Spinner of ParentDto rows, showing each value.
 */
public class ParentAdapter extends ArrayAdapter<ParentDto> {

    public ParentAdapter(Context context, ArrayList<ParentDto> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
