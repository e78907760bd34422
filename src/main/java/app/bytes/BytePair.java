/*
 * Pairs two byte arrays in final fields, storing the given array references without copying them.
 */
package app.bytes;

public final class BytePair {

    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public BytePair(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }
}
