/*
 * Gives code outside the Material side sheet package access to SideSheetBehavior's drag state and
 * to its sheet delegate's geometry. Package-visible members are called directly. Private fields
 * and startSettling are reached by reflection, looked up by name on each call, and any reflective
 * failure becomes IllegalStateException. Most position and hide checks go through the delegate,
 * which is read from the behavior again for each call rather than held here.
 */
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

/** Reaches SideSheetBehavior's package-private and private drag state for app.sheet.DragCallback. */
public final class SideSheetAccess {
    private SideSheetAccess() {
    }

    /**
     * Returns the field's current object itself, not a copy. A name missing from SideSheetBehavior
     * fails only at run time.
     */
    private static Object field(SideSheetBehavior<?> behavior, String name) {
        try {
            Field field = SideSheetBehavior.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SheetDelegate delegate(SideSheetBehavior<?> behavior) {
        // Read again on every call, so each delegate-based method below uses whichever delegate
        // the behavior holds at that moment; a field of another type throws ClassCastException
        // here.
        return (SheetDelegate) field(behavior, "sheetDelegate");
    }

    public static WeakReference<? extends View> viewRef(SideSheetBehavior<?> behavior) {
        // Unchecked cast: only the raw WeakReference type is verified here, so a referent of the
        // wrong type would fail later, where get() is used as a View.
        return (WeakReference<? extends View>) field(behavior, "viewRef");
    }

    public static Set<SideSheetCallback> callbacks(SideSheetBehavior<?> behavior) {
        // The set returned is the behavior's own, so adding or removing a callback here changes
        // the callbacks the behavior holds.
        return (Set<SideSheetCallback>) field(behavior, "callbacks");
    }

    public static int childWidth(SideSheetBehavior<?> behavior) {
        return behavior.getChildWidth();
    }

    public static int innerMargin(SideSheetBehavior<?> behavior) {
        return behavior.getInnerMargin();
    }

    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static void startSettling(SideSheetBehavior<?> behavior, View child, int state, boolean isReleasingView) {
        try {
            Method method = SideSheetBehavior.class.getDeclaredMethod("startSettling", View.class, int.class, boolean.class);
            method.setAccessible(true);
            // Failures inside startSettling come back wrapped in InvocationTargetException, and
            // then again in IllegalStateException.
            method.invoke(behavior, child, state, isReleasingView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int minViewPositionHorizontal(SideSheetBehavior<?> behavior) {
        return delegate(behavior).getMinViewPositionHorizontal();
    }

    public static int maxViewPositionHorizontal(SideSheetBehavior<?> behavior) {
        return delegate(behavior).getMaxViewPositionHorizontal();
    }

    public static int expandedOffset(SideSheetBehavior<?> behavior) {
        return delegate(behavior).getExpandedOffset();
    }

    public static int hiddenOffset(SideSheetBehavior<?> behavior) {
        return delegate(behavior).getHiddenOffset();
    }

    public static void updateCoplanarSiblingLayoutParams(SideSheetBehavior<?> behavior, ViewGroup.MarginLayoutParams params, int left, int right) {
        delegate(behavior).updateCoplanarSiblingLayoutParams(params, left, right);
    }

    public static float calculateSlideOffset(SideSheetBehavior<?> behavior, int left) {
        return delegate(behavior).calculateSlideOffset(left);
    }

    public static boolean isExpandingOutwards(SideSheetBehavior<?> behavior, float xVelocity) {
        return delegate(behavior).isExpandingOutwards(xVelocity);
    }

    public static boolean shouldHide(SideSheetBehavior<?> behavior, View child, float xVelocity) {
        return delegate(behavior).shouldHide(child, xVelocity);
    }

    public static boolean isSwipeSignificant(SideSheetBehavior<?> behavior, float xVelocity, float yVelocity) {
        return delegate(behavior).isSwipeSignificant(xVelocity, yVelocity);
    }

    public static boolean isReleasedCloseToInnerEdge(SideSheetBehavior<?> behavior, View child) {
        return delegate(behavior).isReleasedCloseToInnerEdge(child);
    }
}
