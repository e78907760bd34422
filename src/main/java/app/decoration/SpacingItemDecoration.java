/*
 * Sets item offsets for a RecyclerView in one of two styles picked by the constructor. The
 * no-argument constructor gives style 1, which adds spacing pixels below only the adapter's last
 * item. The int constructor gives style 0, which instead resizes each item's width from the parent
 * width.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int style;
    /**
     * Pixel gap for style 1 and divisor for style 0. The no-argument constructor leaves it at 0,
     * so it must be set before layout for any gap to show.
     */
    public int spacing;

    public SpacingItemDecoration() {
        this.style = 1;
    }

    public void attachTo(RecyclerView parent) {
        switch (this.style) {
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.style) {
            case 0 -> {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item takes the parent width divided by spacing, so 1080 / 3 gives 360.
                // Spacing must not be zero here.
                view.getLayoutParams().width = parent.getWidth() / spacing;
            }
            default -> {
                final int space = spacing;
                final int px = space;
                super.getItemOffsets(outRect, view, parent, state);

                int itemCount = parent.getAdapter().getItemCount();
                ViewHolder holder = parent.getChildViewHolder(view);
                int itemPosition = -1;
                if (holder != null) {
                    RecyclerView owner = (RecyclerView) holder.itemView.getParent();
                    if (owner != null) {
                        itemPosition = owner.getChildAdapterPosition(holder.itemView);
                    }
                }
                if (itemPosition == (itemCount - 1)) {
                    // This is last item in your RecyclerView
                    // Bottom spacing will be applied here
                    outRect.set(0, 0, 0, px); // left, top, right, bottom
                } else {
                    // Rest of the items which are not last item in your RecyclerView, no spacing will be applied
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    public SpacingItemDecoration(int i) {
        this.style = 0;
        this.spacing = i;
    }
}
