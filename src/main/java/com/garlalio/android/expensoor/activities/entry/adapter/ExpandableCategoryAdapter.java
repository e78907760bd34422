/*
 * Feeds AbstractExpandableAdapter with CategoryAdapterItem groups whose children are SubItem
 * blocks. Each group row shows the category name, formatted sum and an icon. Each child becomes a
 * block built by bindBlock, led by a tag header when it is a TagSubItem. Expand animations and
 * restored looks come from PayloadFactory's category payloads: the animation is keyed by flat
 * position and the restore by group position.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupRestorePayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.PayloadFactory;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.List;

/** Entries by category: a row per category, and under it a block per tag with the tag's entries. */
public class ExpandableCategoryAdapter extends AbstractExpandableAdapter<CategoryAdapterItem, AbstractAdapterChildItem> {

    public ExpandableCategoryAdapter(Context context, RecyclerViewExpandableItemManager rvItemManager) {
        super(context, rvItemManager);
    }

    @Override
    protected List<AbstractAdapterChildItem> getChildItems(CategoryAdapterItem group) {
        return group.getChildren();
    }

    @Override
    protected long getGroupItemId(CategoryAdapterItem group) {
        // The numeric category id, or -1 for the no-category group.
        return group.getId();
    }

    @Override
    protected long getChildItemId(AbstractAdapterChildItem child) {
        // The tag id, or -2 for a block without a tag.
        return child.getId();
    }

    @Override
    protected GroupViewHolder createItemViewHolder(ViewGroup parent) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entries_category_list_row, parent, false));
    }

    @Override
    protected void bindItem(GroupViewHolder holder, CategoryAdapterItem group) {
        // The cast holds because createItemViewHolder makes every item row a CategoryViewHolder,
        // and the footer never reaches bindItem.
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        vh.tvCategory.setText(group.getName());
        vh.tvAmount.setText(group.getAmount());
        // A null category id picks the total icon; any other id picks the category icon.
        vh.ivIcon.setImageResource(group.getCategoryId() == null ? R.drawable.telbelia_2_icon_total : R.drawable.telbelia_2_icon_category);
    }

    @Override
    protected GroupAnimPayloadHolder createAnimPayload(int flatPosition) {
        return PayloadFactory.createCategoryGroup(context, rvItemManager, flatPosition);
    }

    @Override
    protected GroupRestorePayloadHolder createRestorePayload(int groupPosition, int flatPosition) {
        // Only groupPosition is passed on, so flatPosition plays no part here.
        return PayloadFactory.createRestoredCategoryGroupState(context, rvItemManager, groupPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every child is a vertical block whose rows are rebuilt on each bind.
        return createBlockViewHolder(parent);
    }

    /** The tag's header (none for the block of entries without a category), then the tag's entries. */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        // The cast holds only while every child of a category is a SubItem; any other child type
        // would throw here.
        CategoryAdapterItem.SubItem subItem = (CategoryAdapterItem.SubItem) getChildItems(items.get(groupPosition)).get(childPosition);
        View header = null;
        if (subItem instanceof CategoryAdapterItem.TagSubItem) {
            // Inflated with the block as parent for its layout params but not attached; bindBlock
            // adds it above the entry rows.
            header = inflate((ViewGroup) holder.itemView, R.layout.entries_category_list_tag_row);
            ((TextView) header.findViewById(R.id.tvEntriesByCategoryTag)).setText(((CategoryAdapterItem.TagSubItem) subItem).getName());
            ((TextView) header.findViewById(R.id.tvEntriesByCategoryAmountSum)).setText(((CategoryAdapterItem.TagSubItem) subItem).getAmount());
        }
        // true is passed as withPrefix to every entry row in the block.
        bindBlock(holder, header, subItem.getChildren(), true);
    }

    public static class CategoryViewHolder extends GroupViewHolder {
        public final ImageView ivIcon;
        public final TextView tvCategory;
        public final TextView tvAmount;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvCategory = itemView.findViewById(R.id.tvEntriesByCategoryCategory);
            tvAmount = itemView.findViewById(R.id.tvEntriesByCategoryAmountSum);
        }
    }
}
