package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder puts into its dialog: text, custom view, list or adapter, and their
 * listeners. context is the themed context the dialog is built with.
 */
public final class AlertDialogParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public String selectedInstitutionId;
    public boolean isMultiChoice;
    public boolean[] checkedItems;
    public DialogInterface.OnMultiChoiceClickListener checkboxListener;

    public AlertDialogParams(Context context) {
        this.context = context;
    }
}
