/*
 * Callback that receives the id of an entry the user clicked.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

public interface OnEntryClickListener {
    void onEntryClick(String entryId);
}
