package app.messenger.ipc;

import android.content.Intent;

/** A message received from the messaging service, as its intent. */
public final class IpcMessage {
    public final Intent intent;

    public IpcMessage(Intent intent) {
        this.intent = intent;
    }
}
