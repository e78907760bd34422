package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogParams;

/**
 * The app's alert dialog builder under its short names: c the parameters, p and o the positive
 * button, n the negative one, q a single-choice list, r the title, f create.
 */
public final class AlertDialogParamsBuilder extends AlertDialogBuilder {
    public final DialogParams c;

    public AlertDialogParamsBuilder(Context context) {
        super(context);
        c = new DialogParams(params.context);
    }

    public AlertDialogParamsBuilder p(CharSequence label, DialogInterface.OnClickListener listener) {
        setPositiveButton(label, listener);
        return this;
    }

    public AlertDialogParamsBuilder o(int label, DialogInterface.OnClickListener listener) {
        setPositiveButton(label, listener);
        return this;
    }

    public AlertDialogParamsBuilder n(CharSequence label, DialogInterface.OnClickListener listener) {
        setNegativeButton(label, listener);
        return this;
    }

    public AlertDialogParamsBuilder q(ListAdapter adapter, int checked, DialogInterface.OnClickListener listener) {
        setSingleChoiceItems(adapter, checked, listener);
        return this;
    }

    public AlertDialogParamsBuilder r(int title) {
        c.d = c.a.getText(title);
        return this;
    }

    public AlertDialog f() {
        params.title = c.d;
        params.message = c.f;
        params.view = c.p;
        AlertDialog dialog = create();
        dialog.setCancelable(c.k);
        return dialog;
    }
}
