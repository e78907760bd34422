/*
 * After entries are deleted, loads each one's record by id and passes the loaded records to the
 * sync utilities, which recompute account balances and then budget amounts.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import com.garlalio.android.expensoor.model.EntryModel;

import java.util.ArrayList;

import app.sync3.SyncUtils;
import ui.EntryRecord;

/** Local follow-up of entry changes: account balances and budget amounts of the rows. */
public class EntryHelper {

    public static void onEntriesDeleted(Context context, EntryModel... entries) {
        ArrayList<EntryRecord> records = new ArrayList<>();
        for (EntryModel entry : entries) {
            EntryRecord record = new EntryRecord(context, entry.getId());
            // Records whose loaded flag is false are left out of both updates.
            if (record.loaded) {
                records.add(record);
            }
        }
        // Each update gets its own wrapper built over the same records, both times with true.
        SyncUtils.updateAccountBalances(context, SyncUtils.wrapRecords(records, true));
        SyncUtils.updateBudgetAmounts(context, SyncUtils.wrapRecords(records, true));
    }
}
