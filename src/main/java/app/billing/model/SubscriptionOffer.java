/*
 * Immutable value object that bundles a billing-library ProductDetails with one offer token and
 * the pricing phase treated as recurring. Equality and hashing cover all three fields, so two
 * offers for the same product with different tokens are distinct. SubscriptionProduct pairs two of
 * these.
 */
package app.billing.model;

import java.io.Serializable;

import com.android.billingclient.api.ProductDetails;

public final class SubscriptionOffer implements Serializable {

    public final ProductDetails productDetails;

    public final String offerToken;

    public final ProductDetails.PricingPhase recurringPhase;

    public SubscriptionOffer(ProductDetails productDetails, String offerToken, ProductDetails.PricingPhase recurringPhase) {
        this.productDetails = productDetails;
        // Only offerToken and recurringPhase are null-checked. equals and hashCode also call
        // methods on productDetails, so it has to be non-null for them to work.
        if (offerToken == null) {
            throw new NullPointerException("Null offerToken");
        }
        this.offerToken = offerToken;
        if (recurringPhase == null) {
            throw new NullPointerException("Null recurringPhase");
        }
        this.recurringPhase = recurringPhase;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SubscriptionOffer) {
            SubscriptionOffer that = (SubscriptionOffer) o;
            if (productDetails.equals(that.productDetails) && offerToken.equals(that.offerToken) && recurringPhase.equals(that.recurringPhase)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This is the same fold as in the other model classes: start from 1000003 (0xf4243), XOR
        // in each field's hash, and multiply by 1000003 between fields.
        return ((productDetails.hashCode() ^ 0xf4243) * 1000003 ^ offerToken.hashCode()) * 1000003 ^ recurringPhase.hashCode();
    }

    @Override
    public final String toString() {
        // The label reads StoreSubscriptionOffer rather than the class name, so logs show that
        // prefix.
        return "StoreSubscriptionOffer{productDetails=" + productDetails + ", offerToken=" + offerToken + ", recurringPhase=" + recurringPhase + "}";
    }
}
