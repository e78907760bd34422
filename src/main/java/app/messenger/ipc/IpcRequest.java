package app.messenger.ipc;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A request sent to the messaging service: its id, the message code and the data. */
public final class IpcRequest {
    public final int requestId;
    public final int what;
    public final Bundle data;
    public final int kind;
    public final TaskCompletionSource<Object> result = new TaskCompletionSource<>();

    public IpcRequest(int requestId, int what, Bundle data, int kind) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + requestId + " oneWay=" + (kind == 0) + "}";
    }
}
