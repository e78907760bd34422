/*
 * Holds the path, paints and animators for a bar chart and drives a 0-to-1 animation of the
 * animValue property, handing each frame to an update listener. It also draws triangle markers on
 * a canvas.
 */
package chart;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.sheet.SwitchingAnimatorListener;

import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;

import logging.AppLog;
import logging.Logger;

public final class BarChartAnimator {

    public Path     barPath;
    public FloatEvaluator        evaluator;
    public BarChart             chart;
    public SwitchingAnimatorListener updateListener;

    public ObjectAnimator        valueAnimator;
    public ObjectAnimator        pendingAnimator;
    public Paint fillPaint;
    public Paint  strokePaint;
    private float animValue;


    /**
     * Draws an upward triangle centred on (x, y), with the apex at y minus half the height and the
     * base at y plus half the height. For example, x=10, y=10, width=4 and height=6 give the
     * points (10,7), (8,13) and (12,13). The shared path is reset first so earlier shapes are not
     * redrawn.
     */
    public static void drawTriangle(Canvas canvas, Paint paint, Path path, float x, float y, float width, float height) {
        float halfWidth = width / 2F;
        float halfHeight = height / 2F;

        path.reset();
        path.moveTo(x, y - halfHeight);
        path.lineTo(x - halfWidth, y + halfHeight);
        path.lineTo(x + halfWidth, y + halfHeight);
        path.lineTo(x, y - halfHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    // Called by ObjectAnimator through reflection, so it has to be public.
    public void setAnimValue(float value) {
        animValue = value;
    }

    public final void startAnimation() {
        Logger logger = AppLog.logger;

        String message = "[app] startAnimation valueAnimator: " + valueAnimator;
        Object[] args = new Object[0];
        logger.debug(message, args);
        // Each start builds a fresh animator from 0 to 1 and stores it in valueAnimator.
        valueAnimator = ObjectAnimator.ofFloat(this, "animValue",
                0.0f, 1.0f);
        valueAnimator.addUpdateListener(updateListener);

        AnimatorSet set = new AnimatorSet();
        // The 400 ms duration set on the AnimatorSet applies to the animator it plays.
        set.setDuration(400);
        set.play(valueAnimator);
        set.start();

        // pendingAnimator is cancelled and cleared only after the new animation has started.
        if(pendingAnimator != null) {
            pendingAnimator.cancel();
            pendingAnimator = null;
        }

    }

}
