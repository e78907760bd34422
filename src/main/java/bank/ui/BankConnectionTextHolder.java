/*
 * Plain view holder around a view, with a text view field that callers assign.
 */
package bank.ui;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;

public final class BankConnectionTextHolder extends BaseViewHolder {
    public TextView textView;

    public BankConnectionTextHolder( View view) {
        super(view);
    }
}
