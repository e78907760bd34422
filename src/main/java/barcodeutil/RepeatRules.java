/*
 * Picks the Data Matrix mode to use from a position. lookAhead keeps a running codeword cost for
 * each mode as a float, and adds each character's cost in every mode. From the fourth character
 * on, it returns early once one mode leads clearly. At the end of the message it returns the
 * cheapest mode after rounding, with fixed tie rules. lookAheadMode also requires that staying in
 * X12 or EDIFACT is backed by native characters right ahead. findMinimums rounds the costs up and
 * marks which modes share the minimum.
 */
package barcodeutil;

import java.util.Arrays;

/**
 * Look-ahead of the Data Matrix high-level encoder. Modes: 0 ASCII, 1 C40, 2 Text, 3 X12,
 * 4 EDIFACT, 5 Base 256.
 */
public final class RepeatRules {
    private static final int ASCII = 0;
    private static final int C40 = 1;
    private static final int TEXT = 2;
    private static final int X12 = 3;
    private static final int EDIFACT = 4;
    private static final int BASE256 = 5;

    private RepeatRules() {
    }

    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Pads the hex to four digits; for example 0x7 gives "0007". A char never needs more than
        // four.
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }

    /** The mode to continue in from startpos, given the current mode. */
    public static int lookAheadMode(CharSequence msg, int startpos, int currentMode) {
        int newMode = lookAhead(msg, startpos, currentMode);
        // Staying in X12 needs the next three characters, one triplet, to be native; EDIFACT needs
        // the next four. If they are not, the choice is ASCII.
        if (currentMode == X12 && newMode == X12) {
            int end = Math.min(startpos + 3, msg.length());
            for (int i = startpos; i < end; i++) {
                if (!isNativeX12(msg.charAt(i))) {
                    return ASCII;
                }
            }
        } else if (currentMode == EDIFACT && newMode == EDIFACT) {
            int end = Math.min(startpos + 4, msg.length());
            for (int i = startpos; i < end; i++) {
                if (!isNativeEdifact(msg.charAt(i))) {
                    return ASCII;
                }
            }
        }
        return newMode;
    }

    private static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        // Nothing is left to read, so the mode is kept.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        if (currentMode == ASCII) {
            // From ASCII, each other mode starts at cost 1 and Base 256 at 1.25. From another
            // mode, that mode starts at 0, ASCII at 1, and the rest at 2 (Base 256 at 2.25).
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        byte[] mins = new byte[6];
        int[] ints = new int[6];
        while (true) {
            if (startpos + processed == msg.length()) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(ints, 0);
                // The message is read to its end, so the choice uses the rounded totals.
                int min = findMinimums(counts, ints, mins);
                int minCount = 0;
                for (byte m : mins) {
                    minCount += m;
                }
                // ASCII wins any tie for the lowest total.
                if (ints[ASCII] == min) {
                    return ASCII;
                }
                // A single other winner is checked in the order Base 256, EDIFACT, Text, X12; any
                // other tie, or C40 alone, gives C40.
                if (minCount == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            boolean extended = c >= 128 && c <= 255;
            if (c >= '0' && c <= '9') {
                // Two digits share one ASCII codeword, so a digit adds 0.5. Any other character
                // first rounds up a pending half: after one digit (1.5), 'A' gives ceil(1.5) + 1 =
                // 3.
                counts[ASCII] += 0.5f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + (extended ? 2 : 1);
            }
            // Native C40 or Text characters cost 2/3 (three values per two codewords); shifted
            // ones cost 4/3 and extended ones 8/3, matching the value counts of
            // TripletEncoder.encodeChar. X12 and EDIFACT charge more for characters they cannot
            // hold.
            counts[C40] += isNativeC40(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[TEXT] += isNativeText(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[X12] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            counts[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            counts[BASE256]++;

            // No early decision is made before four characters are read.
            if (processed >= 4) {
                Arrays.fill(mins, (byte) 0);
                Arrays.fill(ints, 0);
                findMinimums(counts, ints, mins);
                // The comparisons are strict, so a tie keeps reading.
                if (ints[ASCII] < min(ints[BASE256], ints[C40], ints[TEXT], ints[X12], ints[EDIFACT])) {
                    return ASCII;
                }
                if (ints[BASE256] < ints[ASCII] || ints[BASE256] + 1 < min(ints[C40], ints[TEXT], ints[X12], ints[EDIFACT])) {
                    return BASE256;
                }
                if (ints[EDIFACT] + 1 < min(ints[BASE256], ints[C40], ints[TEXT], ints[X12], ints[ASCII])) {
                    return EDIFACT;
                }
                if (ints[TEXT] + 1 < min(ints[BASE256], ints[C40], ints[EDIFACT], ints[X12], ints[ASCII])) {
                    return TEXT;
                }
                if (ints[X12] + 1 < min(ints[BASE256], ints[C40], ints[EDIFACT], ints[TEXT], ints[ASCII])) {
                    return X12;
                }
                // C40 must lead all other modes except X12 by more than one codeword; against X12
                // only the equal case is tested further.
                if (ints[C40] + 1 < min(ints[ASCII], ints[BASE256], ints[EDIFACT], ints[TEXT])) {
                    if (ints[C40] < ints[X12]) {
                        return C40;
                    }
                    if (ints[C40] == ints[X12]) {
                        // X12 wins only when an X12 terminator or separator follows.
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return X12;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static int findMinimums(float[] counts, int[] ints, byte[] mins) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            // Rounds each cost up; for example 4/3 becomes 2.
            int current = ints[i] = (int) Math.ceil(counts[i]);
            if (min > current) {
                min = current;
                // A smaller minimum clears earlier marks, so mins ends with a 1 at each mode whose
                // rounded cost equals the minimum.
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int min(int first, int... rest) {
        int min = first;
        for (int v : rest) {
            min = Math.min(min, v);
        }
        return min;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z';
    }

    private static boolean isNativeX12(char c) {
        return isX12TermSep(c) || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    private static boolean isX12TermSep(char c) {
        // The X12 terminator and separators are CR, '*' and '>'.
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeEdifact(char c) {
        // EDIFACT holds characters 32 to 94.
        return c >= ' ' && c <= '^';
    }
}
