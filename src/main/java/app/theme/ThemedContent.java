/*
 * Applies the app's Material theme in Compose. renderTheme picks activeColors in dark mode and
 * inactiveColors otherwise, and passes them with ThemeTypography and Palette to
 * MaterialThemeCalls.c around the given content. Both color sets are built once at class load.
 * When a restart scope exists, renderTheme registers a ThemeWrapper so that recomposition calls it
 * again with the same arguments.
 */
package app.theme;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.ColorKt;

import app.compose.MaterialColors;
import app.compose.LightColors;
import app.compose.MaterialThemeCalls;

public abstract class ThemedContent {

    public static final MaterialColors activeColors;
    public static final MaterialColors inactiveColors;

    static {
    	ProvidableCompositionLocal compositionLocal = androidx.compose.material.ColorsKt.getLocalColors();
    	// The dark scheme is built from the Colors constants plus literal color values.
    	activeColors = new MaterialColors(Colors.primary,
								Colors.tertiary,
								Colors.surface,
								Colors.surface,
								ColorKt.Color(4_279_374_354L),
								ColorKt.Color(4_279_374_354L),
								ColorKt.Color(4_291_782_265L),
								ColorKt.Color(0xFF000000L),
								ColorKt.Color(0xFF000000L),
								ColorKt.Color(0xFFFFFFFFL),
								ColorKt.Color(0xFFFFFFFFL),
								ColorKt.Color(0xFF000000L),
								false
    	);
    	inactiveColors = LightColors.c(4_088, Colors.secondary, Colors.tertiary, Colors.surface);
    }

	public static final void renderTheme(boolean darkTheme, final ComposableLambda content, final Composer composer,
			final int i) {
		composer.startRestartGroup(-775728797);

		// The body is skipped only when the masked bits equal 18 and the composer is skipping.
		// With i = 0, changed is 2 and 2 & 0x13 is 2, so the theme renders. With i = 16, changed
		// is 18, and rendering is skipped if the composer allows it.
		int changed = i | 2;
		if ((changed & 0x13) != 18 || !composer.getSkipping()) {
			composer.startDefaults();

			// Unless bit 0 of i is set and the defaults are still valid, the darkTheme argument is
			// replaced by the system dark theme setting.
			if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
				composer.skipToGroupEnd();
			} else {
				darkTheme = DarkThemeKt.isSystemInDarkTheme(composer, 0);
			}
			composer.endDefaults();

			final MaterialColors colors = darkTheme ? activeColors : inactiveColors;

			MaterialThemeCalls.c(colors, ThemeTypography.typography, Palette.palette, content, composer, 3504);
		} else {
			composer.skipToGroupEnd();
		}

		final ScopeUpdateScope scope = composer.endRestartGroup();

		if (scope == null) {
			return;
		}
		// re-invoked by the runtime on recomposition
		scope.updateScope(new ThemeWrapper(darkTheme, content, i));
	}
}
