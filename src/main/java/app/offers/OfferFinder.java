package app.offers;

import com.android.billingclient.api.ProductDetails;

import java.util.Collection;
import java.util.List;

import app.billing.model.SubscriptionOffer;

/**
 * Finds a subscription's offer among the product details the store returned.
 */
public final class OfferFinder {
    private OfferFinder() {
    }

    /**
     * The first offer of the product, with its recurring (last) pricing phase; null when the store
     * did not return the product or it has no offer.
     */
    public static SubscriptionOffer findOffer(String productId, Collection products) {
        if (products == null) {
            return null;
        }
        for (Object item : products) {
            ProductDetails details = (ProductDetails) item;
            if (!details.getProductId().equals(productId)) {
                continue;
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (offers == null || offers.isEmpty()) {
                return null;
            }
            ProductDetails.SubscriptionOfferDetails offer = offers.get(0);
            List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
            return new SubscriptionOffer(details, offer.getOfferToken(), phases.get(phases.size() - 1));
        }
        return null;
    }
}
