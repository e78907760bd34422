package com.garlalio.android.expensoor.widgets.charts.custom;

import android.animation.ValueAnimator;

/**
 * One bar: its slot index, value (and the value before the last change), colour, opacity and the
 * data it stands for. A continuously animated bar pulses its height fraction while it is loading.
 */
public class BarEntry<T> {

    private final int idx;
    private float value;
    private float oldValue;
    private int color;
    private int opacity = 255;
    private T data;

    private boolean continuouslyAnimated;
    private ValueAnimator animator;
    private float animValueFraction = 1f;

    public BarEntry(int idx, float value, T data) {
        this.idx = idx;
        this.value = value;
        this.data = data;
    }

    public int getIdx() {
        return idx;
    }

    public float getValue() {
        return value;
    }

    /** Keeps the current value as the old one, so the bar can grow from it. */
    public void setValue(float value) {
        this.oldValue = this.value;
        this.value = value;
    }

    public float getOldValue() {
        return oldValue;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public T getData() {
        return data;
    }

    /** The bar's share of the given maximum, 0 when the maximum is 0. */
    public float getPercentage(float max) {
        if (max == 0) {
            return 0;
        }
        return Math.abs(value / max);
    }

    public float getHeightInPx(float percentage, float baseline) {
        return percentage * baseline;
    }

    public boolean isContinuouslyAnimated() {
        return continuouslyAnimated;
    }

    public void setContinuouslyAnimated(boolean continuouslyAnimated) {
        this.continuouslyAnimated = continuouslyAnimated;
        if (!continuouslyAnimated) {
            stopAnimation();
        }
    }

    /**
     * Starts the endless start-middle-end pulse, delayed by the bar's rank among the visible bars;
     * does nothing while it runs.
     */
    public void startAnimation(int position, long delayPerPosition, int duration, float start, float middle, float end) {
        if (animator != null) {
            return;
        }
        animValueFraction = start;
        animator = ValueAnimator.ofFloat(start, middle, end);
        animator.setDuration(duration);
        animator.setStartDelay(position * delayPerPosition);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> animValueFraction = (float) animation.getAnimatedValue());
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animValueFraction = 1f;
    }

    public float getAnimValueFraction() {
        return animValueFraction;
    }
}
