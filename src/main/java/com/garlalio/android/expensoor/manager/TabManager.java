/*
 * Builds a row of equal-width tabs inside a LinearLayout supplied by the caller, one tab per
 * ViewGroup. setGroups maps each group to its index and inflates its tab. setSelectedTab stores an
 * index, and invalidate then rebuilds every tab from the map so that only the matching tab gets
 * the selected background. Clicks are passed to the single registered listener with the tab's
 * position, label and icon.
 */
package com.garlalio.android.expensoor.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.manager.view.ViewGroup;

import java.util.Iterator;

public class TabManager {

	private LayoutInflater layoutInflater;
	private LinearLayout tabs;
	/**
	 * Defaults to 0, so the first tab is highlighted until setSelectedTab is called.
	 */
	private int selectedTab = 0;
	private OnTabClickListener onTabClickListener;
	/**
	 * Two-way map between tab position and group; addMenuGroup uses the inverse to find a group's
	 * position when the tabs are rebuilt.
	 */
	private BiMap<Integer, ViewGroup> groups;

	public TabManager(Context context, LinearLayout tabs) {
		this.groups = HashBiMap.create();
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tabs = tabs;
	}

	public void addMenuGroup(ViewGroup group, boolean drawSeparator) {
		tabs.addView(tabViewGenerator(group.getIcon(), group.getName(),
				drawSeparator, groups.inverse().get(group)));
	}

	public void setGroups(ViewGroup[] viewGroups) {

		// A separator is shown on every tab except the last; for example, with three groups only
		// indices 0 and 1 get one.
		for (int i = 0; i < viewGroups.length; i++) {
			this.groups.put(i, viewGroups[i]);
			tabs.addView(tabViewGenerator(viewGroups[i].getIcon(),
					viewGroups[i].getName(), (i < viewGroups.length - 1), i));
		}
	}

	public void setSelectedTab(int tab) {
		this.selectedTab = tab;
		invalidate();
	}

	/**
	 * Clears the row and re-inflates all tabs so the highlight follows selectedTab; a separator is
	 * drawn whenever another key remains in the iteration.
	 */
	public void invalidate() {
		tabs.removeAllViews();

		for (Iterator<Integer> items = groups.keySet().iterator(); items
				.hasNext();) {
			addMenuGroup(groups.get(items.next()), items.hasNext());
		}

		tabs.requestLayout();
	}

	public View getView() {
		return this.tabs;
	}

	public LinearLayout tabViewGenerator(int icon, String text,
			boolean showSeparator, int position) {

		// Initialize the view
		LinearLayout tab = (LinearLayout) layoutInflater.inflate(
				R.layout.main_menu_tab, null);
		// Zero width with weight 1 gives every tab an equal share of the row's width.
		tab.setLayoutParams(new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		// get instances of the icon and text view
		ImageView iconView = (ImageView) tab
				.findViewById(R.id.main_menu_tab_icon);
		TextView textView = (TextView) tab.findViewById(R.id.main_menu_tab_text);

		// Set values
		iconView.setImageResource(icon);
		textView.setText(text);
		View separator = tab.findViewById(R.id.mainMenu_tab_separator);
		separator.setVisibility((showSeparator) ? View.VISIBLE : View.INVISIBLE);

		// Highlight the selected tab
		if (selectedTab == position) {
			tab.setBackgroundResource(R.drawable.tab_background_selected);
		} else {
			tab.setBackgroundResource(R.drawable.tab_background);
		}

		final int fPosition = position;
		final String fText = text;
		final int fIconResource = icon;
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener is read at click time, so one registered after the tabs were built
				// still receives clicks.
				if (onTabClickListener != null) {
					onTabClickListener.onTabClicked(fPosition, fText,
							fIconResource, v);
				}
			}
		});
		return tab;
	}

	public static abstract class OnTabClickListener {
		public abstract void onTabClicked(int position, String text, int icon,
				android.view.View view);
	}

	public void setOnTabClickedListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}
}
