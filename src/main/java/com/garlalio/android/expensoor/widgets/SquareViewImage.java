package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that is always as tall as it is wide (bank logos). */
public class SquareViewImage extends AppCompatImageView {
    public SquareViewImage(Context context) {
        super(context);
    }

    public SquareViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
