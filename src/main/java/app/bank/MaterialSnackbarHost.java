package app.bank;

import androidx.compose.material.SnackbarHostKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

/** The material snackbar host; a null modifier or snackbar is the default one. */
public final class MaterialSnackbarHost {
    private MaterialSnackbarHost() {
    }

    public static void e(SnackbarHostState state, Modifier modifier, Function3 snackbar, Composer composer, int changed) {
        SnackbarHostKt.SnackbarHost(state, modifier, snackbar, composer, changed, (modifier == null ? 2 : 0) | (snackbar == null ? 4 : 0));
    }
}
