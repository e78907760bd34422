/*
 * View holder for a titled row that hosts a nested RecyclerView. Its title, list and container
 * fields are not set by the constructor.
 */
package app.budget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.holders.BaseViewHolder;

public final class NestedListHolder extends BaseViewHolder {

    public TextView titleText;
    public RecyclerView childList;
    public ViewGroup container;

    public NestedListHolder(View view) {
        super(view);
    }
}
