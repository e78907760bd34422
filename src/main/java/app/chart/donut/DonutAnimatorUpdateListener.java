package app.chart.donut;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RectF;

import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;

import app.chart.DonutChartView;

/**
 * Mode 0 animates slice geometry only; other modes also blend the colour toward the chart's
 * selected colour and use setPadding.
 */
public final class DonutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final DonutChartView chart;
    public final DonutSliceState segment;

    public DonutAnimatorUpdateListener(DonutChartView donutChartView, DonutSliceState donutSliceState, int mode) {
        this.mode = mode;
        this.chart = donutChartView;
        this.segment = donutSliceState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // Subtracting -90 adds 90 degrees: an animated -90 gives 0, and 30 gives 120.
                float startAngle = ((Float) valueAnimator.getAnimatedValue("StartAngle")).floatValue() - -90.0f;
                DonutSliceState donutSliceState = this.segment;
                donutSliceState.startAngle = startAngle;
                donutSliceState.sweepAngle = ((Float) valueAnimator.getAnimatedValue("SweepAngle")).floatValue();
                int padding = ((Integer) valueAnimator.getAnimatedValue("Padding")).intValue();
                donutSliceState.padding = padding;
                int left = donutSliceState.left;
                // Example: left 10, inset 20, right 200, padding 5 gives inner 30 and outer bounds
                // 25..175. Inner bounds become left + padding and (right - left) - padding, so
                // 15..185.
                int inner = donutSliceState.inset + left;
                float outerStart = inner - padding;
                int right = donutSliceState.right;
                float outerEnd = right - inner + padding;
                donutSliceState.outerBounds = new RectF(outerStart, outerStart, outerEnd, outerEnd);
                float innerStart = left - (padding * -1);
                float innerEnd = (right - left) + (padding * -1);
                donutSliceState.innerBounds = new RectF(innerStart, innerStart, innerEnd, innerEnd);
                // Each frame must redraw for the new angles and bounds to show.
                this.chart.invalidate();
                return;
            default:
                DonutChartView donutChartView = this.chart;
                DonutChart donutChart = (DonutChart) donutChartView.chart;
                int selectedColor = donutChart.selectedColor;
                DonutSliceState sliceState = this.segment;
                // Only positive int colours are blended; an ARGB colour with alpha 0x80 or above
                // is a negative int and keeps its current colour.
                if (selectedColor > 0) {
                    float fraction = ((Float) valueAnimator.getAnimatedValue("Color")).floatValue();
                    int fromColor = sliceState.sourceColor;
                    int toColor = donutChart.selectedColor;
                    float[] fromHsv = new float[3];
                    float[] toHsv = new float[3];
                    Color.colorToHSV(fromColor, fromHsv);
                    Color.colorToHSV(toColor, toHsv);
                    sliceState.color = q3.a.d(fromColor, fraction, toColor);
                }
                sliceState.startAngle = ((Float) valueAnimator.getAnimatedValue("StartAngle")).floatValue() - -90.0f;
                sliceState.sweepAngle = ((Float) valueAnimator.getAnimatedValue("SweepAngle")).floatValue();
                // setPadding recomputes both bound rectangles from the new padding.
                sliceState.setPadding(((Integer) valueAnimator.getAnimatedValue("Padding")).intValue());
                donutChartView.invalidate();
                return;
        }
    }
}
