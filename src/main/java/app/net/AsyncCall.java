package app.net;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.MultiActionHandler;
import mn.b0_2;
import un.n_2;

public final class AsyncCall implements Runnable {
    public final MultiActionHandler responseCallback;
    public final RealCall call;

    public volatile AtomicInteger callCount;

    public AsyncCall(RealCall call, MultiActionHandler responseCallback) {
        this.call = call;
        this.responseCallback = responseCallback;

        this.callCount = new AtomicInteger(0);
    }



    @Override
    public void run() {
        // The thread is renamed for the duration of the call. The outer finally restores the old
        // name even when the callback throws.
        String threadName = "OkHttp ".concat(this.call.b.a.i());
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        currentThread.setName(threadName);

        try {
            call.d.h();
            boolean signalledCallback = false;

            try {
                b0_2 response = call.g();

                // The flag is set before the callback runs. An IOException thrown by the callback
                // itself is then logged instead of being reported as a call failure as well.
                signalledCallback = true;
                this.responseCallback.onHttpResponse(response);
            } catch (IOException e) {
                if (signalledCallback) {
                    String s = "Callback failure for " + RealCall.a(call);
                    n_2.i(s, 4, e);
                } else {
                    this.responseCallback.onCallFailure(e);
                }
            } catch (Throwable t) {
                // Any other throwable cancels the call. If the callback was not reached, it
                // reports one failure, then rethrows.
                call.cancel();
                if (!signalledCallback) {
                    IOException canceledException = new IOException("canceled due to " + t);
                    x7.g_2.c(canceledException, t);
                    this.responseCallback.onCallFailure(canceledException);
                }
                throw t;
            } finally {
                // Runs on every path: success, IOException or rethrown throwable.
                call.a_3.a_3.j(this);
            }
        } finally {
            currentThread.setName(oldName);
        }
    }
}
