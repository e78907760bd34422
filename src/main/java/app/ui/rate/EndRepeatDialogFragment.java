/*
 * Dialog that lets the user pick how a repeat ends (never, on a date, or after a count), opening
 * with the current choice checked. Item clicks go to an ActionClickListener with code 16.
 */
package app.ui.rate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import app.dialogs.DialogClickListener;
import app.dialogs.RepeatEndType;
import app.listeners.ActionClickListener;
import app.main.FragmentAttachListener;

import com.garlalio.android.expensoor.R;

import app.dialog.AlertDialogBuilder;

public class EndRepeatDialogFragment extends DialogFragment {

	public DialogClickListener presenter;

    /**
     * The fragment must be a child of a parent implementing FragmentAttachListener; otherwise the
     * cast throws.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ((FragmentAttachListener)getParentFragment()).attachFragment(this);
    }

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Entry order must match the declaration order of RepeatEndType, because the enum's
		// ordinal picks the checked row below.
		String [] endTypesValues = new String [] {
			getResources().getString(R.string.entry_add_edit_repeat_end_never),
			getResources().getString(R.string.entry_add_edit_repeat_end_on),
			getResources().getString(R.string.entry_add_edit_repeat_end_after),
		};

        // The "end" argument is required, since calling ordinal on a missing value throws
        // NullPointerException.
        RepeatEndType endType = (RepeatEndType) getArguments().getSerializable("end");

		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.dialog_checkedtextview_item, endTypesValues);

        AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
        dialog.setSingleChoiceItems(adapter, endType.ordinal(), new ActionClickListener(this, 16));

		return dialog.create();
	}
}
