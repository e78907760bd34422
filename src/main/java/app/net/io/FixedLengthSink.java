package app.net.io;

import bytestream.ByteStore;
import bytestream.DataSink;
import bytestream.Deadline;
import bytestream.ForwardingDeadline;

import ioutil.Checks;

/**
 * Passes body bytes straight to the connection sink with no framing. close writes nothing extra;
 * it only detaches the forwarding deadline and sets the connection state. Repeated close or flush
 * after close does nothing.
 */
public final class FixedLengthSink implements DataSink {
    public final ConnectionCodec connection;
    public final ForwardingDeadline timeoutWrapper;
    public boolean closed;

    public FixedLengthSink(ConnectionCodec connection) {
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
        } else {
            // Rejects a count outside 0 to source.size; with 10 buffered bytes, a count of 12
            // fails here before anything is written.
            Checks.checkOffsetAndCount(source.size, 0L, byteCount);
            // No running total is kept here against a declared body length.
            this.connection.sink.write(source, byteCount);
        }
    }

    @Override
    public final void flush() {
        if(!this.closed) {
            this.connection.sink.flush();
        }
    }

    @Override
    public final void close() {
        if(!this.closed) {
            this.closed = true;
            ForwardingDeadline timeoutWrapper = this.timeoutWrapper;
            // The old deadline is taken and the wrapper points to NONE before it is cleared, so
            // later timeout calls on this sink stop reaching the connection sink.
            Deadline delegate = timeoutWrapper.delegate;
            timeoutWrapper.delegate = Deadline.NONE;
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.state = 3;
        }
    }
}
