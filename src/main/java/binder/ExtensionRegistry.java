package binder;

import androidx.core.view.WindowInsetsAnimationCompat;

/** A window insets animation handed to the views it moves. */
public final class ExtensionRegistry {
    public final WindowInsetsAnimationCompat animation;

    public ExtensionRegistry(WindowInsetsAnimationCompat animation) {
        this.animation = animation;
    }
}
