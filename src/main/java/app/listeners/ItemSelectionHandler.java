package app.listeners;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.LinkedList;
import java.util.List;

import app.velrafen.DayOption;
import app.velrafen.FinancialMonthChangeDialog;
import app.velrafen.FinancialMonthFragment;
import app.util2.Helpers;

/**
 * kind selects the target type: 0 is TableDialogHost, 1 is PopupHolder, 2 is SearchView, and any
 * other value is FinancialMonthFragment. Kinds 0 to 2 are in ItemSelectionHandlerInternals.
 */
public final class ItemSelectionHandler implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public ItemSelectionHandler(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.kind) {
            default: 
                FinancialMonthFragment f = (FinancialMonthFragment) this.target;
                // The first callback only arms the listener; later selections open the dialog
                if (!f.includePlanned) {
                    f.includePlanned = true;
                } else if ((f.days != null) && (position < f.days.size())) {
                    DayOption day = (DayOption) f.days.get(position);
                    if (day != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("day_ordinal_tag", day);
                        FinancialMonthChangeDialog dialogFragment = new FinancialMonthChangeDialog();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.setTargetFragment(f, 0);
                        // The dialog is shown only while the fragment is added, since a detached
                        // fragment has no manager to show it with.
                        if (f.isAdded()) {
                            dialogFragment.show(f.getFragmentManager(), "financial_month_dialog_tag");
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
