/*
 * Pairs a header and a content view inside one vertical item of a HarmonicaView. Child 0 is read
 * as the header and child 1 as the content. The content starts hidden whether the item is built in
 * code or inflated from XML. Adding a child while the item sits in a HarmonicaView makes the
 * parent rebind its header listeners.
 */
package com.garlalio.android.expensoor.widgets.harmonica;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One harmonica item: its header (the first child, a HarmonicaGroupView) and its content (the
 * second child), which shows only while the item is open.
 */
public class HarmonicaViewItem extends LinearLayout {
    public boolean disabled;
    public boolean expandOnGroupViewTap = true;

    public HarmonicaViewItem(Context context) {
        this(context, (AttributeSet) null);
    }

    public HarmonicaViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public HarmonicaViewItem(Context context, HarmonicaGroupView groupView, View childView) {
        this(context, (AttributeSet) null);
        addView(groupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(childView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The content starts hidden; ItemHolder.open shows it.
        childView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View child = getChildView();
        if (child != null) {
            // Hides content declared in XML, which only exists once inflation has finished.
            child.setVisibility(GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Without this rebind, a header added after the item joined a HarmonicaView would get no
        // tap listener.
        if (getParent() instanceof HarmonicaView) {
            ((HarmonicaView) getParent()).bindHeaders();
        }
    }

    public HarmonicaGroupView getGroupView() {
        View first = getChildAt(0);
        // Returns null when there is no first child or when the first child is not a
        // HarmonicaGroupView.
        return first instanceof HarmonicaGroupView ? (HarmonicaGroupView) first : null;
    }

    public View getChildView() {
        return getChildAt(1);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** With false, tapping the header no longer opens or closes this item. */
    public void setExpandOnGroupViewTap(boolean expandOnGroupViewTap) {
        this.expandOnGroupViewTap = expandOnGroupViewTap;
        HarmonicaGroupView groupView = getGroupView();
        // Passing true does not attach a listener here; the next bindHeaders call does that.
        if (!expandOnGroupViewTap && groupView != null) {
            groupView.setOnClickListener(null);
        }
    }
}
