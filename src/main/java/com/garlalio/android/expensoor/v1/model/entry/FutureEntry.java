/*
 * Entry subtype carrying an explicit int type and, optionally, the Repeat it was built from; with
 * a repeat set, getTags returns that repeat's tags instead of its own, and getTable returns no
 * sync table.
 */
package com.garlalio.android.expensoor.v1.model.entry;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.Entry;
import com.garlalio.android.expensoor.v1.model.Repeat;
import com.garlalio.android.expensoor.v1.model.Tag;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.util.List;

public class FutureEntry extends Entry {

    private int type = 0;
    private Repeat repeat = null;

    public FutureEntry(Context ctx, int type) {
        super(ctx);
        this.type = type;
    }

    public FutureEntry(Context ctx, Repeat repeat) {
        // Reads repeat.type before the repeat is stored, so a null repeat throws
        // NullPointerException here.
        this(ctx, repeat.type);
        this.repeat = repeat;
    }

    public List<Tag> getTags() {
        return repeat != null ? repeat.getTags() : this.tags;
    }

    public int getType() {
        return this.type;
    }

    protected SyncTable getTable() {
        return null;
    }
}
