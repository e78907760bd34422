/*
 * Opens the currency picker for the entry being edited: it finds the AddEntryFragment that hosts
 * the owner view and starts SelectCurrencyActivity for a result with request code 1, passing the
 * entry's current currency and theme from its KeypadSettings.
 */
package app.ui.keypad;

import android.view.View;

import app.dialog.AddEntryFragment;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import app.keypad.KeypadSettings;
import androidx.fragment.app.FragmentManager;

public final class CurrencyClickListener implements View.OnClickListener {
    public final int mode;
    public final KeypadDefaultMode owner;

    public CurrencyClickListener(KeypadDefaultMode owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        KeypadDefaultMode owner = this.owner;

        // Mode 0 and every other mode run the same steps, so mode makes no difference here.
        switch (mode) {
            case 0: {
                final AddEntryFragment fragment = FragmentManager.findFragment(owner);
                fragment.startActivityForResult(SelectCurrencyActivity.createIntent(fragment.getActivity(), ((KeypadSettings) fragment.entry.first).value.currency, ((KeypadSettings) fragment.entry.first).theme), 1);
                break;
            }
            default: {
                final AddEntryFragment fragment = FragmentManager.findFragment(owner);
                fragment.startActivityForResult(SelectCurrencyActivity.createIntent(fragment.getActivity(), ((KeypadSettings) fragment.entry.first).value.currency, ((KeypadSettings) fragment.entry.first).theme), 1);
                break;
            }
        }
    }
}
