/*
 * Groups timeline entries by day for an expandable RecyclerView. Each group row shows the day as a
 * medium-style local date next to the day's amount, and the day's entries are bound as child rows
 * below it. The base adapter runs the expand and collapse work through the hooks overridden here:
 * children, stable ids, group holders, and animation and restore payloads. This class adds an
 * optional listener that is told about each toggle after the base class has handled it.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupRestorePayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.PayloadFactory;
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnDateGroupClickListener;
import com.garlalio.android.expensoor.utils.Convert;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.text.DateFormat;
import java.util.List;

/** Entries by day: a row per day with its sum, its entries under it. */
public class ExpandableTimelineDateAdapter extends AbstractExpandableAdapter<TimelineAdapterItem.TimelineAdapterDateSubItem, EntryViewHolder.EntryViewData> {
    /**
     * Optional; while null, toggles are handled only by the base class.
     */
    private OnDateGroupClickListener dateGroupListener;

    public ExpandableTimelineDateAdapter(Context context, RecyclerViewExpandableItemManager rvItemManager) {
        super(context, rvItemManager);
    }

    public void setDateGroupListener(OnDateGroupClickListener dateGroupListener) {
        this.dateGroupListener = dateGroupListener;
    }

    static String formatDay(TimelineAdapterItem.TimelineAdapterDateSubItem day) {
        // The stored day is an ISO string. It is converted through Joda to a java.util.Date and
        // formatted in the device locale's medium date style.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Convert.isoToJoda(day.getDate()).toDate());
    }

    @Override
    protected List<EntryViewHolder.EntryViewData> getChildItems(TimelineAdapterItem.TimelineAdapterDateSubItem group) {
        return group.getChildren();
    }

    @Override
    protected long getGroupItemId(TimelineAdapterItem.TimelineAdapterDateSubItem group) {
        return group.getId();
    }

    @Override
    protected long getChildItemId(EntryViewHolder.EntryViewData child) {
        // Child ids are stored as strings, so each one must be a decimal long. A non-numeric id
        // makes parseLong throw NumberFormatException.
        return Long.parseLong(child.getId());
    }

    @Override
    protected GroupViewHolder createItemViewHolder(ViewGroup parent) {
        // bindItem and onGroupToggled cast group holders back to DateViewHolder, so they rely on
        // this factory being the only source of group holders.
        return new DateViewHolder(inflate(parent, R.layout.entries_date_group_row));
    }

    @Override
    protected void bindItem(GroupViewHolder holder, TimelineAdapterItem.TimelineAdapterDateSubItem group) {
        ((DateViewHolder) holder).bind(formatDay(group), group.getAmount());
    }

    @Override
    protected GroupAnimPayloadHolder createAnimPayload(int flatPosition) {
        // The factory builds the payload from the flat adapter position. CategoryGroupAnimator
        // finds it among the change payloads and plays it on the group row.
        return PayloadFactory.createCategoryGroup(context, rvItemManager, flatPosition);
    }

    @Override
    protected GroupRestorePayloadHolder createRestorePayload(int groupPosition, int flatPosition) {
        // The restore payload is built from the group position; flatPosition is not passed on.
        return PayloadFactory.createRestoredCategoryGroupState(context, rvItemManager, groupPosition);
    }

    @Override
    protected void onGroupToggled(GroupViewHolder holder, int groupPosition, int flatPosition, int itemCount, int groupId, boolean expanded) {
        // The base handling runs first, so the listener sees the group after the base class has
        // processed the toggle.
        super.onGroupToggled(holder, groupPosition, flatPosition, itemCount, groupId, expanded);
        if (dateGroupListener != null) {
            dateGroupListener.onGroupClick((DateViewHolder) holder, groupPosition, flatPosition, itemCount, groupId, expanded);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new EntryViewHolder(parent);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        // The group is looked up by group position in the base class's items list. Payloads are
        // ignored, so a partial update rebinds the whole row.
        List<EntryViewHolder.EntryViewData> entries = getChildItems(items.get(groupPosition));
        // For a day with 3 entries, only childPosition 2 gets the last-row flag; positions 0 and 1
        // do not. The third argument is always false here.
        bindEntry((EntryViewHolder) holder, entries.get(childPosition), false, childPosition == entries.size() - 1);
    }

    public static class DateViewHolder extends GroupViewHolder {
        public final TextView tvDate;
        public final TextView tvAmount;

        public DateViewHolder(View itemView) {
            super(itemView);
            // Both views come from the entries_date_group_row layout inflated in
            // createItemViewHolder.
            tvDate = itemView.findViewById(R.id.tvEntriesByDateDate);
            tvAmount = itemView.findViewById(R.id.tvEntriesByDateAmountSum);
        }

        public void bind(String date, String amount) {
            tvDate.setText(date);
            tvAmount.setText(amount);
        }
    }
}
