/*
 * ViewPager that relays two events to its own listener list. Page selection comes through a
 * page-change listener added in the constructor. Changes to the page count come through a
 * DataSetObserver kept registered on the current adapter. setAdapter moves that observer from the
 * old adapter to the new one and then announces the count once. Listeners receive the pager and
 * read getPageCount or the current item themselves.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;


import java.util.ArrayList;

/** A ViewPager that tells its listeners, with itself, when the page or the number of pages changes. */
public class Pager extends ViewPager {

    private final java.util.List<com.garlalio.android.expensoor.view.common.OnPageChangeListener> pageListeners = new ArrayList<>();

    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Iterates over a copy so a listener may add or remove listeners while being notified.
            for (com.garlalio.android.expensoor.view.common.OnPageChangeListener listener : new ArrayList<>(pageListeners)) {
                listener.onPageCountChange(Pager.this);
            }
        }
    };

    public Pager(Context context) {
        this(context, null);
    }

    public Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (com.garlalio.android.expensoor.view.common.OnPageChangeListener listener : new ArrayList<>(pageListeners)) {
                    listener.onPageChange(Pager.this);
                }
            }
        });
    }

    public void addPageListener(com.garlalio.android.expensoor.view.common.OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void removePageListener(com.garlalio.android.expensoor.view.common.OnPageChangeListener listener) {
        pageListeners.remove(listener);
    }

    public int getPageCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = getAdapter();
        if (old != null) {
            // Detaching first stops the replaced adapter's notifyDataSetChanged calls from
            // reaching the listeners.
            old.unregisterDataSetObserver(countObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(countObserver);
        }
        // Fires even for a null adapter, when getPageCount reports 0.
        countObserver.onChanged();
    }
}
