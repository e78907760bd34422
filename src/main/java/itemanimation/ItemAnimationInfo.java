/*
 * Common base for animation records that expose and release the view holder they refer to.
 */
package itemanimation;

import recycler.ItemViewHolder;

public abstract class ItemAnimationInfo {
    public abstract ItemViewHolder getHolder();

    public abstract void removeHolder(ItemViewHolder viewHolder);
}
