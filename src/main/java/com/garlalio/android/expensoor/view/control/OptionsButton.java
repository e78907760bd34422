/*
 * A clickable icon-and-label button for forms. A style number picks its icon and whether the icon
 * swaps to a focus variant, and the label is hidden when empty. Both constructors go through
 * initialize, which inflates options_button, finds the inner layout, icon and text, then calls
 * setStyle. Click, focus and touch listeners sit on the inner options_button_layout rather than on
 * this view, which is why setOnClickListener forwards there. Styles 1 to 7 install icon-swapping
 * listeners through onFocus; styles 8 to 12 only set the icon.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

/**
 * Options button for forms
 * 
 */
public class OptionsButton extends LinearLayout
{
	/**
	 * Style numbers accepted by setStyle. The XML attribute at index 1 uses the same numbers, with
	 * 1 as the default.
	 */
	public static final int BUTTON_STYLE_ADD 			= 1;
	public static final int BUTTON_STYLE_SAVE 			= 2;
	public static final int BUTTON_STYLE_DELETE 		= 3;
	public static final int BUTTON_STYLE_EDIT 			= 4;
	public static final int BUTTON_STYLE_TIMESPAN 		= 5;
	public static final int BUTTON_STYLE_GREEN_ADD 		= 6;
	public static final int BUTTON_STYLE_GREEN_SAVE 	= 7;
	public static final int BUTTON_STYLE_SEARCH 		= 8;
	public static final int BUTTON_STYLE_TIMELINE 		= 9;
	public static final int BUTTON_STYLE_TAGS 			= 10;
	public static final int BUTTON_STYLE_CLEAR 			= 11;
	public static final int BUTTON_STYLE_BACK 			= 12;

	protected ImageView buttonIcon;
	protected TextView buttonText;
	protected LinearLayout buttonlayout;
	/**
	 * The last style passed to setStyle. getStyle returns it even when it matched no case.
	 */
	private int style;
	private Context context;

	/**
	 * Listeners set through this view go to the inner layout, which initialize made clickable.
	 */
	@Override public void setOnClickListener(View.OnClickListener l) {
		buttonlayout.setOnClickListener(l);
	}

