/*
 * Applies each animation frame to one donut slice and asks the chart to redraw. Both modes read
 * animated values named StartAngle and SweepAngle as Float and Padding as Integer, so the
 * ValueAnimator must carry values under exactly these names and types. Modes other than 0 also
 * read a Color fraction and blend the slice colour toward the chart's selected colour. The slice
 * state is shared with the chart, which reads it when invalidate leads to a redraw.
 */
package app.chart.donut;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.RectF;

import androidx.core.graphics.ColorUtils;

import com.garlalio.android.expensoor.widgets.charts.donut.DonutChart;

import app.chart.DonutChartView;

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
                DonutSliceState donutSliceState = this.segment;
                // Subtracting -90 adds 90, undoing the shift in getStartAngle: an animated
                // StartAngle of -60 stores 30.
                donutSliceState.currentStartAngle = ((Float) valueAnimator.getAnimatedValue("StartAngle")).floatValue() - -90.0f;
                donutSliceState.currentSweepAngle = ((Float) valueAnimator.getAnimatedValue("SweepAngle")).floatValue();
                // setPadding rebuilds the slice's outer and inner bounds from the new padding.
                donutSliceState.setPadding(((Integer) valueAnimator.getAnimatedValue("Padding")).intValue());
                this.chart.invalidate();
                return;
            default:
                DonutChartView donutChartView = this.chart;
                // The view's chart field must be a DonutChart for selectedColor to be read.
                DonutChart donutChart = (DonutChart) donutChartView.chart;
                int selectedColor = donutChart.selectedColor;
                DonutSliceState sliceState = this.segment;
                // Any non-zero ARGB colour is blended, including one with alpha 0x80 or above
                // (a negative int); a selected colour of 0 keeps the slice's current colour.
                if (selectedColor != 0) {
                    // The fraction runs from sourceColor toward selectedColor, and blendARGB mixes
                    // each channel, so black 0xFF000000 and white 0xFFFFFFFF at 0.5 give
                    // 0xFF7F7F7F.
                    float fraction = ((Float) valueAnimator.getAnimatedValue("Color")).floatValue();
                    int fromColor = sliceState.sourceColor;
                    int toColor = donutChart.selectedColor;
                    float[] fromHsv = new float[3];
                    float[] toHsv = new float[3];
                    Color.colorToHSV(fromColor, fromHsv);
                    Color.colorToHSV(toColor, toHsv);
                    sliceState.color = ColorUtils.blendARGB(fromColor, toColor, fraction);
                }
                // Angles and padding are applied exactly as in mode 0, after any colour change.
                sliceState.currentStartAngle = ((Float) valueAnimator.getAnimatedValue("StartAngle")).floatValue() - -90.0f;
                sliceState.currentSweepAngle = ((Float) valueAnimator.getAnimatedValue("SweepAngle")).floatValue();
                sliceState.setPadding(((Integer) valueAnimator.getAnimatedValue("Padding")).intValue());
                donutChartView.invalidate();
                return;
        }
    }
}
