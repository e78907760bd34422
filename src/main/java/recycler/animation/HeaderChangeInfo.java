/*
 * Records a row's state for DayItemAnimator: the background colour of a group header and an
 * optional payload, after which the base class's own setFrom still runs.
 */
package recycler.animation;

import android.graphics.drawable.ColorDrawable;

import app.entries3.GroupHeaderHolder;
import app.entries3.ThumbnailViewHolder;
import app.recycler.Money;
import androidx.recyclerview.widget.RecyclerView;
import app.services.ServiceBundle;

public final class HeaderChangeInfo extends Money {

    /**
     * Stays 0 for holders that are not group headers.
     */
    public int backgroundColor;
    /**
     * Filled only by DayItemAnimator's pre-layout record.
     */
    public ServiceBundle payload;

    @Override
    public final void setFrom(RecyclerView.ViewHolder recyclerAdapterBase) {
        if (recyclerAdapterBase instanceof GroupHeaderHolder) {
            GroupHeaderHolder holder = (GroupHeaderHolder) recyclerAdapterBase;
            // The header's background must be a ColorDrawable, since any other drawable fails this
            // cast.
            this.backgroundColor = ((ColorDrawable) holder.itemView.getBackground()).getColor();
            holder.dividerTop.getAlpha();
            holder.dividerShadow.getAlpha();
        } else if (recyclerAdapterBase instanceof ThumbnailViewHolder) {
            ((ThumbnailViewHolder) recyclerAdapterBase).overlay.getAlpha();
        }
        super.setFrom(recyclerAdapterBase);
    }
}
