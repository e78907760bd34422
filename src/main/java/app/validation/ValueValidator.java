/*
 * Decides whether a value fits a saved-state Bundle. A snapshot state needs one of the three
 * standard mutation policies and a storable or null held value, and serializable Kotlin lambdas
 * are refused. Any other value must be an instance of an accepted type.
 */
package app.validation;

import android.os.Binder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.snapshots.SnapshotMutableState;

import java.io.Serializable;

/** Whether a value can be kept in a saved-state Bundle. */
public final class ValueValidator {
    private static final Class<?>[] ACCEPTED = {Serializable.class, Parcelable.class, String.class, SparseArray.class,
            Binder.class, Size.class, SizeF.class};

    private ValueValidator() {
    }

    public static boolean isValid(Object value) {
        if (value instanceof SnapshotMutableState) {
            SnapshotMutationPolicy policy = ((SnapshotMutableState) value).getPolicy();
            // Policies are compared by identity, so any other policy object makes the state
            // unstorable.
            if (policy != SnapshotStateKt.neverEqualPolicy() && policy != SnapshotStateKt.structuralEqualityPolicy()
                    && policy != SnapshotStateKt.referentialEqualityPolicy()) {
                return false;
            }
            Object state = ((SnapshotMutableState) value).getValue();
            return state == null || isValid(state);
        }
        // This check comes before the accepted list, where Serializable would otherwise let such a
        // lambda pass.
        if (value instanceof kotlin.Function && value instanceof Serializable) {
            return false;
        }
        // A null value matches none of these types, so it ends at false.
        for (Class<?> type : ACCEPTED) {
            if (type.isInstance(value)) {
                return true;
            }
        }
        return false;
    }
}
