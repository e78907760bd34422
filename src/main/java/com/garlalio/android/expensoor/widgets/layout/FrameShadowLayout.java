package com.garlalio.android.expensoor.widgets.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card-like frame: its content sits on a raised surface that casts a shadow. */
public class FrameShadowLayout extends FrameLayout {
    private static final float ELEVATION_DP = 2f;

    public FrameShadowLayout(Context context) {
        this(context, null);
    }

    public FrameShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
    }
}
