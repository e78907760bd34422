package app.sync.action;

import android.content.ContentValues;

import app.sync.SyncAction;

import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Item;

import app.sync.base.RepeatRules;

import logging.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import responses.BaseResponse;

import app.sync.queue.SyncQueue;

import ui.BaseEntity;
import ui.BatchOperationList;

/**
 * Pulls API models into local storage. Subclasses supply fetchResponse and extractModels, and
 * loadItems writes all resulting changes in one batch.
 */
public abstract class ResourceSyncAction extends SyncAction {
    public final RepeatRules resourceApi;

    public ResourceSyncAction(Resource resource, SyncOperation operation) {
        super(resource, operation);

        this.resourceApi = resource.api();
    }

    @Override
    public final ArrayList<? extends BaseEntity> loadItems(SyncParams params, SyncQueue queue) throws IOException {
        AppLog.logger.debug("Running %s", getClass().getSimpleName());

        System.currentTimeMillis();

        BaseResponse response = fetchResponse(params);

        List<?> apiModels = extractModels(response);

        BatchOperationList batch = new BatchOperationList();

        ArrayList<BaseEntity> changedEntities = new ArrayList<>();
        ArrayList<BaseEntity> processedEntities = new ArrayList<>();

        AppLog.logger.info("There are %d API models.", apiModels.size());

        this.queue = apiModels;

        for (int i = 0; i < apiModels.size(); i++) {
            Object apiModel = apiModels.get(i);

            boolean isItem = apiModel instanceof Item;

            if (isItem) {
                AppLog.logger.debug("Processing API model #%d, entity ID %s.", i, ((Item) apiModel).getId());
            } else {
                AppLog.logger.debug("Processing API model #%d.", i);
            }

            BaseEntity localEntity = loadEntity(apiModel);

            // Skip deleted API models that don't exist locally, unless deleted items are included.
            if (isItem) {
                Item model = (Item)apiModel;
                // A null deleted flag counts as not deleted. A skipped model is never prepared,
                // resolved or applied, and is not added to processedEntities.
                if (!localEntity.loaded && model.getDeleted() != null && model.getDeleted() && !params.includeDeleted()) {
                    AppLog.logger.info("API model will be skipped because it is deleted and doesn't exist locally.");
                    continue;
                }
            }

            resourceApi.prepare(apiModel, apiModels, localEntity, params);

            // Resolve model.
            resourceApi.resolve(apiModel, localEntity, processedEntities, queue, params);

            resourceApi.apply(apiModel, localEntity, batch, changedEntities, params);

            // When deleted items are included, a deleted entity is not removed here and falls
            // through to insert or update instead.
            if (localEntity.deleted && !params.includeDeleted()) {
                ContentValues values = new ContentValues();

                // The delete operation carries syncState synced.
                values.put("syncState", "synced");

                localEntity.addDeleteOperation(batch, values);

                AppLog.logger.debug("Model added to the delete batch.");
            } else if (needsCreate(localEntity)) {
                localEntity.addInsertOperation(batch, null);

                AppLog.logger.debug("Model added to the create batch.");
            } else {
                beforeUpdate(localEntity);

                localEntity.addUpdateOperation(batch, null);

                AppLog.logger.debug("Model added to the update batch.");
            }

            // processedEntities is passed to later resolve calls, so each model can see the ones
            // handled before it.
            processedEntities.add(localEntity);
        }

        // Nothing is written until every model is processed, so an exception in the loop leaves
        // local data untouched.
        batch.commit(((Resource) owner).context.getContentResolver());

        AppLog.logger.info("Batch written.");

        // afterWrite and runPending run only after the commit, so they see the written rows.
        afterWrite(response);

        runPending();

        System.currentTimeMillis();

        return changedEntities;
    }

    public abstract BaseResponse fetchResponse(SyncParams params) throws IOException;

    public abstract List<?> extractModels(BaseResponse response);

    /**
     * Default implementation on entity loading.
     *
     * @param model {@link Object} API request model.
     *
     * @return {@link BaseEntity} Existing local entity, or the default entity if none was found.
     */
    public BaseEntity loadEntity(Object model) {
        Resource resource = (Resource) owner;

        BaseEntity defaultEntity = resource.createModel(resource.context);

        defaultEntity = (BaseEntity) defaultEntity.modelClass.cast(defaultEntity);

        // The result is never null. It is either the stored entity or the fresh default entity,
        // and needsCreate then decides insert versus update.
        BaseEntity localEntity = findExisting(defaultEntity, model);

        if (localEntity != null) {
            AppLog.logger.info("Model loaded for id %s, entity id %s.", localEntity.localId, localEntity.entityId);
        } else {
            localEntity = defaultEntity;
        }

        return localEntity;
    }

    /**
     * If entity needs to be created before update.
     *
     * @param entity {@link BaseEntity}
     *
     * @return boolean insert needed.
     */
    public boolean needsCreate(BaseEntity entity) {
        // Insert when the entity was not loaded from local storage. Subclasses may override this.
        return !entity.loaded;
    }

    /**
     * Try to find existing entity (locally)
     *
     * @param query Default entity.
     * @param model Api model.
     *
     * @return Entity if found.
     */
    public BaseEntity findExisting(BaseEntity query, Object model) {
        // Matches the API model's id against the local entity id. A null result means no local row
        // exists.
        return query.findByEntityId(((Resource) owner).api().idOf(model));
    }

    /**
     * Additional work needed before entity update is performed.
     *
     * @param localEntity   BaseEntity Local entity instance.
     */
    public void beforeUpdate(BaseEntity localEntity) {

    }

    /**
     * Runs after local batch is successfully written.
     *
     * Use this method if operations should be performed after
     * model fetch and local write.
     *
     * @param response {@link BaseResponse}
     */
    public void afterWrite(BaseResponse response) {
    }
}
