/*
 * Callback a row uses to report its adapter position and bound item when it is tapped.
 */
package com.garlalio.android.expensoor.bank.composition.adapter.item;

public interface AdapterItemClickListener {
    void onItemClick(int position, Object item);
}
