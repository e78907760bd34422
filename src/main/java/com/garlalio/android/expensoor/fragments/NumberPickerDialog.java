/*
 * Shows a dialog with one number picker bounded by the min and max arguments and starting at the
 * given number, then passes the chosen value to a listener when OK is pressed. createDialog packs
 * the three ints into the arguments that onCreateDialog reads back. On attach the dialog hands
 * itself to its parent fragment through onFragmentAttached. The listener is only set through
 * setOnNumberSetListener. Cancel just closes the dialog.
 */
package com.garlalio.android.expensoor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.utils.UiHelper;

public class NumberPickerDialog extends DialogFragment {
    public static final String ARGS_MIN = "min";
    public static final String ARGS_MAX = "max";
    public static final String ARGS_NUMBER = "number";

    private OnNumberSetListener onNumberSetListener;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The dialog must be shown from a parent fragment that implements OnFragmentAttached. A
        // parent of another type fails the cast, and with no parent fragment the call below throws
        // NullPointerException.
        final OnFragmentAttached activator = (OnFragmentAttached) getParentFragment();
        activator.onFragmentAttached(this);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final ViewGroup dialogView = (ViewGroup) View.inflate(getActivity(), R.layout.dialog_number_picker, null);
        final NumberPicker numberPicker = dialogView.findViewById(R.id.picker);

        // createDialog stores boxed Integers with putSerializable, and getInt still reads these
        // back; a missing key reads as 0.
        UiHelper.initNumberPicker(numberPicker, getArguments().getInt(ARGS_MIN), getArguments().getInt(ARGS_MAX), getArguments().getInt(ARGS_NUMBER), false, R.drawable.rect_red, null);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The picker's value is read when OK is clicked, so it reflects the user's last
                // scroll.
                onNumberSetListener.onNumberSet(numberPicker.getValue());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setView(dialogView);

        // The style is applied to the builder's context theme, with force set to true, before
        // create() builds the dialog.
        builder.getContext().getTheme().applyStyle(R.style.DialogNoMinWidth, true);

        return builder.create();
    }

    public void setOnNumberSetListener(OnNumberSetListener onNumberSetListener) {
        this.onNumberSetListener = onNumberSetListener;
    }

    /**
     * For example, createDialog(1, 12, 6) opens a picker over 1..12 with 6 selected.
     */
    public static NumberPickerDialog createDialog(int min, int max, int num) {
        NumberPickerDialog dialog = new NumberPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_MIN, min);
        bundle.putSerializable(ARGS_MAX, max);
        bundle.putSerializable(ARGS_NUMBER, num);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface OnNumberSetListener {
        public abstract void onNumberSet(int number);
    }

}
