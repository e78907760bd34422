package app.pdf;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Decimal formatter is used to format numbers and percentages.
 */
public final class DecimalFormatter {
    public DecimalFormat format;

    /**
     * Format percent.
     *
     * @param percent  Percent to be formatted.
     * @return         Formatted percent.
     */
    public static String formatPercent(BigDecimal percent) {
        // Takes a fraction, not a percentage. In an English locale, 0.125 gives "12.5%" and 0.5
        // gives "50%".
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        return format.format(percent);
    }

    /**
     * Format with digits.
     *
     * @param value             Value.
     * @param maxIntegerDigits  Maximum integer digits.
     * @param maxFractionDigits Maximum fraction digits.
     * @return Formatted value.
     */
    public final String formatWithDigits(BigDecimal value, int maxIntegerDigits, int maxFractionDigits) {
        // Cloned so the shared format keeps its digit limits.
        DecimalFormat format = (DecimalFormat) this.format.clone();
        // Extra high-order digits are cut off: 12345 with 3 integer digits prints "345".
        format.setMaximumIntegerDigits(maxIntegerDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format.format(value);
    }

    /**
     * Format six decimals.
     *
     * @param value Value.
     * @return Formatted value.
     */
    public final String formatSixDecimals(BigDecimal value) {
        DecimalFormat format = (DecimalFormat) this.format.clone();
        // Always exactly six decimals, padded with zeros: 1.5 becomes 1.500000, using the format's
        // own separator.
        format.setMinimumFractionDigits(6);
        format.setMaximumFractionDigits(6);
        return format.format(value);
    }

    public final String getDecimalSeparator2() {
        // Read from the format's own symbols, so it matches the locale that parses and prints
        // numbers.
        return String.valueOf(format.getDecimalFormatSymbols().getDecimalSeparator());
    }
}
