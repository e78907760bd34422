package com.garlalio.android.expensoor.sync;

/** How a sync request ended: OK, or an error with its cause. */
public class SyncResponse {
    public enum ResponseCode {
        OK, ERROR
    }

    private final ResponseCode responseCode;
    private final Exception error;

    public SyncResponse(ResponseCode responseCode, Exception error) {
        this.responseCode = responseCode;
        this.error = error;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public Exception getError() {
        return error;
    }
}
