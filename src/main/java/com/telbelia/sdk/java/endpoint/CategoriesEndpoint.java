/*
 * Category endpoint whose list and CRUD calls all come from ListEndpoint and Endpoint; it only
 * resolves the base URL to the absolute /categories resource.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Category;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;

public class CategoriesEndpoint extends ListEndpoint<Category> {

    public CategoriesEndpoint(ApiAuth auth) {
        super(auth, Category.class);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(CATEGORY_LIST);
    }
}
