package app.theme;

import app.compose.k1_2;

public abstract class Palette {
	/**
	 * Built once at class load; all three arguments use the same value.
	 */
	public static final k1_2 palette = new k1_2(l0.c_2.a(0f), l0.c_2.a(0f), l0.c_2.a(0f));
}
