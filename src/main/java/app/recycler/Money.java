package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pair of ints (first, second), e.g. a color or padding transition, that also serves the item
 * animators as the record of a holder's bounds.
 */
public class Money {
    public int first;
    public int second;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Money() {
    }

    public Money(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /** Records the bounds of the holder's item view. */
    public void setFrom(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        this.right = view.getRight();
        this.bottom = view.getBottom();
    }
}
