package com.pelleza.internal;

import android.util.SparseArray;

import result.ResultCallback;

/**
 * Hands the answers of the file picker proxy back to the link flow that asked for them, matched by
 * request id; each request is answered once.
 */
public final class FilePickerResults {
    private static final SparseArray<ResultCallback> pending = new SparseArray<>();

    private FilePickerResults() {
    }

    public static synchronized void register(int requestId, ResultCallback callback) {
        pending.put(requestId, callback);
    }

    public static void a(int requestId, Object result) {
        ResultCallback callback;
        synchronized (FilePickerResults.class) {
            callback = pending.get(requestId);
            pending.remove(requestId);
        }
        if (callback != null) {
            callback.deliver(result);
        }
    }
}
