package app.callbacks;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The decor of a compat activity as the insets code reads it: context (k), the action mode view
 * (G), the sub-decor (L), the status guard view (N), two scratch rects (n0, o0) and whether the
 * status guard may take the top inset (S).
 */
public class CompatDecor {
    public final Context k;
    public final ViewGroup L;
    public View G;
    public View N;
    public Rect n0;
    public Rect o0;
    public boolean S;

    public CompatDecor(Context context, ViewGroup subDecor) {
        this.k = context;
        this.L = subDecor;
    }
}
