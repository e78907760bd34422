package app.repository;

import com.telbelia.api.rest.model.Payment;

import app.auth.OAuthManager;
import app.support.ResourceRequest;

/**
 * Sends a store payment to the server (/me/payments), which grants the matching plan.
 */
public final class PurchaseRepository {
    public final OAuthManager auth;

    public PurchaseRepository(OAuthManager auth) {
        this.auth = auth;
    }

    public Object loadPaymentDetails(Payment payment) throws java.io.IOException {
        return new ResourceRequest(Payment.class, auth, 14).postItem(payment);
    }
}
