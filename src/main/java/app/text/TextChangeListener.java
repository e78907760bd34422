/*
 * Mirrors each edit of a text field into the fragment's view model: after every change, the full
 * text is stored as the note and also passed to the description value. The before-change and
 * on-change callbacks do nothing.
 */
package app.text;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialogs.EntryDescriptionFragment;

/** Keeps the entry's note in step with the description field as it is typed. */
public final class TextChangeListener implements TextWatcher {
    public final EntryDescriptionFragment fragment;
    public final int kind;

    public TextChangeListener(EntryDescriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both writes take the whole current text, so each keystroke replaces the stored note
        // instead of adding to it.
        fragment.viewModel.noteText = s.toString();
        fragment.viewModel.description.updateValue(s.toString(), true);
    }
}
