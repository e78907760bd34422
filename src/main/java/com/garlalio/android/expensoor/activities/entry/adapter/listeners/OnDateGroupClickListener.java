/*
 * Callback contract for a click on a date group row, passing its view holder, positions, child
 * count, day id and expanded state.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.listeners;

import com.garlalio.android.expensoor.activities.entry.adapter.ExpandableTimelineDateAdapter;

public interface OnDateGroupClickListener {
    void onGroupClick(ExpandableTimelineDateAdapter.DateViewHolder dateVH, int listPos, int dateGroupFlatPosition, int itemCount, int dayId, boolean expanded);
}
