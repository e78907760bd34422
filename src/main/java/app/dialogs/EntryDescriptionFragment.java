/*
 * Shows one text field for the entry description and keeps it in step with viewModel.description.
 * Edits go out through a TextChangeListener, and changes to the field come back through an
 * EntryFieldObserver that is registered only while the view exists. The parent fragment must
 * implement FragmentAttachListener; its attachFragment runs before viewModel is first read, which
 * is where the parent can assign viewModel.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.main.FocusListener;
import app.main.FragmentAttachListener;
import app.tasks.Task;
import app.text.TextChangeListener;

import com.garlalio.android.expensoor.R;

public class EntryDescriptionFragment extends Fragment {

    public EntryFormState viewModel;

    public EntryFieldObserver amountListener;

    public EditText descriptionField;

    /**
     * When non-null, this text is written into the field as the view is created. Focus then moves
     * to the root, so the field does not start out focused.
     */
    public String pendingDescription;

    public EntryDescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentAttachListener parentFragment = (FragmentAttachListener) getParentFragment();

        View view = inflater.inflate(R.layout.fragment_entry_description, container, false);

        descriptionField = (EditText) view.findViewById(R.id.etDescription);
        descriptionField.addTextChangedListener(new TextChangeListener(this, 7));

        parentFragment.attachFragment(this);

        this.amountListener = new EntryFieldObserver(this, 4);
        viewModel.description.addOnPropertyChangedCallback(amountListener);
        // Fired right after registration because adding a callback does not deliver the current
        // value.
        viewModel.description.notifyChange();

        descriptionField.setOnFocusChangeListener(new FocusListener(this, 6));

        descriptionField.post(new Task(this, 24));

        if (null != pendingDescription) {
            descriptionField.setText(pendingDescription);
            view.requestFocus();
            descriptionField.clearFocus();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewModel.description.removeOnPropertyChangedCallback(this.amountListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The null check covers visibility changes that arrive before onCreateView has run.
        if (!hidden && descriptionField != null) {
            descriptionField.requestFocus();
        }
    }
}
