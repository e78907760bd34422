/*
 * A holder for one attachment cell. PhotoAdapter fills image and deleteButton right after creating
 * it.
 */
package app.entries3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import recycler.ViewHolderBase;

public final class PhotoViewHolder extends ViewHolderBase {
    public ImageView image;
    public ImageButton deleteButton;
    public PhotoViewHolder(View itemView) {
        super(itemView);
    }
}
