/*
 * Final-field wrapper that keeps the ApiRequestO passed at construction.
 */
package app.wrap;

import api.requests.ApiRequestO;

public final class ClientHolder {
    
    public final ApiRequestO api;

    public ClientHolder(ApiRequestO request) {

        this.api = request;
    }
}
