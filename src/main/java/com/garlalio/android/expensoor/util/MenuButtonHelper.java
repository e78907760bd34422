/*
 * Adds an image button to the end of a tab bar layout. Each tap builds a fresh PopupMenu from the
 * main menu resource, anchored on the button, and passes the chosen item to the caller's
 * OnMenuItemClick. The activity given to createInstance supplies the context, the strings and the
 * popup's owner.
 */
package com.garlalio.android.expensoor.util;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.garlalio.android.expensoor.R;

/**
 * A menu button at the end of the tab bar that opens the main menu (time span, sync, export,
 * settings) as a popup.
 */
public class MenuButtonHelper {

	public interface OnMenuItemClick {
		void onMenuItemClick(MenuItem item);
	}

	private final Activity activity;

	private MenuButtonHelper(Activity activity) {
		this.activity = activity;
	}

	public static MenuButtonHelper createInstance(Activity activity) {
		return new MenuButtonHelper(activity);
	}

	/**
	 * Each call adds another button, so call it once per tab bar.
	 */
	public ImageButton addMenuButton(LinearLayout tabs, final OnMenuItemClick listener) {
		final ImageButton button = new ImageButton(activity);
		button.setImageResource(android.R.drawable.ic_menu_more);
		button.setContentDescription(activity.getString(R.string.main_menu_settings));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is recreated on every tap rather than kept, so nothing stale survives
				// between openings.
				PopupMenu popup = new PopupMenu(activity, button);
				popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						listener.onMenuItemClick(item);
						// Returning true marks the click as handled.
						return true;
					}
				});
				popup.show();
			}
		});
		tabs.addView(button, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return button;
	}
}
