/*
 * Animator listener that reacts according to an integer kind. Kind 0 sets a ChartTranslator's
 * isAnimating flag on start and clears it on end. Kind 6 makes a BarChartIndicator fully opaque on
 * start. Any other kind only runs the adapter default. The target is cast for each kind, so a
 * target that does not match its kind throws ClassCastException.
 */
package app.chart.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;

// Shared listener; kind selects which kind of target it drives.
public final class ChartAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    /**
     * The object comes first and the kind second, which is the reverse of the field order.
     */
    public ChartAnimatorListener(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animation);
                ((ChartTranslator) this.target).isAnimating = false;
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
            case 6:
                super.onAnimationStart(animation);
                ((BarChartIndicator) this.target).setAlpha(1.0f);
                return;
            default:
                super.onAnimationStart(animation);
        }
    }
}
