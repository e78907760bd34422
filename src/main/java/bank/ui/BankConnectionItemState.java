/*
 * Immutable payload telling a bound connection row whether a refresh is in progress; two states
 * are equal exactly when their loading flags match.
 */
package bank.ui;

import java.io.Serializable;

public final class BankConnectionItemState implements Serializable {
    public final boolean loading;

    public BankConnectionItemState(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof BankConnectionItemState) {
                BankConnectionItemState other = (BankConnectionItemState)obj;
                if (this.loading == other.loading) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // XORs the standard Boolean hash of the flag (1231 or 1237) with a fixed constant, so true
        // and false hash differently.
        return (this.loading ? 1231 : 1237) ^ 1000003;
    }

    @Override
    public String toString() {
        return "BankConnectionItemState{loading=" + this.loading + "}";
    }
}
