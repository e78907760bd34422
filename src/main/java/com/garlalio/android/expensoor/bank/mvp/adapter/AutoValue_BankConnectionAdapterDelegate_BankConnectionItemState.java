/*
 * Immutable row state holding only the loading flag, so two states with the same flag are equal
 * and hash alike.
 */
package com.garlalio.android.expensoor.bank.mvp.adapter;

final class AutoValue_BankConnectionAdapterDelegate_BankConnectionItemState extends BankConnectionAdapterDelegate.BankConnectionItemState {

    private final boolean isLoading;

    AutoValue_BankConnectionAdapterDelegate_BankConnectionItemState(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any BankConnectionItemState, not only this class, and compares them through
        // isLoading().
        return o == this || (o instanceof BankConnectionAdapterDelegate.BankConnectionItemState
                && isLoading == ((BankConnectionAdapterDelegate.BankConnectionItemState) o).isLoading());
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false, mixed with a fixed
        // constant.
        return 1000003 ^ (isLoading ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "BankConnectionItemState{isLoading=" + isLoading + "}";
    }
}
