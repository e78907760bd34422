/*
 * Recomposition callback registered by ThemedContent.renderTheme. invoke takes the Composer as its
 * first argument and renders the theme again with the captured darkTheme flag and content, then
 * returns Unit.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ThemeWrapper implements kotlin.jvm.functions.Function2 {

    public final boolean darkTheme;
    public final ComposableLambda content;

    public ThemeWrapper(final boolean darkTheme, final ComposableLambda content, final int changed) {
		this.darkTheme = darkTheme;
		this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
    	var composer = (Composer) p1;

    	int i = RecomposeScopeImplKt.updateChangedFlags(49);

    	ThemedContent.renderTheme(darkTheme, content, composer, i);

        return kotlin.Unit.INSTANCE;
    }
}
