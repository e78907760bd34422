package runtime;

import androidx.compose.runtime.Composer;

/** The value a composer's slot holds before anything was remembered in it. */
public final class RememberSentinel {
    private RememberSentinel() {
    }

    public static final Object EMPTY = Composer.Companion.getEmpty();
}
