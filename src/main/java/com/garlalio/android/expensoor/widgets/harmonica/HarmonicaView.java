/*
 * Keeps an accordion of HarmonicaViewItem children in which at most one item is open. Each item
 * joins the items list, and a parallel holders list of ItemHolder state objects, when it is added
 * as a child. bindHeaders then gives each tappable header a click listener carrying the item's
 * current index. expand closes every other open holder before opening the chosen one. Opening or
 * closing shows or hides the item's content and expands or collapses its header, which in turn
 * tells the header's own listeners. previousExpandedGroup holds the index of the open item, or -1.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.pdf.ActionClickListener;

/**
 * An accordion of HarmonicaViewItems: at most one item is open. Tapping an item's header opens
 * it (closing the others) or closes it again.
 */
public class HarmonicaView extends LinearLayout {
    /**
     * These are the same values HarmonicaGroupView passes to its listeners: 1 for expanded and 2
     * for collapsed.
     */
    public static final int OPEN = 1;
    public static final int CLOSED = 2;

    public final ArrayList<HarmonicaViewItem> items = new ArrayList<>();
    /**
     * Entry i of holders belongs to items[i]; adding and removing children keep the two lists in
     * step.
     */
    private final ArrayList<ItemHolder> holders = new ArrayList<>();
    public boolean animated;
    public int previousExpandedGroup = -1;

    /** Open state (OPEN or CLOSED) of one item. */
    public final class ItemHolder {
        public final HarmonicaViewItem item;
        public int state = CLOSED;

        ItemHolder(HarmonicaViewItem item) {
            this.item = item;
        }

        public void open() {
            state = OPEN;
            View child = item.getChildView();
            if (child != null) {
                child.setVisibility(VISIBLE);
            }
            HarmonicaGroupView groupView = item.getGroupView();
            if (groupView != null) {
                groupView.expand();
            }
            // The index is recorded after the header expands; an item that is no longer in items
            // gives -1.
            previousExpandedGroup = items.indexOf(item);
        }

        public void close() {
            state = CLOSED;
            View child = item.getChildView();
            if (child != null) {
                child.setVisibility(GONE);
            }
            HarmonicaGroupView groupView = item.getGroupView();
            if (groupView != null) {
                groupView.collapse();
            }
            // The index is cleared only when it points at this item, so closing some other item
            // leaves the recorded index alone.
            if (previousExpandedGroup == items.indexOf(item)) {
                previousExpandedGroup = -1;
            }
        }
    }

    public HarmonicaView(Context context) {
        this(context, null);
    }

    public HarmonicaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The item is skipped when it is already in the public items list, so it is never listed
        // twice.
        if (child instanceof HarmonicaViewItem && !items.contains(child)) {
            items.add((HarmonicaViewItem) child);
            holders.add(new ItemHolder((HarmonicaViewItem) child));
            // Rebinding every header after each add or remove renumbers them, because a listener
            // holds the index its item had at bind time. For example, removing item 0 shifts item
            // 2 to position 1.
            bindHeaders();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        int index = items.indexOf(child);
        if (index >= 0) {
            items.remove(index);
            holders.remove(index);
            bindHeaders();
        }
    }

    /** Header taps go through ActionClickListener with the item's position. */
    void bindHeaders() {
        for (int i = 0; i < items.size(); i++) {
            HarmonicaViewItem item = items.get(i);
            HarmonicaGroupView groupView = item.getGroupView();
            // Headers of items with expandOnGroupViewTap false keep whatever listener they already
            // have.
            if (groupView != null && item.expandOnGroupViewTap) {
                groupView.setOnClickListener(new ActionClickListener(this, item, i, 2));
            }
        }
    }

    public ItemHolder getItemHolder(int position) {
        // Adds holders for items put straight into the public items list, so any position below
        // items.size() is valid.
        for (int i = holders.size(); i < items.size(); i++) {
            holders.add(new ItemHolder(items.get(i)));
        }
        return holders.get(position);
    }

    /** Opens the item at position and closes the others. */
    public void expand(int position) {
        // Out-of-range positions do nothing, including -1 from indexOf or from positionOf for a
        // view outside every item.
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (i != position && getItemHolder(i).state == OPEN) {
                getItemHolder(i).close();
            }
        }
        // Opening an item that is already open runs open again. The header's expand then returns
        // false, so its listeners are not told twice.
        getItemHolder(position).open();
    }

    public void expand(View view) {
        expand(positionOf(view));
    }

    public void expandItem(HarmonicaViewItem item) {
        expand(items.indexOf(item));
    }

    public void expandGroup(HarmonicaViewItem item) {
        expandItem(item);
    }

    /** Opens the item holding this group view. */
    public void expandGroup(View groupView) {
        expand(groupView);
    }

    public void expandGroup(int position) {
        expand(position);
    }

    public void open(View view) {
        expand(view);
    }

    public void collapseAll() {
        for (int i = 0; i < items.size(); i++) {
            if (getItemHolder(i).state == OPEN) {
                getItemHolder(i).close();
            }
        }
    }

    public void collapse() {
        collapseAll();
    }

    public void collapseGroups() {
        collapseAll();
    }

    public void hideView(HarmonicaViewItem item) {
        int position = items.indexOf(item);
        // The item is closed before it is hidden, so previousExpandedGroup and the header do not
        // still report it as open.
        if (position >= 0 && getItemHolder(position).state == OPEN) {
            getItemHolder(position).close();
        }
        item.setVisibility(GONE);
    }

    public void showView(HarmonicaViewItem item) {
        // An item shown again stays closed.
        item.setVisibility(VISIBLE);
    }

    /** Re-reads the headers' labels from their lists. */
    public void refresh() {
        for (HarmonicaViewItem item : items) {
            // Only headers of this type have a list to read labels from; other headers are
            // skipped.
            if (item.getGroupView() instanceof HarmonicaHorizontalListGroupView) {
                ((HarmonicaHorizontalListGroupView) item.getGroupView()).refreshSelection();
            }
        }
    }

    /** The item that is or contains the view (an item, its header or a view inside it). */
    private int positionOf(View view) {
        View current = view;
        while (current != null) {
            int position = items.indexOf(current);
            if (position >= 0) {
                return position;
            }
            // Walks up through the parents and stops with -1 once a parent is not a View, as at
            // the top of the view tree.
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return -1;
    }
}
