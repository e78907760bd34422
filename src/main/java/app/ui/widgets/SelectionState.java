/*
 * Saved view state carrying one int selection, restored through a creator built by StateCreator.
 */
package app.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.StateCreator;

public final class SelectionState extends View.BaseSavedState {
    public static final Parcelable.Creator<SelectionState> CREATOR =
            new StateCreator(21);
    public int selection;

    public SelectionState(Parcelable parcelable) {
        super(parcelable);
    }

    public SelectionState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The selection is written after the superclass state, so it occupies the slot after that
        // state in the parcel.
        out.writeInt(selection);
    }
}
