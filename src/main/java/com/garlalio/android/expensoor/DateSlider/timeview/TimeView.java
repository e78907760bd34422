/*
 * Contract for a slider cell: it reports a span's start, end and text, tracks an out-of-bounds
 * flag, and copies values from a TimeObject or another cell.
 */
package com.garlalio.android.expensoor.DateSlider.timeview;

import com.garlalio.android.expensoor.DateSlider.TimeObject;

public interface TimeView {

	public long getStartTime();

	public long getEndTime();

	public boolean isOutOfBounds();

	public String getTimeText();

	public void setOutOfBounds(boolean b);

	public void setVals(TimeObject timeObject);

	public void setVals(TimeView timeView);

}
