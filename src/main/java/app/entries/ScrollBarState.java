package app.entries;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll-bar state of a list: which bars are needed, their thumb centre and length, and whether
 * they are shown (state 1) or hidden (state 0).
 */
public class ScrollBarState {
    public final RecyclerView s;
    public final int a;
    public int q;
    public int r;
    public boolean t;
    public boolean u;
    public int k;
    public int l;
    public int n;
    public int o;
    public int v;

    public ScrollBarState(RecyclerView recyclerView, int minimumRange) {
        this.s = recyclerView;
        this.a = minimumRange;
    }

    /** Sets the state and redraws the list with it. */
    public void j(int state) {
        v = state;
        s.invalidate();
    }
}
