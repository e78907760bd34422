/*
 * Turns a horizontal RadioGroup of ToggleButtons into a segmented control. addButton hooks a click
 * listener that checks the tapped button, appends it, and calls refresh. refresh restyles every
 * child: it picks a left, middle or right background (green variants when entryType is 1), sets
 * equal weights and padding, and resets each id to its index. The checked-change listener disables
 * and whitens the checked button and re-enables the others with unselected text.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.garlalio.android.expensoor.R;

public class ButtonRadioGroup extends RadioGroup
{
	//region Local Values
	private int entryType = 0;
	//endregion

	//region Constructors
	public ButtonRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The framework will not save or restore this group's checked state.
		setSaveEnabled(false);
		setOrientation(RadioGroup.HORIZONTAL);
		setOnCheckedChangeListener(onCheckedChangeListener);
	}
	//endregion

	//region Control

	public ButtonRadioGroup addButton(ToggleButton button)
	{
		button.addOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Tapping the already checked button does nothing. Otherwise the parent group,
				// which is this view after addView, checks the tapped button's id.
				if(v.getId() != getCheckedRadioButtonId())
				{
					((RadioGroup)v.getParent()).check(v.getId());
				}
			}
		});

		button.setEllipsize(TextUtils.TruncateAt.END);
		button.setSingleLine();

		addView(button);
		// Called after addView because the backgrounds depend on position. Adding a third button
		// turns the previous right button into a middle one.
		refresh();
		
		return this;
	}
	
	/**
	 * Restyles the existing buttons at once. Only a value of 1 selects the green backgrounds.
	 */
	public void setEntryType(int entryType) {
		this.entryType = entryType;
		refresh();
	}
	
	private void refresh() {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// 15dp in pixels: a density of 2.0 gives 30 px, applied to all four sides.
		int horizontalPadding = (int)(15 * scale);
		
		for(int i=0; i<getChildCount(); i++) {
			ToggleButton button = (ToggleButton)getChildAt(i);
			
			// entry type 1 uses the green button backgrounds
			if (0 == i) {
				button.setBackgroundResource(1 == entryType ? R.drawable.toggle_button_group_left_button_green_selector : R.drawable.toggle_button_group_left_button_selector);
			} else if (getChildCount() - 1 == i) {
				button.setBackgroundResource(1 == entryType ? R.drawable.toggle_button_group_right_button_green_selector : R.drawable.toggle_button_group_right_button_selector);
			} else {
				button.setBackgroundResource(1 == entryType ? R.drawable.toggle_button_group_middle_button_green_selector : R.drawable.toggle_button_group_middle_button_selector);
			}

			button.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
			
			LayoutParams p = (LayoutParams)button.getLayoutParams();
			// A width of 0 with weight 1 splits the row width equally among the buttons.
			p.width = 0;
			p.weight = 1.0f;
			button.setLayoutParams(p);
			
			// Ids become 0..n-1, overwriting any ids set earlier; check() and the checked-change
			// listener compare against these.
			button.setId(i);
		}
	}
	//endregion

	//region Events
	private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener()
    {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			for(int i=0; i<group.getChildCount(); i++)
			{
				ToggleButton view = (ToggleButton)group.getChildAt(i);
				// The checked button is disabled so it cannot be tapped again; all the others stay
				// enabled.
				view.setEnabled(view.getId() != checkedId);
				view.setChecked(view.getId() == checkedId);
				
				if(view.getId() == checkedId)
				{
					view.setTextColor(getResources().getColor(R.color.white));
				}
				else
				{
					view.setTextColor(getResources().getColor(R.color.button_button_group_text_unselected));
				}
			}
		}
	};
	//endregion
}
