package app.maps.internal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Completion callback of a scheduled sync, called on the main thread.
 */
public abstract class CoroutineUtils {
    public abstract void onComplete(boolean success);

    /** Whether a request failed because the device has no network connection. */
    /** Animates the layout's children as they show, hide or change size. */
    public static void configure(android.view.ViewGroup layout) {
        layout.setLayoutTransition(app.pdf.ViewUtils.createLayoutTransition());
    }

    /** SHA-256 of the text as lowercase hex (how a passcode is kept in the user's settings). */
    public static String hash(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNetworkError(Throwable error) {
        return error instanceof network.NoConnectionException;
    }

    /** Whether the server refused the session (401 after the token refresh gave up). */
    public static boolean isSessionExpired(Throwable error) {
        return error instanceof errors.ApiException && ((errors.ApiException) error).getStatusCode() == 401;
    }

    /** Fades the view's alpha from one value to another; interpolator and listener may be null. */
    public static ObjectAnimator animateAlpha(View view, float from, float to, long duration, long delay,
            TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    /** Moves the view's background colour from one colour to another over 300 ms. */
    public static ValueAnimator animateBackgroundColor(View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofArgb(from, to);
        animator.setDuration(300L);
        animator.addUpdateListener(update -> view.setBackgroundColor((Integer) update.getAnimatedValue()));
        animator.start();
        return animator;
    }
}
