/*
 * Maps a flat adapter position of an expandable RecyclerView to its group and checks whether a
 * group is expanded, guarding against positions outside the list.
 */
package com.garlalio.android.expensoor.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/** Group lookups of an expandable list by adapter position; positions outside the list give -1 and "not expanded". */
public class AdvancedRVHelper {

    public static int getGroupPosition(RecyclerViewExpandableItemManager manager, int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        // The manager packs group and child into one long; NO_EXPANDABLE_POSITION means the
        // adapter position has no group.
        long packed = manager.getExpandablePosition(adapterPosition);
        if (packed == RecyclerViewExpandableItemManager.NO_EXPANDABLE_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return RecyclerViewExpandableItemManager.getPackedPositionGroup(packed);
    }

    public static boolean isGroupExpanded(RecyclerViewExpandableItemManager manager, int groupPosition) {
        // The range check runs first, so the manager is never asked about an index below 0 or at
        // or past getGroupCount(); for example, -1 from getGroupPosition gives false.
        return groupPosition >= 0 && groupPosition < manager.getGroupCount() && manager.isGroupExpanded(groupPosition);
    }
}
