package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import app.adapter2.StateAdapter;
import stickyheaders.StickyHeaderDecoration;

/**
 * A vertical list inside a scrolling screen that takes the height of all its rows, so it grows
 * (expands) with every new list of rows it is given.
 */
public class WrappedExpandableRecyclerView extends WrappedRecyclerView {
    public WrappedExpandableRecyclerView(Context context) {
        super(context);
    }

    public WrappedExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A sectioned adapter is shown through a sticky-header decoration's flat adapter, sections open. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof StateAdapter) {
            StickyHeaderDecoration stickyHeaders = new StickyHeaderDecoration();
            stickyHeaders.stickyEnabled = true;
            adapter = stickyHeaders.wrapAdapter((StateAdapter) adapter);
        }
        super.setAdapter(adapter);
    }

    /** New rows are coming: the list measures itself again for their height. */
    public void submit(List items) {
        requestLayout();
    }
}
