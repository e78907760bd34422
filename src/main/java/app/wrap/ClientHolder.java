package app.wrap;

import api.requests.ApiRequestO;

public final class ClientHolder {
    
    public final ApiRequestO request;

    /**
     * Keeps the given request. The final reference stays fixed after construction.
     */
    public ClientHolder(ApiRequestO request) {

        this.request = request;
    }
}
