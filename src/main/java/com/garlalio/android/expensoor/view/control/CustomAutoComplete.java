package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * Tag input: comma-separated names, each completed from the adapter's names.
 */
public class CustomAutoComplete extends MultiAutoCompleteTextView {
	public CustomAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTokenizer(new CommaTokenizer());
		setThreshold(1);
	}
}
