/*
 * Lets subclasses record and animate item changes with Money objects instead of ItemHolderInfo.
 * The final framework overrides wrap the Money returned by the two-argument record methods in a
 * Record. The final animateChange unwraps both Records and calls the Money overload, whose default
 * wraps them again for DefaultItemAnimator.
 */
package app.animators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.Money;

import java.util.List;

/**
 * DefaultItemAnimator whose subclasses record each holder as a Money (or a subclass of it) and
 * animate changes from those records.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {
    /**
     * When false, canReuseUpdatedViewHolder returns true, so a changed item keeps its holder.
     */
    public boolean supportsChangeAnimations = true;

    /** Carries a subclass's record through RecyclerView's layout passes. */
    public static final class Record extends RecyclerView.ItemAnimator.ItemHolderInfo {
        public final Money money;

        public Record(Money money) {
            this.money = money;
            // The bounds are copied because DefaultItemAnimator reads them from the holder info,
            // not from Money.
            this.left = money.left;
            this.top = money.top;
            this.right = money.right;
            this.bottom = money.bottom;
        }
    }

    public Money recordPreLayoutInformation(RecyclerView.ViewHolder viewHolder, List payloads) {
        Money info = new Money();
        info.setFrom(viewHolder);
        return info;
    }

    public Money recordPostLayoutInformation(RecyclerView.ViewHolder viewHolder) {
        Money info = new Money();
        info.setFrom(viewHolder);
        return info;
    }

    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, Money original, Money modified) {
        return super.animateChange(oldHolder, newHolder, new Record(original), new Record(modified));
    }

    @Override
    public final ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        Record record = new Record(recordPreLayoutInformation(viewHolder, payloads));
        // Only the pre-layout record carries change flags, and the post-layout one keeps the
        // default.
        record.changeFlags = changeFlags;
        return record;
    }

    @Override
    public final ItemHolderInfo recordPostLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder) {
        return new Record(recordPostLayoutInformation(viewHolder));
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // The casts hold because both record overrides are final and always return a Record.
        return animateChange(oldHolder, newHolder, ((Record) preInfo).money, ((Record) postInfo).money);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return !supportsChangeAnimations || super.canReuseUpdatedViewHolder(viewHolder);
    }
}
