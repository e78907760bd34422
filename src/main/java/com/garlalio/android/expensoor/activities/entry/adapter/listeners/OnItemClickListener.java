/*
 * Callback contract for a clicked item, given its layout id and an untyped item id.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.listeners;

public interface OnItemClickListener {
    void onItemClick(int layoutId, Object itemId);
}
