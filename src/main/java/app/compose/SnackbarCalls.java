package app.compose;

import androidx.compose.material.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import material.SnackbarContent;

/** The material snackbar of a host's current data; 0 colours and elevation are the defaults. */
public final class SnackbarCalls {
    private SnackbarCalls() {
    }

    public static void a(SnackbarData data, Modifier modifier, long backgroundColor, long contentColor, long actionColor, float elevation,
            Composer composer, int changed) {
        SnackbarContent.render(data, modifier, backgroundColor, contentColor, actionColor, elevation, composer, changed);
    }
}
