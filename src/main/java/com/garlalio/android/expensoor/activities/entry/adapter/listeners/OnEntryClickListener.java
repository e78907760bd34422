/*
 * Callback contract that receives the uid string of a clicked entry.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.listeners;

public interface OnEntryClickListener {
    void onEntryClick(String entryUid);
}
