/*
 * Shows a dialog where the user picks between a fixed exchange rate and a refreshed one. The
 * choice is preset from the "fixed" argument, and the text depends on the "entry_type" argument.
 * On attach the dialog registers itself with its parent fragment. Both radio buttons share one
 * ClickActionListener, and updateViews closes the dialog.
 */
package app.ui.rate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.main.FragmentAttachListener;

import app.callbacks.AlertDialogParams;

import app.entries3.ClickActionListener;


import app.dialog.AlertDialogBuilder;

import ui.ActivityTargetWrapper;
import ui.RecordType;

public class UpdateExchangeRateDialog extends DialogFragment {
    public ActivityTargetWrapper listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment, not the host activity, must implement FragmentAttachListener, or
        // this cast fails.
        FragmentAttachListener target = (FragmentAttachListener) getParentFragment();
        target.attachFragment(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogLayout = View.inflate(getActivity(), R.layout.dialog_update_exchange_rate, null);

        // If "fixed" is missing it reads as false, so Refresh is checked.
        boolean isFixed = getArguments().getBoolean("fixed");
        // "entry_type" must be present, since type.ordinal() is called below without a null check.
        RecordType type = (RecordType) getArguments().getSerializable("entry_type");

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(R.string.entry_add_edit_update_rate_title);
        ((AlertDialogParams) builder.params).view = dialogLayout;

        RadioGroup rgExchangeRate = (RadioGroup) dialogLayout.findViewById(R.id.rgExchangeRate);
        RadioButton rbFixed = (RadioButton) dialogLayout.findViewById(R.id.rbFixed);
        RadioButton rbRefresh = (RadioButton) dialogLayout.findViewById(R.id.rbRefresh);

        TextView tvDescription = (TextView) dialogLayout.findViewById(R.id.tvDescription);

        String message;
        // Ordinal 1 selects the income text and 2 the transaction text. Ordinal 0 and any other
        // value fall back to the expense text.
        switch (type.ordinal()) {
            case 1:
                message = getString(R.string.entry_add_edit_update_rate_income_text);
                break;
            case 2:
                message = getString(R.string.entry_add_edit_update_rate_transaction_text);
                break;
            default:
                message = getString(R.string.entry_add_edit_update_rate_expense_text);
                break;
        }
        // The info text is joined to the type-specific text with one space, e.g. "<income text>
        // <info text>".
        message = new StringBuilder(message).append(" ")
                .append(getString(R.string.entry_add_edit_update_rate_info_text))
                .toString();

        tvDescription.setText(message);

        // Preselecting through the group keeps exactly one of the two buttons checked.
        if (isFixed) {
            rgExchangeRate.check(R.id.rbFixed);
        } else {
            rgExchangeRate.check(R.id.rbRefresh);
        }

        // A single listener instance is shared by both radio buttons.
        ClickActionListener listener = new ClickActionListener(this, 9);

        rbFixed.setOnClickListener(listener);
        rbRefresh.setOnClickListener(listener);

        return builder.create();
    }

    /** After a choice the dialog closes; the repeat screen shows the new choice. */
    public final void updateViews() {
        dismiss();
    }
}
