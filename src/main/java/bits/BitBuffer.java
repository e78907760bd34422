package bits;

import java.util.Arrays;

/** A growable row of bits, appended most significant bit first. */
public final class BitBuffer {
    public int[] bits = new int[1];
    public int size;

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    /** Appends the lowest numBits bits of value, highest of them first. */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (int left = numBits - 1; left >= 0; left--) {
            if ((value & (1 << left)) != 0) {
                bits[size / 32] |= 1 << (size & 0x1F);
            }
            size++;
        }
    }

    private void ensureCapacity(int newSize) {
        if (newSize > bits.length * 32) {
            bits = Arrays.copyOf(bits, (newSize + 31) / 32 * 2);
        }
    }
}
