/*
 * Closed int range with value equality, in which all empty ranges are equal.
 */
package util.range;

public final class IntRange extends IntProgression {
    /**
     * First is above last, so this range is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // Any two empty ranges are equal whatever their bounds; the step is never compared.
        if (isEmpty() && ((IntRange) obj).isEmpty()) {
            return true;
        }
        IntRange intRange = (IntRange) obj;
        if (this.first == intRange.first && last == intRange.last) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // All empty ranges share -1, keeping the hash in line with equals; 1..3 hashes to 31+3
            // = 34.
            return -1;
        }
        return (this.first * 31) + last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + last;
    }

    public IntRange(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
