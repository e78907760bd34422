/*
 * List adapter for a single-choice dialog: each string becomes a checkable row, setActive marks
 * one and setDisabledPositions greys others. Both setters call notifyDataSetChanged so the list
 * redraws.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Rows of a selector dialog: one text each, the active row checked, disabled rows greyed and not
 * clickable.
 */
public class DropdownAdapter extends BaseAdapter {
	private final Context context;
	private final String[] elements;
	/**
	 * -1 matches no position, so no row is checked until setActive runs.
	 */
	private int active = -1;
	private int[] disabledPositions = new int[0];

	public DropdownAdapter(Context context, String[] elements) {
		this.context = context;
		this.elements = elements;
	}

	public void setActive(int position) {
		this.active = position;
		notifyDataSetChanged();
	}

	public void setDisabledPositions(int[] positions) {
		// A null array becomes empty, so disabledPositions is never null in the checks below.
		this.disabledPositions = positions == null ? new int[0] : positions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return elements == null ? 0 : elements.length;
	}

	@Override
	public Object getItem(int position) {
		return elements[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Any entry, even one outside the list's range, makes this false, so the list asks
		// isEnabled for each row.
		return disabledPositions.length == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		for (int disabled : disabledPositions) {
			if (disabled == position) {
				return false;
			}
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		row.setText(elements[position]);
		// Every property is set each time because a recycled convertView still shows its previous
		// row's state.
		row.setChecked(position == active);
		row.setEnabled(isEnabled(position));
		return row;
	}
}
