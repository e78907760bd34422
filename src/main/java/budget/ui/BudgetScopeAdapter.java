/*
 * Backs a dialog list where each row is enabled only if its position's enum ordinal is in a
 * supplied list, and disabled rows are drawn disabled. Mode 0 maps positions through
 * BudgetUpdateScope and any other mode through UpdateScope.
 */
package budget.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;

import app.dialogs.UpdateScope;

public final class BudgetScopeAdapter extends ArrayAdapter
{
    public final int mode;
    public final ArrayList enabledOrdinals;

    public BudgetScopeAdapter(Context context, String[] strings, ArrayList list, int i) {
        super(context, R.layout.dialog_list_item, strings);
        this.mode = i;
        this.enabledOrdinals = list;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returns false in every mode, so the list asks isEnabled for each row.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    // Disabled scopes are shown greyed out
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
                View scopeView = super.getView(i, view, viewGroup);
                scopeView.setEnabled(isEnabled(i));
                return scopeView;
            default:
                View itemView = super.getView(i, view, viewGroup);
                itemView.setEnabled(isEnabled(i));
                return itemView;
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        switch (this.mode) {
            case 0:
                // Since values()[i].ordinal() equals i, row 2 is enabled only if the list holds
                // Integer 2; a position past the enum's length throws.
                return this.enabledOrdinals.contains(Integer.valueOf(BudgetUpdateScope.values()[i].ordinal()));
            default:
                return this.enabledOrdinals.contains(Integer.valueOf(UpdateScope.values()[i].ordinal()));
        }
    }
}
