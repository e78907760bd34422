package r0;

import androidx.compose.runtime.Composer;

/** The value of a composer slot that holds nothing yet. */
public final class i_2 {
    private i_2() {
    }

    public static final Object a = Composer.Companion.getEmpty();
}
