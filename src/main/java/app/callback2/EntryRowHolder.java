/*
 * Holds the title and amount views of a timeline section header; the adapter fills them in after
 * creating the holder.
 */
package app.callback2;

import android.view.View;
import android.widget.TextView;

import app.entries3.BaseItemViewHolder;

/**
 * View holder for timeline elements.
 */
public final class EntryRowHolder extends BaseItemViewHolder {
	public TextView titleView;
	public TextView amountView;

	public EntryRowHolder(View view) {
		super(view);
	}
}
