package com.garlalio.android.expensoor.widgets.sieveScrollView;

import android.content.Context;
import android.util.AttributeSet;

import app.click.DrawerTouchHandler;

import java.util.ArrayList;

/** A nested scroll view that shows each touch to its registered listeners before it scrolls. */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public final ArrayList touchListeners = new ArrayList();

    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new DrawerTouchHandler(this, 1));
    }
}
