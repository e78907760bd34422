/*
 * Syncs a single resource object. fetchSingle asks the resource's API with an empty query, and
 * extractModels wraps the response body in a one-element list, so the inherited loadItems
 * processes it the same way as a list.
 */
package app.sync.action;

import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;

import app.auth.BodyResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import responses.BaseResponse;

public class SingleSyncAction extends ResourceSyncAction {
    public SingleSyncAction(Resource resource) {
        super(resource, SyncOperation.GET_SINGLE);
    }

    /**
     * Wraps the response body in a single-element list.
     *
     * @param response BaseResponse
     * @return List
     */
    @Override
    public final List<?> extractModels(BaseResponse response) {
        BodyResponse bodyResponse = (BodyResponse) response;

        ArrayList<Object> bodies = new ArrayList<>();

        bodies.add(bodyResponse.body);

        return bodies;
    }

    @Override
    public BaseResponse fetchResponse(SyncParams params) throws IOException {
        return fetchSingle(params);
    }

    /**
     * Kept apart from fetchResponse so that callers get the typed BodyResponse. The response must
     * be a BodyResponse for the cast in extractModels.
     */
    public BodyResponse fetchSingle(SyncParams params) throws IOException {
        return ((Resource) owner).getApi(params).fetchAll(new HashMap<>(), true);
    }
}
