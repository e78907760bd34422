/*
 * Sends the server the current order of local accounts. loadItems reads the non-deleted Account2
 * rows sorted by orderweight and collects their entityId values in that order. It posts that list
 * as "order" to the accounts path with "/reorder" appended, then returns an empty list, so the
 * queue gets no items back.
 */
package app.sync.action;

import app.sync.SyncAction;
import app.support.AccountRequest;
import ui.Account2;
import network.NetworkUtils;

import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.sync.queue.SyncQueue;

public final class ReorderAction extends SyncAction {

    public ReorderAction(Resource owner, SyncOperation action) {
        super(owner, action);
    }

    @Override
    public final ArrayList loadItems(SyncParams syncParams, SyncQueue syncQueue) throws IOException {
        long startTime = System.currentTimeMillis();

        Resource owner = (Resource) this.owner;
        Account2 repository = (Account2) owner.createModel(owner.context);

        // The literal 0 fills the deleted = ? placeholder, and sorting by orderweight sets the
        // list position each entityId takes in the request.
        ArrayList accounts = repository.queryList("deleted = ?", "orderweight", new String[]{String.valueOf(0)});
        ArrayList order = new ArrayList<>();
        for (Object account : accounts) {
            order.add(((Account2) account).entityId);
        }

        AccountRequest resource = (AccountRequest) owner.getApi(syncParams);

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("order", order);
        resource.postWithBody(parameters, NetworkUtils.buildUrl(ACCOUNTS_PATH) + "/reorder");

        long endTime = System.currentTimeMillis();

        return new ArrayList<>();
    }
}
