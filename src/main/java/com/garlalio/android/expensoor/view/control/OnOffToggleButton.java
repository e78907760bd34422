/*
 * Wraps a platform ToggleButton inflated from button_on_off and tracks its on/off state in its own
 * checked field. Each click flips that field and then runs an optional listener. The label and
 * background come from the Tag styled attributes. setPro hides the toggle and shows an image whose
 * click opens a dialog instead.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.CustomMessageDialog;

/**
 * Custom on-off toggle for entry options
 */
public class OnOffToggleButton extends LinearLayout
{
	protected android.widget.ToggleButton toggle;
	/**
	 * The click handler and setChecked keep this in step with the toggle. isChecked reads this
	 * field, not the toggle.
	 */
	protected boolean checked = false;
	
	View.OnClickListener listener;

	public OnOffToggleButton(Context context, AttributeSet attrs)
	{
		super(context,attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.button_on_off, this);

		toggle 	= (android.widget.ToggleButton) findViewById(R.id.button_on_off);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Tag);

		// Attribute 0 supplies the on, off and current text, so the label is the same in both
		// states.
		toggle.setTextOn(a.getString(0));
		toggle.setTextOff(a.getString(0));
		toggle.setText(a.getString(0));
		
		// if set to small, use small bg
		if (a.hasValue(2) && a.getString(2).equals("small")) {
			// A "small" value in attribute 2 takes priority over attribute 1. Otherwise a value of
			// 2 in attribute 1 gives the grey background, and anything else gives the default.
			toggle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_button_on_off_small));
		} else if (a.getInt(1, 0) == 2) {
			toggle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_button_on_off_grey));
		} else {
			toggle.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toggle_button_on_off));
		}
		
		toggle.setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// The field is flipped before the listener runs, so a listener that calls
				// isChecked sees the new state.
				checked = !checked;
				
				if (listener != null) listener.onClick(v);
			}
		});
		
		a.recycle();
	}
	
	/**
	 * Add OnClickListener to the toggle button
	 * @param listener
	 */
	public void addOnClickListener(View.OnClickListener listener) {
		// Only one listener is kept: a second call replaces the first, and null removes it.
		this.listener = listener;
	}
	
	/**
	 * Is button checked
	 * @return boolean
	 */
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * Set button if checked
	 * @param isChecked - boolean
	 */
	public void setChecked(boolean isChecked) {
		// Both the widget and the field are set so they agree. Calling this does not run the click
		// listener.
		toggle.setChecked(isChecked);
		checked = isChecked;
	}
	
	/**
	 * Hides the toggle with GONE and shows the pro image, whose click shows the not-pro dialog.
	 * The checked field is left unchanged.
	 */
	public void setPro() {
		ImageView proImage = (ImageView) findViewById(R.id.pro_image);
		proImage.setVisibility(View.VISIBLE);

		android.widget.ToggleButton proToggle = (android.widget.ToggleButton) findViewById(R.id.button_on_off);
		proToggle.setVisibility(View.GONE);
		
		proImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomMessageDialog.showNotPro(v.getContext(), v.getContext().getString(R.string.messagebox_export_pro));
			}

		});
	}
}
