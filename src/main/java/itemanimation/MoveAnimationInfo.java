/*
 * Describes a move animation of one view holder from a start point to an end point. The four
 * coordinates are fixed at construction, while the holder can later be cleared.
 */
package itemanimation;

import recycler.ItemViewHolder;

import text.TextUtils2;

public final class MoveAnimationInfo extends ItemAnimationInfo {
    public ItemViewHolder holder;
    public final int fromX;
    public final int fromY;
    public final int toX;
    public final int toY;

    /**
     * Takes the holder and both coordinate pairs, and only the holder stays reassignable
     * afterwards.
     */
    public MoveAnimationInfo(ItemViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public final void removeHolder(ItemViewHolder viewHolder) {
        // This is an identity check, so a different holder instance changes nothing. After
        // clearing, the coordinates keep their values.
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
        StringBuilder sb = new StringBuilder();
        sb.append("MoveAnimationInfo{holder=");
        sb.append(this.holder);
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
