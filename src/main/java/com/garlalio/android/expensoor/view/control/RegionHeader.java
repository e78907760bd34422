/*
 * Header view that inflates R.layout.region_header into itself and puts its title text into the
 * regionHeader_Title TextView. The title comes from the Title styleable's first attribute in the
 * XML constructor, or from a given string.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public class RegionHeader extends LinearLayout {
	protected TextView regionHeader;
	
	public RegionHeader(Context context, AttributeSet attrs) {
	     super(context, attrs);
	     
	     // load layout
	     LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     // Inflating with this as root attaches the layout's views, so the findViewById calls
	     // below find them.
	     inflater.inflate(R.layout.region_header, this);

	     // read attributes
	     TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Title);

	     ((TextView) this.findViewById(R.id.regionHeader_Title)).setText(ta.getString(0));
	     // Recycled only after the title has been read.
	     ta.recycle();
	     regionHeader = (TextView) this.findViewById(R.id.regionHeader_Title);
	}
	
	
	/**
	 * Sets no title and leaves regionHeader null.
	 */
	public RegionHeader(Context context) {
		   super(context);
		     
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.region_header, this);
	}

	/**
	 * Sets the title from header directly, without any attributes.
	 */
	public RegionHeader(Context context, String header)
	{
		super(context);
		     
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.region_header, this);
		
		regionHeader = (TextView) this.findViewById(R.id.regionHeader_Title);
		regionHeader.setText(header);
	}
}
