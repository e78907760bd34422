/*
 * Budget endpoint that inherits every operation from ListEndpoint and only fixes the base URL to
 * the absolute /budgets resource.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.Budget;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;

public class BudgetsEndpoint extends ListEndpoint<Budget> {
    public static final String QUERY_PARAM_UPDATE = "update";

    public BudgetsEndpoint(ApiAuth auth) {
        super(auth, Budget.class);
    }

    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(BUDGET_LIST);
    }
}
