package network;

import java.io.IOException;

/** Thrown when a request is made while the device has no network connection. */
public class NoConnectionException extends IOException {
    public NoConnectionException() {
        super("No network connection.");
    }
}
