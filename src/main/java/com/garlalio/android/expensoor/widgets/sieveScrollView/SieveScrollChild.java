package com.garlalio.android.expensoor.widgets.sieveScrollView;

/**
 * A view inside a SieveScrollView that may keep a gesture for itself: isBelow tells whether the
 * point (relative to the view's top) lies on something of it that takes touches.
 */
public interface SieveScrollChild {
    boolean isBelow(float x, float y);

    int getTop();

    int getHeight();
}
