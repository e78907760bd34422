package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

/** A colour resource read in a composition, as a packed colour. */
public final class ColorResource {
    private ColorResource() {
    }

    public static long d(int id, Composer composer) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
