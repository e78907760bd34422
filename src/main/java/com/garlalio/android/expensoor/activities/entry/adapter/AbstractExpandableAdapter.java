/*
 * Drives an expandable RecyclerView through the item manager. Subclasses supply the items, ids,
 * group rows and payloads, and this class adds the optional footer group, routes taps and builds
 * child blocks. A tap on a group row goes to onGroupClicked, which toggles the group in
 * rvItemManager, posts an animation payload for that row and then calls onGroupToggled. A group
 * bind without such a payload rebinds the row and restores its look for the current expanded
 * state. Children are built as a single entry row or as a vertical block of an optional header
 * plus entry rows, and entry taps reach entryListener.
 */
package com.garlalio.android.expensoor.activities.entry.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.AlphaAnimPayload;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.AlphaRestorePayload;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.ColorAnimPayload;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.ColorRestorePayload;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupRestorePayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.PayloadFactory;
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnEntryClickListener;
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnGroupClickListener;
import com.garlalio.android.expensoor.utils.AdvancedRVHelper;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import callbacks.OnTextResultListener;

/**
 * Groups of G with children of C, toggled by a tap on the group row; with a footer drawable set, a
 * footer group (the monster) closes the list. Group rows are restored to their expanded state on
 * bind and animated by the payloads PayloadFactory makes.
 */
public abstract class AbstractExpandableAdapter<G, C> extends AbstractExpandableItemAdapter<AbstractExpandableAdapter.GroupViewHolder, RecyclerView.ViewHolder> {
    /**
     * View type ids from getGroupItemViewType: onCreateGroupViewHolder builds the footer holder
     * itself for GROUP_TYPE_FOOTER and asks the subclass for every other row.
     */
    protected static final int GROUP_TYPE_ITEM = 0;
    protected static final int GROUP_TYPE_FOOTER = 1;

    /**
     * Used by subclasses when they build their payloads.
     */
    protected final Context context;
    /**
     * Holds the expanded state and maps group positions to flat adapter positions; toggling, the
     * restore payloads and the initial state all read it.
     */
    protected final RecyclerViewExpandableItemManager rvItemManager;
    /**
     * Group data indexed by group position; positions from items.size() on belong to the footer,
     * never to this list.
     */
    protected List<G> items = new ArrayList<>();
    protected OnEntryClickListener entryListener;
    protected OnGroupClickListener groupListener;
    /**
     * When null there is no footer group at all; when set, one extra group is counted after the
     * items.
     */
    private Drawable footerDrawable;
    /**
     * Decides only whether the footer shows its drawable; the footer row itself exists whenever
     * footerDrawable is set.
     */
    private boolean showMonster;

    public AbstractExpandableAdapter(Context context, RecyclerViewExpandableItemManager rvItemManager) {
        this.context = context;
        this.rvItemManager = rvItemManager;
    }

    protected abstract List<C> getChildItems(G group);

    protected abstract long getGroupItemId(G group);

    protected abstract long getChildItemId(C child);

    protected abstract GroupViewHolder createItemViewHolder(ViewGroup parent);

    protected abstract void bindItem(GroupViewHolder holder, G group);

    /** The animation of a group row that was just toggled. */
    protected abstract GroupAnimPayloadHolder createAnimPayload(int flatPosition);

    /** The look of a group row in its current expanded state. */
    protected abstract GroupRestorePayloadHolder createRestorePayload(int groupPosition, int flatPosition);

    /**
     * The footer position has no entry in items, so it cannot be read here and the get fails.
     */
    public G getItem(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and sends no change notice; the rows show
     * the new data on their next bind.
     */
    public void changeData(List<G> items) {
        this.items = items;
    }

    /**
     * May stay null; bindEntry then ignores taps on entries.
     */
    public void setEntryListener(OnEntryClickListener entryListener) {
        this.entryListener = entryListener;
    }

    /**
     * May stay null; onGroupToggled then reports a toggle to no one.
     */
    public void setGroupListener(OnGroupClickListener groupListener) {
        this.groupListener = groupListener;
    }

    /**
     * Moves getGroupCount by one, since a non-null drawable adds the footer group.
     */
    public void setFooterDrawable(Drawable footerDrawable) {
        this.footerDrawable = footerDrawable;
    }

    public void setShowMonster(boolean showMonster) {
        this.showMonster = showMonster;
    }

    /**
     * Example: three items with a footer give four groups, and only position 3 is the footer.
     */
    protected boolean isFooter(int groupPosition) {
        return groupPosition >= items.size();
    }

    @Override
    public int getGroupCount() {
        return items.size() + (footerDrawable != null ? 1 : 0);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // The footer never has children, so its data is never looked up.
        return isFooter(groupPosition) ? 0 : getChildItems(items.get(groupPosition)).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The footer's -3 stays apart from the -1 of the no-category group and the -2 of an
        // untagged block that CategoryAdapterItem gives, so stable ids do not clash.
        return isFooter(groupPosition) ? -3L : getGroupItemId(items.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChildItemId(getChildItems(items.get(groupPosition)).get(childPosition));
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return isFooter(groupPosition) ? GROUP_TYPE_FOOTER : GROUP_TYPE_ITEM;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is inflated here; every other view type is left to the subclass.
        if (viewType == GROUP_TYPE_FOOTER) {
            return new FooterGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entries_footer_group_row, parent, false));
        }
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        // Delegates with an empty payload list, so the full bind-and-restore path runs.
        onBindGroupViewHolder(holder, groupPosition, viewType, new ArrayList<>());
    }

