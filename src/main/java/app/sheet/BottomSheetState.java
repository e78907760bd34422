/*
 * Saved state for a bottom sheet. The behavior constructor snapshots the peek height, the state
 * and three flags. writeToParcel appends them after the superclass state, and the Parcel
 * constructor reads them back in the same order.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.parcel.StateCreator;

public final class BottomSheetState extends androidx.customview.view.AbsSavedState {
    public final int peekHeight;
    public final int state;
    public final boolean hideable;
    public final boolean fitToContents;
    public final boolean skipCollapsed;

    public BottomSheetState(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        this.peekHeight = source.readInt();
        this.state = source.readInt();
        // Booleans travel as ints: they are written as 1 or 0, and any value other than 1 reads
        // back as false.
        this.hideable = source.readInt() == 1;
        this.fitToContents = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The field order here must stay identical to the reading constructor, or each value lands
        // in the wrong field.
        out.writeInt(this.peekHeight);
        out.writeInt(this.state);
        out.writeInt(this.hideable ? 1 : 0);
        out.writeInt(this.fitToContents ? 1 : 0);
        out.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public static final Parcelable.Creator<BottomSheetState> CREATOR = new StateCreator(3);

    public BottomSheetState(BottomSheetBehavior behavior) {
        // EMPTY_STATE marks that no superclass state is wrapped.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = behavior.getPeekHeight();
        this.state = behavior.getState();
        this.hideable = behavior.isHideable();
        this.fitToContents = behavior.isFitToContents();
        this.skipCollapsed = behavior.getSkipCollapsed();
    }
}
