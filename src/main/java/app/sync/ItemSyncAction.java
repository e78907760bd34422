/*
 * Concrete SyncAction built through the record, source, Uri and column constructor; adds no
 * behavior.
 */
package app.sync;

import android.net.Uri;

import ui.BudgetRecord;

import app.query.BaseSource;

public final class ItemSyncAction extends SyncAction {
    public ItemSyncAction(BudgetRecord record, BaseSource source, Uri uri, String origUserId) {
        super(record, source, uri, origUserId);
    }
}
