package app.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

/**
 * Button listener of a dialog fragment. Action 7 (the Pro limit notice) opens the screen that
 * tells about Pro.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Fragment owner;
    public final int action;

    public DialogActionListener(Fragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 7) {
            owner.startActivity(LearnMoreActivity.createIntent(owner.getActivity()));
        }
    }
}
