/*
 * Callback contract for a click on a generic group row, passing its holder, positions, child
 * count, group id and expanded state.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.listeners;

import com.garlalio.android.expensoor.activities.entry.adapter.AbstractExpandableAdapter;

public interface OnGroupClickListener {
    void onGroupClick(AbstractExpandableAdapter.GroupViewHolder vh, int listPos, int groupFlatPosition, int itemCount, int groupId, boolean expanded);
}
