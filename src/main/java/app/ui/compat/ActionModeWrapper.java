package app.ui.compat;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

/** A framework action mode wrapping a support one (appcompat's SupportActionModeWrapper); b is the wrapped mode. */
public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode b;

    public ActionModeWrapper(Context context, ActionMode mode) {
        super(context, mode);
        this.b = mode;
    }
}
