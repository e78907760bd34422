/*
 * Immutable pair of monthly and yearly SubscriptionOffer objects for one subscription, with
 * value-based equality. Both offers must be non-null, so a product that lacks either period cannot
 * be built.
 */
package app.billing.model;

import java.io.Serializable;

public final class SubscriptionProduct implements Serializable {

    public final SubscriptionOffer monthly;

    public final SubscriptionOffer yearly;

    public SubscriptionProduct(SubscriptionOffer monthly, SubscriptionOffer yearly) {
        if (monthly == null) {
            throw new NullPointerException("Null monthly");
        }
        this.monthly = monthly;
        if (yearly == null) {
            throw new NullPointerException("Null yearly");
        }
        this.yearly = yearly;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SubscriptionProduct) {
            SubscriptionProduct that = (SubscriptionProduct) o;
            if (monthly.equals(that.monthly) && yearly.equals(that.yearly)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Two-field form of the same hash fold. Swapping monthly and yearly changes the result,
        // because the first field is multiplied before the second is mixed in.
        return (monthly.hashCode() ^ 0xf4243) * 1000003 ^ yearly.hashCode();
    }

    @Override
    public final String toString() {
        return "StoreSubscriptionProduct{monthly=" + monthly + ", yearly=" + yearly + "}";
    }
}
