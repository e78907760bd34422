package colors;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;

/** Colour resources read in a composition, as packed colour values. */
public final class RepeatRules {
    private RepeatRules() {
    }

    public static long resolveColor(int id, Composer composer) {
        return ColorResources_androidKt.colorResource(id, composer, 0);
    }
}
