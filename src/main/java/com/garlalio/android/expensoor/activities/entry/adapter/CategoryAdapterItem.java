/*
 * Holds one category group of the entries list: its id, name and preformatted amount, the child
 * blocks shown under it and a separate list of tag ids. The child blocks are SubItems, each
 * holding the entry rows it shows. TagSubItem adds a tag's name and sums, while EntriesSubItem has
 * no id. Ids come from parsing the string ids as longs, with -1 and -2 standing in where there is
 * no id.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** A category group of the entries list: its formatted sum and one child per tag (or one for all its entries). */
public class CategoryAdapterItem extends AbstractAdapterGroupItem {
    private final String categoryId;
    private final String name;
    private final String amount;
    /**
     * Starts empty, not null, until setChildren replaces it; the adapters read it as the group's
     * children.
     */
    private List<AbstractAdapterChildItem> children = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();

    public CategoryAdapterItem(String categoryId, String name, String amount) {
        this.categoryId = categoryId;
        this.name = name;
        this.amount = amount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    /** The no-category group gets -1. */
    @Override
    public long getId() {
        // A category id that is not numeric makes parseLong throw NumberFormatException.
        return categoryId == null ? -1L : Long.parseLong(categoryId);
    }

    @Override
    public List<AbstractAdapterChildItem> getChildren() {
        return children;
    }

    public void setChildren(List<AbstractAdapterChildItem> children) {
        this.children = children;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    /** A child block: the entries under one tag, or all the entries of the group. */
    public static abstract class SubItem extends AbstractAdapterChildItem {
        /**
         * The entry rows of this block in display order; when the block is bound, only the last
         * one gets the bottom shade.
         */
        private List<EntryViewHolder.EntryViewData> children = new ArrayList<>();

        public List<EntryViewHolder.EntryViewData> getChildren() {
            return children;
        }

        public void setChildren(List<EntryViewHolder.EntryViewData> children) {
            this.children = children;
        }

        public abstract String getSubItemId();

        /** Blocks without an id (untagged entries) get -2. */
        @Override
        public long getId() {
            String id = getSubItemId();
            // -2 stays distinct from the group's -1 and the footer's -3 used by the adapters.
            return id == null ? -2L : Long.parseLong(id);
        }
    }

    public static class TagSubItem extends SubItem {
        private final String tagId;
        private final String name;
        private final String amount;
        /**
         * The sum as a number, kept next to its formatted text in amount.
         */
        private final BigDecimal decimalAmount;

        public TagSubItem(String tagId, String name, String amount, BigDecimal decimalAmount) {
            this.tagId = tagId;
            this.name = name;
            this.amount = amount;
            this.decimalAmount = decimalAmount;
        }

        public String getTagId() {
            return tagId;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public BigDecimal getDecimalAmount() {
            return decimalAmount;
        }

        @Override
        public String getSubItemId() {
            return tagId;
        }
    }

    public static class EntriesSubItem extends SubItem {
        @Override
        public String getSubItemId() {
            // Having no id, this block always gets -2 from getId.
            return null;
        }
    }
}
