/*
 * An image holder with a thumbnail view and an overlay view, both left for callers to assign.
 */
package app.entries3;

import android.view.View;
import android.widget.ImageView;

public final class ThumbnailViewHolder extends BaseImageViewHolder {
    public ImageView thumbnail;
    public View overlay;
    public ThumbnailViewHolder(View itemView) {
        super(itemView);
    }
}
