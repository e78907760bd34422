package app.filter;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;

import java.util.ArrayList;

import app.settings.CurrencyConvertDialog;
import app.settings.ScreenPickerDialog;
import ui.DateRangeMode;

/**
 * A choice made in a list dialog. Kind 2: OK in the conversion mode dialog takes the checked row's
 * mode to the main currency screen. Kind 3: a start screen picked from the list goes to the
 * settings screen by its id.
 */
public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final Object dialog;
    public final Object options;
    public final int kind;

    public OptionClickListener(Object dialog, Object options, int kind) {
        this.dialog = dialog;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 2) {
            MainCurrencySettingsActivity activity = (MainCurrencySettingsActivity) ((CurrencyConvertDialog) dialog).dialogHost;
            for (Object row : (ArrayList) options) {
                Object[] item = (Object[]) row;
                if (Boolean.TRUE.equals(item[3])) {
                    activity.updateType = (DateRangeMode) item[0];
                }
            }
            activity.showValues();
        } else {
            ((ScreenPickerDialog) dialog).screenHost.onClick(dialogInterface, ((int[]) options)[which]);
        }
        dialogInterface.dismiss();
    }
}
