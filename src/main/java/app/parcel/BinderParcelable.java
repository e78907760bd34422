/*
 * Parcels itself as a strong binder. On the first write it creates a BudgetCategoriesTable stub
 * around itself, and later writes reuse that stub.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.creators.CreatorFactory;

public class BinderParcelable implements Parcelable {

    public Binder stub;

    /**
     * Empty by default; the class is not final, so subclasses may override it.
     */
    public void onBundleReceived(int requestCode, Bundle bundle) {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int ignored) {
        // The lock keeps two concurrent writes from creating two different stubs.
        synchronized(this) {
            // the binder is created lazily on the first write
            if(this.stub == null) {
                this.stub = new BudgetCategoriesTable(this);
            }

            dest.writeStrongBinder(this.stub.asBinder());
        }
    }

    public static final Creator<BinderParcelable> CREATOR = new CreatorFactory(15);
}
