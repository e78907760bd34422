package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Export;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;

/**
 * Data exports: creating one asks the server to build the file.
 */
public class ExportsEndpoint extends ListEndpoint<Export> {
    public ExportsEndpoint(ApiAuth auth) {
        super(auth, Export.class);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(EXPORTS);
    }
}
