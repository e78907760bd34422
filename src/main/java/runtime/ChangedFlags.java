package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The runtime's update of a restart lambda's changed flags. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
