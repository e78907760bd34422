/*
 * Final-field wrapper that keeps the ApiRequestQ passed at construction.
 */
package app.wrap;

import api.requests.ApiRequestQ;

public final class StoreHolder {
    
    public final ApiRequestQ api;

    public StoreHolder(ApiRequestQ request) {

        this.api = request;
    }
}
