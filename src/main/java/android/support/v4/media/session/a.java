package android.support.v4.media.session;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** A modifier materialized for the current composition, as an inline layout sets it. */
public final class a {
    private a() {
    }

    public static Modifier v(Modifier modifier, Composer composer) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
