/*
 * Holds one shared ByteStore, so any caller's put replaces the value that all callers read.
 */
package codec;

public final class ByteStoreHolder {
    public static final ByteStore INSTANCE = new ByteStore();

    private ByteStoreHolder() {
    }
}
