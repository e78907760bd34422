/*
 * Sits in ViewCompat's package so code elsewhere can reach its accessibility-state notification;
 * the one method forwards both arguments unchanged.
 */
package androidx.core.view;

import android.view.View;

/** Reaches ViewCompat's package-private accessibility-state notification. */
public final class ViewCompatAccess {
    private ViewCompatAccess() {
    }

    public static void notifyViewAccessibilityStateChangedIfNeeded(View view, int changeType) {
        ViewCompat.notifyViewAccessibilityStateChangedIfNeeded(view, changeType);
    }
}
