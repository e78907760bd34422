/*
 * Holds one zero-length long array that callers can share instead of each allocating their own.
 */
package app.collections;

/** Shared empty arrays. */
public final class EmptyArrays {
    public static final long[] longs = new long[0];

    private EmptyArrays() {
    }
}
