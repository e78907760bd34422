/*
 * Lists the history entries of one budget, whose id is fixed at construction and formatted into
 * the path on each getEndpointUrl call.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.api.rest.model.History;
import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;

public class BudgetHistoryEndpoint extends ListEndpoint<History> {
    public static final String PARAM_TYPE = "type";

    private final String budgetId;

    public BudgetHistoryEndpoint(ApiAuth auth, String budgetId) {
        super(auth, History.class);
        this.budgetId = budgetId;
    }

    @Override
    protected String getEndpointUrl() {
        // E.g. budgetId "b7" gives /budgets/b7/history; a null id is formatted as the text null.
        return Api.getAbsoluteResourceUrl(String.format(BUDGET_HISTORY_LIST, getBudgetId()));
    }

    public String getBudgetId() {
        return budgetId;
    }
}
