/*
 * Dialog that shows the given layout and adds a date picker and a Cancel/OK row under its title.
 * The time field is the one chosen date: the constructor and setTime clamp it to the optional
 * bounds, and picker changes write into it. Each change refreshes the title. OK passes the
 * listener a copy, so the dialog's own state cannot be changed from outside. setTime may be called
 * before onCreate: the picker does not exist yet and reads time when it is built.
 */
package com.garlalio.android.expensoor.DateSlider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import java.util.Calendar;

/**
 * Date picking dialog: the given layout's title, a date picker kept within the optional minimum and
 * maximum dates, and OK/Cancel. OK hands the chosen date to the listener.
 */
public class DateSlider extends Dialog {

	public interface OnDateSetListener {
		void onDateSet(DateSlider view, Calendar selectedDate);
	}

	/**
	 * Null until onCreate, so setTitle does nothing before the dialog is created.
	 */
	protected TextView mTitleText;

	private final int layoutId;
	private final OnDateSetListener onDateSetListener;
	/**
	 * Starts at the current moment and keeps its hour and minute, because the picker only replaces
	 * year, month and day.
	 */
	private final Calendar time = Calendar.getInstance();
	/**
	 * A null bound means no limit; clamp compares full instants, time of day included.
	 */
	private final Calendar minDate;
	private final Calendar maxDate;
	private DatePicker datePicker;

	public DateSlider(Context context, int layoutId, OnDateSetListener listener, Calendar initialTime) {
		this(context, layoutId, listener, initialTime, null, null);
	}

	public DateSlider(Context context, int layoutId, OnDateSetListener listener, Calendar initialTime,
			Calendar minDate, Calendar maxDate) {
		super(context);
		this.layoutId = layoutId;
		this.onDateSetListener = listener;
		this.minDate = minDate;
		this.maxDate = maxDate;
		// A null initialTime keeps the current moment.
		if (initialTime != null) {
			time.setTimeInMillis(initialTime.getTimeInMillis());
		}
		// Clamped here so that onCreate gives the picker an in-range starting date.
		clamp(time);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		mTitleText = (TextView) findViewById(R.id.dateSliderTitleText);

		// The picker and then the buttons are appended to the title's parent, so the layout must
		// put the title inside a ViewGroup that can hold them below it.
		ViewGroup root = (ViewGroup) mTitleText.getParent();
		datePicker = new DatePicker(getContext());
		// Bounds are set before init so the starting date is checked against them.
		if (minDate != null) {
			datePicker.setMinDate(minDate.getTimeInMillis());
		}
		if (maxDate != null) {
			datePicker.setMaxDate(maxDate.getTimeInMillis());
		}
		datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int month, int day) {
						// Months are zero-based as in Calendar.
						time.set(year, month, day);
						setTitle();
					}
				});
		root.addView(datePicker);

		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancel = new Button(getContext());
		cancel.setText(R.string.button_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(getContext());
		ok.setText(R.string.button_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDateSetListener != null) {
					onDateSetListener.onDateSet(DateSlider.this, getTime());
				}
				dismiss();
			}
		});
		// Width 0 with weight 1 gives each button half the row; the OK button gets its own copy of
		// the params.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		buttons.addView(cancel, half);
		buttons.addView(ok, new LinearLayout.LayoutParams(half));
		root.addView(buttons);

		// Run last, once mTitleText is found, to show the starting date.
		setTitle();
	}

	/**
	 * A copy of the chosen date.
	 */
	public Calendar getTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time.getTimeInMillis());
		return c;
	}

	/**
	 * The calendar must not be null; the date is clamped like the constructor's, and the picker is
	 * moved only when it already exists.
	 */
	public void setTime(Calendar calendar) {
		time.setTimeInMillis(calendar.getTimeInMillis());
		clamp(time);
		if (datePicker != null) {
			datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
		}
		setTitle();
	}

	/**
	 * Shows the chosen date in the title; subclasses show their own form.
	 */
	protected void setTitle() {
		if (mTitleText != null) {
			final Calendar c = getTime();
			// %te is the day of month without padding, %tB the full month name and %tY the year,
			// each read from the same copy.
			mTitleText.setText(getContext().getString(R.string.dateSliderTitle) + String.format(": %te %tB %tY", c, c, c));
		}
	}

	/**
	 * Min is checked before max, so if minDate is after maxDate every date ends at maxDate.
	 */
	private void clamp(Calendar c) {
		if (minDate != null && c.before(minDate)) {
			c.setTimeInMillis(minDate.getTimeInMillis());
		}
		if (maxDate != null && c.after(maxDate)) {
			c.setTimeInMillis(maxDate.getTimeInMillis());
		}
	}
}
