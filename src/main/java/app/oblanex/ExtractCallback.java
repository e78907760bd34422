package app.oblanex;

import java.io.IOException;

/** Receives the parts of a pack archive that are not written straight to files. */
public interface ExtractCallback {
    void writeRecord(int length, byte[] header) throws IOException;

    void writeFileHeader(byte[] header) throws IOException;

    void writeAt(long position, byte[] buffer, int offset, int length) throws IOException;
}
