package app.theme;

import d0.s_2;

import m1.q_2;
import m1.x_2;

import app.compose.l_2;
import app.compose.m_2;
import app.compose.n_2;

import r0.e2_2;
import r0.g1_2;

public abstract class ThemedContent {

    public static final l_2 activeColors;
    public static final l_2 inactiveColors;

    static {
    	e2_2 compositionLocal = m_2.a;
    	// Used when darkTheme is true; inactiveColors covers the false case.
    	activeColors = new l_2(Colors.primary,
								Colors.tertiary,
								Colors.surface,
								Colors.surface,
								x_2.c(4_279_374_354L),
								x_2.c(4_279_374_354L),
								x_2.c(4_291_782_265L),
								q_2.b,
								q_2.b,
								q_2.c,
								q_2.c,
								q_2.b,
								false
    	);
    	inactiveColors = m_2.c(4_088, Colors.secondary, Colors.tertiary, Colors.surface);
    }

	public static final void renderTheme(boolean darkTheme, final z0.d_2 content, final r0.m_2 composer,
			final int i) {
		composer.X(-775728797);

		// Bit 2 is always forced on, so the skip test depends only on bits 1 and 16 of i; for
		// example, i = 16 gives changed = 18 and the test is false.
		int changed = i | 2;
		if (composer.O(changed & 1, (changed & 0x13) != 18)) {
			composer.T();

			if ((i & 1) != 0 && !composer.y()) {
				com.garlalio.android.expensoor.R();
			} else {
				// The passed darkTheme is kept only on the branch above; here it is always
				// replaced, so callers cannot force a mode on this path.
				darkTheme = s_2.k(composer);
			}
			composer.q();

			final l_2 colors = darkTheme ? activeColors : inactiveColors;

			n_2.c(colors, ThemeTypography.typography, Palette.palette, content, composer, 3504);
		} else {
			com.garlalio.android.expensoor.R();
		}

		final g1_2 scope = composer.r();

		// Without a scope there is nothing to attach the restart to, so the call ends after
		// drawing.
		if (scope == null) {
			return;
		}
		// re-invoked by the runtime on recomposition
		scope.d = new ThemeWrapper(darkTheme, content, i);
	}
}
