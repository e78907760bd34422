/*
 * Reacts to an animator's start, end, cancel and repeat in a way chosen by the int kind given at
 * construction, and casts the untyped target and view to whatever that kind needs. Kinds 0 and 1
 * adjust a HideBottomViewOnScrollBehavior child, kind 2 drives a ViewPager fake drag and a pager
 * fragment's pageCount, kind 3 tracks the running animator in a Dispatcher list, and kind 4
 * forwards to a ViewAnimator. Any other kind completes an ExtensionRegistry state on the view when
 * the animation ends. A caller that passes objects of the wrong type for its kind gets a
 * ClassCastException when the callback fires.
 */
package behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import app.accountsdrawer.BaseDrawerPagerFragment;

import app.events.dispatch.Dispatcher;

import collection.AnimatorCollection;

import animation.AnimatorUtils;
import animation.ExtensionRegistry;
import animation.ViewAnimator;

public final class AnimationListener extends AnimatorListenerAdapter {
    /**
     * Kind is fixed at construction and picks the branch in every callback. For example, kind 4
     * needs a ViewAnimator target and a View view.
     */
    public final int kind;
    public final Object target;
    public final Object view;

    public AnimationListener(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // The Animator framework calls onAnimationEnd after a cancel, so kind 4 sees cancel() and
        // then end(view).
        switch (kind) {
            case 4 -> {
                ((ViewAnimator) target).cancel();
            }
            default -> {
                super.onAnimationCancel(animation);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0, 1 -> {
                View child = (View) view;
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                // The behavior clears its own animator. When scrolled down, a still-VISIBLE child
                // becomes INVISIBLE (4) rather than GONE, so it keeps its layout space.
                if (behavior.isScrolledDown() && child.getVisibility() == 0) {
                    child.setVisibility(4);
                }
            }
            case 2 -> {
                ViewPager viewPager = (ViewPager) view;
                // Kind 2 stops the ViewPager's fake drag when the animation finishes, which lets
                // the pager settle on a page.
                viewPager.endFakeDrag();
            }
            case 3 -> {
                AnimatorCollection animatorSet = (AnimatorCollection) view;
                // Kind 3 removes the finished animator from both the collection and the dispatcher
                // list it joined in onAnimationStart, so neither keeps finished animators.
                animatorSet.remove(animation);
                ((Dispatcher) target).animators.remove(animation);
            }
            case 4 -> {
                ((ViewAnimator) target).end((View) view);
            }
            default -> {
                // Forcing the fraction to 1.0 before applyState makes the view receive the
                // completed state.
                ExtensionRegistry extensionRegistry = (ExtensionRegistry) target;
                extensionRegistry.impl.setFraction(1.0f);
                AnimatorUtils.applyState((View) view, extensionRegistry);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 2 -> {
                BaseDrawerPagerFragment pagerFragment = (BaseDrawerPagerFragment) target;
                // Each repeat sets pageCount to -1, and the next onAnimationStart sets it back to
                // 1.
                pagerFragment.pageCount = -1;
            }
            default -> {
                super.onAnimationRepeat(animation);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 2 -> {
                BaseDrawerPagerFragment pagerFragment = (BaseDrawerPagerFragment) target;
                pagerFragment.pageCount = 1;
            }
            case 3 -> {
                ((Dispatcher) target).animators.add(animation);
            }
            case 4 -> {
                ((ViewAnimator) target).start();
            }
            default -> {
                super.onAnimationStart(animation);
            }
        }
    }
}
