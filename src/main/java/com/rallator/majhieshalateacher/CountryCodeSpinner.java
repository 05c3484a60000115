/*
 * A spinner whose choices are the fixed CODES, each shown in the tvCountry view of the
 * spinner_country_code row layout.
 */
package com.rallator.majhieshalateacher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner of dialling codes for the mobile number, India's first.
 */
public class CountryCodeSpinner extends AppCompatSpinner {
    /**
     * Array order is list order; position 0, +91, is the preselected entry.
     */
    private static final String[] CODES = {"+91", "+1", "+44", "+61", "+971"};

    public CountryCodeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayAdapter<>(context, R.layout.spinner_country_code, R.id.tvCountry, CODES));
    }
}
