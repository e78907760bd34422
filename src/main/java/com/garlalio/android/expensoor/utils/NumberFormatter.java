/*
 * Formats and parses BigDecimal amounts with one shared DecimalFormat template set up in the
 * constructor. The template uses default-locale symbols, BigDecimal parsing, a plain "-" prefix
 * for negatives and no grouping. Each formatting method clones the template and changes digit
 * limits or symbols on the copy, so the template stays unchanged between calls. parse and the
 * separator getters read the template itself, while percentages use a fresh percent instance.
 */
package com.garlalio.android.expensoor.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public class NumberFormatter {

    public static final String NEGATIVE_PREFIX = "-";
    /**
     * new DecimalFormat() takes its pattern and symbols from the default locale at construction.
     */
    private DecimalFormat defaultDecimalFormat = new DecimalFormat();

    public NumberFormatter() {
        // Makes parse return BigDecimal, which parse() relies on for its cast.
        defaultDecimalFormat.setParseBigDecimal(true);
        defaultDecimalFormat.setNegativePrefix(NEGATIVE_PREFIX);
        defaultDecimalFormat.setNegativeSuffix("");
        defaultDecimalFormat.setGroupingUsed(false);
    }

    public String format(BigDecimal decimal, int maxIntegerDigits, int maxFractionDigits) {
        DecimalFormat decimalFormat = (DecimalFormat) defaultDecimalFormat.clone();
        // Digits beyond these limits are cut: with 2 integer digits and 1 fraction digit, 123.46
        // prints as "23.5" in a locale with '.' as the separator.
        decimalFormat.setMaximumIntegerDigits(maxIntegerDigits);
        decimalFormat.setMaximumFractionDigits(maxFractionDigits);
        return decimalFormat.format(decimal);
    }

    public String formatFixedFraction(BigDecimal decimal, int fractionDigits) {
        DecimalFormat decimalFormat = (DecimalFormat) defaultDecimalFormat.clone();
        decimalFormat.setMinimumFractionDigits(fractionDigits);
        decimalFormat.setMaximumFractionDigits(fractionDigits);
        return decimalFormat.format(decimal);
    }

    public String groupCyphersByDot(int number) {
        DecimalFormat decimalFormat = (DecimalFormat) defaultDecimalFormat.clone();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Only the grouping separator is set to '.'; the decimal separator comes from a fresh
        // default-locale symbol set. So 1234567 prints as "1.234.567".
        decimalFormatSymbols.setGroupingSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        decimalFormat.setGroupingUsed(true);
        return decimalFormat.format(number);
    }

    public String format(BigDecimal decimal, int significantDigits) {
        // digits is the decimal exponent, truncated toward zero by the int cast, and only values
        // below 0.1 add extra places. With significantDigits 2, 0.005 gives log10 of about -2.3,
        // digits -2, 4 fraction places and "0.0050". 1234.5 gives digits 3 and "1234.50"; zero
        // gives digits 0.
        int digits = decimal.signum() == 0 ? 0 : (int) Math.log10(decimal.abs().doubleValue());
        int afterDecimalDigits = significantDigits;
        if (digits < 0) {
            afterDecimalDigits += Math.abs((int) Math.floor(digits));
        }
        DecimalFormat decimalFormat = (DecimalFormat) defaultDecimalFormat.clone();
        decimalFormat.setMinimumFractionDigits(afterDecimalDigits);
        decimalFormat.setMaximumFractionDigits(afterDecimalDigits);
        return decimalFormat.format(decimal);
    }

    public String formatPercent(BigDecimal percent) {
        return formatPercent(percent, 2, 0);
    }

    public String formatPercent(BigDecimal percent, int max, int min) {
        // getPercentInstance multiplies by 100, so 0.1234 with the defaults (max 2, min 0) prints
        // as 12.34% in an English locale.
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(max);
        format.setMinimumFractionDigits(min);
        return format.format(percent);
    }

    public BigDecimal parse(String text) throws ParseException {
        // Throws ParseException when the text does not start with a number; characters after the
        // number are ignored.
        return (BigDecimal) defaultDecimalFormat.parse(text);
    }

    public char getDecimalSeparator() {
        return defaultDecimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
    }

    public String getNegativeSymbol() {
        return defaultDecimalFormat.getNegativePrefix();
    }

    public String getDecimalSeparatorAsString() {
        return String.valueOf(getDecimalSeparator());
    }

    /**
     * Returns the shared template itself, so any change a caller makes affects every later format
     * and parse call.
     */
    public DecimalFormat getDefaultDecimalFormat() {
        return defaultDecimalFormat;
    }


}
