/*
 * Date-picking dialog on the month-and-year layout with an optional date range; the short
 * constructor passes null for both bounds.
 */
package com.garlalio.android.expensoor.DateSlider;

import android.content.Context;

import com.garlalio.android.expensoor.R;

import java.util.Calendar;

public class MonthYearDateSlider extends DateSlider {

	public MonthYearDateSlider(Context context, OnDateSetListener callBack,
			Calendar calendar) {
		this(context, callBack, calendar, null, null);
	}

	public MonthYearDateSlider(Context context, OnDateSetListener callBack,
			Calendar calendar, Calendar minDate, Calendar maxDate) {
		super(context, R.layout.dialogmonthyeardateslider, callBack, calendar,
				minDate, maxDate);
	}

	@Override
	protected void setTitle() {
		if (mTitleText != null) {
			final Calendar c = getTime();
			// %tB gives the full month name and %tY the four-digit year of getTime(), both
			// formatted in the default locale.
			mTitleText.setText(getContext().getString(R.string.dateSliderTitle)
					+ String.format(": %tB %tY", c, c));
		}
	}

}
