package app.listeners2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager whose overridden e() always returns false; everything else is inherited.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean e() {
        return false;
    }

    public NonScrollingLayoutManager(int orientation) {
        super(orientation);
    }
}
