package com.garlalio.android.expensoor.locale.locale;

/**
 * Swedish: 1:a, 2:a, 21:a, 22:a, 31:a; 11:e, 12:e and every other day take :e.
 */
public class Sv extends AbstractLocale {
    @Override
    public String getDayOfMonthSuffix(int n) {
        int lastDigit = n % 10;
        if ((lastDigit == 1 || lastDigit == 2) && n % 100 != 11 && n % 100 != 12) {
            return ":a";
        }
        return ":e";
    }
}
