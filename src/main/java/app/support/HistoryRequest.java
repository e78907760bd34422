/*
 * List request for one resource's history: the inherited fetchAll parses History objects from the
 * URL built below.
 */
package app.support;

import com.telbelia.api.rest.model.History;

import app.auth.OAuthManager;
import app.sync.SyncAction;
import network.NetworkUtils;

public final class HistoryRequest extends BaseListRequest
{
    public final String resourceId;

    public HistoryRequest(final OAuthManager oAuthManager, final String resourceId) {
        super(History.class, oAuthManager);
        this.resourceId = resourceId;
    }
    
    @Override
    public final String getEndpoint() {
        // resourceId fills the format specifier in BUDGET_HISTORY_PATH through String.format, and
        // the base URL is applied afterwards.
        final Object[] array = { this.resourceId };
        return NetworkUtils.buildUrl(String.format(SyncAction.BUDGET_HISTORY_PATH, array));
    }
}
