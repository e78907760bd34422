/*
 * Builds a dialog listing three conversion modes: historical, custom and sign. Each item is an
 * array holding the mode, its title, its details text and whether it equals the update_type
 * argument. SelectionAdapter shows the items in a ListView, and confirming hands the same item
 * list to OptionClickListener. On attach the dialog registers itself with dialogHost.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.filter.OptionClickListener;
import app.listeners.DialogClickHandler;
import app.main.FragmentAttachListener;

import app.dialog.AlertDialogParamsBuilder;

import ui.DateRangeMode;

import java.util.ArrayList;

public class CurrencyConvertDialog extends DialogFragment {
    public FragmentAttachListener dialogHost;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dialogHost must be set before the dialog is attached, or this call throws
        // NullPointerException.
        dialogHost.attachFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogParamsBuilder builder = new AlertDialogParamsBuilder(getActivity());

        // The argument must be present and non-null, since equals is called on it. When it is one
        // of the three modes, exactly one item is flagged true.
        DateRangeMode currencyType = (DateRangeMode) getArguments().getSerializable("update_type");

        ArrayList<Object[]> items = new ArrayList<>();
        items.add(new Object[]{DateRangeMode.HISTORICAL, getResources().getString(R.string.settings_currency_convert_historical),
                getResources().getString(R.string.settings_currency_convert_historical_details), currencyType.equals(DateRangeMode.HISTORICAL) ? true : false});
        items.add(new Object[]{DateRangeMode.CUSTOM, getResources().getString(R.string.settings_currency_convert_custom),
                getResources().getString(R.string.settings_currency_convert_custom_details), currencyType.equals(DateRangeMode.CUSTOM) ? true : false});
        items.add(new Object[]{DateRangeMode.SIGN, getResources().getString(R.string.settings_currency_convert_sign),
                getResources().getString(R.string.settings_currency_convert_sign_details), currencyType.equals(DateRangeMode.SIGN) ? true : false});

        builder.r(R.string.settings_currency_convert_title);

        ListView view = (ListView) getActivity().getLayoutInflater().inflate(R.layout.dialog_main_currency, null);
        view.setAdapter(new SelectionAdapter(this, items));

        builder.c.p = view;
        builder.n(getString(R.string.cancel), new DialogClickHandler(4));
        builder.p(getString(R.string.ok), new OptionClickListener(this, items, 2));
        return builder.f();
    }
}
