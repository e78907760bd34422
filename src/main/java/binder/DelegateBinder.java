package binder;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;

import java.lang.reflect.Method;

import app.ui.delegate.MultiTypeDelegate;
import insets.InsetValues;

/** Tells a view tree that an insets animation starts, within the given bounds (a kind 4 delegate). */
public final class DelegateBinder {
    private DelegateBinder() {
    }

    /** Hands on to the compat library's pre-API-30 dispatch, which it keeps in a private class. */
    public static void bind(View view, ExtensionRegistry registry, MultiTypeDelegate bounds) {
        InsetValues lower = (InsetValues) bounds.primary;
        InsetValues upper = (InsetValues) bounds.secondary;
        WindowInsetsAnimationCompat.BoundsCompat compatBounds = new WindowInsetsAnimationCompat.BoundsCompat(
                Insets.of(lower.left, lower.top, lower.right, lower.bottom),
                Insets.of(upper.left, upper.top, upper.right, upper.bottom));
        try {
            Method dispatch = Class.forName("androidx.core.view.WindowInsetsAnimationCompat$Impl21").getDeclaredMethod(
                    "dispatchOnStart", View.class, WindowInsetsAnimationCompat.class, WindowInsetsAnimationCompat.BoundsCompat.class);
            dispatch.setAccessible(true);
            dispatch.invoke(null, view, registry.animation, compatBounds);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
