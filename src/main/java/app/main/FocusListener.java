/*
 * Focus listener shared by several input screens. The kind selects how target is cast and which
 * EditText is handed, with the new focus state, to a freshly created DispatchHolder(23). For those
 * kinds the View argument is ignored, since the field always comes from target. Kind 4 instead
 * forwards the event to the SearchView's own focus listener.
 */
package app.main;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import app.databinding.AbstractInputBinding;
import app.databinding.FormFieldBase;

import app.core.DispatchHolder;

import app.dialogs.EntryDescriptionFragment;

public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * Fixed at construction. Values 0 to 6 have their own cases, and every other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Target must match kind (kind 1, for example, needs an AddTagActivity), or the first focus
     * change throws ClassCastException.
     */
    public FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                // A new holder is built per event, so nothing is carried between focus changes.
                new DispatchHolder(23)
                        .attachEditText(((AddCategoryActivity) this.target).nameInput, hasFocus);
                break;
            case 1:
                new DispatchHolder(23).attachEditText(((AddTagActivity) this.target).nameInput, hasFocus);
                break;
            case 2:
                new DispatchHolder(23).attachEditText(
                        ((HorizontalListView) this.target).getEtSearch(), hasFocus
                );
                break;
            case 3:
                new DispatchHolder(23).attachEditText(
                        ((FormFieldBase) this.target).etInput, hasFocus
                );
                break;
            case 4:
                SearchView sv = (SearchView) this.target;
                // The query field's listener forwards to the SearchView's own focus
                // listener when one is set, reporting the SearchView itself as the source.
                final View queryField = sv.findViewById(androidx.appcompat.R.id.search_src_text);
                final View.OnFocusChangeListener onQueryTextFocusChangeListener = sv.getOnFocusChangeListener();
                // Nothing happens for kind 4 when the SearchView has no focus listener set.
                if (onQueryTextFocusChangeListener != null) {
                    onQueryTextFocusChangeListener.onFocusChange(sv, hasFocus);
                }
                break;
            case 5:
                new DispatchHolder(23).attachEditText((EditText) this.target, hasFocus);
                break;
            case 6:
                new DispatchHolder(23).attachEditText(
                        ((EntryDescriptionFragment) this.target).descriptionField, hasFocus
                );
                break;
            // Reached by any kind outside 0 to 6, which must then pass an AbstractInputBinding.
            default:
                new DispatchHolder(23).attachEditText(
                        ((AbstractInputBinding) this.target).editField, hasFocus
                );
        }
    }
}
