/*
 * Shows a single-choice list of main menu screens, each titled through MainMenuAdapter, with the
 * screen named by the screen argument preselected. The choice goes to OptionClickListener together
 * with the screens array, and on attach the dialog registers itself with its activity.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.click.MainMenuAdapter;
import app.filter.OptionClickListener;
import app.main.FragmentAttachListener;

import app.dialog.AlertDialogParamsBuilder;

public class ScreenPickerDialog extends DialogFragment {
    public SettingsDialogClickListener screenHost;

    @Override
    public void onAttach(Activity activity) {
        // The hosting activity must implement FragmentAttachListener, or the cast after the
        // superclass call throws.
        super.onAttach(activity);
        ((FragmentAttachListener) getActivity()).attachFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Screen ids in display order. An id's position in this array is what the list selects, so
        // the switch below must change whenever the array does.
        int[] screens = new int[]{11, 12, 0, 1, 2, 3, 4, 15, 14, 5, 6};

        String[] options = new String[screens.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = MainMenuAdapter.getMenuTitle(screens[i], getResources());
        }

        // A missing screen key reads as 0, which selects position 2.
        int screen = getArguments().getInt("screen");
        int currSel = 0;
        // Maps the stored screen id back to its position in screens, for example 15 to 7 and 5 to
        // 9. Id 11 and any id not listed stay at position 0.
        switch (screen) {
            case 12:
                currSel = 1;
                break;
            case 14:
                currSel = 8;
                break;
            case 15:
                currSel = 7;
                break;
            case 0:
                currSel = 2;
                break;
            case 1:
                currSel = 3;
                break;
            case 2:
                currSel = 4;
                break;
            case 3:
                currSel = 5;
                break;
            case 4:
                currSel = 6;
                break;
            case 5:
                currSel = 9;
                break;
            case 6:
                currSel = 10;
                break;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_checkedtextview_item, options);

        AlertDialogParamsBuilder b = new AlertDialogParamsBuilder(getActivity());
        b.q(adapter, currSel, new OptionClickListener(this, screens, 3));
        return b.f();
    }
}
