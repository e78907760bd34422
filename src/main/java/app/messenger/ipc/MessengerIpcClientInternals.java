/*
 * Gathers three unrelated roles on one class whose four instance fields change meaning with the
 * constructor used. As a messenger client, getInstance builds one shared instance whose
 * mCurrentTransaction is a MessengerConnection that enqueue hands each request to. As a billing
 * override error handler, mCurrentTransaction is a BillingFailureLog and mExecutor a Runnable run
 * after logging. As a paint wrapper, mContext is a platform Paint that the setters write to, and
 * mOutgoingMutations caches the last blend mode.
 */
package app.messenger.ipc;

// Moved here from MessengerIpcClient.java: the roles of the first commit that nothing constructs.
// The Play services messenger IPC client, the billing override error handler and the Compose
// Paint wrapper are those libraries' internals, which the served libraries keep internal. This
// file stays out of the build (README).

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.login.LoginDataSocial;
import app.signup.AuthListener;
import app.signup.AuthMode;
import app.signup.AuthenticatorBase;
import app.signup.SocialSignUp;
import entry.EntryCallback;
import entry.EntrySplitManager;
import memory.SimpleDate;
import results.RequestResult;

import com.google.android.gms.internal.play_billing.u_2;
import com.google.gson.Gson;
import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;
import com.telbelia.api.rest.model.OAuthToken;

import java.util.HashMap;
import java.util.function.Consumer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;

import app.messenger.ipc.MessengerConnection;


public final class MessengerIpcClientInternals implements EntryCallback {
    /**
     * A Context, the callback Consumer or the Paint, depending on the constructor.
     */
    public Object mContext;
    public Object mExecutor;
    public Object mCurrentTransaction;
    public int mOutgoingMutations;
    public static MessengerIpcClientInternals sInstance;

    /**
     * Keeps the application context, so the shared instance does not hold on to an activity.
     */
    public MessengerIpcClientInternals(Context context, ScheduledExecutorService executor) {
        this.mCurrentTransaction = new MessengerConnection(this);
        this.mOutgoingMutations = 1;
        this.mContext = context.getApplicationContext();
        this.mExecutor = executor;
    }

    public static synchronized MessengerIpcClientInternals getInstance(Context context) {
        MessengerIpcClientInternals messengerIpcClient;
        synchronized (MessengerIpcClientInternals.class) {
            if (sInstance == null) {
                sInstance = new MessengerIpcClientInternals(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new com.google.android.gms.common.util.concurrent.NamedThreadFactory("MessengerIpcClient"))));
            }
            messengerIpcClient = sInstance;
        }
        return messengerIpcClient;
    }

    /**
     * Reads the BillingFailureLog and Runnable set by the four-argument constructor; a timeout is
     * logged with reason 102 and any other error with 95, both for operation 28 and the internal
     * error result, and the runnable then runs in either case.
     */
    public void onBillingOverrideError(Throwable exc) {
        BillingFailureLog billingClient = (BillingFailureLog) this.mCurrentTransaction;
        if (exc instanceof TimeoutException) {
            billingClient.H(102, 28, BillingResults.r);
            u_2.i("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", exc);
        } else {
            billingClient.H(95, 28, BillingResults.r);
            u_2.i("BillingClientTesting", "An error occurred while retrieving billing override.", exc);
        }
        ((Runnable) this.mExecutor).run();
    }

    public synchronized RequestResult enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        // The current connection no longer accepts requests, so start a new one
        if (!((MessengerConnection) this.mCurrentTransaction).a(request)) {
            MessengerConnection connection = new MessengerConnection(this);
            this.mCurrentTransaction = connection;
            connection.a(request);
        }
        // The caller's result follows the request's completion source, which the connection's
        // completion listener settles.
        return new RequestResult(request.result.getTask());
    }

    /**
     * Maps the 0..1 alpha onto 0..255 with round-half-even; 0.5 gives 127.5, which rounds to 128.
     */
    public void setAlpha(float f) {
        ((Paint) this.mContext).setAlpha((int) ((float) Math.rint(f * 255.0f)));
    }

    /**
     * Skips the platform call when the mode matches the cached one; the Paint constructor caches
     * 3, which both PaintModes lookups map to source-over.
     */
    public void setBlendMode(int i) {
        if (this.mOutgoingMutations == i) {
            return;
        }
        this.mOutgoingMutations = i;
        Paint paint = (Paint) this.mContext;
        // Blend modes exist on the platform only from API 29; older releases get the nearest
        // Porter-Duff transfer mode.
        if (Build.VERSION.SDK_INT >= 29) {
            paint.setBlendMode(PaintModes.t(i));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PaintModes.x(i)));
        }
    }

    /**
     * Converts the colour, packed with its colour space, to an sRGB ARGB int.
     */
    public void setColor(long j) {
        ((Paint) this.mContext).setColor(PaintModes.v(j));
    }

    /**
     * Keeps the filter in mCurrentTransaction; a null value clears the paint's filter.
     */
    public void setColorFilter(androidx.compose.ui.graphics.ColorFilter value) {
        this.mCurrentTransaction = value;
        Paint paint = (Paint) this.mContext;
        android.graphics.ColorFilter colorFilter = null;
        if (value != null) {
            colorFilter = androidx.compose.ui.graphics.AndroidColorFilter_androidKt.asAndroidColorFilter(value);
        }
        paint.setColorFilter(colorFilter);
    }

    /**
     * Style 1 strokes; every other value fills.
     */
    public void setStyle(int i) {
        ((Paint) this.mContext).setStyle(i == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    public MessengerIpcClientInternals(Paint paint) {
        this.mContext = paint;
        this.mOutgoingMutations = 3;
    }

    /**
     * Fills the fields in the order onBillingOverrideError reads them: the log in
     * mCurrentTransaction and the runnable in mExecutor.
     */
    public MessengerIpcClientInternals(BillingFailureLog billingClient, int i, Consumer callback, Runnable runnable) {
        this.mOutgoingMutations = i;
        this.mContext = callback;
        this.mExecutor = runnable;
        this.mCurrentTransaction = billingClient;
    }
}
