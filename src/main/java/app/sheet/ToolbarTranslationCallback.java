/*
 * Keeps a view visually in place while an inset animation moves its layout, then eases it into the
 * new position. onPrepare records the screen y before the layout changes. onStart measures the new
 * y and translates the view by the difference. onProgress shrinks that offset toward zero, and
 * onEnd clears it, so the calls must arrive in that order.
 */
package app.sheet;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

public final class ToolbarTranslationCallback extends WindowInsetsAnimationCompat.Callback {
    /**
     * Reused buffer for getLocationOnScreen, avoiding an allocation per callback.
     */
    public final int[] location;
    public final View view;
    public int translationY;
    public int lastY;

    public ToolbarTranslationCallback(View view) {
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat extensionRegistry) {
        this.view.setTranslationY(0);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat extensionRegistry) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        this.lastY = location[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat fieldSet, List list) {
        // Only the first entry with flag 8 set drives the translation.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            WindowInsetsAnimationCompat snapshot = (WindowInsetsAnimationCompat) iterator.next();
            if ((snapshot.getTypeMask() & 8) != 0) {
                // lerp moves from the start offset to 0 by the animation fraction: an offset of
                // 300 at fraction 0.5 gives 150.
                float translation = AnimationUtils.lerp(this.translationY, 0, snapshot.getInterpolatedFraction());
                this.view.setTranslationY(translation);
                break;
            }
        }
        return fieldSet;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat extensionRegistry, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        int currentY = location[1];
        // For example, a y of 1200 before and 900 after gives 300, shifting the view down 300
        // pixels so it starts where it was.
        int diff = this.lastY - currentY;
        view.setTranslationY(diff);
        this.translationY = diff;
        return bounds;
    }
}
