/*
 * Row holder with one title view, which this constructor leaves unassigned.
 */
package app.view.holder;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;

public final class TextViewHolder extends BaseViewHolder {
    public TextView titleView;

    public TextViewHolder(View view) {
        super(view);
    }
}
