package behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import layout.ScrollTarget;

/**
 * kind 0 casts target to HideBottomViewOnScrollBehavior, and any other kind to
 * HideViewOnScrollBehavior. A mismatched target throws ClassCastException.
 */
public final class TouchExplorationListener
implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final int kind;
    public final ScrollTarget target;
    public final View view;

    public TouchExplorationListener(ScrollTarget target, View view, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (kind) {
            case 0 -> {
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior =
                        (HideBottomViewOnScrollBehavior)this.target;

                // Acts only when touch exploration turns on and j equals 1. Turning it off does
                // nothing.
                if(enabled) {
                    if(hideBottomViewOnScrollBehavior.j == 1) {
                        hideBottomViewOnScrollBehavior.s(this.view);
                    }
                }
            }
            default -> {
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior)this.target;

                if(enabled) {
                    if(hideViewOnScrollBehavior.j == 1) {
                        hideViewOnScrollBehavior.t(this.view);
                    }
                }
            }
        }
    }
}
