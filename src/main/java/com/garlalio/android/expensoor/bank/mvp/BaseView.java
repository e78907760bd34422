package com.garlalio.android.expensoor.bank.mvp;

/** View half of a gen-B MVP pair; P is its presenter type. */
public interface BaseView<P> {
}
