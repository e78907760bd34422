/*
 * Lists the tag blocks of one category as groups, each row showing the tag name and sum, with the
 * block's entries as single entry rows beneath. Toggling goes through the base onGroupClicked. The
 * animation payload fills only its last part, from the group's expanded state read after the
 * toggle, and the restore payload fills only its last part, looked up by flat position. Toggle
 * reports go to the base group listener first, then to tagGroupListener.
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
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnTagGroupClickListener;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

/** The tags of one category: a row per tag with its sum, its entries under it. */
public class ExpandableCategoryTagAdapter extends AbstractExpandableAdapter<CategoryAdapterItem.SubItem, EntryViewHolder.EntryViewData> {
    /**
     * An optional second listener that receives the holder already typed as TagGroupViewHolder.
     */
    private OnTagGroupClickListener tagGroupListener;

    public ExpandableCategoryTagAdapter(Context context, RecyclerViewExpandableItemManager rvItemManager) {
        super(context, rvItemManager);
    }

    public void setTagGroupListener(OnTagGroupClickListener tagGroupListener) {
        this.tagGroupListener = tagGroupListener;
    }

    @Override
    protected List<EntryViewHolder.EntryViewData> getChildItems(CategoryAdapterItem.SubItem group) {
        return group.getChildren();
    }

    @Override
    protected long getGroupItemId(CategoryAdapterItem.SubItem group) {
        // The tag id, or -2 for the block without a tag.
        return group.getId();
    }

    @Override
    protected long getChildItemId(EntryViewHolder.EntryViewData child) {
        // Entry ids must be numeric strings; any other id makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(child.getId());
    }

    @Override
    protected GroupViewHolder createItemViewHolder(ViewGroup parent) {
        // The tag header layout is reused here as a whole group row.
        return new TagGroupViewHolder(inflate(parent, R.layout.entries_category_list_tag_row));
    }

    /** The block of entries without a category has no tag: its row stays empty. */
    @Override
    protected void bindItem(GroupViewHolder holder, CategoryAdapterItem.SubItem group) {
        TagGroupViewHolder vh = (TagGroupViewHolder) holder;
        boolean tag = group instanceof CategoryAdapterItem.TagSubItem;
        // Null text clears whatever a recycled row showed before.
        vh.tvTag.setText(tag ? ((CategoryAdapterItem.TagSubItem) group).getName() : null);
        vh.tvAmount.setText(tag ? ((CategoryAdapterItem.TagSubItem) group).getAmount() : null);
    }

    @Override
    protected GroupAnimPayloadHolder createAnimPayload(int flatPosition) {
        // This runs after the base class has toggled the group, so it reads the new state.
        boolean expanded = com.garlalio.android.expensoor.utils.AdvancedRVHelper.isGroupExpanded(rvItemManager,
                com.garlalio.android.expensoor.utils.AdvancedRVHelper.getGroupPosition(rvItemManager, flatPosition));
        // Only the last part is filled; the other parts stay null.
        return new GroupAnimPayloadHolder(null, null, null, null, null, PayloadFactory.createTagGroup(context, expanded));
    }

    @Override
    protected GroupRestorePayloadHolder createRestorePayload(int groupPosition, int flatPosition) {
        // Looked up by flat position, unlike the category adapter, which uses the group position.
        return new GroupRestorePayloadHolder(null, null, null, null, PayloadFactory.createRestoredTagGroupState(context, rvItemManager, flatPosition));
    }

    @Override
    protected void onGroupToggled(GroupViewHolder holder, int groupPosition, int flatPosition, int itemCount, int groupId, boolean expanded) {
        // The base listener goes first, then the tag listener; both get the expanded state from
        // before the tap.
        super.onGroupToggled(holder, groupPosition, flatPosition, itemCount, groupId, expanded);
        if (tagGroupListener != null) {
            // The cast holds because footers never reach onGroupToggled and every item row comes
            // from createItemViewHolder.
            tagGroupListener.onGroupClick((TagGroupViewHolder) holder, groupPosition, flatPosition, itemCount, groupId, expanded);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Children here are plain entry rows, not blocks.
        return new EntryViewHolder(parent);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        List<EntryViewHolder.EntryViewData> entries = getChildItems(items.get(groupPosition));
        // Only the group's last entry gets the bottom shade; withPrefix is always true here.
        bindEntry((EntryViewHolder) holder, entries.get(childPosition), true, childPosition == entries.size() - 1);
    }

    public static class TagGroupViewHolder extends GroupViewHolder {
        public final TextView tvTag;
        public final TextView tvAmount;

        public TagGroupViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tvEntriesByCategoryTag);
            tvAmount = itemView.findViewById(R.id.tvEntriesByCategoryAmountSum);
        }
    }
}
