/*
 * When accessibility touch exploration turns on while the HideBottomViewOnScrollBehavior has its
 * view scrolled away, the view is slid back up. Turning exploration off does nothing. Both
 * branches of kind act the same way, and each casts target to HideBottomViewOnScrollBehavior.
 */
package behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TouchExplorationListener
implements AccessibilityManager.TouchExplorationStateChangeListener {

    /**
     * Kind only selects a branch, and every branch currently behaves identically.
     */
    public final int kind;
    public final CoordinatorLayout.Behavior target;
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior target, View view, int kind) {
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

                if(enabled) {
                    if(hideBottomViewOnScrollBehavior.isScrolledDown()) {
                        hideBottomViewOnScrollBehavior.slideUp(this.view);
                    }
                }
            }
            default -> {
                HideBottomViewOnScrollBehavior hideViewOnScrollBehavior = (HideBottomViewOnScrollBehavior)this.target;

                if(enabled) {
                    if(hideViewOnScrollBehavior.isScrolledDown()) {
                        hideViewOnScrollBehavior.slideUp(this.view);
                    }
                }
            }
        }
    }
}
