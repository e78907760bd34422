/*
 * Java entry points to the Material scaffold. defaults remembers a ScaffoldState in the current
 * composition, and render takes that state with every slot and colour and hands them to
 * ScaffoldContent.render, which fills in the defaults.
 */
package material;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The material scaffold and its remembered state; fabPosition 0 is the default (end), others centre. */
public final class GetExportStatusUseCase {
    private GetExportStatusUseCase() {
    }

    /**
     * Remembered through the composer, so the same state survives recomposition when called from
     * the same place.
     */
    public static ScaffoldState defaults(Composer composer) {
        return ScaffoldKt.rememberScaffoldState(null, null, composer, 0, 3);
    }

    public static void render(Modifier modifier, ScaffoldState scaffoldState, Function2 topBar, Function2 bottomBar, Function3 snackbarHost,
            Function2 floatingActionButton, int fabPosition, boolean isFloatingActionButtonDocked, Function3 drawerContent, float drawerElevation,
            long drawerBackgroundColor, long drawerContentColor, long drawerScrimColor, long backgroundColor, long contentColor,
            Function3 content, Composer composer, int changed) {
        // fabPosition becomes a boolean here, so only 0 means End: for example 1, 2 or -1 all give
        // a centred button.
        ScaffoldContent.render(modifier, scaffoldState, topBar, bottomBar, snackbarHost, floatingActionButton, fabPosition != 0,
                isFloatingActionButtonDocked, drawerContent, drawerElevation, drawerBackgroundColor, drawerContentColor, drawerScrimColor,
                backgroundColor, contentColor, content, composer, changed, 0);
    }
}
