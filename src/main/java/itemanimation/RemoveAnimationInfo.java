/*
 * Holds the one view holder that a remove animation applies to, and clears it only when the same
 * instance is passed to removeHolder.
 */
package itemanimation;

import recycler.ItemViewHolder;

public final class RemoveAnimationInfo extends ItemAnimationInfo {
    public ItemViewHolder holder;

    @Override
    public final void removeHolder(ItemViewHolder viewHolder) {
        if (this.holder == viewHolder) {
            this.holder = null;
        }
    }

    @Override
    public final ItemViewHolder getHolder() {
        return this.holder;
    }

    @Override
    public final String toString() {
        return "RemoveAnimationInfo{holder=" + this.holder + '}';
    }
}
