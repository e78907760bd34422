package com.garlalio.android.expensoor.widgets.layout.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** LinearLayoutManager of the nested budget lists, made from an orientation or from a context. */
public class ScrollStateLinearLayoutManager extends LinearLayoutManager {
    public ScrollStateLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public ScrollStateLinearLayoutManager(Context context) {
        super(context);
    }
}
