/*
 * Sends the user's chosen order of accounts to the API in a single reorder call. It loads the
 * account rows whose deleted column is 0, in the order find returns for "orderweight", and
 * collects their entity ids in that order. It then passes that list to the accounts endpoint. No
 * local row is changed and no follow-up request is returned.
 */
package com.garlalio.android.expensoor.sync.action;

import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Account;
import com.telbelia.sdk.java.endpoint.AccountsEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReorderAction extends Action<Account, AccountModel> {
    //---------------------------------------------------------------------------------------------
    // Private properties
    //---------------------------------------------------------------------------------------------

    private long startTime;
    private long endTime;

    //---------------------------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------------------------

    public ReorderAction(Resource resource) {
        // No model generator is needed, because only the entity ids are sent.
        super(resource, ActionName.REORDER);
    }

    //---------------------------------------------------------------------------------------------
    // Action
    //---------------------------------------------------------------------------------------------

    @Override
    public List<SyncAdapterRequest> run(SyncParams params, SyncRequestProcessor requestProcessor) throws TelbeliaApiException, IOException {
        startTime = System.currentTimeMillis();

        // "0" fills the single placeholder, so rows with deleted set to a nonzero value are left
        // out. For example, rows B, A and C with orderweight 1, 2 and 3 in that returned order
        // yield the ids of B, A and C.
        List<AccountModel> entities = ((AccountModel) getResource().instantiateModel(getContext())).find("deleted = ?", new String[]{String.valueOf(0)}, "orderweight");

        List<String> sortedIds = new ArrayList<>();

        for (AccountModel entity : entities) {
            sortedIds.add(entity.getEntityId());
        }

        // The cast requires the resource to build an AccountsEndpoint. Any other endpoint type
        // throws a ClassCastException.
        AccountsEndpoint endpoint = (AccountsEndpoint) getResource().buildEndpoint(params);
        // An API or IO exception propagates from here, and endTime then keeps its previous value.
        endpoint.reorder(sortedIds);

        endTime = System.currentTimeMillis();

        // Reordering never schedules further requests.
        return new ArrayList<>();
    }

    @Override
    public long getSyncDuration() {
        return endTime - startTime;
    }
}
