/*
 * Maps remote Tag objects to local TagRecord rows and back during sync. resolve checks whether the
 * tag's category is already stored locally and, if it is not, queues one GET_LIST_ITEM request to
 * CategoriesResource for that category id. apply copies the remote fields onto the record, turns
 * the type string into a TagType and links the local category id. toModel builds a Tag from a
 * record, and idOf returns the remote id.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.telbelia.api.rest.model.Tag;

import app.sync.base.RepeatRules;

import logging.AppLog;

import java.util.ArrayList;

import app.sync.action.SyncOperation;
import app.sync.queue.SyncQueue;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.TagRecord;
import ui.CategoryModel;
import ui.TagType;

public final class TagResource extends RepeatRules {
    @Override
    public void resolve(Object remoteRecord, BaseEntity local, ArrayList remoteDependencies, SyncQueue syncQueue, Action.SyncParams params) {
        // The remote record must be a Tag and the local one a TagRecord; other types fail with
        // ClassCastException.
        Tag tag = (Tag) remoteRecord;
        TagRecord record = (TagRecord) local;

        // A tag without a category needs nothing fetched.
        if (tag.getCategory() != null) {
            // Only a category missing from the local store queues a fetch; a known category leaves
            // the queue untouched.
            if (new CategoryModel(record.appContext).findByEntityId(tag.getCategory()) == null) {

                AppLog.logger.log("Category %s has to be retrieved.", tag.getCategory());
                // The queue takes a list, and here it holds exactly one request.
                ArrayList requests = new ArrayList();
                SyncOperation operation = SyncOperation.GET_LIST_ITEM;
                Action.SyncParams requestParams = new Action.SyncParams();
                // The params carry the remote category id, so the request asks for that single
                // item.
                requestParams.setId(tag.getCategory());
                SyncAdapterRequest request = new SyncAdapterRequest(
                        CategoriesResource.class,
                        operation,
                        requestParams
                );
                requests.add(request);
                syncQueue.enqueue(requests);
            }
        }
    }

    @Override
    public Object apply(Object remote, BaseEntity local, BatchOperationList batch, ArrayList remoteDependencies, Action.SyncParams params) {
        Tag tag = (Tag) remote;
        TagRecord record = (TagRecord) local;

        record.deleted = tag.getDeleted();
        record.dateModified = tag.getModified();
        record.entityId = tag.getId();
        // Every record built from remote data gets syncState 1, whatever its previous value.
        record.syncState = 1;
        record.name = tag.getName();

        // An unknown type string throws IllegalArgumentException carrying the raw value, so apply
        // fails rather than store a record without a type.
        String typeValue = tag.getType().toString();
        TagType type = TagType.byValue.get(typeValue);
        if (type == null) {
            throw new IllegalArgumentException(typeValue);
        }
        record.type = type;

        record.count = tag.getCounts().getEntries();

        CategoryModel categoryModel = new CategoryModel(record.appContext);
        // The lookup uses the remote category id, as in resolve.
        CategoryModel category = (CategoryModel) categoryModel.findByEntityId(tag.getCategory());

        // The remote category id becomes the local one; if the category is not stored locally yet,
        // the link is set to null rather than left as it was.
        record.categoryId = category == null ? null : category.localId;

        return record;
    }

    @Override
    public String idOf(Object object) {
        return ((Tag) object).getId();
    }

    @Override
    public Object toModel(BaseEntity record) {
        // Despite its name, this variable holds the TagRecord being exported.
        TagRecord category = (TagRecord) record;

        Tag tag = new Tag();
        tag.setId(category.entityId);
        tag.setName(category.name);
        // This reverses the lookup in apply, using the TagType's value string.
        tag.setType(Tag.Type.fromValue(category.type.value));

        // A CategoryModel is built from the record's local categoryId, and its entityId becomes
        // the tag's remote category reference.
        CategoryModel categoryModel = new CategoryModel(category.appContext, category.categoryId);
        tag.setCategory(categoryModel.entityId);

        tag.setDeleted(category.deleted);
        tag.setModified(category.dateModified);

        return tag;
    }
}
