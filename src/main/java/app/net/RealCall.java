package app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** One HTTP call, run through the served OkHttp client, with a call-wide timeout. */
public final class RealCall {
    public final Call call;
    public final CallTimeout timeout;

    public RealCall(OkHttpClient client, Request request) {
        this.call = client.newCall(request);
        this.timeout = new CallTimeout(this);
        this.timeout.timeout(client.callTimeoutMillis(), TimeUnit.MILLISECONDS);
    }

    public Request request() {
        return call.request();
    }

    public Response execute() throws IOException {
        return call.execute();
    }

    public void cancel() {
        call.cancel();
    }

    public String toLoggableString() {
        return (call.isCanceled() ? "canceled " : "") + "call to " + request().url().redact();
    }

    /** Ends the call-wide timeout once an async call is done. */
    public void finished(AsyncCall asyncCall) {
        timeout.exit();
    }
}
