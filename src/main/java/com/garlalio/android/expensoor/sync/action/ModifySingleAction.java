/*
 * Sends each locally changed model of a resource to the API as an update, or as a delete when the
 * model is flagged deleted. There is no create step and no follow-up request, so run always
 * returns an empty list. Successful responses mark the stored row SYNCED in a shared batch. A 409
 * triggers one refetch of the server object's modified value followed by a resend. Unlike the list
 * variant, models that carry sync errors are not skipped, and the first API error ends the pass:
 * the batch is executed and the exception is rethrown. Other exceptions propagate without the
 * batch being executed.
 */
package com.garlalio.android.expensoor.sync.action;

import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.Model;
import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.sync.modelgenerator.ModelGenerator;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sync.SyncState;
import timber.log.Timber;

/**
 * Unlike the list variant, API_MODEL is unbounded here, because the payload's id is never read.
 */
public class ModifySingleAction<API_MODEL, MODEL extends Model> extends Action<API_MODEL, MODEL> {
    //---------------------------------------------------------------------------------------------
    // Private properties
    //---------------------------------------------------------------------------------------------

    private long startTime;
    /**
     * Together with startTime, this holds the wall-clock bounds of the last run. Both are left as
     * they were when run throws.
     */
    private long endTime;

    //---------------------------------------------------------------------------------------------
    // Protected properties
    //---------------------------------------------------------------------------------------------

    protected ModelGenerator<MODEL, API_MODEL> modelGenerator;

    //---------------------------------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------------------------------

    public ModifySingleAction(Resource resource) {
        super(resource, ActionName.MODIFY_SINGLE);

        // The generator converts each model before sending and again after a conflict refetch.
        this.modelGenerator = resource.provideModelGenerator();
    }

    //---------------------------------------------------------------------------------------------
    // Action
    //---------------------------------------------------------------------------------------------

    @Override
    public List<SyncAdapterRequest> run(SyncParams params, SyncRequestProcessor syncRequestProcessor) throws TelbeliaApiException, IOException {
        startTime = System.currentTimeMillis();

        List<MODEL> models = getUnsyncedModels();

        Timber.d(getClass().getSimpleName() + ": " + models.size() + " items");

        // An exception thrown here skips both the finished callbacks and the end timestamp.
        processDataToSync(models, params);

        processOnFinishedCallbacks();

        endTime = System.currentTimeMillis();

        // Nothing in this action schedules follow-up requests, so the caller always receives an
        // empty list.
        return new ArrayList<>();
    }

    @Override
    public long getSyncDuration() {
        // The difference is in milliseconds and is meaningful only after run has completed.
        return endTime - startTime;
    }

    //---------------------------------------------------------------------------------------------
    // Private methods
    //---------------------------------------------------------------------------------------------

    private API_MODEL convertToApiModel(MODEL model) {
        return modelGenerator.appToApiModel(model);
    }

