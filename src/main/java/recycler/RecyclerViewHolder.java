package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Root of the app's RecyclerView holders. */
public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
