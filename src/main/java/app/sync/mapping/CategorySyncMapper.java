/*
 * Maps categories between the remote Category model and the local CategoryModel for sync: toModel
 * builds the outgoing object from local fields, and apply copies an incoming category onto the
 * local record, including its entry count.
 */
package app.sync.mapping;

import com.garlalio.android.expensoor.sync.action.Action;
import com.telbelia.api.rest.model.Category;

import app.sync.base.RepeatRules;

import java.util.ArrayList;

import ui.BaseEntity;
import ui.BatchOperationList;
import ui.CategoryModel;
import ui.EntryType;

public final class CategorySyncMapper extends RepeatRules {
    @Override
    public String idOf(Object remoteData) {
        return ((Category) remoteData).getId();
    }

    @Override
    public Object toModel(BaseEntity baseEntity) {
        CategoryModel category = (CategoryModel) baseEntity;
        Category categoryModel = new Category();
        categoryModel.setId(category.entityId);
        categoryModel.setDeleted(category.deleted);
        categoryModel.setModified(category.dateModified);
        categoryModel.setName(category.name);
        // The local type's value is converted back through Category.Type.fromValue.
        categoryModel.setType(Category.Type.fromValue(category.type.value));
        return categoryModel;
    }

    /**
     * Unlike budgets, a deleted category still has every field copied. The remote type's string is
     * looked up in EntryType.BY_NAME, and an unknown type throws IllegalArgumentException carrying
     * that string instead of creating a new value.
     */
    @Override
    public Object apply(Object remoteData, BaseEntity localData, BatchOperationList batch, ArrayList children, Action.SyncParams actionParams) {
        Category category = (Category) remoteData;
        CategoryModel categoryModel = (CategoryModel) localData;
        categoryModel.deleted = category.getDeleted();
        categoryModel.dateModified = category.getModified();
        categoryModel.entityId = category.getId();
        categoryModel.syncState = 1;
        categoryModel.count = category.getCounts().getEntries();
        categoryModel.name = category.getName();
        String typeName = category.getType().toString();
        EntryType entryType = (EntryType) EntryType.BY_NAME.get(typeName);
        if (entryType == null) {
            throw new IllegalArgumentException(typeName);
        }
        categoryModel.type = entryType;
        return categoryModel;
    }
}
