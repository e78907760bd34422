package com.garlalio.android.expensoor.activities.entry.adapter;

import java.util.List;

/** A group row of an expandable entries list, with its child rows. */
public abstract class AbstractAdapterGroupItem {

    public abstract long getId();

    public abstract List<AbstractAdapterChildItem> getChildren();
}
