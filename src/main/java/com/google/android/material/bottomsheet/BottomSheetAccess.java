/*
 * Exposes package-private fields and methods of the Material BottomSheetBehavior to code outside
 * its package, by sitting in the same package and forwarding each call straight through. Getters
 * read the behavior's fields at the moment of the call, so they reflect its current drag state.
 * setStateInternal and dispatchOnSlide hand a state or top offset to the behavior's own logic.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** Reaches BottomSheetBehavior's package-private drag state for app.sheet.DragCallback. */
public final class BottomSheetAccess {
    private BottomSheetAccess() {
    }

    public static int state(BottomSheetBehavior<?> behavior) {
        return behavior.state;
    }

    public static boolean touchingScrollingChild(BottomSheetBehavior<?> behavior) {
        return behavior.touchingScrollingChild;
    }

    public static int activePointerId(BottomSheetBehavior<?> behavior) {
        return behavior.activePointerId;
    }

    /**
     * Returns the behavior's own reference, which may be null, as the list variant below allows
     * for; callers must also check get() for null, since the view is held weakly.
     */
    public static WeakReference<View> nestedScrollingChildRef(BottomSheetBehavior<?> behavior) {
        return behavior.nestedScrollingChildRef;
    }

    /** The served behavior keeps its one scrolling child in a single reference. */
    public static ArrayList<WeakReference<View>> nestedScrollingChildRefs(BottomSheetBehavior<?> behavior) {
        // A new list on each call, with zero or one element; adding to it does not reach the
        // behavior.
        ArrayList<WeakReference<View>> refs = new ArrayList<>();
        if (behavior.nestedScrollingChildRef != null) {
            refs.add(behavior.nestedScrollingChildRef);
        }
        return refs;
    }

    public static WeakReference<? extends View> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }

    public static int parentHeight(BottomSheetBehavior<?> behavior) {
        return behavior.parentHeight;
    }

    public static int collapsedOffset(BottomSheetBehavior<?> behavior) {
        return behavior.collapsedOffset;
    }

    public static int halfExpandedOffset(BottomSheetBehavior<?> behavior) {
        return behavior.halfExpandedOffset;
    }

    public static int fitToContentsOffset(BottomSheetBehavior<?> behavior) {
        return behavior.fitToContentsOffset;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static void dispatchOnSlide(BottomSheetBehavior<?> behavior, int top) {
        behavior.dispatchOnSlide(top);
    }

    public static boolean shouldHide(BottomSheetBehavior<?> behavior, View child, float yVelocity) {
        return behavior.shouldHide(child, yVelocity);
    }

    /** startSettling is private in the served class, so it is reached by reflection. */
    public static void startSettling(BottomSheetBehavior<?> behavior, View child, int state, boolean isReleasingView) {
        try {
            // Looked up on every call rather than cached, so a missing or renamed method shows up
            // only at run time, as an IllegalStateException.
            Method method = BottomSheetBehavior.class.getDeclaredMethod("startSettling", View.class, int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(behavior, child, state, isReleasingView);
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside startSettling arrives as InvocationTargetException, so
            // the original error sits two causes down.
            throw new IllegalStateException(e);
        }
    }
}
