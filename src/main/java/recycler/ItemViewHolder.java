package recycler;

import android.view.View;

/** A holder tracked by the item animations; a is its item view. */
public abstract class ItemViewHolder extends RecyclerViewHolder {
    public final View a;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
