/*
 * Uploads locally changed entities to the API and records each outcome in the local store.
 * loadItems takes one of two paths, chosen by the mode the constructor set. Mode 0 sends each
 * unsynced entity through pushModel and stops at the first API failure. Mode 1 skips entities with
 * blocking errors, sends the rest through applyRemoteChange, tries to settle 409 conflicts and
 * keeps going. Local updates from both paths are queued in one BatchOperationList, committed
 * through the content resolver and followed by runPending.
 */
package app.sync.action;

import app.sync.SyncAction;
import app.sync.batch.BatchException;
import app.sync.batch.BatchStatus;
import errors.ApiException;
import responses.BaseResponse;
import app.auth.BodyResponse;
import requests.SyncRequests;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.DataSource;
import logging.AppLog;
import app.support.ActionHandler;
import app.sync.queue.SyncQueue;
import app.util.ErrorCodeMapper;
import app.sync.base.RepeatRules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.Modifiers;
import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Item;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

public class SyncUploadAction extends SyncAction {
    /**
     * Set to 0 by the constructor that takes an operation and to 1 by the owner-only constructor;
     * loadItems treats any value other than 0 as the mode 1 path.
     */
    public final int mode;
    /**
     * Turns a BaseEntity into the model sent to the API. Only the owner-only constructor assigns
     * it, so mode 0 needs it set some other way before loadItems runs.
     */
    public RepeatRules mapper;

    public SyncUploadAction(Resource owner, SyncOperation action) {
        super(owner, action);
        mode = 0;
    }

    public SyncUploadAction(Resource owner) {
        super(owner, SyncOperation.MODIFY_LIST);
        mode = 1;
        // The mapper comes from owner.api() here; the operation is fixed to MODIFY_LIST.
        mapper = owner.api();
    }

