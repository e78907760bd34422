/*
 * Static helpers that turn bytes, digit strings and text into codeword values, each stored as one
 * char appended to a caller's StringBuilder. encodeBytes packs six bytes into five base-900 values
 * and passes leftover bytes through one per byte, decodeNumeric turns groups of digits into
 * base-900 values, and encodeText maps characters to base-30 values across four sub-modes before
 * pairing them. The static initializer fills the two index arrays once, and encodeText reads them.
 * encodeText returns the sub-mode it ended in, so a caller can pass it back in for the next run of
 * text.
 */
package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCompaction {
    public static final byte[] alphaTable = {}; // characters of the mixed sub-mode

    public static final byte[] betaTable = {}; // characters of the punctuation sub-mode

    /**
     * Indexed by character code 0..127, where -1 marks a character absent from the matching table.
     */
    public static final byte[] alphaIndex = new byte[128]; // character -> position in alphaTable
    public static final byte[] betaIndex = new byte[128]; // character -> position in betaTable

    public static final Charset charset = StandardCharsets.ISO_8859_1;

    static {
        // init alphaIndex and betaIndex
        Arrays.fill(alphaIndex, (byte) -1);
        // Only positive table entries are indexed, so a zero byte in a table maps no character.
        for (int i = 0; i < alphaTable.length; i++) {
            if (alphaTable[i] > 0) {
                alphaIndex[ alphaTable[i] ] = (byte) i;
            }
        }
        Arrays.fill(betaIndex, (byte) -1);
        for (int i = 0; i < betaTable.length; i++) {
            if (betaTable[i] > 0) {
                betaIndex[ betaTable[i] ] = (byte) i;
            }
        }
    }

    public static boolean isUpperOrSpace(final char c) {
        return (c == ' ') || ((c >= 'A') && (c <= 'Z'));
    }
    public static boolean isLowerOrSpace(final char c) {
        return (c == ' ') || ((c >= 'a') && (c <= 'z'));
    }

    public static void encodeBytes(final byte[] data, int len, final int initialMode, final StringBuilder buf) {
        // The leading marker depends on the input: one value for a single byte when initialMode is
        // 0, another when len is a multiple of 6, and a third otherwise, so len 8 takes the third.
        if ((len == 1) && (initialMode == 0)) {
            buf.append('\u0391');
        } else if ((len % 6) == 0) {
            buf.append('\u039c');
        } else {
            buf.append('\u0385');
        }
        int i = 0;
        if (len >= 6) {
            final char[] chars = new char[5];
            // Six bytes make a 48-bit value, which fits in a long and is below 900^5, so five
            // base-900 digits always hold it; for len 14, bytes 0..11 go out as two blocks of five
            // values and bytes 12 and 13 go out one each.
            for (i = 0; (len - i) >= 6; i += 6) {
                // 6 bytes -> 5 codewords
                long binTermCodeword = 0;
                for (int j = 0; j < 6; j++) {
                    // Masking with 255 keeps negative bytes from sign-extending into the higher
                    // bits of the accumulated value.
                    binTermCodeword = (binTermCodeword << 8) + (data[i + j] & 255);
                }
                for (int j = 0; j < 5; j++) {
                    // Digits come out least significant first, which is why the loop below appends
                    // them in reverse.
                    chars[j] = (char) (binTermCodeword % 900);
                    binTermCodeword /= 900;
                }
                // chars are calculated in the reverse order
                for (int j = 4; j >= 0; j--) {
                    buf.append(chars[j]);
                }
            }
        }
        // 1 byte -> 1 codeword
        while (i < len) {
            // Leftover bytes, meaning fewer than six or all of them when len is under 6, are
            // emitted as their unsigned value 0..255.
            buf.append((char) (data[i] & 255));
            i++;
        }
    }

    public static void decodeNumeric(final int start, final int len, final String s, final StringBuilder buf) {
        final StringBuilder remainder = new StringBuilder((len / 3) + 1);
        int loop = 0;
        BigInteger bigint;
        final BigInteger divisor = BigInteger.valueOf(900);
        final BigInteger zero = BigInteger.valueOf(0);
        while (loop < len) {
            remainder.setLength(0);
            // Each group covers at most 44 digits, so 50 digits go out as one group of 44 and one
            // of 6.
            final int count = Math.min(2 + (2 * 21), len - loop); // at most 44 digits per group
            // The prefixed 1 keeps leading zeros that BigInteger would otherwise drop: "05"
            // becomes 105, which yields the single value 105. A non-digit in the range makes the
            // BigInteger constructor throw NumberFormatException.
            final String s2 = "1" + s.substring(start + loop, start + loop + count);
            bigint = new BigInteger(s2);
            // Repeated mod and divide yield base-900 digits least significant first; the loop
            // below reverses them into buf.
            do {
                remainder.append((char) (bigint.mod(divisor).intValue()));
                bigint = bigint.divide(divisor);
            } while (!bigint.equals(zero));
            for (int i = remainder.length() - 1; i >=0; i--) {
                buf.append(remainder.charAt(i));
            }
            loop += count;
        }
    }

    public static int encodeText(final String s, final int start, final int len, final StringBuilder buf, int mode) {
        // Collects base-30 values, which are paired into codewords only after every character is
        // processed.
        final StringBuilder buf2 = new StringBuilder(len);
        int i = 0;
        // Each pass handles the character at start + i. A latch sets the new mode and continues
        // without advancing i, so the same character is looked at again in the new mode. A shift
        // emits the marker and the value together and leaves the mode unchanged. The first
        // character is read before any bound check, so len must be at least 1.
        while (true) {
            final int idx = start + i;
            int c = s.charAt(idx);
            final byte[] alphaIndexArray = alphaIndex;
            final byte[] betaIndexArray = betaIndex;
            switch (mode) {

                case 0: // upper case mode
                    if (isUpperOrSpace((char) c)) {
                        // Space is value 26 in both letter modes, and letters map to 0..25 by
                        // their offset from 'A' or 'a'.
                        if (c == ' ') {
                            buf2.append((char) 26);
                        } else {
                            buf2.append((char) (c - 65));
                        }
                    } else if (isLowerOrSpace((char) c)) {
                        buf2.append((char) 27); // latch to lower case
                        mode = 1;
                        continue;
                    } else if (alphaIndexArray[c] != -1) {
                        buf2.append((char) 28); // latch to mixed
                        mode = 2;
                        continue;
                    } else {
                        buf2.append((char) 29); // shift to punctuation
                        buf2.append((char) betaIndexArray[c]);
                    }
                    break;

                case 1: // lower case mode
                    if (isLowerOrSpace((char) c)) {
                        if (c == ' ') {
                            buf2.append((char) 26);
                        } else {
                            buf2.append((char) (c - 97));
                        }
                    } else if (isUpperOrSpace((char) c)) {
                        // An upper-case letter in lower mode is shifted rather than latched, so
                        // only this one character leaves lower mode.
                        buf2.append((char) 27); // shift to upper case
                        buf2.append((char) (c - 65));
                    } else if (alphaIndexArray[c] != -1) {
                        buf2.append((char) 28); // latch to mixed
                        mode = 2;
                        continue;
                    } else {
                        buf2.append((char) 29); // shift to punctuation
                        buf2.append((char) betaIndexArray[c]);
                    }
                    break;

                case 2: // mixed mode
                    if (alphaIndexArray[c] != -1) {
                        buf2.append((char) alphaIndexArray[c]);
                    } else if (isUpperOrSpace((char) c)) {
                        buf2.append((char) 28); // latch to upper case
                        mode = 0;
                        continue;
                    } else if (isLowerOrSpace((char) c)) {
                        buf2.append((char) 27); // latch to lower case
                        mode = 1;
                        continue;
                    } else if ((idx + 1 < len) && (betaIndexArray[s.charAt(idx + 1)] != -1)) {
                        buf2.append((char) 25); // latch to punctuation
                        mode = 3;
                        continue;
                    } else {
                        buf2.append((char) 29); // shift to punctuation
                        buf2.append((char) betaIndexArray[c]);
                    }
                    break;

                default: // punctuation mode
                    // A character with no punctuation entry leaves this mode through value 29 back
                    // to upper case and is then looked at again there.
                    if (betaIndexArray[c] == -1) {
                        buf2.append((char) 29); // latch to upper case
                        mode = 0;
                        continue;
                    }
                    buf2.append((char) betaIndexArray[c]);
                    break;

            }

            i++;
            // i counts characters consumed, not values written, because latches and shifts add
            // extra values to buf2.
            if (i >= len) {
                break;
            }
        }
        // pairs of base-30 values -> one codeword each
        final int length = buf2.length();
        char pair1 = 0;
        // Values are combined in pairs as first*30 + second, so [1, 2, 3] gives 32 for the first
        // pair.
        for (int j = 0; j < length; j++) {
            if ((j % 2) != 0) {
                pair1 = (char) (buf2.charAt(j) + (pair1 * 30));
                buf.append(pair1);
            } else {
                pair1 = buf2.charAt(j);
            }
        }
        if ((length % 2) != 0) {
            // An odd final value is padded with 29, so the trailing 3 in [1, 2, 3] becomes 3*30+29
            // = 119.
            buf.append((char) (pair1 * 30 + 29));
        }
        // The pairing step does not touch mode, so the returned value is the sub-mode reached at
        // the last character.
        return mode;
    }
}