    /**
     * Models are processed in list order until the first API exception. Up to that point, writes
     * are queued in one batch that is executed either after the loop or just before the rethrow.
     */
    private void processDataToSync(List<MODEL> datas, SyncParams params) throws TelbeliaApiException, IOException {
        if (datas != null) {
            BatchRequestList batchRequestList = new BatchRequestList();

            for (int i=0; i < datas.size(); i++) {
                Model model = datas.get(i);

                // The conversion is outside the try, so if it throws, the exception propagates and
                // any queued writes are not executed.
                API_MODEL item = convertToApiModel((MODEL) model);

                try {
                    sendOnBackend(item, (MODEL) model, batchRequestList, params);
                } catch (TelbeliaApiException apiException) {
                    if (HttpURLConnection.HTTP_CONFLICT == apiException.getResponseCode()) {
                        Timber.i("Conflict occurred on API, will try to resolve it.");

                        try {
                            // The server object is fetched with empty parameters and no id, unlike
                            // the list variant, which fetches by the item's id.
                            ApiResponse<API_MODEL> response = getResource().buildEndpoint(params).get(new HashMap<>(), true);

                            if (response.getJson() != null && response.getJson().isJsonObject()) {
                                JsonObject object = response.getJson().getAsJsonObject();

                                if (object.has("modified")) {
                                    model.setModified(object.get("modified").getAsString());

                                    // The model is converted again so that the resent payload
                                    // carries the copied modified value.
                                    item = convertToApiModel((MODEL) model);

                                    sendOnBackend(item, (MODEL) model, batchRequestList, params);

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
                            Timber.w(apiException, "Could not resolve conflict.");

                            // The recorded error is the original 409 exception. Other exceptions
                            // from the refetch or resend leave this method without executing the
                            // batch.
                            writeSyncError((MODEL) model, batchRequestList, apiException);
                        }
                    }
                    // If response indicates that API is down skip without showing error.
                    else if (HttpURLConnection.HTTP_NOT_FOUND == apiException.getResponseCode() ||
                            HttpURLConnection.HTTP_UNAVAILABLE == apiException.getResponseCode()) {
                        // No error is written, so the model's row keeps its state. The exception
                        // is still rethrown below.
                        Timber.i("API returned status code %d which probably means it's only temporarily unavailable.", apiException.getResponseCode());
                    }
                    else {
                        writeSyncError((MODEL) model, batchRequestList, apiException);
                    }

                    // Rethrown in every case, including after a resolved conflict, ending the
                    // loop once the local writes queued so far are executed.
                    batchRequestList.execute(getContext().getContentResolver());
                    throw apiException;
                }
            }

            batchRequestList.execute(getContext().getContentResolver());
        }
    }

    /**
     * Only the API error type and body are stored. Unlike the list variant, this code never marks
     * the error unsyncable for 400 or 413.
     */
    private void writeSyncError(MODEL model, BatchRequestList batchRequestList, TelbeliaApiException apiException) {
        model.setSyncError(new SyncError(SyncError.SyncErrorType.API, apiException.getError()));
        model.batchUpdate(batchRequestList);
    }

    /**
     * The pre hook receives the local id rather than the model itself.
     */
    private void sendOnBackend(API_MODEL apiModel, MODEL model, BatchRequestList batchRequestList, SyncParams params) throws TelbeliaApiException, IOException {
        preSendOnBackend(apiModel, model.getId());

        ApiResponse<API_MODEL> result;

        if (model.isDeleted()) {
            // Delete and update take only the payload, with no endpoint parameters.
            result = getResource().buildEndpoint(params).delete(apiModel);

            processDeleteResponse(result, model, batchRequestList);
        } else {
            result = getResource().buildEndpoint(params).update(apiModel);

            processEditResponse(result, model.getId(), batchRequestList);
        }

        postSendOnBackend(apiModel, model.getId(), result);
    }

    private void processDeleteResponse(ApiResponse<API_MODEL> result, MODEL model, BatchRequestList batchRequestList) {
        // The condition means a status below 400, the same test processEditResponse uses. Unlike
        // the list variant, the modifiers are not reset.
        if (HttpURLConnection.HTTP_BAD_REQUEST > result.getStatusCode()) {
            MODEL modelToUpdate = getResource().instantiateModel(getContext());
            modelToUpdate.loadById(model.getId());

            modelToUpdate.setSyncState(SyncState.SYNCED);

            modelToUpdate.batchUpdate(batchRequestList);
        }
    }

    /**
     * This takes only the local id. The entity id and the sync error of the stored row are left
     * unchanged.
     */
    private void processEditResponse(ApiResponse<API_MODEL> result, String modelId, BatchRequestList batchRequestList) {
        if (result.getStatusCode() < 400) {
            MODEL modelToUpdate = getResource().instantiateModel(getContext());
            modelToUpdate.loadById(modelId);

            modelToUpdate.setSyncState(SyncState.SYNCED);

            modelToUpdate.batchUpdate(batchRequestList);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Protected methods
    //---------------------------------------------------------------------------------------------

    protected List<MODEL> getUnsyncedModels() {
        // The default is every row that findToSync returns for a fresh model instance.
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
     * @param modelId identifier of entity which is being sent to API
     */
    protected void preSendOnBackend(API_MODEL apiModel, String modelId) {}
}
