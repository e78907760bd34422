package app.net.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import bytestream.ByteStore;
import bytestream.Deadline;

/**
 * An HTTP/1.1 connection's request side: the sink bodies are written to, and the exchange state
 * (3 once the request body is done).
 */
public final class ConnectionCodec {
    public final StreamSink sink;
    public int state;

    public ConnectionCodec(OutputStream out) {
        this.sink = new StreamSink(out);
    }

    /** Writes to the connection's stream; a failed write throws UncheckedIOException. */
    public static final class StreamSink {
        private final OutputStream out;
        private final Deadline timeout = new Deadline();

        public StreamSink(OutputStream out) {
            this.out = out;
        }

        public Deadline timeout() {
            return timeout;
        }

        public void writeHexadecimal(long value) {
            writeUtf8(Long.toHexString(value));
        }

        public void writeUtf8(String text) {
            write(text.getBytes(StandardCharsets.UTF_8));
        }

        public void write(ByteStore source, long byteCount) {
            write(source.readByteArray(byteCount));
        }

        private void write(byte[] bytes) {
            try {
                out.write(bytes);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void flush() {
            try {
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
