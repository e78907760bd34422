package com.garlalio.android.expensoor.activities.entry.adapter;

/** A child row of an expandable entries list; the id is stable within its group. */
public abstract class AbstractAdapterChildItem {

    public abstract long getId();
}
