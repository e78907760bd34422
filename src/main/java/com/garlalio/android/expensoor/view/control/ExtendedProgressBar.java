package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garlalio.android.expensoor.R;

/**
 * The Class ExtendedProgressBar that provides custom progress bar supporting
 * planned divider.
 */
public class ExtendedProgressBar extends ProgressBar {
    /**
     * The paint.
     */
    private Paint paint;
    /**
     * The resources.
     */
    private Resources resources;
    /**
     * The draw planned divider.
     */
    private boolean drawPlannedDivider = false;
    /**
     * The divider color.
     */
    private DividerColor dividerColor = DividerColor.GREEN;
    /**
     * The divider position.
     */
    private int dividerPosition = 0;
    /**
     * Value to indicate that divider should be drawn as a single line only.
     */
    private boolean isThin = false;
    /**
     * The density.
     */
    private float density;
    private onMesureChangedListener onMesureChangedListener = null;

    /**
     * Instantiates a new extended progress bar.
     *
     * @param context the context
     */
    public ExtendedProgressBar(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new extended progress bar.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public ExtendedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new extended progress bar.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public ExtendedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets the divider.
     *
     * @param enabled the new divider enabled
     */
    public void setDividerEnabled(boolean enabled) {
        drawPlannedDivider = enabled;
    }

    /**
     * Sets the divider.
     *
     * @param enabled the enabled
     * @param dividerColor the new divider color
     */
    public void setDivider(boolean enabled, DividerColor dividerColor,
                           int dividerPosition) {
        this.setDividerEnabled(enabled);
        this.dividerColor = dividerColor;
        this.dividerPosition = dividerPosition;
    }

    /**
     * Sets the divider.
     *
     * @param enabled the enabled
     * @param dividerColor the new divider color
     * @param isThin the is thin
     */
    public void setDivider(boolean enabled, DividerColor dividerColor,
                           int dividerPosition, boolean isThin) {
        this.setDivider(enabled, dividerColor, dividerPosition);
        this.isThin = isThin;
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn only strictly inside 0 and max, so no divider sits on either edge and a max of 0
        // never divides.
        if (drawPlannedDivider && dividerPosition > 0
                && dividerPosition < getMax()) {
            // The divider's x position is proportional to dividerPosition over max. For example,
            // 30 of 100 on a 200 px bar gives x = 60.
            float position = (float) (dividerPosition / (float) getMax()
                    * getMeasuredWidth());
            // The lines are inset by 10% of the height at the top and bottom. A 40 px bar draws
            // from 4 to 36.
            float height = getMeasuredHeight() * .1f;
            // The thin style skips the light line and keeps only the dark one.
            if(!isThin) {
                paint.setColor(getColor(false));
                canvas.drawLine(position, height, position, getMeasuredHeight()
                        - height, paint);
            }

            paint.setColor(getColor(true));
            // The dark line sits 1 dp right of the light one, so together they read as a two-tone
            // divider.
            canvas.drawLine(position + (1 * density), height, position
                    + (1 * density), getMeasuredHeight() - height, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fires on every layout pass with the measured size, even if it has not changed.
        if(onMesureChangedListener != null) {
            onMesureChangedListener.onMesureChanged(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    public void setOnMesureChangedListener(ExtendedProgressBar.onMesureChangedListener onMesureChangedListener) {
        this.onMesureChangedListener = onMesureChangedListener;
    }

    /**
     * Initializes the paint and resources.
     */
    private void init() {
        // Density is read once here and used for the stroke width and the line offset.
        density = getContext().getResources().getDisplayMetrics().density;
        paint = new Paint();
        // Lines are 1 dp wide, for example 2 px at density 2.0.
        paint.setStrokeWidth(1.0f * density);
        resources = getContext().getResources();
    }

    /**
     * Gets the color depending on given state.
     *
     * @param isDark true for dark color, false for light color
     * @return the color
     */
    private int getColor(boolean isDark) {
        // An unmatched colour falls back to dark green.
        int colorId = R.color.progressbar_dark_green;
        switch (dividerColor) {
            case GREEN:
                colorId = isDark ? R.color.progressbar_dark_green
                        : R.color.progressbar_light_green;
                break;
            case RED:
                colorId = isDark ? R.color.progressbar_dark_red
                        : R.color.progressbar_light_red;
                break;
            default:
                break;
        }

        return resources.getColor(colorId);
    }

    /**
     * The Enum DividerColor describes colors that divider can be set.
     */
    public enum DividerColor {
        /**
         * The red.
         */
        RED,

        /**
         * The green.
         */
        GREEN;
    }

    public static abstract class onMesureChangedListener {
        public abstract void onMesureChanged(int with, int height);
    }
}
