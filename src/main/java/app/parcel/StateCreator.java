/*
 * Restores saved view states from a parcel, picking the class by kind. The loader-free
 * createFromParcel delegates with a null loader. newArray must match the same kind's class.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.BottomSheetState;
import app.ui.widgets.SelectionState;

/** Creates saved view states from parcels; kind 3 makes BottomSheetState, kind 21 SelectionState. */
public class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 3:
                return new BottomSheetState(source, loader);
            case 21:
                // SelectionState is built from the parcel alone, so any loader passed in is not
                // used for kind 21.
                return new SelectionState(source);
            default:
                // Any other kind throws here instead of returning null, in both this method and
                // newArray.
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3:
                return new BottomSheetState[size];
            case 21:
                return new SelectionState[size];
            default:
                throw new IllegalStateException("No saved state of kind " + kind);
        }
    }
}
