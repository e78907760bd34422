/*
 * A lock-screen code entry that shows one Toggle_lock indicator per character and keeps the
 * entered code as a string. loadPin inflates the four-slot PIN layout; loadPuk swaps in a six-slot
 * layout with a button that opens a web page. Each loader removes the first child and rebuilds
 * lockViews, so the slot count follows whichever was loaded last. setText marks the first
 * text.length() slots as entered and the rest as locked, and stores the text that getText returns.
 * The error setters write into views found during loading.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.util.UnlockHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom control for password lock screen input
 */
public class LockInput extends LinearLayout
{
	Context _context;
	/**
	 * Slot indicators in display order. Their count is the code length that setText fills.
	 */
	List<Toggle_lock> lockViews = new ArrayList<Toggle_lock>();
	LinearLayout errorMessage, inputLayout;
	TextView errorMessageTextView, errorTitleTextView, attemptsLeft1, attemptsLeft2;
	Button getUnlockCode;
	UnlockHelper unlocker;
	/**
	 * The code entered so far. It stays empty until setText is called.
	 */
	String value = "";
	
	/**
	 * Constructor for the control
	 * @param context context 
	 * @param attrs used to retrieve attributes from xml
	 */
	public LockInput(Context context, AttributeSet attrs)
	{
		super(context,attrs);

		_context = context;

		loadPin();
	}

	public void loadPin() {
		// remove current view in case custom_lock is in puk state
		try {
			// Any exception from removing the child is ignored, so loading also proceeds when no
			// earlier layout is present, as on first construction.
			removeView(getChildAt(0));
		} catch (Exception ex) {}

		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lock_input, this);
		
		// The list is cleared first so it holds only the slots of the layout just inflated.
		lockViews.clear();
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode1)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode2)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode3)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode4)));

		// A new UnlockHelper is created on each PIN load, using the context given to the
		// constructor.
		unlocker = new UnlockHelper(_context);

		errorMessage 			= (LinearLayout) 	findViewById(R.id.lock_error);
		errorMessageTextView 	= (TextView) 		findViewById(R.id.error_message);
 		errorTitleTextView 		= (TextView) 		findViewById(R.id.error_title);
		inputLayout 			= (LinearLayout)	findViewById(R.id.input_field);
		attemptsLeft1			= (TextView)		findViewById(R.id.attempts_left1);
		attemptsLeft2			= (TextView)		findViewById(R.id.attempts_left2);

	}

	public void loadPuk() {
		// remove current view
		try {
			removeView(getChildAt(0));
		} catch (Exception ex) {}

		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.puk_input, this);
		
		// The PUK layout has six slots instead of four, so setText now treats six characters as a
		// full code.
		lockViews.clear();
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode1)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode2)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode3)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode4)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode5)));
		lockViews.add(((Toggle_lock)findViewById(R.id.passcode6)));

		errorMessage 			= (LinearLayout) findViewById(R.id.lock_error);
		errorMessageTextView 	= (TextView) findViewById(R.id.error_message);
		inputLayout 			= (LinearLayout)findViewById(R.id.input_field);
		getUnlockCode 			= (Button) findViewById(R.id.button_get_unlock_code);

		// The button exists only in the PUK layout, so its listener is attached here and not in
		// loadPin.
		getUnlockCode.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// clicked get puk code link
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unlock.example/mobile/puk/"));
				// The page opens in whatever app handles ACTION_VIEW for that URL.
				_context.startActivity(browserIntent);
			}
		});
	}

	/**
	 * True shows the error panel and hides the input; false does the reverse. INVISIBLE rather
	 * than GONE keeps both views taking up space, so the layout does not shift.
	 */
	public void setErrorVisible(boolean visibility) {
		inputLayout.setVisibility(visibility ? LinearLayout.INVISIBLE : LinearLayout.VISIBLE);
		
		errorMessage.setVisibility(visibility ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE);
	}

	public void setErrorTitle(String title) {
		errorTitleTextView.setText(title);
	}

	public void setErrorMessage(String message) {
		errorMessageTextView.setText(message);
	}
	
	/**
	 * The count and its wording go to two separate views. The Integer goes through String.valueOf,
	 * so null would show as the text "null".
	 */
	public void setAttemtsText(Integer _attemptsLeftValue, String _attemptsLeftText) {
		attemptsLeft1.setText(String.valueOf(_attemptsLeftValue));
		attemptsLeft2.setText(_attemptsLeftText);
	}

	public String getText() {
		return value;
	}

	/**
	 * Only the length of text affects the indicators. With four slots, "ab" marks slots one and
	 * two as entered and three and four as locked. Characters beyond the slot count are still
	 * stored in value.
	 */
	public void setText(String text) {
		for (int i = 0; i < lockViews.size(); i++) {
			if (i < text.length()) {
				lockViews.get(i).setInputed();
			} else {
				lockViews.get(i).setLocked();
			}
		}

		value = text;
	}
}
