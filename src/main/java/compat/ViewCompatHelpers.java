/*
 * Thin static forwards to ViewCompat for animation, window insets and accessibility. Each helper
 * hands its view straight to the library call without keeping state, so the behaviour and
 * threading rules of ViewCompat apply unchanged.
 */
package compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompatAccess;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.util.WeakHashMap;

/** View helpers under their short names, on androidx ViewCompat. */
public final class ViewCompatHelpers {
    /** Views to their running property animators. */
    public static final WeakHashMap a = new WeakHashMap();

    private ViewCompatHelpers() {
    }

    /** The view's property animator (ViewCompat.animate). */
    public static ViewAnimation b(View view) {
        // Makes a new wrapper on each call. Wrappers for the same view drive the same animator.
        return new ViewAnimation(view);
    }

    public static void o(View view, OnApplyWindowInsetsListener listener) {
        // Replaces any insets listener the view already had.
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static void l(View view, int actionId) {
        // Removes by action id. An id the view lacks leaves it unchanged.
        ViewCompat.removeAccessibilityAction(view, actionId);
    }

    public static void i(View view, int changeType) {
        ViewCompatAccess.notifyViewAccessibilityStateChangedIfNeeded(view, changeType);
    }

    public static void m(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat action, AccessibilityViewCommand command) {
        // No label is passed, so the replacement action carries only the new command.
        ViewCompat.replaceAccessibilityAction(view, action, null, command);
    }
}
