/*
 * Records a row's state for ChangeAnimator: the background colour of a category summary row and an
 * optional payload, after which the base class's own setFrom still runs.
 */
package recycler.animation;

import android.graphics.drawable.ColorDrawable;

import app.entries3.CategorySummaryViewHolder;
import app.entries3.ThumbnailViewHolder;
import app.recycler.Money;
import androidx.recyclerview.widget.RecyclerView;
import app.services.ServiceBundle;

public final class ItemChangeInfo extends Money {

    /**
     * Stays 0 for holders that are not category summary rows.
     */
    public int backgroundColor;
    /**
     * Filled only by ChangeAnimator's pre-layout record.
     */
    public ServiceBundle payload;

    @Override
    public final void setFrom(RecyclerView.ViewHolder recyclerAdapterBase) {
        if (recyclerAdapterBase instanceof CategorySummaryViewHolder) {
            CategorySummaryViewHolder viewHolder = (CategorySummaryViewHolder) recyclerAdapterBase;
            // The row's background must be a ColorDrawable, since any other drawable fails this
            // cast.
            this.backgroundColor = ((ColorDrawable) viewHolder.itemView.getBackground()).getColor();
            viewHolder.dividerView.getAlpha();
        } else if (recyclerAdapterBase instanceof ThumbnailViewHolder) {
            ((ThumbnailViewHolder) recyclerAdapterBase).overlay.getAlpha();
        }
        super.setFrom(recyclerAdapterBase);
    }
}
