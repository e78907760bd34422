/*
 * Manages a single SearchBar fragment that sits over the activity's content view and is found
 * again by a fixed tag. getSearchBar creates it on first use, adds it hidden and wires its back
 * button to hide it. show re-registers the listeners and reveals the bar; hide acts only when the
 * bar exists and is visible. Every transaction uses commitAllowingStateLoss, so it does not throw
 * after the activity's state has been saved.
 */
package com.garlalio.android.expensoor.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garlalio.android.expensoor.view.fragment.SearchBar;

import java.util.List;

/**
 * Keeps one search bar fragment over an activity's content: shown on demand, hidden on back.
 */
public class SearchBarHelper {
	private static final String TAG = "search_bar";

	/**
	 * Adds the (hidden) search bar when the activity is first created.
	 */
	public static void onActivityCreate(FragmentActivity activity) {
		getSearchBar(activity);
	}

	public static void show(FragmentActivity activity, List<SearchBar.OnSearchListener> listeners) {
		SearchBar searchBar = getSearchBar(activity);
		setListeners(searchBar, listeners);
		activity.getSupportFragmentManager().beginTransaction().show(searchBar).commitAllowingStateLoss();
	}

	public static void hide(FragmentActivity activity) {
		SearchBar searchBar = findSearchBar(activity);
		if (searchBar != null && !searchBar.isHidden()) {
			activity.getSupportFragmentManager().beginTransaction().hide(searchBar).commitAllowingStateLoss();
		}
	}

	/**
	 * Hands the listeners to a search bar that is already there; none is added for it.
	 */
	public static void setOnSearchListeners(FragmentActivity activity, List<SearchBar.OnSearchListener> listeners) {
		SearchBar searchBar = findSearchBar(activity);
		if (searchBar != null) {
			setListeners(searchBar, listeners);
		}
	}

	private static void setListeners(SearchBar searchBar, List<SearchBar.OnSearchListener> listeners) {
		// Removes this list before adding it again, so repeated calls to show or
		// setOnSearchListeners start from a bar without these listeners registered.
		searchBar.removeOnSearchListeners(listeners);
		searchBar.addOnSearchListeners(listeners);
	}

	private static SearchBar findSearchBar(FragmentActivity activity) {
		return (SearchBar) activity.getSupportFragmentManager().findFragmentByTag(TAG);
	}

	private static SearchBar getSearchBar(final FragmentActivity activity) {
		SearchBar searchBar = findSearchBar(activity);
		if (searchBar == null) {
			searchBar = new SearchBar();
			searchBar.setOnBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click hides the bar through the tag lookup on the activity captured when
					// the bar was created.
					hide(activity);
				}
			});
			FragmentManager fm = activity.getSupportFragmentManager();
			fm.beginTransaction().add(android.R.id.content, searchBar, TAG).hide(searchBar).commitAllowingStateLoss();
			// Runs the add at once so the next findFragmentByTag sees the new bar; otherwise a
			// second call before the commit ran would create a second bar.
			fm.executePendingTransactions();
		}
		return searchBar;
	}
}
