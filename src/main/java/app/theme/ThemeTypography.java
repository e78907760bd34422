/*
 * Builds the shared MaterialTypography once at class load, from a single ThemeTextStyle of 16 sp
 * with normal font weight.
 */
package app.theme;

import androidx.compose.ui.unit.TextUnitKt;

import app.compose.MaterialTypography;

import app.compose.ThemeTextStyle;

import androidx.compose.ui.text.font.FontWeight;

public abstract class ThemeTypography {

    public static final MaterialTypography typography;

    static {
        var fontStyle = FontWeight.Companion.getNormal();
        var textStyle = new ThemeTextStyle(TextUnitKt.getSp(16), fontStyle, 16777177);
        typography = new MaterialTypography(textStyle, 15871);
    }
}
