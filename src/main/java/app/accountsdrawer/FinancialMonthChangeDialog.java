/*
 * Dialog fragment that asks the user to confirm a change to the financial month start day, using a
 * custom layout with confirm and cancel buttons. The fragment arguments are cached in onCreate for
 * the confirm listener to read. Both listeners are field initializers, so they exist before
 * onCreateDialog attaches them.
 */
package app.accountsdrawer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.callbacks.AlertDialogParams;
import app.dialog.AlertDialogBuilder;

public class FinancialMonthChangeDialog extends DialogFragment
{
    public Bundle arguments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogClickListener reads the chosen DayOption from this field, so it must be filled
        // before the confirm button can be pressed.
        arguments = getArguments();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_financial_month_change, null);

        Button confirm = (Button) view.findViewById(R.id.bConfirm);
        Button cancel = (Button) view.findViewById(R.id.bCancel);

        confirm.setOnClickListener(confirmListener);
        cancel.setOnClickListener(cancelListener);

        AlertDialogBuilder ad = new AlertDialogBuilder(getActivity());
        ((AlertDialogParams) ad.params).view = view;

        // The custom view is passed through the builder's params, so the dialog shows the inflated
        // layout.
        return ad.create();
    }

    /**
     * Field initializers run during construction, before onCreateDialog, so both listeners are
     * non-null when attached.
     */
    public final DialogClickListener confirmListener = new DialogClickListener(this, 0);
    public final DialogClickListener cancelListener = new DialogClickListener(this, 1);

}
