/*
 * Keeps one ApiRequestG in both client and api, and on each createFlow call wraps a new Dispatcher
 * over it, carrying the eager flag, in a FlowWrapper.
 */
package app.wrap;

import api.requests.ApiRequestG;
import api.requests.Dispatcher;

import app.flow.FlowWrapper;

public final class FlowFactory {
    
    public final ApiRequestG client;
    public final ApiRequestG api;

    public FlowFactory(ApiRequestG client) {

        this.client = client;
        this.api = client;
    }

    public final FlowWrapper createFlow(boolean eager) {
        ApiRequestG endpoint = this.client;
        Dispatcher disp = new Dispatcher(endpoint, eager);
        return new FlowWrapper(disp, 0);
    }
}
