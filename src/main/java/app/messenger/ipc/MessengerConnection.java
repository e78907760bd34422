package app.messenger.ipc;

import android.content.Context;

import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.tasks.Task;

/** A connection to the Play services messenger: hands each request to the served client. */
final class MessengerConnection {
    private final MessengerIpcClientInternals client;

    MessengerConnection(MessengerIpcClientInternals client) {
        this.client = client;
    }

    /** Sends the request (kind 0 one-way) and completes it with the answer; always accepts. */
    boolean a(IpcRequest request) {
        zzv messenger = zzv.zzb((Context) client.mContext);
        Task<?> task = request.kind == 0 ? messenger.zzc(request.what, request.data) : messenger.zzd(request.what, request.data);
        task.addOnCompleteListener(done -> {
            if (done.isSuccessful()) {
                request.result.trySetResult(done.getResult());
            } else if (done.getException() != null) {
                request.result.trySetException(done.getException());
            } else {
                request.result.trySetException(new java.util.concurrent.CancellationException());
            }
        });
        return true;
    }
}
