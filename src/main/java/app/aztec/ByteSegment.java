/*
 * Writes a run of raw bytes, taken from a shared byte array, as one piece of the segment chain.
 * Each run is preceded by a 5-bit escape code and a length header.
 */
package app.aztec;

import bits.BitBuffer;

public final class ByteSegment extends Segment {
    public final short startIndex;
    public final short length;

    public ByteSegment(Segment previous, int startIndex, int length) {
        super(previous);
        this.startIndex = (short) startIndex;
        this.length = (short) length;
    }

    @Override
    public final void writeTo(BitBuffer output, byte[] bytes) {
        for (int i = 0; i < length; i++) {
            // A header precedes the first byte and, for runs of up to 62 bytes, also the 32nd byte.
            boolean isHead = i == 0 || i == 31 && length <= 62;
            if (isHead) {
                // Special escape marker for bytes.
                output.appendBits(31, 5);

                if (length > 62) {
                    // Runs over 62 bytes get a single header with a 16-bit count of length minus
                    // 31. For example, a 70-byte run writes the count 39.
                    output.appendBits(length - 31, 16);
                } else if (i == 0) {
                    output.appendBits(Math.min(length, 31), 5);
                } else {
                    // For a 40-byte run, the first header carries 31 and the header before byte 32
                    // carries 9.
                    output.appendBits(length - 31, 5);
                }
            }
            output.appendBits(bytes[startIndex + i], 8);
        }
    }


    @Override
    public final String toString() {
        return '<' + String.valueOf(startIndex) + "::" + String.valueOf(startIndex + length - 1) + '>';
    }
}
