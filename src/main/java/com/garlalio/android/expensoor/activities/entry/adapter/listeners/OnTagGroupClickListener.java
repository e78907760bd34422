/*
 * Callback contract for a click on a tag group row, passing its holder, positions, child count,
 * group id and expanded state.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.listeners;

import com.garlalio.android.expensoor.activities.entry.adapter.ExpandableCategoryTagAdapter;

public interface OnTagGroupClickListener {
    void onGroupClick(ExpandableCategoryTagAdapter.TagGroupViewHolder vh, int listPos, int groupFlatPosition, int itemCount, int groupId, boolean expanded);
}
