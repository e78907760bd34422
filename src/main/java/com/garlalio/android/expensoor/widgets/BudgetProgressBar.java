package com.garlalio.android.expensoor.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.garlalio.android.expensoor.R;

/**
 * A budget's progress bar: the spent share of the limit as a filled bar, and a marker with a
 * label for how far the period has gone. Callers set the public fields and then invalidate.
 */
public class BudgetProgressBar extends View {
    /** True fills from the left (spending within the limit); false fills from the right (overspent). */
    public boolean dateFillMode = true;
    /** The period marker, 0 to 1; below 0 hides it. */
    public float budgetDatePosition = -1f;
    /** The text above the period marker. */
    public String barDate = "";
    public int indicatorColor;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float indicatorWidth;
    public ValueAnimator animator;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float barSize = 1f;
    private int indicatorHeight;

    public BudgetProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(context.getColor(R.color.telbelia_grey_2));
        barPaint.setColor(context.getColor(R.color.telbelia_blue));
        indicatorColor = context.getColor(R.color.telbelia_grey_dark);
        indicatorPaint.setColor(indicatorColor);
        indicatorWidth = 2 * density;
        labelPaint.setColor(indicatorColor);
        labelPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPainterBars(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        setPainterBars(color);
    }

    public void setProgressColor(int color) {
        setPainterBars(color);
    }

    /** The spent share, 0 to 1. */
    public void setSortStatus(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgress(float progress) {
        setSortStatus(progress);
    }

    public void setAnimatedProgress(float progress) {
        setSortStatus(progress);
    }

    /** The bar's width as a share of the width it is given, e.g. a child budget against its parent. */
    public void setProgressBarSize(float size) {
        this.barSize = Math.max(0f, Math.min(1f, size));
    }

    public void setProgressIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void updateReversed(boolean reversed) {
        dateFillMode = reversed;
        invalidate();
    }

    public void updateProgressColor(int color) {
        setPainterBars(color);
    }

    public void updateTopIndicatorColor(int color) {
        indicatorColor = color;
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void updateProgressPercentage(float progress) {
        setSortStatus(progress);
    }

    public void updateTimeIndicatorText(String text) {
        barDate = text;
        invalidate();
    }

    public void updateTimeIndicatorPercentage(float position) {
        budgetDatePosition = position;
        invalidate();
    }

    public void animateProgress(float from, float to, long duration, Interpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> setSortStatus((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) (getMeasuredWidth() * barSize), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        boolean hasLabel = budgetDatePosition >= 0 && barDate != null && !barDate.isEmpty() && h > labelPaint.getTextSize() * 2;
        float barTop = hasLabel ? top + labelPaint.getTextSize() + 2 : top;
        float radius = (top + h - barTop) / 2;
        rect.set(left, barTop, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            float fill = w * progress;
            if (dateFillMode) {
                rect.set(left, barTop, left + fill, top + h);
            } else {
                rect.set(left + w - fill, barTop, left + w, top + h);
            }
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        if (budgetDatePosition >= 0) {
            float x = left + w * Math.min(1f, budgetDatePosition);
            float markerTop = indicatorHeight > 0 ? Math.max(top, top + h - indicatorHeight) : barTop;
            rect.set(x - indicatorWidth / 2, markerTop, x + indicatorWidth / 2, top + h);
            canvas.drawRect(rect, indicatorPaint);
            if (hasLabel) {
                float half = labelPaint.measureText(barDate) / 2;
                float lx = Math.max(left + half, Math.min(left + w - half, x));
                labelPaint.setColor(indicatorColor);
                canvas.drawText(barDate, lx, top + labelPaint.getTextSize(), labelPaint);
            }
        }
    }
}
