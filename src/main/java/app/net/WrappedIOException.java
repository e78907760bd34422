/*
 * An unchecked wrapper that lets an IOException pass through code that cannot throw checked
 * exceptions; lastIoException starts as the same exception and is the only field that can change.
 */
package app.net;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException ioException;
    public IOException lastIoException;

    public WrappedIOException(IOException ioException) {
        super(ioException);
        this.ioException = ioException;
        this.lastIoException = ioException;
    }

}
