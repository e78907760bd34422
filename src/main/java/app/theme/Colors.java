/*
 * Four shared theme colors, each converted once by Compose's Color function from a long literal.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class Colors {
	public static final long primary = ColorKt.Color(4_290_479_868L);
	public static final long secondary = ColorKt.Color(4_284_612_846L);
	public static final long tertiary = ColorKt.Color(4_281_794_739L);
	public static final long surface = ColorKt.Color(4_278_442_693L);
}