	public OptionsButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsButton);
		// Attribute 1 is the style number (the add style when not given) and attribute 2 is the label.
		initialize(context, a.getInt(1, BUTTON_STYLE_ADD), a.getString(2));

		a.recycle();
	}

	public OptionsButton(Context context, int buttonStyle, String buttonText)
	{
		super(context);
		this.context = context;

		initialize(context, buttonStyle, buttonText);
	}

	/**
	 * Set the style for button
	 * @param style
	 * @param text
	 */
	public void setStyle(int style, String text) {
		// The label is GONE for null or empty text, so setStyle(int) and the icon-only styles take
		// no label space.
		buttonText.setVisibility((TextUtils.isEmpty(text) ? GONE : VISIBLE));
		this.style = style;
		// Each of styles 1 to 7 calls onFocus again, which replaces the previous focus and touch
		// listeners. Styles 8 and up do not call it, so any listeners set by an earlier call stay
		// attached.
		switch (style)
		{
			case OptionsButton.BUTTON_STYLE_ADD:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_add));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_add_focus), 
					getContext().getResources().getDrawable(R.drawable.icon_options_add)
				);
				break;

			case OptionsButton.BUTTON_STYLE_SAVE:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_save));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_save_focus), 
					getContext().getResources().getDrawable(R.drawable.icon_options_save)
				);
				break;

			// Delete passes the same drawable for both states, so focus and touch leave the icon
			// unchanged. Edit and timespan below do the same.
			case OptionsButton.BUTTON_STYLE_DELETE:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_delete));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_delete), 
					getContext().getResources().getDrawable(R.drawable.icon_options_delete)
				);
				break;

			case OptionsButton.BUTTON_STYLE_EDIT:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_edit));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_edit), 
					getContext().getResources().getDrawable(R.drawable.icon_options_edit)
				);
				break;

			case OptionsButton.BUTTON_STYLE_TIMESPAN:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_timespan));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_timespan), 
					getContext().getResources().getDrawable(R.drawable.icon_options_timespan)
				);
				break;

			// The green variants reuse the plain add and save focus icons. A pressed green button
			// therefore shows the normal focus icon and turns green again on release.
			case OptionsButton.BUTTON_STYLE_GREEN_ADD:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_add_green));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_add_focus), 
					getContext().getResources().getDrawable(R.drawable.icon_options_add_green)
				);
				break;

			case OptionsButton.BUTTON_STYLE_GREEN_SAVE:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_options_save_green));
				buttonText.setText(text);
				onFocus(
					getContext().getResources().getDrawable(R.drawable.icon_options_save_focus), 
					getContext().getResources().getDrawable(R.drawable.icon_options_save_green)
				);
				break;

			// Search, timeline and tags set only an icon and a label.
			case OptionsButton.BUTTON_STYLE_SEARCH:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_navigation_search));
				buttonText.setText(text);
				break;

			case OptionsButton.BUTTON_STYLE_TIMELINE:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_navigation_timeline));
				buttonText.setText(text);
				break;

			case OptionsButton.BUTTON_STYLE_TAGS:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_navigation_tags));
				buttonText.setText(text);
				break;

			// Clear and back never set the label text, though the visibility line above still uses
			// the text passed in.
			case OptionsButton.BUTTON_STYLE_CLEAR:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_search_clear));
				break;
				
			case OptionsButton.BUTTON_STYLE_BACK:
				buttonIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_search_back));
				break;
				
			// An unknown number only logs an error. The icon stays as it was, and style still
			// holds the unknown value.
			default:
				Log.e("OptionsButton", "optionsButtonStyle not set");
				break;
		}
	}
	
	/**
	 * Set the style of options button
	 * @param style - style from the OptionsButton
	 */
	public void setStyle(int style) {
		// Empty text hides the label.
		setStyle(style, "");
	}

	/**
	 * This applies to the inner layout, so it replaces the background of the clickable area rather
	 * than of this outer view.
	 */
	public void setBackgroundSelector(int resId) {
		buttonlayout.setBackgroundDrawable(getResources().getDrawable(resId));
	}

	public int getStyle()
	{
		return style;
	}

	/**
	 * Both constructors share this. The view lookups must come before setStyle, which uses
	 * buttonIcon and buttonText.
	 */
	private void initialize(Context context, int buttonStyle, String buttonText)
	{
		// Clears any children first so the inflated layout is the only content.
		removeAllViews();

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.options_button, this);

		buttonlayout = (LinearLayout) findViewById(R.id.options_button_layout);
		this.buttonText = (TextView) findViewById(R.id.options_button_text);
		buttonIcon = (ImageView) findViewById(R.id.options_button_icon);

		// Made clickable so it receives presses even before a click listener is attached.
		buttonlayout.setClickable(true);

		setStyle(buttonStyle, buttonText);
	}

	/**
	 * Update button icon depending on focus.
	 * @param focusIcon Icon for focus
	 * @param normalIcon Normal icon
	 */
	private void onFocus(final Drawable focusIcon, final Drawable normalIcon)
	{
		// update icon on focus
		buttonlayout.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			// Gaining focus shows the focus icon, and losing it restores the normal one.
			@Override public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus) {
					buttonIcon.setImageDrawable(focusIcon);
				} else {
					buttonIcon.setImageDrawable(normalIcon);
				}
			}
		});

		buttonlayout.setOnTouchListener(new OnTouchListener()
		{
			@Override public boolean onTouch(View v, MotionEvent event)
			{
				// Down shows the focus icon. Up, cancel and outside restore the normal icon, so a
				// press that is cancelled does not leave the focus icon showing.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						buttonIcon.setImageDrawable(focusIcon);
						break;
	
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:
						buttonIcon.setImageDrawable(normalIcon);
						break;
				}
				
				// Returning false lets the layout's own handling continue, so click listeners
				// still fire after this one.
				return false;
			}
		});
	}
}
