package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.widget.SimpleExpandableListAdapter;

import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter over group and child maps, with its own layout for the last child of a
 * group.
 */
public class LocalAdapter extends SimpleExpandableListAdapter {
	public LocalAdapter(Context context, List<? extends Map<String, ?>> groupData, int expandedGroupLayout,
			int collapsedGroupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData, int childLayout, int lastChildLayout,
			String[] childFrom, int[] childTo) {
		super(context, groupData, expandedGroupLayout, collapsedGroupLayout, groupFrom, groupTo, childData,
				childLayout, lastChildLayout, childFrom, childTo);
	}
}
