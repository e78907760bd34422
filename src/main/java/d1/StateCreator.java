package d1;

import android.os.Parcel;
import android.os.Parcelable;

import app.sheet.BottomSheetState;

/** Parcel creator of a saved state; kind 3 builds a BottomSheetState. */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 3:
                return new BottomSheetState(source, loader);
            default:
                throw new UnsupportedOperationException("No saved state of kind " + kind);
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
            default:
                throw new UnsupportedOperationException("No saved state of kind " + kind);
        }
    }
}
