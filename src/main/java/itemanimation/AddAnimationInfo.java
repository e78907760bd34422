/*
 * Holds the one view holder an add animation applies to, and clears it only when that same holder
 * is released.
 */
package itemanimation;

import recycler.ItemViewHolder;

public final class AddAnimationInfo extends ItemAnimationInfo {
    public ItemViewHolder holder;

    @Override
    public final void removeHolder(ItemViewHolder viewHolder) {
        // The holders are compared by identity, so any other holder instance leaves this record
        // unchanged.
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
        return "AddAnimationInfo{holder=" + this.holder + '}';
    }
}
