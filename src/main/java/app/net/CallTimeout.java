/*
 * An okio AsyncTimeout tied to one RealCall; when the deadline passes, timedOut cancels that call.
 */
package app.net;

import okio.AsyncTimeout;

public final class CallTimeout extends AsyncTimeout {
    public final RealCall call;

    public CallTimeout(RealCall call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        this.call.cancel();
    }
}
