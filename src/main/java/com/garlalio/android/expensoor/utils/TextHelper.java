package com.garlalio.android.expensoor.utils;

/** Text helpers of the date and number labels. */
public class TextHelper {

    private static final char LEFT_TO_RIGHT_MARK = '\u200E';

    /**
     * Starts the text with a left-to-right mark, so a date or number keeps its order when it is
     * shown inside right-to-left text.
     */
    public static String resetToLTR(String value) {
        if (value == null || value.isEmpty() || value.charAt(0) == LEFT_TO_RIGHT_MARK) {
            return value;
        }
        return LEFT_TO_RIGHT_MARK + value;
    }
}
