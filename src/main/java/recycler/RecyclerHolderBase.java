package recycler;

import android.view.View;

/** Base of the notification and history holders. */
public abstract class RecyclerHolderBase extends RecyclerViewHolder {
    public RecyclerHolderBase(View itemView) {
        super(itemView);
    }
}
