package com.garlalio.android.expensoor.bank.composition.adapter.item;

/** Partial-bind payload of a row (e.g. its loading flag). */
public interface AdapterItemState {
}
