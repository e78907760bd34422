/*
 * Serves both as a VersionProvider and as an inclusive position range from 0 to afterLoading, with
 * kind choosing how toString reports it. The local version is afterLoading and the remote version
 * is always 0. Only the single-argument constructor checks that the end is not negative; the
 * others store their values as given.
 */
package ipc;

import android.content.Context;
import text.TextUtils2;

public class ItemDraggableRange implements VersionProvider {

    public final int kind;
    public int afterLoading;
    
    public ItemDraggableRange() {
        kind = 1;
    }

    @Override
    public int getRemoteVersion(Context context, String libName, boolean load) {
        return 0;
    }
    
    /**
     * Both ends are inclusive: with afterLoading 5, positions 0 to 5 are in range and 6 is not. A
     * negative end puts no position in range.
     */
    public boolean isInRange(int position) {
        return position >= 0 && position <= afterLoading;
    }

    @Override
    public int getLocalVersion(Context context, String libName) {
        return afterLoading;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2 : {
                // Only kind 2 prints the range; any other kind uses Object's default text.
                StringBuilder sb = new StringBuilder("ItemDraggableRange{mStart=0, mEnd=");
                return TextUtils2.appendIntAndString(afterLoading, "}", sb);
            }

            default :
                return super.toString();
        }
    }

    public ItemDraggableRange(int afterLoading, int beforeLoading) {
        // The second argument becomes kind as given, so it decides how toString reports the range.
        kind = beforeLoading;
        this.afterLoading = afterLoading;
    }

    public ItemDraggableRange(int afterLoading) {
        kind = 2;
        // A negative end is rejected here, so a range built this way always contains at least
        // position 0.
        if (afterLoading < 0)
            throw new IllegalArgumentException(TextUtils2.concatIntWithSuffix(afterLoading, "end position (= ", ") is smaller than start position (=0)"));
        this.afterLoading = afterLoading;
    }
}
