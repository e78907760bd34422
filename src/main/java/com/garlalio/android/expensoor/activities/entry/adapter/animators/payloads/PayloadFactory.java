/*
 * Builds payloads for rows of an expandable RecyclerView, based on the expansion state that
 * RecyclerViewExpandableItemManager reports through AdvancedRVHelper. The animation methods return
 * from/to pairs for item colour, rv colour, divider alpha, divider shadow alpha and top margin.
 * The createRestored methods return the single end value to apply without animation. Timeline
 * variants also read ExpandableTimelineAdapter items, giving planned groups their own colours and
 * a shadow below a planned neighbour. Every method is static and keeps no state, so results follow
 * the manager's state at call time.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.adapter.AbstractExpandableAdapter;
import com.garlalio.android.expensoor.activities.entry.adapter.ExpandableTimelineAdapter;
import com.garlalio.android.expensoor.activities.entry.adapter.TimelineAdapterItem;
import com.garlalio.android.expensoor.utils.AdvancedRVHelper;
import com.garlalio.android.expensoor.utils.UiHelper;

public class PayloadFactory {

    /**
     * Converts the flat position to a group position first. Expansion picks both pairs: an
     * expanded group gets item light to lightest and rv light to white, and a collapsed one gets
     * the reverse pairs. Only the item and rv slots are filled.
     */
    public static GroupAnimPayloadHolder createCategoryGroup(Context context,
                                                             RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                             int position) {
        int groupPosition = AdvancedRVHelper.getGroupPosition(rvExpandableItemManager, position);
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition);
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition - 1);

        int itemColorFrom = groupExpanded ? R.color.light : R.color.lightest;
        // Negated test, but the same as groupExpanded ? lightest : light, so from and to always
        // differ.
        int itemColorTo = !groupExpanded ? R.color.light : R.color.lightest;
        int rvColorFrom = groupExpanded ? R.color.light : R.color.white;
        int rvColorTo = groupExpanded ? R.color.white : R.color.light;

        ColorAnimPayload itemPayload = new ColorAnimPayload(ContextCompat.getColor(context, itemColorFrom),
                ContextCompat.getColor(context, itemColorTo));
        ColorAnimPayload rvPayload = new ColorAnimPayload(ContextCompat.getColor(context, rvColorFrom),
                ContextCompat.getColor(context, rvColorTo));

        return new GroupAnimPayloadHolder(itemPayload, rvPayload, null, null, null, null);
    }

    /**
     * Timeline form of the group animation. The item colour uses the light/lightest pairs, or the
     * creamy pair for a planned group. The rv colour stays white to white, the top margin moves
     * between 0 and group_top_padding_large, and a shadow alpha moves when the previous group is
     * planned.
     */
    public static GroupAnimPayloadHolder createTimelineGroup(Context context,
                                                             RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                             ExpandableTimelineAdapter adapter,
                                                             int position) {

        GroupAnimPayloadHolder categoryAnimPayloadHolder = createCategoryGroup(context, rvExpandableItemManager, position);

        int groupPosition = AdvancedRVHelper.getGroupPosition(rvExpandableItemManager, position);
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition);
        int groupPadding = context.getResources().getDimensionPixelSize(R.dimen.group_top_padding_large);
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition - 1);

        int itemColorFrom = groupExpanded ? R.color.light : R.color.lightest;
        int itemColorTo = groupExpanded ? R.color.lightest : R.color.light;

        // Expanded: margin 0 to the large padding; collapsed: padding to 0.
        int groupMarginFrom = groupExpanded ? 0 : groupPadding;
        int groupMarginTo = groupExpanded ? groupPadding : 0;

        float shadowAlphaFrom = 0;
        float shadowAlphaTo = 0;
        // The groupPosition > 0 test keeps getItem off index -1. With a planned previous group
        // that is collapsed, expanding this one gives shadow 0 to 1 and collapsing it gives 1 to
        // 0. An expanded previous group keeps both ends at 0.
        if (groupPosition > 0 && adapter.getItem(groupPosition - 1).isPlanned()) {
            if (groupExpanded) {
                shadowAlphaTo = previousExpanded ? 0 : 1;
            } else shadowAlphaFrom = previousExpanded ? 0 : 1;
        }

        // Planned groups take the creamy pair, e.g. expanded gives creamy_dark to
        // creamy_dark_anim.
        if (groupPosition >= 0 && adapter.getItem(groupPosition).isPlanned()) {
            itemColorFrom = groupExpanded ? R.color.telbelia_bg_creamy_dark : R.color.telbelia_bg_creamy_dark_anim;
            itemColorTo = groupExpanded ? R.color.telbelia_bg_creamy_dark_anim : R.color.telbelia_bg_creamy_dark;
        }

        ColorAnimPayload itemColorAnimPayload = new ColorAnimPayload(ContextCompat.getColor(context, itemColorFrom),
                ContextCompat.getColor(context, itemColorTo));
        ColorAnimPayload rvColorAnimPayload = new ColorAnimPayload(ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.white));
        AlphaAnimPayload shadowAlphaPayload = new AlphaAnimPayload(shadowAlphaFrom, shadowAlphaTo);
        DimenAnimPayload dimenAnimPayload = new DimenAnimPayload(groupMarginFrom, groupMarginTo);

        // The shadow alpha goes in the divider alpha slot (fourth argument) and the divider shadow
        // slot stays null.
        return new GroupAnimPayloadHolder(itemColorAnimPayload, rvColorAnimPayload,
                categoryAnimPayloadHolder.getDividerPayload(), shadowAlphaPayload, null, dimenAnimPayload);
    }

    /**
     * Fills only the divider shadow slot. By default the shadow goes 1 to 0 when the previous
     * group is expanded and 0 to 1 otherwise. A laid-out footer row instead follows isFinishing: 0
     * to 1 when finishing, 1 to 0 when not.
     */
    public static GroupAnimPayloadHolder createNextGroup(boolean isFinishing, RecyclerView rv,
                                                         RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                         int position) {
        int groupPosition = AdvancedRVHelper.getGroupPosition(rvExpandableItemManager, position);
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition);
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition - 1);
        float shadowAlphaFrom = previousExpanded ? 1f : 0f;
        float shadowAlphaTo = previousExpanded ? 0f : 1f;
        // Needs a layout manager on rv; a null view, for a row not laid out, keeps the default
        // rule.
        View appearingView = rv.getLayoutManager().findViewByPosition(position);
        if (appearingView != null && rv.getChildViewHolder(appearingView) instanceof AbstractExpandableAdapter.FooterGroupViewHolder) {
            shadowAlphaFrom = isFinishing ? 0f : 1f;
            shadowAlphaTo = isFinishing ? 1f : 0f;
        }
        AlphaAnimPayload shadowAlphaPayload = new AlphaAnimPayload(shadowAlphaFrom, shadowAlphaTo);
        return new GroupAnimPayloadHolder(null, null, null, null, shadowAlphaPayload, null);
    }

    /**
     * The shadow always runs 0 to 1 when isFinishing and 1 to 0 otherwise. The divider alpha moves
     * only for a planned, expanded group, going 1 to 0 when finishing and 0 to 1 otherwise; in
     * every other case it stays 0 to 0.
     */
    public static GroupAnimPayloadHolder createNextTimelineGroup(boolean isFinishing, RecyclerView rv,
                                                                 RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                                 TimelineAdapterItem item,
                                                                 int position) {
        int groupPosition = AdvancedRVHelper.getGroupPosition(rvExpandableItemManager, position);
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition);
        float shadowAlphaFrom = 0;
        float shadowAlphaTo = 0;
        float dividerAlphaFrom = 0;
        float dividerAlphaTo = 0;

        boolean isPlanned = item.isPlanned();

        if (isPlanned && groupExpanded) {
            dividerAlphaFrom = isFinishing ? 1 : 0;
            dividerAlphaTo = isFinishing ? 0 : 1;
        }

        shadowAlphaFrom = isFinishing ? 0 : 1;
        shadowAlphaTo = isFinishing ? 1 : 0;

        AlphaAnimPayload shadowAlphaPayload = new AlphaAnimPayload(shadowAlphaFrom, shadowAlphaTo);
        AlphaAnimPayload dividerAlphaPayload = new AlphaAnimPayload(dividerAlphaFrom, dividerAlphaTo);
        return new GroupAnimPayloadHolder(null, null, null, dividerAlphaPayload, shadowAlphaPayload, null);
    }

    /**
     * Top margin goes from 0 to group_top_padding when finishing and from that padding to 0 when
     * not.
     */
    public static DimenAnimPayload createTagGroup(Context context, boolean isFinishing) {
        int groupPadding = context.getResources().getDimensionPixelSize(R.dimen.group_top_padding);
        int groupMarginFrom = isFinishing ? 0 : groupPadding;
        int groupMarginTo = !isFinishing ? 0 : groupPadding;
        return new DimenAnimPayload(groupMarginFrom, groupMarginTo);
    }

    /**
     * Passes position straight to isGroupExpanded, without the getGroupPosition step the animation
     * methods use. In day mode the colour is lightest when expanded and light when collapsed, the
     * same end colours createCategoryGroup animates toward; night mode uses
     * telbelia_dark_mode_black_2 either way. The shadow rests at 1 when the previous group is
     * expanded.
     */
    public static GroupRestorePayloadHolder createRestoredCategoryGroupState(Context context,
                                                                             RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                                             int position) {
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, position);
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, position - 1);

        int colorTo = groupExpanded ? ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.lightest : R.color.telbelia_dark_mode_black_2)
                : ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.light : R.color.telbelia_dark_mode_black_2);

        float finalShadowAlpha = previousExpanded ? 1f : 0f;

        ColorRestorePayload itemPayload = new ColorRestorePayload(colorTo);
        AlphaRestorePayload dividerShadowPayload = new AlphaRestorePayload(finalShadowAlpha);

        return new GroupRestorePayloadHolder(itemPayload, null, null, dividerShadowPayload, null);
    }

    /**
     * End state for createTimelineGroup. Day colours equal the item colours that method animates
     * toward, the margin is group_top_padding_large when expanded and 0 when collapsed, and
     * position is used directly as a group index.
     */
    public static GroupRestorePayloadHolder createRestoredTimelineGroupState(Context context,
                                                                             RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                                             ExpandableTimelineAdapter adapter, int position) {

        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, position);
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, position - 1);

        int itemColorTo;
        if (position >= 0 && adapter.getItem(position).isPlanned()) {
            // Planned groups keep the creamy pair in day mode. In night mode they use
            // telbelia_dark_mode_black_2, and other groups use telbelia_dark_mode_black.
            itemColorTo = groupExpanded ? ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.telbelia_bg_creamy_dark_anim : R.color.telbelia_dark_mode_black_2)
                    : ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.telbelia_bg_creamy_dark : R.color.telbelia_dark_mode_black_2);
        } else {
            itemColorTo = groupExpanded ? ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.lightest : R.color.telbelia_dark_mode_black)
                    : ContextCompat.getColor(context, !UiHelper.isInNightMode(context) ? R.color.light : R.color.telbelia_dark_mode_black);
        }

        // 1 only when this group is expanded and the previous one is planned and collapsed, the
        // same case in which createTimelineGroup animates the shadow 0 to 1.
        float dividerShadowAlpha = position > 0 && adapter.getItem(position - 1).isPlanned() && groupExpanded && !previousExpanded
                ? 1 : 0;

        // Depends only on the previous group: 1 if it is expanded, else 0.
        float finalShadowAlpha = previousExpanded ? 1f : 0f;

        int groupMarginTo = groupExpanded ? context.getResources().getDimensionPixelSize(R.dimen.group_top_padding_large) : 0;

        ColorRestorePayload itemPayload = new ColorRestorePayload(itemColorTo);
        AlphaRestorePayload dividerShadowPayload = new AlphaRestorePayload(dividerShadowAlpha);
        AlphaRestorePayload shadowAlphaPayload = new AlphaRestorePayload(finalShadowAlpha);
        DimenRestorePayload dimenRestorePayload = new DimenRestorePayload(groupMarginTo);

        // Slot order mirrors the animation: the planned-neighbour shadow goes in the divider alpha
        // slot and finalShadowAlpha in the divider shadow slot.
        return new GroupRestorePayloadHolder(itemPayload, null, dividerShadowPayload, shadowAlphaPayload, dimenRestorePayload);
    }

    public static AlphaRestorePayload createRestoredFooterState(RecyclerViewExpandableItemManager rvExpandableItemManager, int position) {
        boolean previousExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, position - 1);
        // The footer shadow rests at 1 when the group just before position is expanded, else 0.
        float finalShadowAlpha = previousExpanded ? 1f : 0f;
        return new AlphaRestorePayload(finalShadowAlpha);
    }

    public static DimenRestorePayload createRestoredTagGroupState(Context context,
                                                                  RecyclerViewExpandableItemManager rvExpandableItemManager,
                                                                  int position) {

        // Unlike the other restore methods, this one converts position through getGroupPosition.
        int groupPosition = AdvancedRVHelper.getGroupPosition(rvExpandableItemManager, position);
        boolean groupExpanded = AdvancedRVHelper.isGroupExpanded(rvExpandableItemManager, groupPosition);
        // group_top_padding when the group is expanded, else 0.
        int groupMarginTo = !groupExpanded ? 0 : context.getResources().getDimensionPixelSize(R.dimen.group_top_padding);

        return new DimenRestorePayload(groupMarginTo);

    }
}
