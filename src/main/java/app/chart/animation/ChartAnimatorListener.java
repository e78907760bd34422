package app.chart.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.focus.FocusRingDrawable;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;

import tint.TintEntry;
import tint.TintState;

import java.util.ArrayList;

import table.ModifiedTable;

import expanding.ExpandingView;

import widgets.TintableView;

// Shared listener; kind selects which kind of target it drives.
public final class ChartAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the target's type and behaviour. A callback with no case for this kind falls to the
     * empty adapter method, and a mismatched target fails its cast.
     */
    public final int kind;
    public final Object target;

    public ChartAnimatorListener(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                super.onAnimationCancel(animation);
                // Resets k to 1.0 and invalidates, so a cancelled drawable redraws in its end
                // state.
                FocusRingDrawable focusRingDrawable = (FocusRingDrawable) this.target;
                focusRingDrawable.k = 1.0f;
                focusRingDrawable.invalidateSelf();
                return;
            case 2:
                // Cancel and end clear H and j alike, so the layout ends in the same state either
                // way.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.H = null;
                actionBarOverlayLayout.j = false;
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            // Kind 0 has no cancel case, but a cancelled Android animator still calls
            // onAnimationEnd, so isAnimating is cleared either way.
            case 0:
                super.onAnimationEnd(animation);
                ((ChartTranslator) this.target).isAnimating = false;
                return;
            case 2:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.H = null;
                actionBarOverlayLayout.j = false;
                return;
            case 3:
                ((ModifiedTable) this.target).finishAnimation();
                // Detaches itself so a restarted animator does not call finishAnimation again.
                animation.removeListener(this);
                return;
            case 4:
                ExpandingView expandingView = (ExpandingView) this.target;
                // Chains the next animation as soon as this one ends.
                expandingView.prepareNextAnimation();
                expandingView.nextAnimator.start();
                return;
            case 5:
                TintableView tintableView = (TintableView) this.target;
                // Iterates a copy, so the loop is unaffected if tintEntries changes meanwhile.
                // Every non-null tintList is applied in turn, so the last one wins.
                ArrayList<TintEntry> entries = new ArrayList<>(tintableView.tintEntries);
                int fragmentCount = entries.size();
                for (int i = 0; i < fragmentCount; i++) {
                    ColorStateList tintList = ((TintEntry) entries.get(i)).state.tintList;
                    if (tintList != null) {
                        tintableView.setTintList(tintList);
                    }
                }
                return;
            default:
                super.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animation);
                ((ChartTranslator) this.target).isAnimating = true;
                return;
            case 5:
                TintableView tintableView = (TintableView) this.target;
                ArrayList<TintEntry> cache = new ArrayList<>(tintableView.tintEntries);
                int listSize = cache.size();
                for (int i = 0; i < listSize; i++) {
                    TintState tintState = cache.get(i).state;
                    ColorStateList tintColor = tintState.tintList;
                    if (tintColor != null) {
                        // Applies the single color for the entry's current drawable state, falling
                        // back to the list's default color.
                        tintableView.setTint(tintColor.getColorForState(tintState.drawableState, tintColor.getDefaultColor()));
                    }
                }
                return;
            case 6:
                super.onAnimationStart(animation);
                ((BarChartIndicator) this.target).setAlpha(1.0f);
                return;
            default:
                super.onAnimationStart(animation);
        }
    }
}
