/*
 * Keeps a parent window and its children in one list and walks that list by index. Children from
 * addChildRight go before the parent, and children from addChildLeft go after it.
 */
package com.garlalio.android.expensoor.manager.view;

import java.util.ArrayList;

/**
 * Groups Views into a hierarhical structure. Current supported structure is 1
 * parent and N children on each side. left/right.-
 * 
 */
public class ViewGroup {

	private ArrayList<View> windows;
	private int parentPosition = 0;
	/**
	 * Not shifted by addChildRight, so call moveToParent to start at the parent; for example,
	 * after one right child is added the parent is at index 1 while this stays 0.
	 */
	private int currentPosition = 0;
	private String groupName;
	private int groupIcon;
	private boolean isActive = false;

	public ViewGroup(View parent, String groupName, int icon) {
		windows = new ArrayList<View>();
		windows.add(parent);
		this.groupName = groupName;
		this.groupIcon = icon;
	}

	public void addChildLeft(View child) {
		windows.add(child);
	}

	public void addChildRight(View child) {
		windows.add(0, child);
		++parentPosition;
	}

	/**
	 * Returns null at index 0 and leaves the position unchanged; moveToRight does the same at the
	 * last index.
	 */
	public View moveToLeft() {
		View move = null;
		if (currentPosition > 0) {
			move = windows.get(--currentPosition);
		}
		return move;
	}

	public View moveToRight() {
		View move = null;
		if (currentPosition < windows.size() - 1) {
			move = windows.get(++currentPosition);
		}
		return move;
	}

	public View moveToParent() {
		currentPosition = parentPosition;
		return windows.get(parentPosition);
	}

	/**
	 * Steps moveToRight can still take; for example, the list [A, P, B] at index 1 gives 1.
	 * remainingRight gives the steps moveToLeft can take.
	 */
	public int remainingLeft() {
		return (windows.size() - 1 - currentPosition);
	}

	public int remainingRight() {
		return currentPosition;
	}

	public int getIcon() {
		return groupIcon;
	}

	public String getName() {
		return groupName;
	}

	public void isActive(boolean b) {
		isActive = b;
	}

	public boolean isActive() {
		return isActive;
	}
}
