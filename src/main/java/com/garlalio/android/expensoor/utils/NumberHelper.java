/*
 * Static BigDecimal helpers that compare by value through compareTo, which ignores scale (2.0
 * equals 2.00). It also offers a division at a fixed scale, a median over a Double array and float
 * rounding.
 */
package com.garlalio.android.expensoor.utils;

import java.math.BigDecimal;
import java.util.Arrays;

import timber.log.Timber;

public class NumberHelper {

    private static final int DEFAULT_BIG_DECIMAL_SCALE = 10;

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        BigDecimal result;

        try {
            // Uses ten decimal places, half-up: 1/3 gives 0.3333333333. A zero divisor throws
            // ArithmeticException, which is logged and turned into 0, so a 0 result may also mean
            // a zero divisor.
            result = dividend.divide(divisor, DEFAULT_BIG_DECIMAL_SCALE, BigDecimal.ROUND_HALF_UP);
        } catch (ArithmeticException e) {
            Timber.i(e, "Error while dividing");
            result = BigDecimal.valueOf(0);
        }

        return result;
    }


    public static boolean isGreater(BigDecimal value1, BigDecimal value2) {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, which lets isGreater and isLess test
        // for 1 and -1 directly.
        return 1 == value1.compareTo(value2);
    }

    public static boolean isLess(BigDecimal value1, BigDecimal value2) {
        return -1 == value1.compareTo(value2);
    }

    public static boolean equals(BigDecimal value1, BigDecimal value2) {
        return value1.compareTo(value2) == 0;
    }

    public static boolean equalsZero(BigDecimal value) {
        return equals(value, BigDecimal.ZERO);
    }

    public static BigDecimal max(BigDecimal value1, BigDecimal value2) {
        // On a tie max returns value2, and min below does the same.
        return value1.compareTo(value2) > 0 ? value1 : value2;
    }

    public static BigDecimal min(BigDecimal value1, BigDecimal value2) {
        return value1.compareTo(value2) < 0 ? value1 : value2;
    }

    /** Return median of the given numbers; sorts the array in place */
    public static double median(Double[] array) {

        double median;
        Arrays.sort(array);

        // An even length averages the two middle elements: [4, 1, 3, 2] sorts to [1, 2, 3, 4] and
        // gives (3 + 2) / 2 = 2.5. An empty array gives 0.
        if (array.length == 0) {
            median = 0;
        } else if (array.length % 2 == 0) {
            median = (array[array.length / 2].doubleValue()
                    + (double) array[array.length / 2 - 1].doubleValue()) / 2;
        } else {
            median = (double) array[array.length / 2].doubleValue();
        }
        return median;
    }

    public static float round(float d, int decimalPlace) {
        // BigDecimal.valueOf widens the float to double before rounding; rounding 1.2345f to 1
        // place gives 1.2.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        bigDecimal = bigDecimal.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }
}
