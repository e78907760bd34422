/*
 * View holder for a country row; BankListDelegate assigns its name view after inflating the
 * layout.
 */
package bank.ui;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;

public final class CountryHolder extends BaseViewHolder {
    public TextView nameView;

    public CountryHolder( View view) {
        super(view);
    }
}
