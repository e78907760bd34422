package l5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder under its short name: a is the item view, b() the adapter position. */
public abstract class z0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public z0_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return getBindingAdapterPosition();
    }
}
