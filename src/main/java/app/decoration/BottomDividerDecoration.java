/*
 * Draws the divider drawable as a strip under the child view that shows the adapter's last item,
 * spanning the list's width inside its left and right padding. Other children get nothing. The
 * strip's height is fixed at construction.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BottomDividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int height;

    public BottomDividerDecoration(Drawable drawable, int height) {
        this.divider = drawable;
        this.height = height;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Drawable drawable;

        int left, top, right, bottom;

        // Paired with the restore call after the loop, so the canvas state is the same when this
        // method returns.
        canvas.save();
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
        int itemCount = recyclerView.getAdapter().getItemCount();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            ViewHolder holder = recyclerView.getChildViewHolder(child);
            // Stays -1 when the child has no holder or its item view has no parent RecyclerView.
            int itemPosition = -1;
            if (holder != null) {
                RecyclerView owner = (RecyclerView) holder.itemView.getParent();
                if (owner != null) {
                    itemPosition = owner.getChildAdapterPosition(holder.itemView);
                }
            }
            // The divider is drawn only below the last item
            if (itemPosition == (itemCount - 1)) {
                left = recyclerView.getPaddingLeft();
                // The strip starts below the child's bottom margin. For example, child bottom 400,
                // margin 8 and height 2 give top 408 and bottom 410.
                top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                right = recyclerView.getWidth() - recyclerView.getPaddingRight();
                bottom = top + this.height;
                drawable = this.divider;
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }
}
