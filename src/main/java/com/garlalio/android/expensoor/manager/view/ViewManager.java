/*
 * Holds ViewGroups in insertion order and remembers which one was fetched last.
 */
package com.garlalio.android.expensoor.manager.view;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewManager {
	/**
	 * Holds all View Groups
	 */

	private ArrayList<ViewGroup> groups;
	private int currentGroup = 0;

	public ViewManager() {
		groups = new ArrayList<ViewGroup>();
	}

	/**
	 * Returns the new count, which is the added group's index plus one.
	 */
	public int addGroup(ViewGroup group) {
		groups.add(group);
		return groups.size();
	}

	/**
	 * A valid index also becomes the current group; an out-of-range index returns null and changes
	 * nothing.
	 */
	public ViewGroup getGroup(int group) {
		ViewGroup res = null;
		if (group >= 0 && group < groups.size()) {
			currentGroup = group;
			res = groups.get(group);
		}
		return res;
	}

	/**
	 * Throws if no group was added, since the index defaults to 0.
	 */
	public ViewGroup getCurrentGroup() {
		return groups.get(currentGroup);
	}

	public Iterator<ViewGroup> getIterator() {
		return groups.iterator();
	}

	public int getCurrentPosition() {
		return currentGroup;
	}
}
