package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The app's base for RecyclerView adapters; VH is the holder type its subclass creates and binds. */
public abstract class RecyclerAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
