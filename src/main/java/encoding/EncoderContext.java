/*
 * Shared state for encoding one message: the input as one char per ISO-8859-1 byte, a read
 * position, the output codewords, the last encoder state and the symbol size chosen so far.
 * Encoders advance position themselves and append through writeChar.
 */
package encoding;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
    public final StringBuilder codewords;
    public ForceMode forcedMode;
    public int lastState;
    public final String message;
    public int position;
    public int skipAtEnd;
    public SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        super();
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        int i;
        for(i = 0; i < length; ++i) {
            // Masking with 255 keeps bytes 128 to 255 positive, so each char equals its ISO-8859-1
            // code.
            char ch = (char)(bytes[i] & 255);
            // A '?' that was not in the input marks an unmappable character.
            if(ch == 63 && msg.charAt(i) != 63) {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }

            sb.append(ch);
        }

        this.message = sb.toString();
        this.forcedMode = ForceMode.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        // -1 means no encoder state has been recorded yet.
        this.lastState = -1;
    }

    public final char currentChar() {
        return this.message.charAt(this.position);
    }

    public final boolean hasMoreChars() {
        return this.position < this.message.length() - this.skipAtEnd;
    }

    public final void updateSymbolInfo(int count) {
        SymbolInfo info = this.symbolInfo;
        // Looks up a new symbol only when none is set or the count exceeds its capacity, so it
        // never shrinks; with capacity 8, a count of 8 keeps it and 9 triggers a lookup.
        if(info == null || count > info.dataCapacity) {
            this.symbolInfo = SymbolInfo.lookup(count, this.forcedMode);
        }
    }

    public final void writeChar(char ch) {
        this.codewords.append(ch);
    }
}
