/*
 * Holds one location row's text views and the LocationItem it shows; the constructor leaves these
 * fields unset.
 */
package app.location.picker;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class LocationViewHolder extends ViewHolderBase {

    public LocationItem item;
    public TextView nameText;
    public TextView addressText;

    public LocationViewHolder(View itemView) {
        super(itemView);
    }
}
