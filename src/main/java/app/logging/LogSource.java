package app.logging;

import api.requests.ApiRequestN;

/**
 * The component's log service: holds the request owner that sends log entries to the server.
 */
public final class LogSource {
    public final ApiRequestN api;

    public LogSource(ApiRequestN api) {
        this.api = api;
    }
}
