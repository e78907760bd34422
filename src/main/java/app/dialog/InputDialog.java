/*
 * Text input dialog fragment. newInstance stores the title, initial text, input type and an extras
 * Bundle in the arguments, and w builds an alert around the dialog_input layout and its EditText.
 * The positive button goes through DialogButtonListener, and once the dialog is shown
 * InputDialogShowListener rebinds that button's click. On attach the fragment registers itself
 * with its parent fragment or, if there is none, with its activity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.y_2;

import com.garlalio.android.expensoor.R;

import filter.DialogButtonListener;
import app.listeners.DialogClickHandler;
import app.main.FocusListener;
import app.main.FragmentAttachListener;

public class InputDialog extends y_2 {

    public InputListener inputListener;

    public InputDialog() {

    }

    public static InputDialog newInstance(String title, String text, String inputType, Bundle extras) {

        var dialog = new InputDialog();

        var args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putString("inputType", inputType);
        args.putBundle("extras", extras);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentAttachListener mListener = (FragmentAttachListener) getParentFragment();

        if (mListener == null) {
            mListener = (FragmentAttachListener) activity;
        }

        mListener.attachFragment(this);
    }

    @Override
    public final Dialog w(Bundle savedInstanceState) {
        AlertDialogParamsBuilder builder = new AlertDialogParamsBuilder(getActivity());
        var view = View.inflate(getActivity(), R.layout.dialog_input, null);
        var editText = (EditText) view.findViewById(R.id.etText);

        editText.append(getArguments().getString("text"));

        // equals is called on inputType, so it must not be null. Only "email" changes the input
        // type; any other value keeps the one the layout defines.
        if (getArguments().getString("inputType").equals("email")) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        editText.setOnFocusChangeListener(new FocusListener(editText, 5));

        DialogParams params = builder.c;
        params.d = getArguments().getString("title");
        params.p = view;

        // Set up the buttons
        builder.p(getString(R.string.ok), new DialogButtonListener(this, editText, 4));
        // The cancel handler holds no reference to this dialog or to the EditText.
        builder.n(getString(R.string.cancel), new DialogClickHandler(6));

        var dialog = builder.f();
        // The show listener runs only once the dialog is visible, when its buttons exist and can
        // be rebound.
        dialog.setOnShowListener(new InputDialogShowListener(this, editText));

        return dialog;
    }
}
