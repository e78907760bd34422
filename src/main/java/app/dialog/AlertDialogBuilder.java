/*
 * Wraps a MaterialAlertDialogBuilder. Button and single-choice list calls go to the wrapped
 * builder at once. Title, message, view, adapter and item lists wait in an AlertDialogParams and
 * are applied only inside create(). Callers can therefore set params fields in any order before
 * create().
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.garlalio.android.expensoor.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.AlertDialogParams;

/**
 * Builds the app's material alert dialogs. Title, message, custom view and lists may be set on
 * params directly; create() applies them.
 */
public class AlertDialogBuilder {
    private final MaterialAlertDialogBuilder builder;
    public final AlertDialogParams params;

    public AlertDialogBuilder(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
        // Params uses the builder's themed context, so the text lookups below resolve against that
        // theme.
        params = new AlertDialogParams(builder.getContext());
    }

    public AlertDialogBuilder setTitle(int title) {
        // getText keeps any styling in the string resource, which getString would drop.
        params.title = params.context.getText(title);
        return this;
    }

    public AlertDialogBuilder setMessage(int message) {
        params.message = params.context.getText(message);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence label, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(label, listener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int label, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(label), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence label, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(label, listener);
        return this;
    }

    /** A negative button labelled Cancel. */
    public AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(R.string.cancel), listener);
    }

    /**
     * This and the next two setters all route to the Cancel-labelled negative button, so calling
     * more than one just replaces the listener.
     */
    public AlertDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public AlertDialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public AlertDialogBuilder setCancelAction(DialogInterface.OnClickListener listener) {
        return setNegativeButton(listener);
    }

    public AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checked, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(adapter, checked, listener);
        return this;
    }

    /**
     * Each held param is applied only when it is non-null, so unset fields leave the builder's
     * defaults in place.
     */
    public AlertDialog create() {
        if (params.title != null) {
            builder.setTitle(params.title);
        }
        if (params.message != null) {
            builder.setMessage(params.message);
        }
        if (params.view != null) {
            builder.setView(params.view);
        }
        if (params.adapter != null) {
            builder.setAdapter(params.adapter, params.onClickListener);
        }
        // Items become a multi-choice list with checkboxes only when isMultiChoice is set;
        // otherwise they form a plain list using itemClickListener.
        if (params.items != null && params.isMultiChoice) {
            builder.setMultiChoiceItems(params.items, params.checkedItems, params.checkboxListener);
        } else if (params.items != null) {
            builder.setItems(params.items, params.itemClickListener);
        }
        // Each call applies the params to the same builder again and returns a new dialog.
        return builder.create();
    }
}
