/*
 * Shared list fetch for request classes. A subclass supplies getEndpoint, and fetchAll sends one
 * request there, then parses the body as a JSON array of the model class held in params.
 */
package app.support;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.auth.LinkHeaderResponse;
import app.auth.OAuthManager;
import app.json.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import http.HttpRequest;
import http.HttpResult;
import app.sync.SyncAction;

public abstract class BaseListRequest extends SyncAction
{
    public BaseListRequest(final Class clazz, final OAuthManager oAuthManager) {
        super(clazz, oAuthManager);
    }
    
    public LinkHeaderResponse fetchAll(final Map map, final boolean b) throws IOException {
        // The query map goes in as the fifth HttpRequest argument, and b picks the buildHeaders
        // variant.
        final HttpResult execute = ((ActionHandler)this.store).execute(new HttpRequest(1, this.getEndpoint(), this.buildHeaders(b), null, map, null));
        // TypeToken.getParameterized builds List of params at runtime, so Gson creates instances
        // of the model class rather than plain maps. The response keeps this request as its last
        // argument.
        return new LinkHeaderResponse(execute.getStatusCode(), execute.getHeaders(), (List)((JsonSerializer)this.queue).gson.fromJson(execute.getBody(), TypeToken.getParameterized(List.class, (Class)this.params).getType()), this);
    }
}
