/*
 * A LinearLayout that fills itself from the line_break layout resource. Both constructors inflate
 * the same layout; the two-argument one is the form that XML inflation calls.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;

/**
 * Custom line break element
 */
public class LineBreak extends LinearLayout
{
	public LineBreak(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's views as children.
		inflater.inflate(R.layout.line_break, this);
	}

	public LineBreak(Context context)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.line_break, this);
	}
}
