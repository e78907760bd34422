/*
 * Java entry point to Material's IconButton: render forwards the click handler, modifier, content,
 * composer and change flags in one call.
 */
package material;

import androidx.compose.material.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The material icon button; a null modifier is the default one. */
public final class ClickableIcon {
    private ClickableIcon() {
    }

    public static void render(Function0 onClick, Modifier modifier, boolean disabled, Function2 content, Composer composer, int changed) {
        // IconButton takes an enabled flag, hence !disabled; the interaction source argument is
        // passed as null.
        IconButtonKt.IconButton(onClick, modifier, !disabled, null, content, composer, changed, modifier == null ? 10 : 8);
    }
}
