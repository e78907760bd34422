package app.theme;

import r0.m_2;
import r0.n_2;

import wl.a0_2;

/**
 * Holds the arguments of one renderTheme call and replays them when the stored scope invokes it
 * again.
 */
public final class ThemeWrapper implements jm.e_2 {

    public final boolean darkTheme;
    public final z0.d_2 content;

    public ThemeWrapper(final boolean darkTheme, final z0.d_2 content, final int changed) {
		this.darkTheme = darkTheme;
		this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
    	var composer = (m_2) p1;

    	int i = n_2.z(49);

    	ThemedContent.renderTheme(darkTheme, content, composer, i);

        return a0_2.a;
    }
}
