package com.google.android.gms.internal.play_billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.garlalio.android.expensoor.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Small shared helpers: amount arithmetic and comparisons, a mean, error reporting.
 */
public abstract class r1_2 {
    /** Set when the crash shield is on. */
    public static boolean a_3;

    protected r1_2() {
    }

    /** Writes one line to the target. */
    public abstract void c0(String line);

    /** a / b, to 16 significant digits. */
    public static BigDecimal M(BigDecimal a, BigDecimal b) {
        return a.divide(b, MathContext.DECIMAL64);
    }

    /** Whether a is greater than b. */
    public static boolean V(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) > 0;
    }

    /** Whether a equals b in value, whatever the scales. */
    public static boolean N(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    /** The mean of the values; 0 for none. */
    public static double Y(Double[] values) {
        if (values.length == 0) {
            return 0.0;
        }
        double sum = 0.0;
        for (Double value : values) {
            sum += value;
        }
        return sum / values.length;
    }

    public static void O(Throwable throwable) {
        Log.e("CrashReport", "Reported error", throwable);
    }

    /** Tells the user that a store request failed; a cancel by the user (code 1) says nothing. */
    public static void T(Context context, Activity activity, int responseCode) {
        Log.w("Billing", "Billing error " + responseCode);
        if (responseCode != 1 && activity != null && !activity.isFinishing()) {
            Toast.makeText(context, R.string.error_an_error_occurred_please_try_again_later, Toast.LENGTH_LONG).show();
        }
    }
}
