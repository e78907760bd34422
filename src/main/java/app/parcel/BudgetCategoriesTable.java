package app.parcel;

import android.os.Bundle;
import android.support.v4.os.IResultReceiver;

/** The local binder of a result receiver: each result sent reaches its owner. */
public final class BudgetCategoriesTable extends IResultReceiver.Stub implements Binder {
    public final BinderParcelable owner;

    public BudgetCategoriesTable(BinderParcelable owner) {
        this.owner = owner;
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        owner.onBundleReceived(resultCode, resultData);
    }
}
