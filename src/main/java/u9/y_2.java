package u9;

import com.google.android.gms.common.internal.Preconditions;

/** Play services preconditions under their machine name: e checks a reference is not null. */
public final class y_2 {
    private y_2() {
    }

    public static <T> T e(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
