/*
 * A composable three-argument lambda takes a modifier, a composer and changed flags. It attaches a
 * remembered consumed-insets callback to the modifier and draws MaterialCalls.surface in the two
 * captured colors. The surface content is a ScaffoldLayoutContent built from the captured slots,
 * position, layout state and scaffold state. The callback is kept in the composer's slot table
 * between passes. When the modifier is unchanged and the composer can skip, none of this runs.
 */
package app.compose;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.material.MutableWindowInsets;
import androidx.compose.material.ScaffoldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.compose.ScaffoldLayoutContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentInvoker implements Function3 {
    public final MutableWindowInsets layoutState;
    public final WindowInsets insets;
    public final long firstColor;
    public final long secondColor;
    public final int position;
    public final ComposableLambda content;
    public final ComposableLambda innerContent;
    public final Function2 header;
    public final Function2 footer;
    public final Function3 body;
    public final ScaffoldState state;

    public ContentInvoker(MutableWindowInsets layoutState, WindowInsets insets, long firstColor, long secondColor, int position, ComposableLambda content, ComposableLambda innerContent, Function2 header, Function2 footer, Function3 body, ScaffoldState state) {
        this.layoutState = layoutState;
        this.insets = insets;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.position = position;
        this.content = content;
        this.innerContent = innerContent;
        this.header = header;
        this.footer = footer;
        this.body = body;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = (Modifier) obj;
        Composer composer = (Composer) obj2;
        // obj3 must be a non-null Integer; anything else fails here with a cast or unboxing
        // exception.
        int changedFlags = (Integer) obj3;
        // When bits 2 and 4 are both clear, one is set from composer.changed(modifier): 4 when it
        // returns true, 2 otherwise.
        if ((changedFlags & 6) == 0) {
            // For example, incoming flags 16 with an unchanged modifier give 18, and 18 & 0x13 is
            // 18, so the check below may skip; with a changed modifier they give 20, and 20 & 0x13
            // is 16, so the body runs.
            changedFlags |= composer.changed(modifier) ? 4 : 2;
        }

        // Skips the body when nothing changed and the composer allows skipping.
        if ((changedFlags & 0x13) != 18 || !composer.getSkipping()) {
            // The non-short-circuit | makes both changed calls run on every pass; with || the insets
            // check would be skipped once layoutState changed.
            boolean changed = composer.changed(this.layoutState) | composer.changed(this.insets);
            Object cached = composer.rememberedValue();
            if (changed || cached == Composer.Companion.getEmpty()) {
                // The cached object is rebuilt when layoutState or insets changes, or when the
                // slot is empty.
                cached = new ConsumedInsetsListener(12, this.layoutState, this.insets);
                composer.updateRememberedValue(cached);
            }
            // The remembered object must implement Function1 for this cast; a fresh one is only
            // built in the branch above.
            Modifier adjustedModifier = WindowInsetsPaddingKt.onConsumedWindowInsetsChanged(modifier, (Function1) cached);
            // rememberComposableLambda keeps one lambda per key at this point of the composition
            // and gives it the new ScaffoldLayoutContent block on each pass, so the captured
            // fields reach the layout as they are now.
            ComposableLambda contentLambda = ComposableLambdaKt.rememberComposableLambda(-1761194824, true,
                    new ScaffoldLayoutContent(
                            this.position,
                            this.content,
                            this.innerContent,
                            this.header,
                            this.layoutState,
                            this.footer,
                            this.body,
                            this.state
                    ),
                    composer, 54);
            // The adjusted modifier, both colors and contentLambda go to the surface; the null and
            // zero arguments and the two trailing ints are passed as they stand.
            MaterialCalls.surface(adjustedModifier, null, this.firstColor, this.secondColor, null, 0.0f, contentLambda, composer, 1572864, 50);
        } else {
            // Leaves the earlier output of this group in place, so the surface is not redrawn on a
            // skipped pass.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
