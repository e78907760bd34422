/*
 * Holds one shared zero-length int array so callers need not allocate their own.
 */
package app.maps.internal;

public abstract class EmptyIntArray {

    public static final int[] EMPTY_INTS = {};
}
