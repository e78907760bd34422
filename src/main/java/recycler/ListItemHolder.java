package recycler;

import android.view.View;

/** Holder of a sectioned list row or header. */
public abstract class ListItemHolder extends RecyclerViewHolder {
    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
