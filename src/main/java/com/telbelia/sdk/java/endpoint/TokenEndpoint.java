package com.telbelia.sdk.java.endpoint;

import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.model.ShareToken;

/**
 * Hands the server a token of an outside service (a drive or notes account).
 */
public class TokenEndpoint extends Endpoint<ShareToken> {
    public TokenEndpoint(ApiAuth auth) {
        super(ShareToken.class, auth);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(TOKEN);
    }
}