    @Override
    public final ArrayList loadItems(SyncParams syncParams, SyncQueue syncQueue) throws IOException, ApiException {
        switch (mode) {
            case 0: {
                long startTime = System.currentTimeMillis();

                Resource owner = (Resource) this.owner;
                RepeatRules mapper = this.mapper;
                // Every unsynced entity is handled in this pass, including deleted ones, which
                // pushModel sends down its delete branch.
                ArrayList<BaseEntity> items = owner.createModel(owner.context).findNonSynced();
                AppLog.logger.debug(SyncUploadAction.class.getSimpleName() + ": " + items.size() + " items");

                BatchOperationList batch = new BatchOperationList();
                for (int i = 0; i < items.size(); i++) {
                    BaseEntity item = items.get(i);
                    Object model = mapper.toModel(item);

                    try {
                        pushModel(model, item, batch, syncParams);
                    } catch (ApiException e) {
                        // On a 409 the current remote state is fetched with fetchAll and empty
                        // parameters. Its "modified" value is copied into dateModified, the model
                        // is rebuilt and the push is retried once. If that retry throws, the
                        // exception leaves this handler uncaught.
                        if (409 == e.getStatusCode()) {
                            AppLog.logger.info("Conflict occurred on API, will try to resolve it.");

                            try {
                                JsonElement content = owner.getApi(syncParams).fetchAll(new HashMap<>(), true).parsedContent;

                                if (content != null && content instanceof JsonObject) {
                                    JsonObject object = content.getAsJsonObject();

                                    if (object.has("modified")) {
                                        item.dateModified = object.get("modified").getAsString();
                                        pushModel(mapper.toModel(item), item, batch, syncParams);
                                        AppLog.logger.info("Conflict successfully resolved.");
                                    } else {
                                        AppLog.logger.warn(e, "Could not resolve conflict, because response does not contain modified field.");
                                        setApiError(item, batch, e);
                                    }
                                } else {
                                    AppLog.logger.warn(e, "Could not resolve conflict, because response is not a JSON object.");
                                    setApiError(item, batch, e);
                                }
                            } catch (ApiException re) {
                                AppLog.logger.report(e, "Could not resolve conflict.");
                                setApiError(item, batch, e);
                            }
                        } else if (404 == e.getStatusCode() || 503 == e.getStatusCode()) {
                            AppLog.logger.info("API returned status code %d which probably means it's only temporarily unavailable.", e.getStatusCode());
                        } else {
                            setApiError(item, batch, e);
                        }

                        // The exception is rethrown in every branch, so the first API failure ends
                        // this call after the local writes queued so far are committed.
                        batch.commit(owner.context.getContentResolver());
                        throw e;
                    }
                }

                // Local writes for all items are applied together here once the loop has
                // finished, unless an API error committed them earlier.
                batch.commit(owner.context.getContentResolver());

                // Runs only after the batch is committed, so pending work sees the updated rows.
                runPending();

                long endTime = System.currentTimeMillis();

                // Mode 0 never reports fetched items back to the queue.
                return new ArrayList();
            }
            default: {
                RepeatRules mapper = this.mapper;
                long startTime = System.currentTimeMillis();

                Resource owner = (Resource) this.owner;
                List<BaseEntity> items = owner.createModel(owner.context).findNonSynced();
                AppLog.logger.debug(this.getClass().getSimpleName() + ": " + items.size() + " items");

                ArrayList newItems = new ArrayList();
                BatchOperationList batch = new BatchOperationList();
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    BaseEntity entity = (BaseEntity) item;

                    AppLog.logger.info("Processing model with ID: %s, entity ID: %s, model: %s", entity.localId, entity.entityId, entity.getClass());
                    AppLog.logger.info("Processing model hasError: %s, hasChildError: %s", String.valueOf(entity.hasSyncError()), String.valueOf(entity.shouldSkipSync()));

                    // An entity is skipped when its stored error is LOCAL or not retryable, or
                    // when shouldSkipSync is true. For example, a 400 from the API is made
                    // non-retryable in setApiErrorInstance, so the entity stays out of this path
                    // while that error is stored.
                    if ((entity.hasSyncError() && (entity.getSyncError().getType().equals(DataSource.LOCAL) || !entity.getSyncError().isRetryable())) || entity.shouldSkipSync()) {
                        AppLog.logger.info("Model has local sync error (e.g. not all resources uploaded etc.), skipping.");
                        continue;
                    }

                    Item model = null;
                    // Only the ApiException catch assigns this; every other catch and the success
                    // path end with continue, so the code after the try handles API failures only.
                    ApiException apiException;

                    try {
                        model = (Item) mapper.toModel(entity);
                        AppLog.logger.info("Model will be sent to API.");
                        applyRemoteChange(model, entity, batch, newItems, syncParams);
                        AppLog.logger.info("Model successfully sent to API.");
                        continue;
                    } catch (ApiException e) {
                        apiException = e;
                    } catch (SocketTimeoutException | SSLException | ConnectException | UnknownHostException e) {
                        AppLog.logger.warn(e, "Request exception SocketTimeoutException or SSLException");

                        entity.syncError = new SyncError(DataSource.OFFLINE);
                        entity.addUpdateOperation(batch, null);
                        continue;
                    } catch (BatchException e) {
                        handleLocalError(entity, batch, e);
                        continue;
                    } catch (Exception e) {
                        handleLocalError(entity, batch, e);
                        continue;
                    }

                    AppLog.logger.warn(apiException, "Model could not be sent to API http status code %s", String.valueOf(apiException.getStatusCode()));

                    // A 409 is first checked for a duplicate; if that doesn't resolve it, the code
                    // falls back to refetching the remote "modified" date and sending the entity
                    // again.
                    if (409 == apiException.getStatusCode()) {
                        AppLog.logger.info("Conflict occurred on API, will try to resolve it.");
                        boolean resolved = false;

                        try {
                            if (apiException.getBody() != null) {
                                JsonElement json = JsonParser.parseString(apiException.getBody());

                                if (json instanceof JsonObject) {
                                    JsonObject je = json.getAsJsonObject();

                                    // The duplicate case needs a JSON body whose error_id marks a
                                    // duplicate conflict and a location header. The remote id is
                                    // the last path segment of the Location value, so a Location
                                    // ending in "/items/42" gives "42" before resolveRemoteId sees
                                    // it.
                                    if (je.has("error_id") && "error.object.conflict.duplicate".equals(je.get("error_id").getAsString()) && apiException.getHeaders().containsKey("location")) {
                                        AppLog.logger.info("The object already exists remotely, will delete the local duplicate.");
                                        String[] segs = apiException.getHeaders().get("Location").get(0).split("/");
                                        String remoteId = resolveRemoteId(segs[segs.length - 1], entity);
                                        AppLog.logger.info("Remote object's id is %s.", remoteId);
                                        ArrayList<SyncAdapterRequest> resolveDup = new ArrayList<>();
                                        SyncParams remoteParams = new SyncParams();
                                        remoteParams.setId(remoteId);
                                        resolveDup.add(new SyncAdapterRequest(owner.getClass(), SyncOperation.GET_LIST_ITEM, remoteParams));
                                        // The request's result is read right after enqueue
                                        // returns, so the remote fetch has to be finished by then.
                                        syncQueue.enqueue(resolveDup);

                                        // resolveDuplicate is only asked when the remote item
                                        // could be fetched with an OK status.
                                        if (resolveDup.get(0).getResult().getStatus().equals(BatchStatus.OK)) {
                                            resolved = resolveDuplicate(entity, remoteId);
                                            AppLog.logger.info("Duplicate error resolved: %s.", resolved);
                                        }
                                    }
                                }
                            }
                        } catch (JsonParseException e) {
                            // Not JSON, silence.
                        }

                        // The fallback uses the model's id to fetch the current remote object and
                        // retries with its "modified" value copied into dateModified.
                        if (!resolved) {
                            try {
                                JsonElement content = owner.getApi(syncParams).fetchById(model.getId()).parsedContent;

                                if (content != null && content instanceof JsonObject) {
                                    JsonObject object = content.getAsJsonObject();

                                    if (object.has("modified")) {
                                        entity.dateModified = object.get("modified").getAsString();
                                        model = (Item) mapper.toModel(entity);
                                        applyRemoteChange(model, entity, batch, newItems, syncParams);
                                        AppLog.logger.info("Conflict successfully resolved.");
                                    } else {
                                        AppLog.logger.warn(apiException, "Could not resolve conflict, because response does not contain modified field.");
                                        setApiErrorInstance(entity, batch, apiException);
                                    }
                                } else {
                                    AppLog.logger.warn(apiException, "Could not resolve conflict, because response is not a JSON object.");
                                    setApiErrorInstance(entity, batch, apiException);
                                }
                            } catch (ApiException e) {
                                AppLog.logger.report(apiException, "Could not resolve conflict.");
                                setApiErrorInstance(entity, batch, apiException);
                            } catch (BatchException e) {
                                handleLocalError(entity, batch, e);
                            } catch (SocketTimeoutException | SSLException | ConnectException | UnknownHostException e) {
                                AppLog.logger.warn(e, "Request exception SocketTimeoutException or SSLException");

                                entity.syncError = new SyncError(DataSource.OFFLINE);
                                entity.addUpdateOperation(batch, null);
                            }
                        }
                    } else if (404 == apiException.getStatusCode() || 503 == apiException.getStatusCode()) {
                        AppLog.logger.info("API returned status code %d which probably means it's only temporarily unavailable.", apiException.getStatusCode());
                    } else {
                        setApiErrorInstance(entity, batch, apiException);
                    }
                }

                // One commit writes the local updates for the whole pass, whatever happened to
                // each entity.
                batch.commit(owner.context.getContentResolver());

                runPending();

                long endTime = System.currentTimeMillis();

                // Holds items fetched when a response gave only a Location header, so the caller
                // receives the server copies of those resources.
                return newItems;
            }
        }
    }

    /**
     * Stores an API error carrying the response body and queues the row update. Unlike
     * setApiErrorInstance it never changes the retryable flag.
     */
    public static void setApiError(BaseEntity item, BatchOperationList batch, ApiException e) {
        item.syncError = new SyncError(DataSource.API, e.getBody());
        item.addUpdateOperation(batch, null);
    }

    /**
     * For a deleted entity it sends fetchRaw to the URL built from the model. Otherwise it sends
     * putItem to the endpoint, with "/" and the id appended when the model is an Item. On a status
     * below 400 the row is reloaded by its local id and queued with syncState 1, so the update
     * writes stored values rather than the passed entity's fields. A status of 400 or more queues
     * nothing.
     */
    public void pushModel(Object model, BaseEntity item, BatchOperationList batch, SyncParams syncParams) throws IOException, ApiException {
        Resource owner = (Resource) this.owner;

        String itemLocalId = item.localId;
        if (item.deleted) {
            SyncAction resource = owner.getApi(syncParams);
            BaseResponse response = resource.fetchRaw(resource.buildUrl(model, null));

            if (response.status < 400) {
                item = owner.createModel(owner.context);
                item.reloadById(itemLocalId);
                item.syncState = 1;
                item.addUpdateOperation(batch, null);
            }
        } else {
            SyncAction resource = owner.getApi(syncParams);

            HashMap<String, String> params = new HashMap<>();
            String endpoint;
            if (model instanceof Item) {
                endpoint = resource.getEndpoint() + "/" + ((Item) model).getId();
            } else {
                endpoint = resource.getEndpoint();
            }
            if (!params.isEmpty())
                endpoint = SyncAction.appendQuery(endpoint, params);
            BaseResponse response = resource.putItem(model, endpoint);
            String id = itemLocalId;

            if (response.status < 400) {
                item = owner.createModel(owner.context);
                item.reloadById(id);
                item.syncState = 1;

                item.addUpdateOperation(batch, null);
            }
        }
    }

    /**
     * Posts the model through the owner's API; loadItems reaches it only from applyRemoteChange
     * for entities that need creating.
     */
    public BodyResponse createRemote(Item model, BaseEntity item, SyncParams syncParams) throws IOException, BatchException, ApiException {
        return ((Resource) owner).getApi(syncParams).postItem(model);
    }

    /**
     * Takes the remote id from the parsed Item body. When the body is null, the id comes from the
     * last segment of the Location header, and the remote item is fetched into newItems; without
     * either, the item keeps its own id. Only statuses below 400 update the stored row.
     */
    public void handleCreateResponse(BodyResponse response, BaseEntity item, BatchOperationList batch, ArrayList newItems) {
        Resource owner = (Resource) this.owner;
        if (response.status < 400) {
            Object parsedResult = response.body;

            String remoteId;
            if (parsedResult == null && !((Map) response.headers).containsKey("Location")) {
                // An update answered without a body or Location keeps the id it was sent under.
                remoteId = item.entityId;
            } else if (parsedResult == null) {
                // The remote id is taken from the last path segment of the first Location value,
                // then fetched with GET_LIST_ITEM. SyncRequests.add fills responses, which are
                // appended to newItems.
                String[] segs = ((String) ((List) ((Map) response.headers).get("Location")).get(0)).split("/");
                remoteId = resolveRemoteId(segs[segs.length - 1], item);
                ArrayList responses = new ArrayList<>();
                SyncParams remoteParams = new SyncParams();
                remoteParams.setId(remoteId);
                SyncRequests.add(owner.getClass(), SyncOperation.GET_LIST_ITEM, remoteParams, responses);
                newItems.addAll(responses);
            } else {
                remoteId = ((Item) parsedResult).getId();
            }

            AppLog.logger.info("Processing item with ID %s, API ID %s.", item.localId, remoteId);

            // A fresh copy is loaded by local id so only these fields change: the remote id,
            // syncState 1, new Modifiers and a cleared sync error.
            BaseEntity stored = owner.createModel(owner.context);
            stored.reloadById(item.localId);
            stored.entityId = remoteId;
            stored.syncState = 1;
            stored.modifiers = new Modifiers();
            stored.syncError = null;
            stored.addUpdateOperation(batch, null);
            AppLog.logger.info("Item processed.");
        }
    }

    /**
     * A LOCAL error makes the mode 1 skip check pass over the entity until the error is replaced.
     */
    public static void handleLocalError(BaseEntity item, BatchOperationList batch, Exception e) {
        AppLog.logger.error(e, "Write local sync error %s", e);
        item.syncError = new SyncError(DataSource.LOCAL);
        item.addUpdateOperation(batch, null);
    }

    /**
     * Always answers false here, so in mode 1 a duplicate conflict falls through to the refetch of
     * the modified date unless a subclass overrides this.
     */
    public boolean resolveDuplicate(BaseEntity item, String remoteId) {
        return false;
    }

    /**
     * Returns the Location segment unchanged; both Location paths pass through it before the id is
     * used.
     */
    public String resolveRemoteId(String id, BaseEntity item) {
        return id;
    }

    /**
     * The value is passed to buildUrl for delete and update requests.
     */
    public ActionHandler newRequestBody(BaseEntity item) {
        return new ActionHandler(0);
    }

    /**
     * Picks one of three requests. It creates when ErrorCodeMapper.matches accepts syncState with
     * 3, deletes when the entity is marked deleted, and otherwise updates. Create and update
     * responses both go through handleCreateResponse, so an update can also reassign the remote id
     * from the response. A delete with a status below 400 resets syncState and modifiers but
     * leaves the stored sync error as it was.
     */
    public void applyRemoteChange(Item model, BaseEntity item, BatchOperationList batch, ArrayList newItems, SyncParams syncParams) throws IOException, BatchException, ApiException {
        Resource owner = (Resource) this.owner;
        if (ErrorCodeMapper.matches(item.syncState, 3)) {
            AppLog.logger.info("Resource will be created on API.");
            BodyResponse response = createRemote(model, item, syncParams);
            AppLog.logger.info("Resource created.");
            handleCreateResponse(response, item, batch, newItems);
        } else if (item.deleted) {
            AppLog.logger.info("Resource will be deleted on API.");
            SyncAction resource = owner.getApi(syncParams);
            BaseResponse response = resource.fetchRaw(resource.buildUrl(model, newRequestBody(item)));
            AppLog.logger.info("Resource deleted.");

            if (response.status < 400) {
                BaseEntity stored = owner.createModel(owner.context);
                stored.reloadById(item.localId);
                stored.syncState = 1;
                stored.modifiers = new Modifiers();
                stored.addUpdateOperation(batch, null);
            }
        } else {
            AppLog.logger.info("Resource will be updated on API.");
            SyncAction resource = owner.getApi(syncParams);
            BodyResponse response = resource.putItem(model, resource.buildUrl(model, newRequestBody(item)));
            AppLog.logger.info("Resource updated.");
            handleCreateResponse(response, item, batch, newItems);
        }
    }

    /**
     * Commits its own batch at once, separate from any batch loadItems is building, and only
     * queues a delete of the entity's row.
     */
    public void saveLocalState(BaseEntity item) {
        BatchOperationList batch = new BatchOperationList();
        item.addDeleteOperation(batch, null);
        batch.commit(((Resource) owner).context.getContentResolver());
    }

    /**
     * Stores the API error with its body. 400 and 413 are marked non-retryable, so mode 1 stops
     * resending those entities, and 413 also replaces the message with the too-large string
     * resource. Other statuses keep the error's default retryable flag.
     */
    public void setApiErrorInstance(BaseEntity item, BatchOperationList batch, ApiException e) {
        item.syncError = new SyncError(DataSource.API, e.getBody());
        if (400 == e.getStatusCode()) {
            AppLog.logger.info("API returned status code %d which means that the clients request was malformed (e.g. image upload failed).", e.getStatusCode());
            item.getSyncError().setRetryable(false);
        } else if (413 == e.getStatusCode()) {
            AppLog.logger.info("API returned status code %d which means that the entity is too large (e.g. image too large, failed).", e.getStatusCode());
            item.getSyncError().setMessage(((Resource) owner).context.getString(R.string.error_server_upload_file_too_large));
            item.getSyncError().setRetryable(false);
        }
        item.addUpdateOperation(batch, null);
    }
}
