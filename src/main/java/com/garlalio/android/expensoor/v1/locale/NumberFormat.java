/*
 * Lazily builds process-wide number formatting from the default locale: a locale helper, its
 * DecimalFormat, a percentage variant and the singleton. getInstance must run before
 * formatPercentage, which reads the static percentage format. resetInstance clears all four so the
 * next getInstance rebuilds them for the current locale.
 */
package com.garlalio.android.expensoor.v1.locale;

import com.garlalio.android.expensoor.v1.locale.locale.AbstractLocale;
import com.garlalio.android.expensoor.v1.locale.locale.LocaleFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormat {
    private static AbstractLocale customLocale;
    private static DecimalFormat decimalFormat;
    private static DecimalFormat percentageDecimalFormat;

    private static NumberFormat numberFormat;

    public static RoundingMode roundingMode = RoundingMode.HALF_UP;

    public static int roundingPrecision = 10;

    public static NumberFormat getInstance() {
        if (customLocale == null) {
            customLocale = LocaleFactory.createLocale(Locale.getDefault());
        }

        if (decimalFormat == null) {
            decimalFormat = customLocale.getDecimalFormat();
        }

        if (numberFormat == null) {
            numberFormat = new NumberFormat();
        }

        if (percentageDecimalFormat == null) {
            // A clone, so the plus prefix and the one-digit limit leave the shared decimal format
            // untouched.
            percentageDecimalFormat = (DecimalFormat) decimalFormat.clone();
            percentageDecimalFormat.setPositivePrefix("+");
            percentageDecimalFormat.setMaximumFractionDigits(1);
        }

        return numberFormat;
    }

    public static void resetInstance() {
        customLocale = null;
        decimalFormat = null;
        numberFormat = null;
        percentageDecimalFormat = null;
    }

    public String formatPercentage(BigDecimal number) {
        // For example, 0.123 becomes 12.3 and then "+12.3%".
        return percentageDecimalFormat.format(number.multiply(new BigDecimal(100))) + "%";
    }
}
