/*
 * Backs a spinner with CountryCodeDto items using the platform's simple spinner layouts;
 * ArrayAdapter labels each row with toString, which CountryCodeDto makes return the ISD code
 * alone.
 */
package com.oblaro.academiastasy.commonclass.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.oblaro.academiastasy.commonclass.models.CountryCodeDto;

import java.util.ArrayList;

/**
 * Spinner of telephone country codes, showing each ISD code.
 */
public class CountryCodeAdapter extends ArrayAdapter<CountryCodeDto> {

    public CountryCodeAdapter(Context context, ArrayList<CountryCodeDto> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
