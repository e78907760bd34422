/*
 * Range fixed at 0.0..0.0, in which every instance equals every other.
 */
package util.range;

public final class ZeroDoubleRange {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ZeroDoubleRange;
    }

    @Override
    public final int hashCode() {
        // Float 0.0f hashes to 0, so this result is always 0.
        return (Float.valueOf(0.0f).hashCode() * 31) + Float.valueOf(0.0f).hashCode();
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}
