/*
 * Serves as a composable body typed as a Function2 of composer and changed flags. When it runs, it
 * calls MaterialCalls.scaffoldLayout with the bars, snackbar host, fab, body and scaffold state it
 * was built with, unless the call may be skipped.
 */
package app.compose;

import androidx.compose.material.MutableWindowInsets;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The scaffold surface's content: lays out the bars, snackbar, fab and body within the safe insets. */
public final class ScaffoldLayoutContent implements Function2 {
    public final int position;
    public final ComposableLambda topBar;
    public final ComposableLambda content;
    public final Function2 fab;
    /**
     * The same MutableWindowInsets instance is handed on, not a copy of its values, so insets set
     * into it later reach scaffoldLayout.
     */
    public final MutableWindowInsets safeInsets;
    public final Function2 bottomBar;
    public final Function3 snackbarHost;
    public final ScaffoldState state;

    public ScaffoldLayoutContent(int position, ComposableLambda topBar, ComposableLambda content, Function2 fab, MutableWindowInsets safeInsets, Function2 bottomBar, Function3 snackbarHost, ScaffoldState state) {
        this.position = position;
        this.topBar = topBar;
        this.content = content;
        this.fab = fab;
        this.safeInsets = safeInsets;
        this.bottomBar = bottomBar;
        this.snackbarHost = snackbarHost;
        this.state = state;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags arrive boxed; a value of any type other than Integer fails this cast.
        int changed = (Integer) obj2;
        // Skipped when the composer allows it and the caller marks nothing changed.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The order differs from the fields: content precedes snackbarHost and state, then
            // fab, insets and bottom bar, matching scaffoldLayout's parameters.
            MaterialCalls.scaffoldLayout(position, topBar, content, snackbarHost, state, fab, safeInsets, bottomBar, composer, 0);
        }
        // A Kotlin Function2 implemented in Java must return an object, so Unit is returned after
        // either branch.
        return Unit.INSTANCE;
    }
}
