package com.garlalio.android.expensoor.bank.composition.adapter.item;

/** A row of a delegate adapter's list. */
public interface AdapterItem {
}
