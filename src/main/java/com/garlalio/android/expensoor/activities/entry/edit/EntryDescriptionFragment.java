/*
 * Edits an entry's description and keeps an EditText and the description field of the shared
 * EditEntryForm in step both ways. Typed text is written into the form after each change, and form
 * changes that did not come from the form are written back into the field. The parent fragment is
 * notified before binding, and setForm must have supplied the form by the time bindForm runs. The
 * field takes focus when the view is created and again when the fragment is shown, and focus
 * changes drive the keyboard's visibility.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.utils.KeyboardHelper;

public class EntryDescriptionFragment extends Fragment {

    private EditText etDescription;

    private EditEntryForm form;

    /**
     * Text supplied through setShareText before the view exists; it is put into the field when the
     * view is created.
     */
    private String shareText;

    private Observable.OnPropertyChangedCallback onDescriptionChanged;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final OnFragmentAttached parentFragment = (OnFragmentAttached) getParentFragment();
        View view = inflater.inflate(R.layout.fragment_entry_description, container, false);

        initView(view);
        parentFragment.onFragmentAttached(this);

        bindForm();
        // Fires the new callback once so the field can take the form's current description.
        form.description.notifyChange();

        // The focus listener is set before the posted focus request, so requesting focus also
        // shows the keyboard.
        setEtFocusChangeListener();

        // Runs after layout; if the field already has focus no focus change will fire, so the
        // keyboard is shown directly.
        etDescription.post(new Runnable() {
            @Override
            public void run() {
                if (!etDescription.hasFocus()) {
                    etDescription.requestFocus();
                }
                else {
                    KeyboardHelper keyboard = new KeyboardHelper();
                    keyboard.setImeVisibility(etDescription,true);
                }
            }
        });

        if (shareText != null) {
            // setText also passes through the text watcher, so the shared text reaches the form as
            // well.
            etDescription.setText(shareText);
            KeyboardHelper.disableInputFocus(view, etDescription);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the callback so later form changes no longer write into a destroyed view.
        unbindForm();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            requestEtFocus();
        }
    }

    public void setEtFocusChangeListener() {
       /*
            updates keyboard visibility based on et focus
        */
        etDescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new KeyboardHelper().setImeVisibility(etDescription, hasFocus);
            }
        });
    }

    public void requestEtFocus() {
        /*
            enables et focus and keyboard
         */
        if (etDescription != null) {
            etDescription.requestFocus();
        }
    }

    private void bindForm() {
        onDescriptionChanged = new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Skips changes flagged as coming from the form, so text the user typed is not
                // written back into the field and looped through the text watcher again.
                if (!form.description.isFromForm()) {
                    etDescription.setText(form.description.get());
                }
            }
        };

        form.description.addOnPropertyChangedCallback(onDescriptionChanged);
    }

    private void unbindForm() {
        form.description.removeOnPropertyChangedCallback(onDescriptionChanged);
    }

    private void initView(View view) {
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies every edit into the form, so the form always holds the field's latest
                // text.
                form.description.set(editable.toString());
            }
        });
    }

    public void setForm(EditEntryForm form) {
        this.form = form;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }
}
