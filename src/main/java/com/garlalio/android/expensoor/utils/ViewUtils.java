/*
 * Static view helpers: a bounds test that honours a view's translation, a thread-safe generator of
 * view ids, and a recursive enabled-state toggle for a view tree.
 */
package com.garlalio.android.expensoor.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    // start from 1
    private static final AtomicInteger nextGeneratedViewId = new AtomicInteger(1);

    public static boolean hitTest(View v, int x, int y) {
        // Adding 0.5 before the int cast rounds positive translations to the nearest pixel, e.g.
        // 2.6 becomes 3; negatives are truncated toward zero. Edges are inclusive, and x, y must
        // be in the parent's coordinates, as getLeft and the others are.
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }

    public static int generateViewId() {
        while (true) {
            // This is a compare-and-set loop: if another thread advanced the counter in between,
            // the set fails and the read is retried, so no id is handed out twice before the wrap.
            final int result = nextGeneratedViewId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (nextGeneratedViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void disableViewUserInteraction(View view, boolean enabled) {
        // Despite the name, this sets every view in the tree to the given flag, so passing true
        // enables everything again.
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            for (int idx = 0; idx < ((ViewGroup) view).getChildCount(); idx++) {
                disableViewUserInteraction(((ViewGroup) view).getChildAt(idx), enabled);
            }
        }
    }
}
