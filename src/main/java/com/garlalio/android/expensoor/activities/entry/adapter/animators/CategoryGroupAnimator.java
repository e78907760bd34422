/*
 * Extends the library's default item animator so a group row updated with a GroupAnimPayloadHolder
 * is animated in place. canReuseUpdatedViewHolder keeps the same holder whenever such a payload is
 * present. recordPreLayoutInformation stores the payload in the pre-layout info, and animateChange
 * hands it to the group holder when the old and new holders are the same. The default change
 * animation is still started afterwards in every case.
 */
package com.garlalio.android.expensoor.activities.entry.adapter.animators;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.activities.entry.adapter.AbstractExpandableAdapter;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

/**
 * The expandable lists' item animator: a group row changed with a GroupAnimPayloadHolder keeps its
 * holder and plays the payload's colour, alpha and margin animations (the list background too).
 */
public class CategoryGroupAnimator extends RefactoredDefaultItemAnimator {
    private final RecyclerView rv;
    private final RecyclerViewExpandableItemManager rvItemManager;

    public CategoryGroupAnimator(RecyclerView rv, RecyclerViewExpandableItemManager rvItemManager) {
        this.rv = rv;
        this.rvItemManager = rvItemManager;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Reusing the holder is what makes oldHolder and newHolder the same object in
        // animateChange. Without it, a change would use two holders and the payload animation
        // would be skipped.
        return findPayload(payloads) != null || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    public ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        GroupAnimPayloadHolder payload = findPayload(payloads);
        // Only a group view type held by a GroupViewHolder carries the payload info. Child rows
        // and any other holder fall back to the default info.
        if (payload != null && viewHolder instanceof AbstractExpandableAdapter.GroupViewHolder
                && RecyclerViewExpandableItemManager.isGroupViewType(viewHolder.getItemViewType())) {
            return new PayloadHolderInfo(payload).setFrom(viewHolder, changeFlags);
        }
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // No payload animation runs once the item manager is released. The cast below holds
        // because only group holders are given a PayloadHolderInfo.
        if (oldHolder == newHolder && preInfo instanceof PayloadHolderInfo && !rvItemManager.isReleased()) {
            ((AbstractExpandableAdapter.GroupViewHolder) newHolder).animate(((PayloadHolderInfo) preInfo).payload, rv, getChangeDuration());
        }
        // super is called on both paths, so the default animator still records and dispatches this
        // change.
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
    }

    private static GroupAnimPayloadHolder findPayload(List<Object> payloads) {
        // The first GroupAnimPayloadHolder in the list wins and any others are ignored. An empty
        // list gives null, which means the default behaviour applies.
        for (Object payload : payloads) {
            if (payload instanceof GroupAnimPayloadHolder) {
                return (GroupAnimPayloadHolder) payload;
            }
        }
        return null;
    }

    private static class PayloadHolderInfo extends ItemHolderInfo {
        final GroupAnimPayloadHolder payload;

        PayloadHolderInfo(GroupAnimPayloadHolder payload) {
            this.payload = payload;
        }
    }
}
