package app.net.io;

import bytestream.ByteStore;
import bytestream.DataSink;
import bytestream.Deadline;
import bytestream.ForwardingDeadline;

/**
 * Writes a request body onto the connection sink using HTTP/1.1 chunked transfer encoding. Each
 * non-empty write becomes a hexadecimal size line, the data, and CRLF. close writes the
 * terminating chunk, detaches the forwarding deadline and sets the connection state. Until close,
 * timeoutWrapper forwards to the deadline of the connection sink.
 */
public final class ChunkedSink implements DataSink {
    public final ConnectionCodec connection;
    public final ForwardingDeadline timeoutWrapper;
    public boolean closed;

    public ChunkedSink(ConnectionCodec connection) {
        this.connection = connection;
        this.timeoutWrapper = new ForwardingDeadline(connection.sink.timeout());
    }

    @Override
    public final Deadline timeout() {
        return this.timeoutWrapper;
    }

    @Override
    public final void write(ByteStore source, long byteCount) {
        if(this.closed) {
            throw new IllegalStateException("closed");
        } else if(byteCount != 0L) {
            ConnectionCodec connection = this.connection;
            // For 16 bytes this emits "10\r\n", then the 16 bytes, then "\r\n".
            connection.sink.writeHexadecimal(byteCount);
            connection.sink.writeUtf8("\r\n");
            connection.sink.write(source, byteCount);
            connection.sink.writeUtf8("\r\n");
        }
    }

    @Override
    public final synchronized void flush() {
        if(!this.closed) {
            this.connection.sink.flush();
        }
    }

    @Override
    public final synchronized void close() {
        if(!this.closed) {
            this.closed = true;
            ConnectionCodec connection = this.connection;
            connection.sink.writeUtf8("0\r\n\r\n");
            ForwardingDeadline timeoutWrapper = this.timeoutWrapper;
            Deadline delegate = timeoutWrapper.delegate;
            // The wrapper is switched to NONE before the old delegate is cleared, so later
            // deadline calls on this sink no longer reach the connection sink.
            timeoutWrapper.delegate = Deadline.NONE;
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.state = 3;
        }
    }
}
