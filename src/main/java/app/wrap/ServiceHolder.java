/*
 * Final-field wrapper that keeps the ApiRequestR passed at construction.
 */
package app.wrap;

import api.requests.ApiRequestR;

public final class ServiceHolder {
    
    public final ApiRequestR request;

    public ServiceHolder(ApiRequestR request) {

        this.request = request;
    }
}
