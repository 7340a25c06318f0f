package com.bravanor.dateslider;

import android.content.Context;

import java.util.Calendar;

/**
 * The date slider with days named in full, such as "samedi 12 décembre 2026".
 */
public class DefaultDateSlider extends DateSlider {

	public DefaultDateSlider(Context context, OnDateSetListener listener, Calendar calendar) {
		// Day and month names follow the device's default locale.
		super(context, listener, calendar, "EEEE d MMMM yyyy");
	}
}
