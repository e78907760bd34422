/*
 * Supplies a default ThemeTextStyle, built once with a z2.i_2 style, and a store created from
 * DefaultProviderFactory kind 0. withDefaults returns its argument unchanged when textStyle.a.f is
 * set; otherwise it returns a copy made through ThemeTextStyle.a.
 */
package app.compose;

import r0.e2_2;

public abstract class DefaultStyles {

    public static final e2_2 DefaultStore;
    public static final ThemeTextStyle DefaultTextStyle;
    public static final ThemeTextStyle withDefaults(ThemeTextStyle textStyle) {
        if (textStyle.a.f != null) {

            return textStyle;
        }

        return ThemeTextStyle.a(textStyle, 0L, null, 0L, 0L, null, 16777183);
    }

    static {
        z2.i_2 style = new z2.i_2(0, z2.f_2.b, 0);
        // Built once from ThemeTextStyle.d with the z2.i_2 style applied.
        DefaultTextStyle = ThemeTextStyle.a(ThemeTextStyle.d, 0L, null, 0L, 0L, style, 15204351);
        DefaultProviderFactory defaultProviderFactory = new DefaultProviderFactory(0);
        DefaultStore = new e2_2(defaultProviderFactory);
    }
}
