/*
 * Holds the name and logo views of an institution row, looked up once by id when the holder is
 * built so binds don't search the view tree again.
 */
package bank.ui;

import android.view.View;
import android.widget.TextView;

import adapter.holders.BaseViewHolder;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.SquareViewImage;

public final class BankInstitutionHolder extends BaseViewHolder {
    public final TextView nameView;
    public final SquareViewImage logoView;

    public BankInstitutionHolder( View itemView) {
        super(itemView);
        this.logoView = (SquareViewImage)itemView.findViewById(R.id.ivBankLogo);
        this.nameView = (TextView)itemView.findViewById(R.id.tvBankName);
    }
}
