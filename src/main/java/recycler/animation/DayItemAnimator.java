/*
 * Animates in-place changes of group header and thumbnail rows in a RecyclerView, using
 * HeaderChangeInfo records of each header's background colour plus an optional ServiceBundle
 * payload. applyFadeChange turns a bundle into a background colour animation, a padding animation
 * on the header's container and fades of its two dividers. When a header's background colour
 * changed without a payload, animateChange builds the bundle itself from the header's section
 * position and from whether its own entry and the previous entry are collapsed. Thumbnail rows
 * only fade their overlay, and the default change handling always runs afterwards.
 */
package recycler.animation;

import app.animators.BaseItemAnimator;
import app.chart.donut.DonutAnimatorStateListener;
import sections.SectionHelper;
import app.dispatch.ExchangeRate;
import app.entries3.EntriesAdapter;
import app.entries3.GroupHeaderHolder;
import app.entries3.ThumbnailViewHolder;
import app.maps.internal.CoroutineUtils;
import app.pdf.AnimatedViewUpdater;
import app.recycler.Money;
import androidx.recyclerview.widget.RecyclerView;
import app.services.ServiceBundle;
import stickyheaders.StickyHeaderDecoration;
import behavior.PurchaseIntents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import java.util.List;

public final class DayItemAnimator extends BaseItemAnimator {

    /**
     * The animator never sets these three fields itself, so all three must be assigned before a
     * header change without a payload reaches animateChange, which reads them.
     */
    public Context context;
    public StickyHeaderDecoration config;
    public EntriesAdapter dataSource;

