/*
 * Holds one matched-account row. The creating delegate assigns accountName after construction; it
 * is not looked up here.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;

public final class MatchAccountViewHolder extends BaseViewHolder {

    public TextView accountName;

    public MatchAccountViewHolder(View itemView) {
        super(itemView);
    }
}
