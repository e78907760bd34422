/*
 * One entry of a BatchOperationList: a provider operation, an optional owner whose target entity
 * takes its local id from the result, and the result that commit fills in.
 */
package ui;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;

import app.support.ActionHandler;

public class BatchOperation {
    public final ContentProviderOperation operation;
    public ActionHandler owner;
    public ContentProviderResult result;

    public BatchOperation(ContentProviderOperation contentProviderOperation) {
        this.operation = contentProviderOperation;
    }
}
