/*
 * A destination that takes byteCount bytes out of a ByteStore, with flush and close and a Deadline
 * bounding its operations.
 */
package bytestream;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** Receives bytes taken from a ByteStore. */
public interface DataSink extends Closeable, Flushable {
    void write(ByteStore source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Deadline timeout();

    @Override
    void close() throws IOException;
}
