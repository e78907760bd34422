/*
 * One window: an activity class, used to build an explicit Intent, paired with a text description.
 */
package com.garlalio.android.expensoor.manager.view;

import android.content.Context;
import android.content.Intent;

public class View {
	/**
	 * Represents one window
	 */

	private String description;
	private Class<?> activityClass;

	public View(Class<?> activityClass, String description) {
		this.activityClass = activityClass;
		this.description = description;
	}

	public Intent getIntent(Context context) {
		return new Intent(context, this.activityClass);
	}

	public String getDescription() {
		return this.description;
	}
}
