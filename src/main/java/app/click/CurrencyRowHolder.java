/*
 * Holds one currency row's name, rate and edit-rate views, filled in by
 * CurrencyListAdapter.onCreateViewHolder.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CurrencyRowHolder extends RecyclerView.ViewHolder {

    public ImageView editView;

    public TextView nameView;

    public TextView rateView;

    public CurrencyRowHolder(View view) {
        super(view);
    }
}
