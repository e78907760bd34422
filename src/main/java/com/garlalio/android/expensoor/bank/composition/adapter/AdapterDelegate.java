package com.garlalio.android.expensoor.bank.composition.adapter;

import android.view.ViewGroup;

import com.garlalio.android.expensoor.bank.composition.adapter.viewholder.DelegateViewHolder;

import java.util.List;

/** Creates and binds the rows of one view type; T is the adapter's item list. */
public interface AdapterDelegate<T> {

    boolean isForViewType(T items, int position);

    DelegateViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T items, int position, DelegateViewHolder holder);

    void onBindViewHolder(T items, int position, DelegateViewHolder holder, List<Object> payloads);

    void onViewAttachedToWindow(DelegateViewHolder holder);

    void onViewDetachedFromWindow(DelegateViewHolder holder);

    void onViewRecycled(DelegateViewHolder holder);
}
