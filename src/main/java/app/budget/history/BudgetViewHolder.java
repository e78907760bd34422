/*
 * RecyclerView holder for a row with an icon, a title and a subtitle. b() returns the holder's
 * adapter position at the moment of the call.
 */
package app.budget.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerHolderBase;

@SuppressWarnings("PackageVisibleField")
public final class BudgetViewHolder extends RecyclerHolderBase {

    public ImageView icon;
    public TextView titleView;
    public TextView subtitleView;

    /** The holder's position in the adapter. */
    public final int b() {
        return getBindingAdapterPosition();
    }

    public BudgetViewHolder(View itemView) {
        super(itemView);
    }

}
