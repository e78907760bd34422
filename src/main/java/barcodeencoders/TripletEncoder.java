/*
 * Encodes text from the context's position in Data Matrix C40 mode. Each character becomes one or
 * more values in a buffer, and after each character the symbol size is updated for the codewords
 * the full triplets will need. The loop stops at the end of the message, or at a triplet boundary
 * where the look-ahead picks another mode. At the end, characters whose values would leave a short
 * last triplet are handed back to the context. handleEnd then writes the buffer as codeword pairs
 * and sets lastState to 0, the ASCII mode.
 */
package barcodeencoders;

import barcodeutil.RepeatRules;
import encoding.Encodable;
import encoding.EncoderContext;

/**
 * Data Matrix C40 encodation: characters become values 0..39, and each three values are packed
 * into two codewords. Subclasses change the character table.
 */
public class TripletEncoder implements Encodable {
    public final int kind;

    public TripletEncoder(int kind) {
        this.kind = kind;
    }

    public int getEncodingMode() {
        // 1 is the C40 mode number used by RepeatRules.
        return 1;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreChars()) {
            char c = context.currentChar();
            context.position++;
            int lastCharSize = encodeChar(c, buffer);
            // Only whole triplets count, at two codewords each. For example, 7 values make 2
            // triplets, which is 4 codewords; the seventh value is not counted yet.
            int unwritten = buffer.length() / 3 * 2;
            int codewordCount = context.codewords.length() + unwritten;
            context.updateSymbolInfo(codewordCount);
            int available = context.symbolInfo.dataCapacity - codewordCount;
            if (!context.hasMoreChars()) {
                // A last triplet holding a single value is avoided by handing characters back.
                StringBuilder removed = new StringBuilder();
                // Two leftover values are kept only when exactly two codewords are free; otherwise
                // the last character is handed back.
                if (buffer.length() % 3 == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                // One leftover value stays only when it came from a one-value character and
                // exactly one codeword is free; handleEnd has a branch for that case.
                while (buffer.length() % 3 == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                break;
            }
            if (buffer.length() % 3 == 0) {
                // Switching is checked only at a triplet boundary, so no triplet is left half
                // filled when the mode changes.
                int newMode = RepeatRules.lookAheadMode(context.message, context.position, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    // Back to ASCII, which latches to the new mode.
                    context.lastState = 0;
                    break;
                }
            }
        }
        handleEnd(context, buffer);
    }

    private int backtrackOneCharacter(EncoderContext context, StringBuilder buffer, StringBuilder removed, int lastCharSize) {
        int count = buffer.length();
        // Removes the values of the last character read; lastCharSize is how many values it
        // appended.
        buffer.delete(count - lastCharSize, count);
        context.position--;
        // After position-- the context points at the character just handed back. It is re-encoded
        // into removed, which is never written, only to get its value count for the caller's next
        // loop test.
        int size = encodeChar(context.currentChar(), removed);
        // The symbol may get smaller again.
        context.symbolInfo = null;
        return size;
    }

    /** Writes the first three values of buffer as two codewords and removes them. */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        // Packs three values from 0 to 39 into one number. For "ABC" (values 14, 15, 16): 22400 +
        // 600 + 16 + 1 = 23017, which is written as 89 and 233. The largest triplet, 39 39 39,
        // gives 64000, which fits in two bytes.
        int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeChar((char) (v / 256));
        context.writeChar((char) (v % 256));
        buffer.delete(0, 3);
    }

    /** Writes what is left, then the unlatch codeword 254 where the symbol needs it. */
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        int unwritten = buffer.length() / 3 * 2;
        int rest = buffer.length() % 3;
        int codewordCount = context.codewords.length() + unwritten;
        context.updateSymbolInfo(codewordCount);
        int available = context.symbolInfo.dataCapacity - codewordCount;
        if (rest == 2) {
            // Pads two values with a 0 to make a whole triplet.
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMoreChars()) {
                context.writeChar('\u00FE');
            }
        } else if (available == 1 && rest == 1) {
            // One value left and exactly one codeword free: the full triplets are written, and
            // position-- hands the last character back, so after lastState 0 it is encoded in
            // ASCII.
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMoreChars()) {
                context.writeChar('\u00FE');
            }
            context.position--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            // When neither free space nor more characters remain, the symbol is exactly full and
            // no unlatch is written.
            if (available > 0 || context.hasMoreChars()) {
                context.writeChar('\u00FE');
            }
        } else {
            // Reached when one value is left and the free codewords are not exactly one.
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        context.lastState = 0;
    }

    /** Appends the C40 values of c and returns how many were appended. */
    public int encodeChar(char c, StringBuilder sb) {
        // Basic set: space is 3, digits are 4 to 13, and A to Z are 14 to 39 (for example 'A' is
        // 14). Shift values 0, 1 and 2 select the control, punctuation and lowercase sets.
        if (c == ' ') {
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
            return 1;
        }
        if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        }
        if (c <= '/') {
            sb.append('\1');
            // '!' (33) becomes 0 and '/' (47) becomes 14.
            sb.append((char) (c - 33));
            return 2;
        }
        if (c <= '@') {
            sb.append('\1');
            // ':' (58) becomes 15 and '@' (64) becomes 21.
            sb.append((char) (c - 58 + 15));
            return 2;
        }
        if (c <= '_') {
            sb.append('\1');
            // '[' (91) becomes 22 and '_' (95) becomes 26.
            sb.append((char) (c - 91 + 22));
            return 2;
        }
        if (c <= 127) {
            sb.append('\2');
            // '`' (96) becomes 0 and 'a' becomes 1.
            sb.append((char) (c - 96));
            return 2;
        }
        // Shift 2 and upper shift, then the character less 128.
        sb.append("\1\u001e");
        // For example, char 193 becomes 65 ('A'), which is one value, so 3 values in all.
        return encodeChar((char) (c - 128), sb) + 2;
    }
}
