/*
 * Splits a zip byte stream, fed in through the OutputStream write calls, into entries. An
 * EntryHeaderReader parses each header. Stored entries that are not directories are written as
 * files under outputDir. All other headers, compressed data and the bytes after the end-of-archive
 * header go to the ExtractCallback instead. remainingBytes and writtenBytes carry the position
 * inside the current entry from one write call to the next, so an entry's data may arrive across
 * several calls.
 */
package app.oblanex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ArchiveEntryOutputStream extends OutputStream {
    public final ExtractCallback callback;
    public ZipEntryInfo currentEntry;
    public FileOutputStream currentFile;
    public final EntryHeaderReader entryReader = new EntryHeaderReader();
    public final File outputDir;
    /**
     * Data bytes of the current entry still expected; zero here and in writtenBytes means the next
     * byte starts a header.
     */
    public long remainingBytes;
    /**
     * Grows only after the end-of-archive header, so once it is nonzero the header branch is
     * skipped and later bytes go to writeAt.
     */
    public long writtenBytes;

    public ArchiveEntryOutputStream(File file, ExtractCallback extractCallback) {
        this.outputDir = file;
        this.callback = extractCallback;
    }

    /**
     * Canonical paths resolve ".." segments and links before the prefix test: for outputDir
     * /data/out, the name ../x becomes /data/x and is rejected.
     */
    private File resolveEntryFile(String entryName) throws IOException {
        File file = new File(this.outputDir, entryName);
        String basePath = this.outputDir.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/outside from passing the prefix
        // test for /data/out.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target directory: " + entryName);
        }
        return file;
    }

    @Override
    public final void write(int value) throws IOException {
        write(new byte[]{(byte) value}, 0, 1);
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        // Each pass reads a header or consumes part of the current entry's data, so one buffer can
        // span the end of one entry and the start of the next.
        while (length > 0) {
            // Read the next entry header once the previous entry is finished
            if (this.remainingBytes == 0L && this.writtenBytes == 0L) {
                EntryHeaderReader reader = this.entryReader;
                int consumed = reader.parse(buffer, offset, length);
                // Returns without changing any entry state, so the next write call starts by
                // parsing again.
                if (consumed == -1) {
                    return;
                }
                offset += consumed;
                length -= consumed;
                ZipEntryInfo entry = reader.getEntry();
                this.currentEntry = entry;
                ExtractCallback extractCallback = this.callback;
                if (entry.endOfArchive) {
                    this.remainingBytes = 0L;
                    byte[] header = entry.headerBytes;
                    extractCallback.writeRecord(header.length, header);
                    this.writtenBytes = this.currentEntry.headerBytes.length;
                } else if (entry.compressionMethod == 0) {
                    String entryName = entry.name;
                    if (entryName == null || !entryName.endsWith("/")) {
                        // Stored files are written straight to disk
                        extractCallback.writeFileHeader(this.currentEntry.headerBytes);
                        File file = resolveEntryFile(this.currentEntry.name);
                        file.getParentFile().mkdirs();
                        // A zero-size stored file is still created, and the data step below closes
                        // it at once because min(available, 0) is 0.
                        this.remainingBytes = this.currentEntry.size;
                        this.currentFile = new FileOutputStream(file);
                    } else {
                        byte[] header = this.currentEntry.headerBytes;
                        extractCallback.writeRecord(header.length, header);
                        this.remainingBytes = this.currentEntry.size;
                    }
                } else {
                    byte[] header = this.currentEntry.headerBytes;
                    extractCallback.writeRecord(header.length, header);
                    this.remainingBytes = this.currentEntry.size;
                }
            }
            String name = this.currentEntry.name;
            // Directory entries carry no data of their own
            if (name == null || !name.endsWith("/")) {
                long available = length;
                ZipEntryInfo entry = this.currentEntry;
                int requested = length;
                if (entry.endOfArchive) {
                    // All of the rest of the buffer is taken; length stays equal to requested, so
                    // the remainder computed below is zero and the loop ends.
                    this.callback.writeAt(this.writtenBytes, buffer, offset, length);
                    this.writtenBytes += available;
                } else if (entry.compressionMethod == 0) {
                    length = (int) Math.min(available, this.remainingBytes);
                    this.currentFile.write(buffer, offset, length);
                    this.remainingBytes -= length;
                    if (this.remainingBytes == 0L) {
                        this.currentFile.close();
                    }
                } else {
                    length = (int) Math.min(available, this.remainingBytes);
                    ZipEntryInfo compressedEntry = this.currentEntry;
                    // Offset into the entry's record counted from the start of its header: with a
                    // 30-byte header and size 100, the first chunk lands at 30 and, after 40
                    // bytes, the next at 70.
                    long position = compressedEntry.headerBytes.length + compressedEntry.size - this.remainingBytes;
                    this.callback.writeAt(position, buffer, offset, length);
                    this.remainingBytes -= length;
                }
                offset += length;
                // What is left of the caller's buffer after the bytes just consumed.
                length = requested - length;
            }
        }
    }
}
