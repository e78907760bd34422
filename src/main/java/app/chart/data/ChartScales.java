/*
 * Holds two static final BigDecimal arrays as shared constants, read only through these fields
 * since the abstract class has no other members.
 */
package app.chart.data;

import java.math.BigDecimal;

public abstract class ChartScales {
    /**
     * Fourteen entries, the same count as secondaryValues.
     */
    public static final BigDecimal[] primaryValues = new BigDecimal[]{BigDecimal.valueOf(1652), BigDecimal.valueOf(2567), BigDecimal.valueOf(2604), BigDecimal.valueOf(2166), BigDecimal.valueOf(1959), BigDecimal.valueOf(2732), BigDecimal.valueOf(2042), BigDecimal.valueOf(2097), BigDecimal.valueOf(1805), BigDecimal.valueOf(458), BigDecimal.valueOf(666), BigDecimal.valueOf(666), BigDecimal.valueOf(666), BigDecimal.valueOf(420)};
    /**
     * Fourteen entries; the last five are equal.
     */
    public static final BigDecimal[] secondaryValues = new BigDecimal[]{BigDecimal.valueOf(2286), BigDecimal.valueOf(2293), BigDecimal.valueOf(2428), BigDecimal.valueOf(2492), BigDecimal.valueOf(2457), BigDecimal.valueOf(2457), BigDecimal.valueOf(2457), BigDecimal.valueOf(3156), BigDecimal.valueOf(2805), BigDecimal.valueOf(2555), BigDecimal.valueOf(2555), BigDecimal.valueOf(2555), BigDecimal.valueOf(2555), BigDecimal.valueOf(2555)};
}
