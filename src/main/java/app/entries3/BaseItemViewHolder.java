/*
 * An abstract row holder that is also a ListItem, with a public itemPosition field that callers
 * fill in.
 */
package app.entries3;

import android.view.View;

import lists.ListItem;

import recycler.ViewHolderBase;

public abstract class BaseItemViewHolder extends ViewHolderBase implements ListItem {
    public int itemPosition;
    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