    /** An animation payload leaves the row to the item animator; any other bind restores its look. */
    @Override
    public void onBindGroupViewHolder(final GroupViewHolder holder, int groupPosition, int viewType, List<Object> payloads) {
        // Worked out before the footer check, but only item rows use it, for their restore
        // payload.
        int flatPosition = rvItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(groupPosition));
        // The footer skips bindItem and click handling: it gets its drawable only while
        // showMonster is set, plus the shadow alpha for its current state.
        if (holder instanceof FooterGroupViewHolder) {
            ((FooterGroupViewHolder) holder).bind(showMonster ? footerDrawable : null,
                    PayloadFactory.createRestoredFooterState(rvItemManager, groupPosition));
            return;
        }
        // A rebind while an animation payload is pending would overwrite the look being animated,
        // so the row keeps its earlier bind and click listener.
        for (Object payload : payloads) {
            if (payload instanceof GroupAnimPayloadHolder) {
                return;
            }
        }
        // Content first, then the look that matches the group's current expanded state.
        bindItem(holder, items.get(groupPosition));
        holder.restore(createRestorePayload(groupPosition, flatPosition));
        // Set again on every full bind; the listener reads the position from the holder at tap
        // time, so a recycled holder reports the row it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupClicked(holder);
            }
        });
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // Delegates with an empty payload list, so subclasses have a single child bind method to
        // implement.
        onBindChildViewHolder(holder, groupPosition, childPosition, viewType, new ArrayList<>());
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false keeps the item manager from toggling groups on its own; toggling happens
        // only in onGroupClicked.
        return false;
    }

    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        // Every group starts in the manager's default expanded state.
        return rvItemManager.getDefaultGroupsExpandedState();
    }

    /** Toggles the group, animates its row and tells the listener the state it had before the tap. */
    protected void onGroupClicked(GroupViewHolder holder) {
        // Read at tap time, not at bind time, because rows shift when other groups expand or
        // collapse.
        int flatPosition = holder.getAdapterPosition();
        int groupPosition = AdvancedRVHelper.getGroupPosition(rvItemManager, flatPosition);
        // A holder no longer mapped to a group is ignored, and so is the footer.
        if (groupPosition == RecyclerView.NO_POSITION || isFooter(groupPosition)) {
            return;
        }
        // The state and child count are taken before the toggle, so the listener gets the state
        // before the tap, while createAnimPayload runs after it and sees the new state.
        boolean expanded = rvItemManager.isGroupExpanded(groupPosition);
        int itemCount = getChildCount(groupPosition);
        if (expanded) {
            rvItemManager.collapseGroup(groupPosition);
        } else {
            rvItemManager.expandGroup(groupPosition);
        }
        // This payload makes onBindGroupViewHolder skip the rebind, leaving the row free to
        // animate.
        rvItemManager.notifyGroupItemChanged(groupPosition, createAnimPayload(flatPosition));
        // The long group id is narrowed to int for the listener.
        onGroupToggled(holder, groupPosition, flatPosition, itemCount, (int) getGroupId(groupPosition), expanded);
    }

    /**
     * Hook for subclasses to add listeners; ExpandableCategoryTagAdapter calls this first and then
     * its own listener.
     */
    protected void onGroupToggled(GroupViewHolder holder, int groupPosition, int flatPosition, int itemCount, int groupId, boolean expanded) {
        if (groupListener != null) {
            groupListener.onGroupClick(holder, groupPosition, flatPosition, itemCount, groupId, expanded);
        }
    }

    /** A vertical block for a child made of a header and entry rows. */
    protected RecyclerView.ViewHolder createBlockViewHolder(ViewGroup parent) {
        // Each holder gets a fresh LinearLayout; bindBlock refills it on every bind.
        LinearLayout block = new LinearLayout(parent.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams because the block is the holder's own itemView, a direct child
        // of the RecyclerView.
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(block) {
        };
    }

    /** Fills a block: the header when given, then one row per entry; a tap on a row opens the entry. */
    protected void bindBlock(RecyclerView.ViewHolder holder, View header, List<EntryViewHolder.EntryViewData> entries, boolean withPrefix) {
        LinearLayout block = (LinearLayout) holder.itemView;
        // Clears the rows of the holder's previous bind, since holders are recycled.
        block.removeAllViews();
        if (header != null) {
            block.addView(header);
        }
        // Row holders are inflated anew on each bind and only the last gets last set to true; for
        // example, with three entries only index 2 is marked. An empty list leaves just the
        // header, or an empty block.
        for (int i = 0; i < entries.size(); i++) {
            EntryViewHolder row = new EntryViewHolder(block);
            bindEntry(row, entries.get(i), withPrefix, i == entries.size() - 1);
            block.addView(row.itemView);
        }
    }

    protected void bindEntry(EntryViewHolder row, EntryViewHolder.EntryViewData data, boolean withPrefix, boolean last) {
        row.bind(data, new OnTextResultListener() {
            @Override
            public void onResult(String entryId) {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (entryListener != null) {
                    entryListener.onEntryClick(entryId);
                }
            }
        }, withPrefix, last);
    }

    protected View inflate(ViewGroup parent, int layout) {
        // With attachToRoot false the view takes the parent's layout params, but the caller still
        // has to add it.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /** A group row: background of the content, top divider, shadow under the previous group, top margin. */
    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        public final View content;
        public final View dividerTop;
        public final View dividerShadow;

        public GroupViewHolder(View itemView) {
            super(itemView);
            View contentLayout = itemView.findViewById(R.id.contentLayout);
            View container = itemView.findViewById(R.id.lContainer);
            // Falls back from contentLayout to lContainer to the whole itemView, so content is
            // never null.
            content = contentLayout != null ? contentLayout : container != null ? container : itemView;
            // Either divider may be missing from a layout and then stays null; the helpers below
            // skip null views.
            dividerTop = itemView.findViewById(R.id.dividerTop);
            dividerShadow = itemView.findViewById(R.id.dividerShadow);
        }

        public void restore(GroupRestorePayloadHolder payload) {
            // Any part of the payload may be null, and a null part leaves that look unchanged.
            if (payload.getItemPayload() != null) {
                content.setBackgroundColor(payload.getItemPayload().getColor());
            }
            setColor(dividerTop, payload.getDividerPayload());
            setAlpha(dividerTop, payload.getDividerAlphaPayload());
            setAlpha(dividerShadow, payload.getDividerShadowPayload());
            if (payload.getDimenRestorePayload() != null) {
                setTopMargin(payload.getDimenRestorePayload().getDimen());
            }
        }

        /**
         * Each non-null part starts its own animator with the same duration, so all parts move
         * together; the rv part colours the whole RecyclerView.
         */
        public void animate(GroupAnimPayloadHolder payload, RecyclerView rv, long duration) {
            animateColor(content, payload.getItemPayload(), duration);
            animateColor(rv, payload.getRvPayload(), duration);
            animateColor(dividerTop, payload.getDividerPayload(), duration);
            animateAlpha(dividerTop, payload.getDividerAlphaPayload(), duration);
            animateAlpha(dividerShadow, payload.getDividerShadowPayload(), duration);
            if (payload.getDimenPayload() != null) {
                // Animates the top margin between the two values, applying each step through
                // setTopMargin.
                ValueAnimator animator = ValueAnimator.ofInt(payload.getDimenPayload().getDimenFrom(), payload.getDimenPayload().getDimenTo());
                animator.setDuration(duration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setTopMargin((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        }

        private void setTopMargin(int margin) {
            // Only margin layout params carry a top margin, so other params are left alone;
            // requestLayout makes the new margin take effect.
            if (itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = margin;
                itemView.requestLayout();
            }
        }

        private static void setColor(View view, ColorRestorePayload payload) {
            if (view != null && payload != null) {
                view.setBackgroundColor(payload.getColor());
            }
        }

        private static void setAlpha(View view, AlphaRestorePayload payload) {
            if (view != null && payload != null) {
                view.setAlpha(payload.getAlpha());
            }
        }

        private static void animateColor(final View view, ColorAnimPayload payload, long duration) {
            if (view == null || payload == null) {
                return;
            }
            // ofArgb blends the two colours channel by channel instead of as plain integers.
            ValueAnimator animator = ValueAnimator.ofArgb(payload.getColorFrom(), payload.getColorTo());
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setBackgroundColor((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        private static void animateAlpha(View view, AlphaAnimPayload payload, long duration) {
            if (view == null || payload == null) {
                return;
            }
            // Starting from the payload's value makes the fade begin there, whatever alpha the
            // view had before.
            view.setAlpha(payload.getAlphaFrom());
            view.animate().alpha(payload.getAlphaTo()).setDuration(duration).start();
        }
    }

    /** The closing row: the monster picture, shown only when the list is taller than the screen. */
    public static class FooterGroupViewHolder extends GroupViewHolder {
        public final ImageView ivMonster;

        public FooterGroupViewHolder(View itemView) {
            super(itemView);
            ivMonster = itemView.findViewById(R.id.ivMonster);
        }

        /**
         * A null monster hides the image, but INVISIBLE keeps its space, so the footer keeps its
         * height.
         */
        public void bind(Drawable monster, AlphaRestorePayload shadow) {
            ivMonster.setImageDrawable(monster);
            ivMonster.setVisibility(monster != null ? View.VISIBLE : View.INVISIBLE);
            // The shadow divider is optional in the footer layout.
            if (dividerShadow != null) {
                dividerShadow.setAlpha(shadow.getAlpha());
            }
        }
    }
}
