/*
 * Provides shared number and percentage formatting held in static fields, built lazily from the
 * default locale's locale object. getInstance must run before format or formatPercentage, since
 * those read the static formatters it creates. resetInstance clears all four fields so the next
 * getInstance rebuilds them.
 */
package com.garlalio.android.expensoor.locale;

import android.content.Context;

import com.garlalio.android.expensoor.locale.locale.AbstractLocale;
import com.garlalio.android.expensoor.locale.locale.LocaleFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class NumberFormat {
    private static NumberFormat instance;
    public static RoundingMode roundingMode = RoundingMode.HALF_UP;
    public static int roundingPrecision = 10;
    private static AbstractLocale localization;
    private static DecimalFormat decimalFormat;
    private static DecimalFormat percentageDecimalFormat;
    
    public static NumberFormat getInstance() {
        if (null == localization) {
            localization = LocaleFactory.createLocale(Locale.getDefault());
        }
        
        if (null == decimalFormat) {
            decimalFormat = localization.getDecimalFormat();
        }
        
        if (null == instance) {
            instance = new NumberFormat();
        }
        
        if (null == percentageDecimalFormat) {
        	// Cloned so that setting the plus prefix and one fraction digit leaves decimalFormat
        	// unchanged, while both share the same symbols.
        	percentageDecimalFormat = (DecimalFormat) decimalFormat.clone();
        	percentageDecimalFormat.setPositivePrefix("+");
        	percentageDecimalFormat.setMaximumFractionDigits(1);
        }
        
        return instance;
    }
    
    /**
     * The context is unused; both overloads share the same static state.
     */
    public static NumberFormat getInstance(Context context) {
        return getInstance();
    }
    
    public static void resetInstance() {
        instance = null;
        localization = null;
        decimalFormat = null;
        percentageDecimalFormat = null;
    }
    
    public String formatPercentage(BigDecimal number) {
    	// Scales a fraction to percent before formatting: 0.125 becomes 12.5 and prints as +12.5%,
    	// and 0.1234 becomes 12.34, which one fraction digit cuts to +12.3%.
    	return percentageDecimalFormat.format(number.multiply(new BigDecimal(100))) + "%";
    }

    public String format(Number number) {
        // Throws a NullPointerException if getInstance has not run since the last reset.
        return decimalFormat.format(number);
    }
}
