/*
 * Sixteen scaffold settings are stored in final fields: modifier, state, four slot lambdas,
 * position, enabled, shape, elevation, five colors and innerContent. invoke replays them with
 * changed flags from updateChangedFlags(385) and a trailing 0, so the flags passed on are the same
 * on every call whatever the caller supplies. The composer is the only value that comes from the
 * call itself.
 */
package app.compose;

import app.compose.ScaffoldCalls;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Calls ScaffoldCalls.a again with the captured arguments and the composer it is handed.
 */
public final class ListContentInvoker implements Function2 {
    public final Modifier modifier;
    public final ScaffoldState state;
    public final ComposableLambda content;
    public final Function2 header;
    public final Function3 body;
    public final Function2 footer;
    public final int position;
    public final boolean enabled;
    public final Shape shape;
    public final float elevation;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final long fourthColor;
    public final long fifthColor;
    public final ComposableLambda innerContent;

    /**
     * The trailing flags argument is accepted but not stored; invoke uses a constant in its place.
     */
    public ListContentInvoker(Modifier modifier, ScaffoldState state, ComposableLambda content, Function2 header, Function3 body, Function2 footer, int position, boolean enabled, Shape shape, float elevation, long firstColor, long secondColor, long thirdColor, long fourthColor, long fifthColor, ComposableLambda innerContent, int flags) {
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.position = position;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.fourthColor = fourthColor;
        this.fifthColor = fifthColor;
        this.innerContent = innerContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer, and obj2 must be a non-null Integer, because the next line casts
        // it and calls getClass, which throws on null; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(385);

        // The final argument is always 0 here, whereas ToolbarInvoker passes its stored default
        // flags through updateChangedFlags.
        ScaffoldCalls.a(this.modifier, this.state, this.content, this.header, this.body, this.footer, this.position, this.enabled, this.shape, this.elevation, this.firstColor, this.secondColor, this.thirdColor, this.fourthColor, this.fifthColor, this.innerContent, composer, updatedFlags, 0);

        return Unit.INSTANCE;
    }
}
