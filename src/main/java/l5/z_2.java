package l5;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under its short names: f item count, g item id, h view type, o bind,
 * q create; k moves an item and i tells that all items changed.
 */
public abstract class z_2 extends RecyclerView.Adapter<z0_2> {
    public abstract int f();

    public long g(int position) {
        return RecyclerView.NO_ID;
    }

    public int h(int position) {
        return 0;
    }

    public abstract void o(z0_2 holder, int position);

    public abstract z0_2 q(ViewGroup parent, int viewType);

    public final void i() {
        notifyDataSetChanged();
    }

    public final void k(int from, int to) {
        notifyItemMoved(from, to);
    }

    @Override
    public final int getItemCount() {
        return f();
    }

    @Override
    public final long getItemId(int position) {
        return g(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return h(position);
    }

    @Override
    public final void onBindViewHolder(z0_2 holder, int position) {
        o(holder, position);
    }

    @Override
    public final z0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return q(parent, viewType);
    }
}
