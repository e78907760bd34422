/*
 * Animates in-place changes of category summary and thumbnail rows in a RecyclerView. The pre- and
 * post-layout records are ItemChangeInfo objects holding the row's background colour, and the
 * pre-layout one may also carry a ServiceBundle payload from the adapter. animateChange applies
 * that payload's colour and alpha transitions. For a summary row whose background colour changed
 * without a payload, it uses a transition built by PurchaseIntents for the row's position instead.
 * The default change handling then always runs.
 */
package recycler.animation;

import app.animators.BaseItemAnimator;
import app.dispatch.ExchangeRate;
import app.entries3.CategorySummaryViewHolder;
import app.entries3.ThumbnailViewHolder;
import app.maps.internal.CoroutineUtils;
import app.recycler.Money;
import app.services.ServiceBundle;
import stickyheaders.StickyHeaderDecoration;
import behavior.PurchaseIntents;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ChangeAnimator extends BaseItemAnimator {
    public final Context context;
    /**
     * Passed to PurchaseIntents together with the context when a transition has to be built
     * without a payload.
     */
    public final StickyHeaderDecoration config;

    public ChangeAnimator(RecyclerView recyclerView, StickyHeaderDecoration stickyHeaderDecoration) {
        this.config = stickyHeaderDecoration;
        this.context = recyclerView.getContext();
    }

    /**
     * The background animates from primary's first colour to its second only when both primary and
     * secondary are set. The divider fades between secondaryRate's two alphas over 300 ms with no
     * delay whenever that rate exists.
     */
    public static void applyChange(CategorySummaryViewHolder holder, ServiceBundle config) {
        Money backgroundTransition = config.primary;
        Money shadowTransition = config.secondary;
        if (backgroundTransition != null && shadowTransition != null) {
            int color1 = backgroundTransition.first;
            int color2 = backgroundTransition.second;
            CoroutineUtils.animateBackgroundColor(holder.contentLayout, color1, color2);
        }
        ExchangeRate topDividerTransition = config.secondaryRate;
        if (topDividerTransition != null) {
            float alpha1 = topDividerTransition.first;
            float alpha2 = topDividerTransition.second;
            CoroutineUtils.animateAlpha(holder.dividerView, alpha1, alpha2, 300L, 0L, null, null);
        }
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, Money original, Money modified) {
        // These casts hold because both record methods here always return ItemChangeInfo.
        ItemChangeInfo infoOriginal = (ItemChangeInfo) original;
        ItemChangeInfo infoModified = (ItemChangeInfo) modified;
        if (newHolder instanceof CategorySummaryViewHolder) {
            CategorySummaryViewHolder viewHolder = (CategorySummaryViewHolder) newHolder;
            // The payload is read from the pre-layout record, since only
            // recordPreLayoutInformation sets it.
            ServiceBundle config = infoOriginal.payload;
            if (config != null) {
                applyChange(viewHolder, config);
            } else if (infoOriginal.backgroundColor != infoModified.backgroundColor) {
                applyChange(viewHolder, PurchaseIntents.buildTransition(this.context, this.config, viewHolder.getAdapterPosition()));
            }
        } else if (newHolder instanceof ThumbnailViewHolder) {
            ThumbnailViewHolder viewHolder2 = (ThumbnailViewHolder) newHolder;
            ServiceBundle config2 = infoOriginal.payload;
            if (config2 != null) {
                ExchangeRate backgroundTransition = config2.secondaryRate;
                if (backgroundTransition != null) {
                    CoroutineUtils.animateAlpha(viewHolder2.overlay, backgroundTransition.first, backgroundTransition.second, 300L, 0L, null, null);
                }
            }
        }
        // The base animator still handles the change, and its result is what gets returned.
        return super.animateChange(oldHolder, newHolder, original, modified);
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true keeps one holder for both layouts, so the animations run on the same
        // views.
        return true;
    }

    @Override
    public final Money recordPostLayoutInformation(RecyclerView.ViewHolder viewHolder) {
        ItemChangeInfo info = new ItemChangeInfo();
        info.setFrom(viewHolder);
        return info;
    }

    @Override
    public final Money recordPreLayoutInformation(RecyclerView.ViewHolder viewHolder, List payloads) {
        ItemChangeInfo info = new ItemChangeInfo();
        // Only the first payload is inspected, and a payload of any other type leaves the field
        // null.
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof ServiceBundle) {
                info.payload = (ServiceBundle) payload;
            }
        }
        info.setFrom(viewHolder);
        return info;
    }
}
