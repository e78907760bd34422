/*
 * Immutable label for one slider step, holding its displayed text and its start and end times.
 */
package com.garlalio.android.expensoor.DateSlider;

public class TimeObject {

	public final CharSequence text;
	public final long startTime, endTime;

	public TimeObject(CharSequence text, long startTime, long endTime) {
		this.text = text;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
