/*
 * An abstract layer for image rows that only passes the item view to its parent.
 */
package app.entries3;

import android.view.View;

public abstract class BaseImageViewHolder extends BaseItemViewHolder {
    public BaseImageViewHolder(View itemView) {
        super(itemView);
    }
}
