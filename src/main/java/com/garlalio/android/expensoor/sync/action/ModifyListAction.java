/*
 * Pushes each locally changed model of a resource to the REST API, one model at a time, and
 * records the outcome in local storage. run loads the models to sync. processDataToSync converts
 * each model to its API form. sendOnBackend then picks create, delete or update from the sync
 * state and the deleted flag. The response handlers or the error writers queue row updates into
 * one shared BatchRequestList, which is executed after the loop. A 409 conflict is handled either
 * as a server-side duplicate or by refetching the item's modified value and resending once. When a
 * response carries no body, a GET_LIST_ITEM request for the new id is collected and returned from
 * run for the caller to process.
 */
package com.garlalio.android.expensoor.sync.action;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.model.Modifiers;
import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.sync.LocalException;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncParamsBuilder;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.sync.SyncResponse;
import com.garlalio.android.expensoor.sync.modelgenerator.ModelGenerator;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Item;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.endpoint.EndpointParameters;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import sync.SyncState;
import timber.log.Timber;

/**
 * The class is generic over the API item type and the local model type, and the resource's
 * ModelGenerator maps one to the other. Subclasses change behaviour only through the protected
 * hooks further down.
 */
public class ModifyListAction<API_MODEL extends Item, MODEL extends Model> extends Action<API_MODEL, MODEL> {

    //---------------------------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------------------------

    private static final String KEY_LOCATION_HEADER = "Location";

    //---------------------------------------------------------------------------------------------
    // Private properties
    //---------------------------------------------------------------------------------------------

    private long startTime;
    /**
     * Together with startTime, this holds the wall-clock bounds of the last run in milliseconds.
     * If run throws, endTime is not updated, so getSyncDuration reflects a completed run only.
     */
    private long endTime;

    //---------------------------------------------------------------------------------------------
    // Protected properties
    //---------------------------------------------------------------------------------------------

    protected ModelGenerator<MODEL, API_MODEL> modelGenerator;

    //---------------------------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------------------------

    public ModifyListAction(Resource resource) {
        super(resource, ActionName.MODIFY_LIST);

        // The generator is fetched once from the resource and reused for every conversion,
        // including the second conversion after a conflict refetch.
        this.modelGenerator = resource.provideModelGenerator();
    }

    //---------------------------------------------------------------------------------------------
    // Action
    //---------------------------------------------------------------------------------------------

    @Override
    public List<SyncAdapterRequest> run(SyncParams params, SyncRequestProcessor syncRequestProcessor) throws TelbeliaApiException, IOException {
        startTime = System.currentTimeMillis();

        // By default this is every row that findToSync returns for a fresh model instance.
        // Subclasses can override getUnsyncedModels to narrow the set.
        List<MODEL> models = getUnsyncedModels();

        Timber.d(getClass().getSimpleName() + ": " + models.size() + " items");

        // This list collects follow-up requests that processEditResponse adds. They are not
        // executed here but handed back to the caller.
        List<SyncAdapterRequest> requests = new ArrayList<>();
        processDataToSync(models, requests, params, syncRequestProcessor);

        // The callbacks run only after processDataToSync has executed the queued local writes.
        processOnFinishedCallbacks();

        endTime = System.currentTimeMillis();

        return requests;
    }

    @Override
    public long getSyncDuration() {
        // For example, a run that starts at 1000 and ends at 1350 reports 350 ms.
        return endTime - startTime;
    }

    //---------------------------------------------------------------------------------------------
    // Private methods
    //---------------------------------------------------------------------------------------------

    private API_MODEL convertToApiModel(MODEL model) {
        return modelGenerator.appToApiModel(model);
    }

