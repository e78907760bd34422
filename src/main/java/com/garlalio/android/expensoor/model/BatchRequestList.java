package com.garlalio.android.expensoor.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import ui.BatchOperationList;

/** Gen-B name of the provider batch (ui.BatchOperationList). */
public class BatchRequestList extends BatchOperationList {

    public static class BatchOperation extends ui.BatchOperation {
        public BatchOperation(ContentProviderOperation operation) {
            super(operation);
        }
    }

    /** Applies every operation in one provider batch. */
    public void execute(ContentResolver contentResolver) {
        commit(contentResolver);
    }
}
