/*
 * A ProgressBar the user can drag. On each down or move touch it maps the finger's x position,
 * less a fixed edge padding, to a progress value from 0 to getMax(), sets it, and passes it to the
 * optional listener stored by setOnProgressChangeListener.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

/**
 * @see ProgressBar
 */
public class HorizontalSlider extends ProgressBar
{
	/**
	 * Pixels trimmed from each side of the width. Because the field is static, every instance
	 * shares it.
	 */
	private static int padding = 2;

	private OnProgressChangeListener listener;

	public HorizontalSlider(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public HorizontalSlider(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HorizontalSlider(Context context)
	{
		super(context);
	}

	/**
	 * @param _listener on horizontal slider
	 */
	public void setOnProgressChangeListener(OnProgressChangeListener _listener)
	{
		listener = _listener;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
		{
			float x_touch = event.getX() - padding;
			float width = getWidth() - padding * 2;
			// For example, a view 204 wide gives a usable width of 200. A touch at x 102 gives
			// 100/200, so with max 100 the progress is 50.
			int progress = Math.round(getMax() * (x_touch / width));

			// Touches left of the padding would give negative progress
			if (progress < 0) progress = 0;
			// Touches past the right padding would otherwise go above max.
			if (progress > getMax()) progress = getMax();

			setProgress(progress);

			if (listener != null)
				listener.onProgressChanged(this, progress);
		}

		// The event is always consumed, so move events keep arriving after the down; other actions
		// such as up are swallowed too.
		return true;
	}

	/**
	 * OnProgressChangeListener
	 */
	public interface OnProgressChangeListener
	{
		/**
		 * The progress has changed
		 * @param view HorizontalSlider
		 * @param progress the new progress
		 */
		void onProgressChanged(View view, int progress);
	}
}
