/*
 * Holds six constants, each the very same SyncOperation instance under the same name, so == and
 * equals match them against SyncOperation values.
 */
package com.garlalio.android.expensoor.sync.action;

import app.sync.action.SyncOperation;

/** Gen-B names of the sync operations (app.sync.action.SyncOperation). */
public final class ActionName {
    public static final SyncOperation GET_LIST = SyncOperation.GET_LIST;
    public static final SyncOperation GET_LIST_ITEM = SyncOperation.GET_LIST_ITEM;
    public static final SyncOperation GET_SINGLE = SyncOperation.GET_SINGLE;
    public static final SyncOperation MODIFY_SINGLE = SyncOperation.MODIFY_SINGLE;
    public static final SyncOperation MODIFY_LIST = SyncOperation.MODIFY_LIST;
    public static final SyncOperation REORDER = SyncOperation.REORDER;

    /**
     * Private: the class only holds constants.
     */
    private ActionName() {
    }
}
