package app.oblanex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads zip local file headers from a byte stream that may arrive in pieces. Any other record
 * marks the end of the entries.
 */
public final class EntryHeaderReader {
    private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
    private static final int FIXED_HEADER_LENGTH = 30;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private ZipEntryInfo entry;

    /**
     * Takes header bytes from the buffer and returns how many were used once a header is
     * complete, or -1 when all given bytes were kept and more are needed.
     */
    public int parse(byte[] buffer, int offset, int length) {
        int used = take(buffer, offset, length, FIXED_HEADER_LENGTH);
        if (pending.size() < FIXED_HEADER_LENGTH) {
            return -1;
        }
        byte[] header = pending.toByteArray();
        if (readInt(header, 0) != LOCAL_HEADER_SIGNATURE) {
            entry = new ZipEntryInfo(null, -1, -1, false, true, header);
            pending.reset();
            return used;
        }
        int total = FIXED_HEADER_LENGTH + readShort(header, 26) + readShort(header, 28);
        used += take(buffer, offset + used, length - used, total);
        if (pending.size() < total) {
            return -1;
        }
        header = pending.toByteArray();
        String name = new String(header, FIXED_HEADER_LENGTH, readShort(header, 26), StandardCharsets.UTF_8);
        long size = readInt(header, 18) & 0xffffffffL;
        // Bit 3 of the flags: sizes follow the data, so this header does not know them.
        boolean partial = (readShort(header, 6) & 8) != 0;
        entry = new ZipEntryInfo(name, size, readShort(header, 8), partial, false, header);
        pending.reset();
        return used;
    }

    public ZipEntryInfo getEntry() {
        return entry;
    }

    private int take(byte[] buffer, int offset, int length, int target) {
        int count = Math.max(0, Math.min(length, target - pending.size()));
        pending.write(buffer, offset, count);
        return count;
    }

    private static int readShort(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static int readInt(byte[] b, int at) {
        return readShort(b, at) | readShort(b, at + 2) << 16;
    }
}