    /**
     * Colour and padding animate only when both primary and secondary are present, while the two
     * divider fades are independent of that check and of each other.
     */
    public static void applyFadeChange(GroupHeaderHolder holder, ServiceBundle config) {
        Money colors = config.primary;
        Money padding = config.secondary;
        if (colors != null && padding != null) {
            int colorStart = colors.first;
            int colorEnd = colors.second;
            Money paddingRange = config.fee;
            // fee must be non-null whenever this colour block runs, because it is read here
            // without a check.
            int[] paddingRangeValues = {paddingRange.first, paddingRange.second};

            DonutAnimatorStateListener contentAnimator = new DonutAnimatorStateListener(holder, 2);

            // Set up group background color transition
            CoroutineUtils.animateBackgroundColor(holder.itemView, colorStart, colorEnd);

            // Set up padding transition animation
            ViewGroup container = holder.container;
            AnimatedViewUpdater animatedViewUpdater = new AnimatedViewUpdater(container, 1);
            // The padding value counts from the range's first integer to its second over 200 ms,
            // and each step is handed to the updater on the container.
            ValueAnimator paddingAnimation = ValueAnimator.ofInt(paddingRangeValues);
            paddingAnimation.setDuration(200);
            paddingAnimation.setStartDelay(0);
            paddingAnimation.addUpdateListener(animatedViewUpdater);
            paddingAnimation.addListener(contentAnimator);
            paddingAnimation.start();
        }

        // primaryRate drives the top divider and secondaryRate the shadow divider, each fading
        // over 300 ms with no delay.
        ExchangeRate topDividerTransition = config.primaryRate;
        if (topDividerTransition != null) {
            float alpha1 = topDividerTransition.first;
            float alpha2 = topDividerTransition.second;
            CoroutineUtils.animateAlpha(holder.dividerTop, alpha1, alpha2, 300L, 0L, null, null);
        }

        ExchangeRate bottomDividerTransition = config.secondaryRate;
        if (bottomDividerTransition != null) {
            float alpha1 = bottomDividerTransition.first;
            float alpha2 = bottomDividerTransition.second;
            CoroutineUtils.animateAlpha(holder.dividerShadow, alpha1, alpha2, 300L, 0L, null, null);
        }
    }
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, Money original, Money modified) {
        HeaderChangeInfo infoOriginal = (HeaderChangeInfo) original;
        HeaderChangeInfo infoModified = (HeaderChangeInfo) modified;
        if (newHolder instanceof GroupHeaderHolder) {
            GroupHeaderHolder viewHolder = (GroupHeaderHolder) newHolder;
            // A payload from the pre-layout record takes priority and is applied as given.
            ServiceBundle config = infoOriginal.payload;
            if (config != null) {
                applyFadeChange(viewHolder, config);
            } else if (infoOriginal.backgroundColor != infoModified.backgroundColor) {
                Context context = this.context;
                StickyHeaderDecoration decoration = this.config;
                EntriesAdapter adapter = this.dataSource;
                int position = viewHolder.getAdapterPosition();
                PurchaseIntents.buildTransition(context, decoration, position);
                // Section queries use the adapter position mapped through SectionHelper, and
                // previousPosition is -1 when realPosition is 0.
                int realPosition = SectionHelper.getRealPosition(decoration, position);
                boolean isTop = SectionHelper.isSectionStart(decoration, realPosition);
                int paddingTop = context.getResources().getDimensionPixelSize(R.dimen.group_top_padding_large);
                int previousPosition = realPosition - 1;
                boolean isPreviousTop = SectionHelper.isSectionStart(decoration, previousPosition);

                // For example, a section-start header goes from light to lightest, and any other
                // header goes from lightest to light.
                int colorEnd = R.color.lightest;
                int colorStart = isTop ? R.color.light : R.color.lightest;
                if (!isTop) {
                    colorEnd = R.color.light;
                }

                // A section-start header grows its top padding from 0 to the large group padding,
                // and any other header shrinks from that padding to 0.
                int paddingStart = isTop ? 0 : paddingTop;
                int paddingEnd = paddingTop;
                if (!isTop) {
                    paddingEnd = 0;
                }

                // The top divider depends on whether the previous item is highlighted
                float topAlphaEnd = 0.0f;
                float topAlphaStart;
                // Trace: if the previous entry is collapsed and is not a section start, the top
                // divider goes 0 to 1 for a section-start header and 1 to 0 for any other. A
                // collapsed previous section start, a previous entry that is not collapsed, or
                // position 0 all give 0 to 0.
                if (realPosition > 0 && adapter.getEntryAt(previousPosition).collapsed) {
                    topAlphaStart = 1.0f;
                    if (isTop) {
                        if (isPreviousTop) {
                            topAlphaStart = 0.0f;
                        }
                        topAlphaEnd = topAlphaStart;
                        topAlphaStart = 0.0f;
                    } else if (isPreviousTop) {
                        topAlphaStart = 0.0f;
                    }
                } else {
                    topAlphaStart = 0.0f;
                }

                // A collapsed current entry replaces the light colours: creamy dark to its anim
                // variant at a section start, and the reverse elsewhere. realPosition must be
                // non-negative to be looked up.
                if (realPosition >= 0 && adapter.getEntryAt(realPosition).collapsed) {
                    if (isTop) {
                        colorStart = R.color.telbelia_bg_creamy_dark;
                    } else {
                        colorStart = R.color.telbelia_bg_creamy_dark_anim;
                    }
                    if (isTop) {
                        colorEnd = R.color.telbelia_bg_creamy_dark_anim;
                    } else {
                        colorEnd = R.color.telbelia_bg_creamy_dark;
                    }
                }

                Money paddingRange = new Money();
                paddingRange.first = paddingStart;
                paddingRange.second = paddingEnd;
                // The bundle carries the colour pair, a constant white pair, the top-divider
                // alphas, null and the padding range, so applyFadeChange receives every value
                // built above.
                ServiceBundle transitionInfo = new ServiceBundle(
                        new Money(context.getColor(colorStart), context.getColor(colorEnd)),
                        new Money(context.getColor(R.color.white), context.getColor(R.color.white)),
                        new ExchangeRate(topAlphaStart, topAlphaEnd),
                        null,
                        paddingRange
                );
                applyFadeChange(viewHolder, transitionInfo);
            }
        } else if (newHolder instanceof ThumbnailViewHolder) {
            ThumbnailViewHolder viewHolder3 = (ThumbnailViewHolder) newHolder;
            ServiceBundle config3 = infoOriginal.payload;
            if (config3 != null) {
                // Thumbnails animate only when they have a payload with a secondaryRate, which
                // fades the overlay over 300 ms.
                ExchangeRate backgroundTransition3 = config3.secondaryRate;
                if (backgroundTransition3 != null) {
                    CoroutineUtils.animateAlpha(viewHolder3.overlay, backgroundTransition3.first, backgroundTransition3.second, 300L, 0L, null, null);
                }
            }
        }

        return super.animateChange(oldHolder, newHolder, original, modified);
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }

    @Override
    public final Money recordPostLayoutInformation(RecyclerView.ViewHolder viewHolder) {
        HeaderChangeInfo info = new HeaderChangeInfo();
        info.setFrom(viewHolder);
        return info;
    }

    @Override
    public final Money recordPreLayoutInformation(RecyclerView.ViewHolder viewHolder, List payloads) {
        // Only a ServiceBundle as the first payload is kept, and both paths then capture the
        // holder's current state.
        HeaderChangeInfo info = new HeaderChangeInfo();
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof ServiceBundle) {
                info.payload = (ServiceBundle) payload;
                info.setFrom(viewHolder);
                return info;
            }
        }
        info.setFrom(viewHolder);
        return info;
    }
}
