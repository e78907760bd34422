/*
 * Single-object endpoint for the discount resource under /me, using the get, create, update and
 * delete methods inherited from Endpoint.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Discount;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;

public class DiscountEndpoint extends Endpoint<Discount> {

    public DiscountEndpoint(ApiAuth auth) {
        super(Discount.class, auth);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(DISCOUNT);
    }
}
