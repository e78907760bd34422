package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

/**
 * A dialog fragment under the short names its subclasses use: w builds the dialog, A is whether it
 * may be cancelled, F the dialog shown.
 */
public class y_2 extends DialogFragment {
    public boolean A = true;
    public Dialog F;

    public Dialog w(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = w(savedInstanceState);
        setCancelable(A);
        F = dialog;
        return dialog;
    }

    public int x(FragmentTransaction transaction, String tag) {
        return show(transaction, tag);
    }

    public void y(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
