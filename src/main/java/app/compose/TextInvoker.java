/*
 * Keeps a modifier, two slot lambdas, two colors and an elevation, and replays
 * MaterialCalls.topAppBar with them. The flags come from updateChangedFlags(391), not from any
 * caller value.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Calls the top app bar (MaterialCalls.topAppBar) again with the captured arguments; the flags constructor argument is not stored.
 */
public final class TextInvoker implements Function2 {
    public final Modifier modifier;
    public final Function2 header;
    public final Function3 body;
    public final long firstColor;
    public final long secondColor;
    public final float elevation;

    public TextInvoker(Modifier modifier, Function2 header, Function3 body, long firstColor, long secondColor, float elevation, int flags) {
        this.modifier = modifier;
        this.header = header;
        this.body = body;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a non-null Integer, since the next line casts it and calls getClass; its
        // value is ignored.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(391);

        // Every replay gets the same six captured values, so the bar keeps the settings it was
        // created with.
        MaterialCalls.topAppBar(this.modifier, this.header, this.body, this.firstColor, this.secondColor, this.elevation, composer, updatedFlags);

        return Unit.INSTANCE;
    }
}
