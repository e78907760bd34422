/*
 * Builds ordinal markers and notations for a number based on the locale's language code.
 * getOrdinalIndicator picks the marker text: English suffixes from the last digits, French "er" or
 * "e", a masculine indicator for Spanish, Italian and Portuguese, "." for German, Russian and
 * Slovenian, a Chinese prefix character, and an empty string otherwise. toOrdinal places that
 * marker into the superscript, dot or prefix slot of OrdinalProperties depending on the language,
 * so a caller can render the number accordingly.
 */
package com.garlalio.android.expensoor.utils;

import java.io.Serializable;
import java.util.Locale;

public class OrdinalHelper {

    private static final String EN = "en";
    private static final String FR = "fr";
    private static final String IT = "it";
    private static final String ES = "es";
    private static final String PT = "pt";
    private static final String DE = "de";
    private static final String ZH = "zh";
    private static final String CHINESE_ORDINAL_INDICATOR = "\u7b2c";
    private static final String DEFAULT_ORDINAL = ".";
    private static final char MASCULAR_ORDINAL_INDICATOR = '\u00BA';
    private static final String RU = "ru";
    private static final String SL = "sl";

    public static OrdinalProperties toOrdinal(int number, Locale locale) {

        // Each language is compared through new Locale(code).getLanguage(), so both sides use the
        // same normalized language code.
        if (locale.getLanguage().equals(new Locale(ZH).getLanguage())) {
            // Chinese puts the marker before the number, so it fills the prefix slot and the other
            // two slots stay empty.
            return new OrdinalProperties("", "", getOrdinalIndicator(number, locale));
        }

        if (locale.getLanguage().equals(new Locale(DE).getLanguage())) {
            // German, Russian and Slovenian put the "." in the dot slot rather than in
            // superscript.
            return new OrdinalProperties("", getOrdinalIndicator(number, locale), "");
        }

        if (locale.getLanguage().equals(new Locale(RU).getLanguage())) {
            return new OrdinalProperties("", getOrdinalIndicator(number, locale), "");
        }

        if (locale.getLanguage().equals(new Locale(SL).getLanguage())) {
            return new OrdinalProperties("", getOrdinalIndicator(number, locale), "");
        }

        if (locale.getLanguage().equals(new Locale(ES).getLanguage())) {
            // Spanish is the only language that fills two slots: the masculine indicator as
            // superscript and "." as dot notation.
            return new OrdinalProperties(getOrdinalIndicator(number, locale), ".", "");
        }

        // All other languages, including English, French, Italian and Portuguese, use the
        // superscript slot; an unknown language gets an empty superscript.
        return new OrdinalProperties(getOrdinalIndicator(number, locale), "", "");
    }

    public static String getOrdinalIndicator(int number, Locale locale) {

        if (locale.getLanguage().equals(new Locale(EN).getLanguage())) {

            // Numbers from 100 up keep only their last two digits: 112 becomes 12 and ends at
            // "th", while 121 becomes 21, then 1, giving "st".
            if (number >= 100) {
                return getOrdinalIndicator(number % 100, locale);
            }

            // Numbers from 20 up keep only their last digit: 23 gives "rd" and 40 gives 0, then
            // "th". 11 to 19 skip this step and all reach "th" below.
            if (number >= 20) {
                return getOrdinalIndicator(number % 10, locale);
            }

            if (number >= 4) {
                return "th";
            }

            if (number >= 3) {
                return "rd";
            }

            if (number >= 2) {
                return "nd";
            }

            if (number >= 1) {
                return "st";
            }

            // Negative numbers match no English branch and fall through to the final empty string.
            if (number >= 0) {
                return "th";
            }
        }

        if (locale.getLanguage().equals(new Locale(DE).getLanguage())) {
            // German returns "." for any number, including negatives.
            return ".";
        }

        if (locale.getLanguage().equals(new Locale(ES).getLanguage())) {

            if (number >= 0) {
                return String.valueOf(MASCULAR_ORDINAL_INDICATOR);
            }
        }

        if (locale.getLanguage().equals(new Locale(FR).getLanguage())) {
            // In French, 1 gives "er", while 0 and everything from 2 up give "e"; negatives fall
            // through to an empty string.
            if (number >= 2) {
                return "e";
            }

            if (number >= 1) {
                return "er";
            }

            if (number >= 0) {
                return "e";
            }
        }

        if (locale.getLanguage().equals(new Locale(IT).getLanguage())) {
            if (number >= 0) {
                return String.valueOf(MASCULAR_ORDINAL_INDICATOR);
            }

        }

        if (locale.getLanguage().equals(new Locale(PT).getLanguage())) {
            if (number >= 0) {
                return String.valueOf(MASCULAR_ORDINAL_INDICATOR);
            }

        }

        if (locale.getLanguage().equals(new Locale(RU).getLanguage())) {
            if (number >= 0) {
                return ".";
            }

        }

        if (locale.getLanguage().equals(new Locale(SL).getLanguage())) {
            if (number >= 0) {
                return ".";
            }

        }

        if (locale.getLanguage().equals(new Locale(ZH).getLanguage())) {

            if (number >= 0) {
                return CHINESE_ORDINAL_INDICATOR;
            }

        }

        return "";
    }

    /**
     * Holds three strings, each empty when toOrdinal leaves that slot unused. The constructor's
     * argument order is superscript, dot, prefix.
     */
    public static class OrdinalProperties implements Serializable {

        private static final long serialVersionUID = 5871790389888280019L;

        private String supNotation;
        private String dotNotation;
        private String prefix;

        public OrdinalProperties(String supNotation, String dotNotation, String prefix) {
            this.supNotation = supNotation;
            this.dotNotation = dotNotation;
            this.prefix = prefix;

        }

        public String getDotNotation() {
            return dotNotation;
        }

        public String getSupNotation() {
            return supNotation;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}
