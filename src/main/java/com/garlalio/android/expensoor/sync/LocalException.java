package com.garlalio.android.expensoor.sync;

/** A sync failure on the device (e.g. a file to upload is missing), not on the server. */
public class LocalException extends Exception {
    public LocalException(String message) {
        super(message);
    }

    public LocalException(String message, Throwable cause) {
        super(message, cause);
    }
}
