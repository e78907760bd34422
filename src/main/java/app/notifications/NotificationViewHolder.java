/*
 * Row holder for the notification list; it passes the inflated row view to RecyclerHolderBase
 * unchanged.
 */
package app.notifications;

import android.view.View;

import recycler.RecyclerHolderBase;

public final class NotificationViewHolder
extends RecyclerHolderBase {

    public NotificationViewHolder(View view) {
        super(view);
    }
}
