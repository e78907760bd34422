package h4;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** The view saved-state base of the sheet states: AndroidX's AbsSavedState. */
public abstract class SavedState extends AbsSavedState {
    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
