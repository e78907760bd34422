/*
 * Dialog fragment showing one number picker whose range and starting value come from the arguments
 * "min", "max" and "number". On attach it registers itself with its parent fragment. The OK button
 * hands the picker to a NumberPickerClickListener with mode 5, and cancelling goes to a
 * DialogClickHandler with mode 7.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;
import app.bank3.MultiCallback;
import app.callbacks.AlertDialogParams;
import app.filter.NumberPickerClickListener;
import app.listeners.DialogClickHandler;
import app.main.FragmentAttachListener;
import app.pdf.ViewUtils;

public class NumberPickerDialog extends DialogFragment {

    public MultiCallback listener;

    /**
     * Register the dialog with the parent fragment.
     */
    @Override
    public final void onAttach(Activity activity) {
        // The dialog must be shown as a child fragment: the next line casts getParentFragment() to
        // FragmentAttachListener, so a null parent or one that does not implement it throws.
        super.onAttach(activity);
        ((FragmentAttachListener) getParentFragment()).attachFragment(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // Initiate builder
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        ViewGroup view = (ViewGroup) View.inflate(getActivity(), R.layout.dialog_number_picker, null);

        // Set view
        NumberPicker picker = view.findViewById(R.id.picker);
        // All three values are read with getInt, which gives 0 for a missing key, so callers
        // should set min, max and number.
        ViewUtils.setupNumberPicker(
                picker,
                getArguments().getInt("min"),
                getArguments().getInt("max"),
                getArguments().getInt("number"),
                null);

        // Set ok and cancel button
        builder.setPositiveButton(getResources().getString(R.string.ok), new NumberPickerClickListener(this, picker, 5));
        builder.setCancelListener(new DialogClickHandler(7));
        AlertDialogParams params = (AlertDialogParams) builder.params;
        // The inflated picker layout becomes the dialog's custom content view.
        params.view = view;
        // Applied to the theme of the builder's context with force set to true, so the style's
        // attributes override values already in that theme.
        params.context.getTheme().applyStyle(R.style.DialogNoMinWidth, true);

        // Create dialog.
        return builder.create();
    }
}