    /**
     * Each model is handled independently, and a failure is recorded on that model while the loop
     * moves on to the next one. A null list does nothing at all, not even executing an empty
     * batch.
     */
    private void processDataToSync(List<MODEL> datas, List<SyncAdapterRequest> syncRequests, SyncParams params, SyncRequestProcessor syncRequestProcessor) throws IOException {
        if (datas != null) {
            // Every local write from this pass goes into this one batch: synced states, entity ids
            // and sync errors. The batch is applied in a single execute after the loop.
            BatchRequestList batchRequestList = new BatchRequestList();

            for (int i=0; i < datas.size(); i++) {
                Model model = datas.get(i);

                Timber.i("Processing model with ID: %s, entity ID: %s, model: %s", model.getId(), model.getEntityId(), model.getClass());

                Timber.i("Processing model hasError: %s, hasChildError: %s", String.valueOf(model.hasSyncError()), String.valueOf(model.hasChildSyncError()));

                /**
                 * Models whose sync error is local or not syncable are skipped, as are models
                 * which have a sync error in one of their children.
                 */
                if ((model.hasSyncError() && (model.getSyncError().getSyncErrorType().equals(SyncError.SyncErrorType.LOCAL)
                        || !model.getSyncError().isSyncable())) || model.hasChildSyncError()) {
                    Timber.i("Model has local sync error (e.g. not all resources uploaded etc.), skipping.");
                    // A model whose last API error was a 400 or 413 has syncable set to false by
                    // writeSyncError, so it lands here on every later run. Models with a LOCAL
                    // error are skipped in the same way.
                    continue;
                }

                // The item is declared outside the try so that the conflict branch can reuse
                // item.getId() to fetch the server copy.
                API_MODEL item = null;

                try {
                    // The conversion sits inside the try, so if it throws, the generic catch below
                    // records a LOCAL error instead of aborting the whole loop.
                    item = convertToApiModel((MODEL) model);

                    Timber.i("Model will be sent to API.");

                    sendOnBackend(item, (MODEL) model, batchRequestList, syncRequests, params);

                    Timber.i("Model successfully sent to API.");
                } catch (TelbeliaApiException apiException) {
                    Timber.i(apiException, "Model could not be sent to API http status code %s", String.valueOf(apiException.getResponseCode()));

                    // A 409 is resolved in two stages: first as a duplicate that already exists
                    // remotely, then, if that did not succeed, by copying the server's modified
                    // value and resending.
                    if (HttpURLConnection.HTTP_CONFLICT == apiException.getResponseCode()) {
                        Timber.i("Conflict occurred on API, will try to resolve it.");

                        // The flag stays false unless the server copy was fetched with OK and
                        // resolveDuplicatedConflict returned true. The default hook returns false,
                        // so the base class always falls through to the modified-refetch path.
                        boolean isDuplicatedError = false;

                        // The error body is parsed as JSON. If it is malformed, the
                        // JsonSyntaxException is swallowed below and the flag stays false.
                        if (apiException.getError() != null) {
                            JsonParser parser = new JsonParser();

                            try {
                                JsonElement element = parser.parse(apiException.getError());

                                if (element.isJsonObject()) {
                                    JsonObject errorJsonObject = element.getAsJsonObject();

                                    if (errorJsonObject.has("error_id") &&
                                            "error.object.conflict.duplicate".equals(errorJsonObject.get("error_id").getAsString())
                                            && apiException.getHeaders().containsKey("location")) {
                                        Timber.i("The object already exists remotely, will delete the local duplicate.");

                                        /**
                                         * Parse entity ID from the conflict response headers.
                                         */
                                        String serverModelId = parseLocationHeader(apiException.getHeaders());

                                        // The raw last path segment passes through the same
                                        // prepareEntityId hook used for created items.
                                        serverModelId = prepareEntityId(serverModelId, (MODEL) model);

                                        Timber.i("Remote object's id is %s.", serverModelId);

                                        // Perform server request and get response
                                        List<SyncAdapterRequest> getRequests = new SyncAdapterRequestsBuilder()
                                                .add(getResource().getClass(), ActionName.GET_LIST_ITEM, new SyncParamsBuilder().setId(serverModelId).build())
                                                .build();

                                        //call sync handler
                                        syncRequestProcessor.sync(getRequests);

                                        // Only the single request built just above is inspected,
                                        // and any response code other than OK leaves the conflict
                                        // unresolved by this path.
                                        if (getRequests.get(0).getSyncResponse().getResponseCode().equals(SyncResponse.ResponseCode.OK)) {
                                            isDuplicatedError = resolveDuplicatedConflict((MODEL) model, serverModelId);

                                            Timber.i("Duplicate error resolved: %s.", isDuplicatedError);
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException jsonSyntaxException) {
                                // error thrown if API error could not be parsed
                            }
                        }

                        // Fallback path: the current server item is fetched by the API id of the
                        // payload, its modified value is copied onto the local model, and the
                        // model is sent once more. Any exception from that second send is handled
                        // by the catches below rather than the outer ones.
                        if (!isDuplicatedError) {
                            try {
                                ApiResponse<API_MODEL> response = getResource().buildEndpoint(params).get(item.getId());

                                if (response.getJson() != null && response.getJson().isJsonObject()) {
                                    JsonObject object = response.getJson().getAsJsonObject();

                                    if (object.has("modified")) {
                                        // The local model is converted again afterwards because
                                        // item was built before modified changed.
                                        model.setModified(object.get("modified").getAsString());

                                        sendOnBackend(convertToApiModel((MODEL) model), (MODEL) model, batchRequestList, syncRequests, params);

                                        Timber.i("Conflict successfully resolved.");
                                    } else {
                                        Timber.i(apiException, "Could not resolve conflict, because response does not contain modified field.");

                                        writeSyncError((MODEL) model, batchRequestList, apiException);
                                    }
                                } else {
                                    Timber.i(apiException, "Could not resolve conflict, because response is not a JSON object.");

                                    writeSyncError((MODEL) model, batchRequestList, apiException);
                                }
                            } catch (TelbeliaApiException newException) {
                                // The recorded error is the original 409 exception, not the one
                                // from the refetch or resend.
                                Timber.w(apiException, "Could not resolve conflict.");

                                writeSyncError((MODEL) model, batchRequestList, apiException);
                            } catch (LocalException localException) {
                                writeLocalSyncError((MODEL) model, batchRequestList, localException);
                            } catch (SocketTimeoutException | SSLException | ConnectException | UnknownHostException requestException) {
                                Timber.i(requestException, "Request exception SocketTimeoutException or SSLException");

                                // Network failures during resolution store an OFFLINE error, which
                                // carries no API error body.
                                writeSyncError((MODEL) model, batchRequestList);
                            }
                        }
                    // If response indicates that API is down skip without showing error.
                    } else if (HttpURLConnection.HTTP_NOT_FOUND == apiException.getResponseCode() ||
                            HttpURLConnection.HTTP_UNAVAILABLE == apiException.getResponseCode()) {
                        // No local write is queued, so the model keeps its current sync state and
                        // is picked up again on the next run.
                        Timber.i("API returned status code %d which probably means it's only temporarily unavailable.", apiException.getResponseCode());
                    } else {
                        // Any other HTTP status is stored as an API error, and writeSyncError
                        // decides whether the model stays syncable.
                        writeSyncError((MODEL) model, batchRequestList, apiException);
                    }
                } catch (SocketTimeoutException | SSLException | ConnectException | UnknownHostException requestException) {
                    Timber.i(requestException, "Request exception SocketTimeoutException or SSLException");

                    // Network failures on the first send store an OFFLINE error, which is not one
                    // of the skipped LOCAL errors.
                    writeSyncError((MODEL) model, batchRequestList);
                } catch (LocalException localException) {
                    writeLocalSyncError((MODEL) model, batchRequestList, localException);
                } catch (Exception ex) {
                    // Any other exception, including a failed conversion or cast, is stored as a
                    // LOCAL error, so the skip check at the top of the loop excludes this model
                    // afterwards.
                    writeLocalSyncError((MODEL) model, batchRequestList, ex);
                }
            }

            // The content resolver applies all the queued updates at once. An exception escaping
            // before this line would drop the writes of models already processed.
            batchRequestList.execute(getContext().getContentResolver());
        }
    }

    /**
     * A LOCAL error is the type the skip check in processDataToSync excludes, so the model stays
     * out of later runs while the error remains.
     */
    private void writeLocalSyncError(MODEL model, BatchRequestList batchRequestList, Exception ex) {
        Timber.e(ex, "Write local sync error %s", ex);

        model.setSyncError(new SyncError(SyncError.SyncErrorType.LOCAL));
        model.batchUpdate(batchRequestList);
    }

    protected boolean removeLocalDuplicate(MODEL duplicate, String serverModelId) {
        /**
         * Deletes the local duplicate. Can be overridden to handle local duplicates differently.
         */
        BatchRequestList batchRequestList = new BatchRequestList();
        // The delete goes into a batch of its own that is executed immediately, separate from the
        // shared batch of the running loop.
        duplicate.batchDelete(batchRequestList, null);
        batchRequestList.execute(getContext().getContentResolver());

        return true;
    }

    /**
     * An OFFLINE error keeps no API error details. It is written for network exceptions, not for
     * HTTP statuses.
     */
    private void writeSyncError(MODEL model, BatchRequestList batchRequestList) {
        model.setSyncError(new SyncError(SyncError.SyncErrorType.OFFLINE));
        model.batchUpdate(batchRequestList);
    }

    /**
     * The API error body is stored with the model. Statuses 400 and 413 also mark the error
     * unsyncable, so the skip check stops retrying that model.
     */
    private void writeSyncError(MODEL model, BatchRequestList batchRequestList, TelbeliaApiException apiException) {
        model.setSyncError(new SyncError(SyncError.SyncErrorType.API, apiException.getError()));

        // If response indicates that API wasn't able to process requests because
        // of invalid input do not try to upload it again.
        if (HttpURLConnection.HTTP_BAD_REQUEST == apiException.getResponseCode()) {
            Timber.i("API returned status code %d which means that the clients request was malformed (e.g. image upload failed).", apiException.getResponseCode());

            model.getSyncError().setSyncable(false);
        }

        if (HttpURLConnection.HTTP_ENTITY_TOO_LARGE == apiException.getResponseCode()) {
            Timber.i("API returned status code %d which means that the entity is too large (e.g. image too large, failed).", apiException.getResponseCode());
            // For a 413, the details are replaced with a localized message instead of keeping only
            // the API error body.
            model.getSyncError().setDetails(getContext().getString(R.string.error_server_upload_file_too_large));

            model.getSyncError().setSyncable(false);
        }

        // The update is only queued here and is written when the caller executes the batch.
        model.batchUpdate(batchRequestList);
    }

    /**
     * The CREATE sync state is checked before the deleted flag, so a model still in CREATE is
     * created even if it is flagged deleted. postSendOnBackend runs only when no exception was
     * thrown.
     */
    private void sendOnBackend(API_MODEL apiModel, MODEL model, BatchRequestList batchRequestList, List<SyncAdapterRequest> syncRequests, SyncParams params) throws TelbeliaApiException, LocalException, IOException {
        preSendOnBackend(apiModel, model);

        ApiResponse<API_MODEL> result;

        if (model.getSyncState() == SyncState.CREATE) {
            Timber.i("Resource will be created on API.");

            // createItem is a protected hook, so subclasses can create through a different
            // endpoint call while the response is still handled by processEditResponse.
            result = createItem(apiModel, model, params);

            Timber.i("Resource created.");

            processEditResponse(result, model, batchRequestList, syncRequests);
        } else {
            if (model.isDeleted()) {
                Timber.i("Resource will be deleted on API.");

                // Delete and update pass the per-model endpoint parameters, while create goes
                // through createItem without them.
                result = getResource().buildEndpoint(params).delete(apiModel, prepareEndpointParameters(model));

                Timber.i("Resource deleted.");

                processDeleteResponse(result, model, batchRequestList);
            } else {
                Timber.i("Resource will be updated on API.");

                result = getResource().buildEndpoint(params).update(apiModel, prepareEndpointParameters(model));

                Timber.i("Resource updated.");

                processEditResponse(result, model, batchRequestList, syncRequests);
            }
        }

        // The hook receives the local id, not the API id.
        postSendOnBackend(apiModel, model.getId(), result);
    }

    protected ApiResponse<API_MODEL> createItem(API_MODEL apiModel, MODEL model, SyncParams params) throws TelbeliaApiException, IOException, LocalException {
        return getResource().buildEndpoint(params).create(apiModel);
    }

    protected EndpointParameters prepareEndpointParameters(Model model) {
        // The default sends no extra parameters. Subclasses return per-model parameters for delete
        // and update.
        return new EndpointParameters();
    }

    /**
     * A status below 400 reloads the row by local id, marks it SYNCED and resets its modifiers.
     * The row is updated, not removed. Any status of 400 or more leaves the row unchanged.
     */
    private void processDeleteResponse(ApiResponse<API_MODEL> result, MODEL model, BatchRequestList batchRequestList) {
        if (result.getStatusCode() < 400) {
            // A fresh copy is loaded by local id and that copy is what gets updated, not the model
            // instance passed in.
            MODEL modelToUpdate = getResource().instantiateModel(getContext());
            modelToUpdate.loadById(model.getId());

            modelToUpdate.setSyncState(SyncState.SYNCED);
            modelToUpdate.setModifiers(new Modifiers());

            modelToUpdate.batchUpdate(batchRequestList);
        }
    }

    /**
     * The API id comes from the response body or, when there is no body, from the Location header.
     * The stored row then gets that entity id, SYNCED, cleared modifiers and no sync error. A
     * status of 400 or more writes nothing.
     */
    private void processEditResponse(ApiResponse<API_MODEL> result, MODEL model, BatchRequestList batchRequestList, List<SyncAdapterRequest> syncRequests) {
        if (result.getStatusCode() < 400) {
            String entityId;

            if (result.getDataObject() == null) {
                // Without a body, only the id is known, so a GET_LIST_ITEM request for it is
                // scheduled to fetch the full item afterwards.
                entityId = parseLocationHeader(result.getHeaders());
                entityId = prepareEntityId(entityId, model);

                // Schedule fetching the item from the API
                syncRequests.addAll(new SyncAdapterRequestsBuilder()
                        .add(getResource().getClass(), ActionName.GET_LIST_ITEM, new SyncParamsBuilder().setId(entityId).build())
                        .build());
            } else {
                entityId = result.getDataObject().getId();
            }

            Timber.i("Processing item with ID %s, API ID %s.", model.getId(), entityId);

            MODEL modelToUpdate = getResource().instantiateModel(getContext());
            modelToUpdate.loadById(model.getId());

            modelToUpdate.setEntityId(entityId);

            modelToUpdate.setSyncState(SyncState.SYNCED);
            modelToUpdate.setModifiers(new Modifiers());
            // Clearing the error lets a model that failed before leave the skip check on later
            // runs.
            modelToUpdate.setSyncError(null);

            modelToUpdate.batchUpdate(batchRequestList);

            Timber.i("Item processed.");
        }
    }

    /**
     * Takes the first value of the Location header and returns its last path segment. For example,
     * "/accounts/abc" gives "abc". Because split drops trailing empty strings, "/accounts/abc/"
     * also gives "abc".
     */
    protected String parseLocationHeader(Map<String, List<String>> headers) {
        String locationHeader = headers.get(KEY_LOCATION_HEADER).get(0);

        String[] parts = locationHeader.split("/");
        return parts[parts.length - 1];
    }

    //---------------------------------------------------------------------------------------------
    // Protected methods
    //---------------------------------------------------------------------------------------------

    protected List<MODEL> getUnsyncedModels() {
        return getResource().instantiateModel(getContext()).findToSync();
    }

    /**
     * This method will be empty by default. Implementations of this method should be overridden if
     * needed.
     * @param apiModel model which is sent to API
     * @param modelId identifier of entity which is being sent to API
     * @param apiResult result of request
     */
    protected void postSendOnBackend(API_MODEL apiModel, String modelId, ApiResponse<API_MODEL> apiResult) {}

    /**
     * This method will be empty by default. Implementations of this method should be overridden if
     * needed.
     * @param apiModel model which is sent to API
     * @param model model which is sent to API
     */
    protected void preSendOnBackend(API_MODEL apiModel, MODEL model) {}

    /**
     * @param entityId entity ID parsed from location header
     * @param model
     * @return the given entity ID by default. Implementations of this method should be overridden if needed.
     */
    protected String prepareEntityId(String entityId, MODEL model) {
        // The default returns the id unchanged.
        return entityId;
    }

    /**
     * Returning true marks the conflict as resolved and skips the modified-refetch fallback.
     */
    protected boolean resolveDuplicatedConflict(MODEL currentModel, String serverModelId) {
        return false;
    }
}
