/*
 * Holds a Context given at construction; the LayoutInflater field is not assigned here.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.view.LayoutInflater;

public class ButtonFactory {
	
	private Context context;
	private LayoutInflater layoutInflater;
	
	public ButtonFactory(Context context) {
		this.context = context;
		
	}

}
