/*
 * Byte array paired with a mutable cursor; the second constructor wraps an existing array at a
 * given start position.
 */
package codec;

public final class ByteBuffer2 {
    public final byte[] data;
    public int position;

    public ByteBuffer2(final int length) {
        data = new byte[length];
        position = 0;
    }

    public ByteBuffer2(final int position, final byte[] data) {
        this.data = data;
        this.position = position;
    }
}
