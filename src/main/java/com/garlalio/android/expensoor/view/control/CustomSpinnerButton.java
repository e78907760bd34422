package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A spinner that behaves the same but shows no triangle icon.
 */
public class CustomSpinnerButton extends CustomSpinner
{
	/**
	 * @param context
	 * @param attrs
	 */
	public CustomSpinnerButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// initialize button
		initialize();
	}

	private void initialize()
	{
		// hide triangle icon
		imageTriangle.setVisibility(ImageView.GONE);
	}
}
