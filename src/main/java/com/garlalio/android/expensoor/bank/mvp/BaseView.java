package com.garlalio.android.expensoor.bank.mvp;

/** View half of an older MVP pair; P is its presenter type. */
public interface BaseView<P> {
}
