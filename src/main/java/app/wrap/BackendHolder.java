/*
 * Final-field wrapper that keeps the ApiRequestB passed at construction.
 */
package app.wrap;

import api.requests.ApiRequestB;

public final class BackendHolder {
    
    public final ApiRequestB backend;

    public BackendHolder(ApiRequestB backend) {

        this.backend = backend;
    }
}
