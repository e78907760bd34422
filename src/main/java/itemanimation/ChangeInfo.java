/*
 * Tracks the old and new view holders of a change animation, along with its start and end
 * coordinates. Either holder can be released on its own, and the record reports whichever holder
 * it still has.
 */
package itemanimation;

import recycler.ItemViewHolder;

import text.TextUtils2;

public final class ChangeInfo extends ItemAnimationInfo {
    public ItemViewHolder newHolder;
    public ItemViewHolder oldHolder;
    public int fromX = 0;
    public int fromY = 0;
    public int toX = 0;
    public int toY = 0;

    @Override
    public final void removeHolder(ItemViewHolder viewHolder) {
        if (this.oldHolder == viewHolder) {
            this.oldHolder = null;
        }
        if (this.newHolder == viewHolder) {
            this.newHolder = null;
        }
        // The coordinates are reset to zero only once both holders are gone, so releasing one
        // holder keeps them for the other.
        if (this.oldHolder == null && this.newHolder == null) {
            this.fromX = 0;
            this.fromY = 0;
            this.toX = 0;
            this.toY = 0;
        }
    }

    @Override
    public final ItemViewHolder getHolder() {
        // The old holder wins. The new holder is returned only after the old one was released, and
        // null comes back when neither is left.
        ItemViewHolder old = this.oldHolder;
        return old != null ? old : this.newHolder;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChangeInfo{, oldHolder=");
        sb.append(this.oldHolder);
        sb.append(", newHolder=");
        sb.append(this.newHolder);
        sb.append(", fromX=");
        sb.append(this.fromX);
        sb.append(", fromY=");
        sb.append(this.fromY);
        sb.append(", toX=");
        sb.append(this.toX);
        sb.append(", toY=");
        return TextUtils2.appendIntAndChar(sb, this.toY, '}');
    }
}
