package com.garlalio.android.expensoor.v1.locale.locale;

/**
 * Slovenian: day numbers are ordinals with a full stop (1., 2., 31.).
 */
public class Sl extends AbstractLocale {
    @Override
    public String getDayOfMonthSuffix(int n) {
        return ".";
    }
}
