/*
 * Builds a one-field text input dialog. newInstance puts the title, hint and initial value into
 * the arguments, and onCreateDialog reads them back when it inflates the bound layout. The OK and
 * cancel listeners are made in the constructor and attached to the dialog's buttons.
 */
package app.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.databinding.AbstractInputBinding;

import app.callbacks.AlertDialogParams;

import app.main.FocusListener;

import app.dialog.AlertDialogBuilder;

public class EditTextDialog extends DialogFragment {
    public AbstractInputBinding binding;
    public final EditTextClickListener okListener;
    public final EditTextClickListener cancelListener;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the framework
     * recreates the fragment.
     */
    public static EditTextDialog newInstance(String titleTag, String hintTag, String valueTag) {
        EditTextDialog dialog = new EditTextDialog();
        Bundle args = new Bundle();
        args.putSerializable("title_tag", titleTag);
        args.putSerializable("edit_text_hint_tag", hintTag);
        args.putSerializable("edit_text_value_tag", valueTag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        AbstractInputBinding inflated = (AbstractInputBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_edit_text, null, false);
        this.binding = inflated;
        inflated.editField.setOnFocusChangeListener(new FocusListener(inflated, 7));
        String hint = (String) this.getArguments().getSerializable("edit_text_hint_tag");
        // A null hint leaves the layout's own hint in place.
        if (hint != null) {
            inflated.editField.setHint((CharSequence) hint);
        }
        String value = (String) this.getArguments().getSerializable("edit_text_value_tag");
        // Null or empty values are skipped. Clearing the field and then appending leaves the
        // cursor after the value rather than before it.
        if (!TextUtils.isEmpty(value)) {
            this.binding.editField.setText((CharSequence) "");
            this.binding.editField.append((CharSequence) value);
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this.getContext());
        AlertDialogParams params = (AlertDialogParams) builder.params;
        params.view = this.binding.getRoot();
        builder.setPositiveButton(R.string.ok, this.okListener);
        builder.setNegativeButton(this.cancelListener);
        // The title comes from the arguments and may be null if none was given.
        params.title = (String) this.getArguments().getSerializable("title_tag");
        return builder.create();
    }

    /**
     * The framework recreates fragments through this no-argument constructor. Building the
     * listeners here means they exist before onCreateDialog uses them.
     */
    public EditTextDialog() {
        this.okListener = new EditTextClickListener(this, 0);
        this.cancelListener = new EditTextClickListener(this, 1);
    }
}
