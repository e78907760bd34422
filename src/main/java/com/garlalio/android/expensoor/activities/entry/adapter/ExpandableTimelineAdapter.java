/*
 * Feeds AbstractExpandableAdapter with TimelineAdapterItem groups and reuses
 * ExpandableTimelineDateAdapter's DateViewHolder for the group rows. A group's children are either
 * single entries, shown as a one-row block, or days, shown as a block with a date header over that
 * day's entries. Animation and restore payloads come from PayloadFactory, which also receives this
 * adapter.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupRestorePayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.PayloadFactory;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.Collections;
import java.util.List;

/** Entries by period: a row per span (planned spans in their own colours), under it its entries or its days. */
public class ExpandableTimelineAdapter extends AbstractExpandableAdapter<TimelineAdapterItem, AbstractAdapterChildItem> {

    public ExpandableTimelineAdapter(Context context, RecyclerViewExpandableItemManager rvItemManager) {
        super(context, rvItemManager);
    }

    @Override
    protected List<AbstractAdapterChildItem> getChildItems(TimelineAdapterItem group) {
        // A null child list counts as empty, so getChildCount gives 0 instead of failing.
        return group.getChildren() == null ? Collections.<AbstractAdapterChildItem>emptyList() : group.getChildren();
    }

    @Override
    protected long getGroupItemId(TimelineAdapterItem group) {
        return group.getId();
    }

    @Override
    protected long getChildItemId(AbstractAdapterChildItem child) {
        return child.getId();
    }

    @Override
    protected GroupViewHolder createItemViewHolder(ViewGroup parent) {
        // Group rows use the date row layout and its holder.
        return new ExpandableTimelineDateAdapter.DateViewHolder(inflate(parent, R.layout.entries_date_group_row));
    }

    @Override
    protected void bindItem(GroupViewHolder holder, TimelineAdapterItem group) {
        ((ExpandableTimelineDateAdapter.DateViewHolder) holder).bind(group.getFormattedDate(), group.getAmount());
    }

    @Override
    protected GroupAnimPayloadHolder createAnimPayload(int flatPosition) {
        // Passes this adapter along with the flat position.
        return PayloadFactory.createTimelineGroup(context, rvItemManager, this, flatPosition);
    }

    @Override
    protected GroupRestorePayloadHolder createRestorePayload(int groupPosition, int flatPosition) {
        return PayloadFactory.createRestoredTimelineGroupState(context, rvItemManager, this, groupPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Both kinds of child are vertical blocks, so a single view type serves them.
        return createBlockViewHolder(parent);
    }

    /** An entry is a row; a day is its date and sum over the day's entries. */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        AbstractAdapterChildItem child = getChildItems(items.get(groupPosition)).get(childPosition);
        if (child instanceof TimelineAdapterItem.TimelineAdapterSubItem) {
            // A one-entry block with no header and no date prefix; its single row is also the
            // last, so it gets the bottom shade.
            bindBlock(holder, null, Collections.singletonList(((TimelineAdapterItem.TimelineAdapterSubItem) child).getEntryViewData()), false);
        } else {
            // Any child that is not a TimelineAdapterSubItem must be a day, or this cast throws.
            TimelineAdapterItem.TimelineAdapterDateSubItem day = (TimelineAdapterItem.TimelineAdapterDateSubItem) child;
            // The day header reuses the group row layout; it is inflated against the block, and
            // bindBlock adds it.
            View header = inflate((ViewGroup) holder.itemView, R.layout.entries_date_group_row);
            new ExpandableTimelineDateAdapter.DateViewHolder(header).bind(ExpandableTimelineDateAdapter.formatDay(day), day.getAmount());
            // The day's rows show no date prefix, since the header above them carries the date.
            bindBlock(holder, header, day.getChildren(), false);
        }
    }
}
