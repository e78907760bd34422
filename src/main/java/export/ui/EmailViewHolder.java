/*
 * Holds the views of one e-mail row: the address text and the remove button, plus the delegate
 * given at construction. ExportListAdapter sets the text and attaches both click listeners at bind
 * time.
 */
package export.ui;

import app.oblanex.Delegate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class EmailViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ImageButton removeButton;
    public final TextView emailText;
    public final Delegate callback;

    public EmailViewHolder(View view, Delegate delegate) {
        super(view);
        this.itemView = view;
        this.emailText = (TextView)view.findViewById(R.id.tvEmail);
        this.removeButton = (ImageButton)view.findViewById(R.id.bRemove);
        this.callback = delegate;
    }
}
