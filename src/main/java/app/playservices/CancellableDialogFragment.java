/*
 * A dialog fragment that shows a preset dialog when one is given. Otherwise it builds and caches
 * an empty AlertDialog, and it forwards cancel events to an optional listener.
 */
package app.playservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class CancellableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    /**
     * With no preset dialog, fragment dialog display is turned off and a single AlertDialog is
     * created on first call and reused afterwards. checkNotNull throws when the fragment has no
     * context.
     */
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog result = this.dialog;
        if (result == null) {
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Context context = getContext();
                com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
                this.alertDialog = new AlertDialog.Builder(context).create();
            }
            result = this.alertDialog;
        }
        return result;
    }
}
