/*
 * Handles two kinds of dialog clicks for a RepeatFragment: type 0 opens LearnMoreActivity for a
 * result with request code 2, and any other type records the end type picked from a list.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RepeatFragment fragment;

    public DialogClickListener(RepeatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                RepeatFragment repeatFragment = this.fragment;
                repeatFragment.startActivityForResult(LearnMoreActivity.createIntent(repeatFragment.getActivity()), 2);
                return;
            default:
                // The clicked item index is the end type's ordinal
                this.fragment.entry.entryModel.endType.updateValue(RepeatEndType.values()[i], true);
                return;
        }
    }
}
