package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a price field's font so that long amounts still fit its width.
 */
public class FontHelper {
	private static final float MIN_SCALE = 0.4f;

	private final TextView view;
	private float baseSize;

	public FontHelper(TextView view) {
		this.view = view;
		this.baseSize = view.getTextSize();
	}

	/**
	 * For sizing the fields passed to updateFontSize(int, TextView); the base size is taken from the
	 * first field sized.
	 */
	public FontHelper(Context context) {
		this.view = null;
		this.baseSize = 0;
	}

	public void updateFontSize() {
		updateFontSize(view.getText().length(), view);
	}

	/**
	 * Sets the largest size, up to the original one, at which the text fits the target's width.
	 */
	public void updateFontSize(int length, TextView target) {
		if (baseSize == 0) {
			baseSize = target.getTextSize();
		}
		int available = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight();
		if (available <= 0 || length == 0) {
			target.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);
			return;
		}
		Paint paint = new Paint(target.getPaint());
		paint.setTextSize(baseSize);
		float width = paint.measureText(target.getText().toString());
		float size = baseSize;
		if (width > available) {
			size = Math.max(baseSize * MIN_SCALE, baseSize * available / width);
		}
		target.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
