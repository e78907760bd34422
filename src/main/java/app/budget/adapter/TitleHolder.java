/*
 * View holder for a title row; the constructor leaves its text field unset.
 */
package app.budget.adapter;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;

public final class TitleHolder extends BaseViewHolder {

    public TextView titleText;

    public TitleHolder(View view) {
        super(view);
    }
}
