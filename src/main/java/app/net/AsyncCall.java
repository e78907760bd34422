/*
 * Runs one RealCall on the current thread and reports the outcome to a MultiActionHandler. A
 * response goes to onHttpResponse, and a failure that happens before that goes to onCallFailure.
 * While it runs, the thread carries a name taken from the request URL, and the call's timeout is
 * entered before execution. On leaving the inner try, the task hands itself back to the call
 * through finished.
 */
package app.net;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.MultiActionHandler;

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
        // Names the worker thread "OkHttp " followed by the redacted request URL, so a thread dump
        // shows which call is running; the outer finally puts the old name back.
        String threadName = "OkHttp ".concat(this.call.request().url().redact());
        Thread currentThread = Thread.currentThread();
        String oldName = currentThread.getName();
        currentThread.setName(threadName);

        try {
            // Starts the call's timeout watch; when it fires, CallTimeout cancels this call.
            call.timeout.enter();
            boolean signalledCallback = false;

            try {
                okhttp3.Response response = call.execute();

                // Set before the callback runs, so an IOException thrown by onHttpResponse itself
                // is only logged and not reported as a second failure through onCallFailure.
                signalledCallback = true;
                this.responseCallback.onHttpResponse(response);
            } catch (IOException e) {
                if (signalledCallback) {
                    String s = "Callback failure for " + call.toLoggableString();
                    okhttp3.internal.platform.Platform.Companion.get().log(s, 4, e);
                } else {
                    this.responseCallback.onCallFailure(e);
                }
            } catch (Throwable t) {
                // Any other throwable cancels the call, then reaches the handler as an IOException
                // with the cause kept as suppressed, but only if no response was handed over yet.
                // The original throwable is then rethrown.
                call.cancel();
                if (!signalledCallback) {
                    IOException canceledException = new IOException("canceled due to " + t);
                    canceledException.addSuppressed(t);
                    this.responseCallback.onCallFailure(canceledException);
                }
                throw t;
            } finally {
                // Runs on success and after every exception, including one from the callback, so
                // the call always learns this task is done.
                call.finished(this);
            }
        } finally {
            currentThread.setName(oldName);
        }
    }
}
