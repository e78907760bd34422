/*
 * Immutable value object that identifies a store product by id and plan tier, with value-based
 * equals, hashCode and toString. The billing period never tells two products apart: equals ends up
 * comparing only productId and productType. hashCode and toString always use BillingPeriod.YEARLY,
 * so equal products still hash alike.
 */
package app.billing.model;

import java.io.Serializable;

import app.billing2.BillingPeriod;
import app.billing2.PlanTier;

public final class StoreProduct implements Serializable {

    public final String productId;

    public final PlanTier productType;

    public StoreProduct(String productId, PlanTier productType) {
        BillingPeriod billingPeriod = BillingPeriod.MONTHLY;
        // Only productId is required and checked here; productType is stored exactly as given.
        if (productId == null) {
            throw new NullPointerException("Null productId");
        }
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof StoreProduct) {
                StoreProduct that = (StoreProduct) o;
                // Once id and type match, the YEARLY comparison below always succeeds, so this
                // condition alone decides equality.
                if (productId.equals(that.productId) && productType.equals(that.productType)) {
                    // The billing period is always yearly
                    BillingPeriod billingPeriod = BillingPeriod.YEARLY;
                    if (billingPeriod.equals(billingPeriod)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed in and the running value is multiplied by 1000003. The seed
        // 0xf4243 is that same 1000003 written in hex.
        return ((productId.hashCode() ^ 0xf4243) * 1000003 ^ productType.hashCode()) * 1000003 ^ BillingPeriod.YEARLY.hashCode();
    }

    @Override
    public final String toString() {
        return "StoreProduct{productId=" + productId + ", productType=" + productType + ", billing=" + BillingPeriod.YEARLY + "}";
    }
}
