/*
 * Value type that holds a zip entry's name, size, compression method, partial and end-of-archive
 * flags, and raw header bytes. Every field is final. Equality, hashing and the string form all
 * cover every field.
 */
package app.oblanex;

import java.util.Arrays;

public final class ZipEntryInfo {
    public final int compressionMethod;
    public final boolean endOfArchive;
    public final byte[] headerBytes;
    public final String name;
    public final boolean partial;
    public final long size;

    public ZipEntryInfo(String name, long size, int compressionMethod, boolean partial, boolean endOfArchive, byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.partial = partial;
        this.endOfArchive = endOfArchive;
        this.headerBytes = headerBytes;
    }

    /**
     * Two instances are equal only when every field matches; names are compared null-safely, and
     * header bytes are compared by content through Arrays.equals, so distinct arrays holding the
     * same bytes still match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ZipEntryInfo) {
            ZipEntryInfo zipEntryInfo = (ZipEntryInfo) obj;
            String str = this.name;
            String str2 = zipEntryInfo.name;
            if (str != null ? str.equals(str2) : str2 == null) {
                if (this.size == zipEntryInfo.size && this.compressionMethod == zipEntryInfo.compressionMethod && this.partial == zipEntryInfo.partial && this.endOfArchive == zipEntryInfo.endOfArchive && Arrays.equals(this.headerBytes, zipEntryInfo.headerBytes)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        int iHashCode = str == null ? 0 : str.hashCode();
        long j = this.size;
        // Each field is mixed in by XOR and then multiplied by 1000003. The long size is folded by
        // XORing its high and low halves, booleans map to 1231 for true and 1237 for false, and a
        // null name contributes 0.
        return ((((((((((iHashCode ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ this.compressionMethod) * 1000003) ^ (true != this.partial ? 1237 : 1231)) * 1000003) ^ (true != this.endOfArchive ? 1237 : 1231)) * 1000003) ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints each header byte rather than the array reference, and prints null
        // when there is no array.
        String string = Arrays.toString(this.headerBytes);
        int i = this.compressionMethod;
        return "ZipEntry{name=" + this.name + ", size=" + this.size + ", compressionMethod=" + i + ", isPartial=" + this.partial + ", isEndOfArchive=" + this.endOfArchive + ", headerBytes=" + string + "}";
    }
}
