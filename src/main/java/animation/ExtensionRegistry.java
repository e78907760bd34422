package animation;

import androidx.core.view.WindowInsetsAnimationCompat;

/** A running insets animation (impl) and the callback that follows it. */
public final class ExtensionRegistry {
    public final WindowInsetsAnimationCompat impl;
    public final WindowInsetsAnimationCompat.Callback callback;

    public ExtensionRegistry(WindowInsetsAnimationCompat impl, WindowInsetsAnimationCompat.Callback callback) {
        this.impl = impl;
        this.callback = callback;
    }
}
