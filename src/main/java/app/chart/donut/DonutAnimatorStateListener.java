/*
 * Bridges animator lifecycle events to either a donut chart or a group header, chosen by mode.
 * Modes 0 and 1 behave the same: the chart's progress is set to 0 when an animation starts, and to
 * 1 when it ends or is cancelled, so an interrupted animation still leaves the chart at full
 * progress. Any other mode marks the header as collapsed while the animation runs. Each Animator
 * callback forwards to a private handler that switches on the mode.
 */
package app.chart.donut;

import android.animation.Animator;

import app.chart.DonutChartView;
import app.entries3.GroupHeaderHolder;

public final class DonutAnimatorStateListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object target;

    public DonutAnimatorStateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void notifyCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                DonutChartView.updateProgress((DonutChartView) this.target, 1.0f);
                return;
            case 1:
                DonutChartView.updateProgress((DonutChartView) this.target, 1.0f);
                return;
            default:
                return;
        }
    }

    private void notifyEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                DonutChartView.updateProgress((DonutChartView) this.target, 1.0f);
                return;
            case 1:
                DonutChartView.updateProgress((DonutChartView) this.target, 1.0f);
                return;
            // The header flag is cleared only on end; a cancel leaves it as it was set at start.
            default:
                ((GroupHeaderHolder) this.target).collapsed = false;
                return;
        }
    }

    /**
     * Repeats change nothing in any mode.
     */
    private void notifyRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    private void notifyStart(Animator animator) {
        switch (this.mode) {
            case 0:
                DonutChartView.updateProgress((DonutChartView) this.target, 0.0f);
                return;
            case 1:
                DonutChartView.updateProgress((DonutChartView) this.target, 0.0f);
                return;
            default:
                ((GroupHeaderHolder) this.target).collapsed = true;
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        notifyCancel(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        notifyEnd(animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        notifyRepeat(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        notifyStart(animator);
    }
}
