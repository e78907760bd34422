/*
 * A byte queue in one array: live bytes run from start for size bytes, writes append after them
 * and reads take from the front by moving start. Space freed by reads is reclaimed only when a
 * write grows the array.
 */
package bytestream;

import java.util.Arrays;

/** Bytes waiting to be written, read from the front. */
public final class ByteStore {
    private byte[] data = new byte[64];
    private int start;
    public long size;

    public ByteStore write(byte[] source, int offset, int count) {
        int end = start + (int) size;
        if (end + count > data.length) {
            // Writing 100 bytes into an empty 64-byte store allocates max(128, 100) = 128 bytes.
            byte[] grown = new byte[Math.max(data.length * 2, (int) size + count)];
            System.arraycopy(data, start, grown, 0, (int) size);
            data = grown;
            start = 0;
            end = (int) size;
        }
        System.arraycopy(source, offset, data, end, count);
        size += count;
        return this;
    }

    /** Removes and returns the first count bytes. */
    public byte[] readByteArray(long count) {
        if (count > size) {
            throw new IllegalArgumentException("size=" + size + " count=" + count);
        }
        byte[] result = Arrays.copyOfRange(data, start, start + (int) count);
        start += (int) count;
        size -= count;
        return result;
    }
}
