package com.garlalio.android.expensoor.bank.mvp;

/** Presenter half of an older MVP pair: bound to its view, started and stopped with the screen. */
public interface BasePresenter<V> {
    void setView(V view);

    void subscribe();

    void unsubscribe();
}
