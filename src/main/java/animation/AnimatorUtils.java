package animation;

import android.view.View;

/** Helpers for the insets animations of ExtensionRegistry. */
public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    /** Tells the registry's callback that its animation on view has ended. */
    public static void applyState(View view, ExtensionRegistry registry) {
        if (registry.callback != null) {
            registry.callback.onEnd(registry.impl);
        }
    }
}
