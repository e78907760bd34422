package app.listeners2;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager that never scrolls vertically (its list sits in a scroll view); everything
 * else is inherited.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
