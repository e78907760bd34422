/*
 * Applies each frame of a ValueAnimator to one of many kinds of target, with kind choosing how
 * target is cast and what is updated. A kind that doesn't match the target's type throws
 * ClassCastException on the first frame. Most kinds read a single Float animated value. Kind 6
 * reads the named values "Position", "Value" and "ValuePerDay", so its animator must carry holders
 * with those names. Kind 7 reads an Integer.
 */
package app.sheet;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.welcome.TutorialMonthlyOverviewActivity;
import com.garlalio.android.expensoor.widgets.BudgetProgressBar;
import com.garlalio.android.expensoor.widgets.overviewChart.Background;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

import app.chart.animation.ChartTranslator;
import chart.BarChartAnimator;
import welcome.OverviewChartPresenter;
import app.ui.widgets.ActionWheelView;

import java.math.BigDecimal;

import fade.FadingOverlay;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class SwitchingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Values 0 to 8 each select one target type; any other value reaches the default branch, which
     * treats target as a BarChart.
     */
    public final int kind;
    public final Object target;

    public SwitchingAnimatorListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0: {
                float value = ((Float) animator.getAnimatedValue()).floatValue();
                // The sheet's shape drawable; setInterpolation rebuilds its paths and repaints
                // only on a real change.
                MaterialShapeDrawable drawable = (MaterialShapeDrawable) target;
                if (drawable != null) {
                    drawable.setInterpolation(value);
                }
                return;
            }
            case 1: {
                ChartTranslator translator = (ChartTranslator) target;
                // The animated value is not read here; each frame only invalidates the chart.
                translator.chart.invalidate();
                return;
            }
            case 2: {
                BarChartAnimator animator2 = (BarChartAnimator) target;
                View chart = animator2.chart;
                // With no chart attached the frame does nothing.
                if (chart != null)
                    chart.invalidate();
                return;
            }
            case 3: {
                // The fraction is scaled to an alpha from 0 to 255; 0.5 gives 127, because the int
                // cast drops the .5.
                int alpha = (int) (255.0f * (Float) animator.getAnimatedValue());
                FadingOverlay holder = (FadingOverlay) target;
                holder.firstLayer.setAlpha(alpha);
                holder.secondLayer.setAlpha(alpha);
                holder.hostView.invalidate();
                return;
            }
            case 4: {
                ((BudgetProgressBar) target).setAnimatedProgress((Float) animator.getAnimatedValue());
                return;
            }
            case 5: {
                ((ActionWheelView) target).updateKnobAngle((Float) animator.getAnimatedValue());
                return;
            }
            case 6: {
                TutorialMonthlyOverviewActivity activity = (TutorialMonthlyOverviewActivity) target;
                OverviewChartPresenter presenter = activity.chartPresenter;
                float position = (Float) animator.getAnimatedValue("Position");
                Float balance = (Float) animator.getAnimatedValue("Value");
                Background background = presenter.chartBackground;
                Paint.Align align = Paint.Align.RIGHT;
                // The background is drawn right-aligned at the animated position, and the balance
                // indicator is set to the mirrored position: a position of 0.25 puts the indicator
                // at 0.75.
                background.position = position;
                background.align = align;
                background.invalidate();
                presenter.balanceIndicator.setPosition(1.0f - position);
                // The indicator text shows the balance without its sign, while leftToSpendView
                // below receives the signed value.
                presenter.balanceIndicator.setText(presenter.amountFormatter.formatCurrencyItem(new BigDecimal(balance.doubleValue()).abs(), presenter.currency));
                presenter = activity.chartPresenter;
                float valuePerDay = (Float) animator.getAnimatedValue("ValuePerDay");
                BigDecimal subtractValue = new BigDecimal((double) valuePerDay).abs();
                // The per-day amount is also shown unsigned, formatted into the
                // left_to_spend_per_day string.
                presenter.leftLabel.setText(presenter.activity.getResources().getString(R.string.left_to_spend_per_day, (Object[]) new Object[]{presenter.amountFormatter.formatCurrencyItem(subtractValue, presenter.currency)}));
                balance = (Float) animator.getAnimatedValue("Value");
                activity.leftToSpendView.setAmount(new BigDecimal(balance.doubleValue()));
                return;
            }
            case 7: {
                ((TabLayout) target).scrollTo(((Integer) animator.getAnimatedValue()).intValue(), 0);
                return;
            }
            case 8: {
                // The layout animates its own hint; it only needs a redraw here.
                ((TextInputLayout) target).invalidate();
                return;
            }
            default: {
                BarChart chart = (BarChart) target;
                float centeredX = chart.getWidth();
                float curCentered = (Float) animator.getAnimatedValue();
                // The animated fraction is scaled by the chart width: 0.5 on an 800-pixel-wide
                // chart gives a scroll offset of 400.
                chart.setScrollOffset(curCentered * centeredX);
                return;
            }
        }
    }
}
