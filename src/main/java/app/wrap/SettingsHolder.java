/*
 * Final-field wrapper that keeps the ApiRequestJ passed at construction.
 */
package app.wrap;

import api.requests.ApiRequestJ;

public final class SettingsHolder {
    
    public final ApiRequestJ request;

    public SettingsHolder(ApiRequestJ request) {

        this.request = request;
    }
}
