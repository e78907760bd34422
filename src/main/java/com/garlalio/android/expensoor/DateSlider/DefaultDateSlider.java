/*
 * Date-picking dialog that hands the default slider layout to DateSlider; the first constructor
 * also forwards minimum and maximum dates, while the second uses the parent's constructor without
 * them.
 */
package com.garlalio.android.expensoor.DateSlider;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import java.util.Calendar;

public class DefaultDateSlider extends DateSlider {

	public DefaultDateSlider(Context context, OnDateSetListener callBack,
			Calendar calendar, Calendar minDate, Calendar maxDate) {
		super(context, R.layout.dialogdefaultdateslider, callBack, calendar,
				minDate, maxDate);
	}

	public DefaultDateSlider(Context context, OnDateSetListener callBack,
			Calendar calendar) {
		super(context, R.layout.dialogdefaultdateslider, callBack, calendar);
	}

}
