/*
 * Tailors the upload side of sync for accounts, budgets, categories, entries, attachments,
 * locations and tags, picking behaviour from the int given at construction. It adds request
 * parameters for budgets and entries, trims a trailing marker from repeating entries' remote ids,
 * and uploads attachments as PDF bytes or a re-encoded image. When the server reports a duplicate,
 * it repoints local rows from the new record to the one already known. When the server refuses an
 * account with 403, it detaches and deletes that account locally, then rethrows. Kinds without a
 * branch fall through to the base class.
 */
package app.sync2;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Account;
import com.telbelia.api.rest.model.Image;
import com.telbelia.api.rest.model.Item;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.BodyResponse;
import app.auth.OAuthManager;
import app.core.TaggedDispatcher;
import app.database.BudgetAccountsContract;
import app.database.BudgetTagsTable;
import app.database.CategoryLinksContract;
import app.database.EntriesProvider;
import app.database.TagContract;
import app.database.TagsTable;
import app.dispatch.Dispatcher;
import app.sync.action.SyncUploadAction;
import app.sync.batch.BatchException;
import app.support.ActionHandler;
import app.support.ResourceRequest;

import budget.types.RolloverMode;

import logging.AppLog;

import imaging.ImageUtils;

import ui.AccountRecord;
import ui.Account2;
import ui.AttachmentType;
import ui.Attachment;
import ui.BaseEntity;
import ui.BatchOperation;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.TagRecord;
import ui.CategoryModel;
import ui.EntryRecord;
import ui.Venue;

import errors.ApiException;

import codec.MediaType;

import repeat.EntryRule;

import ioutil.StreamUtils;

public final class SyncAction extends SyncUploadAction {

    /**
     * Numbering is local to this class: the same int selects a different kind in
     * ExtendedSyncAction, where 3 means a rate instead of an entry.
     */
    private static final int TYPE_ACCOUNT = 0;
    private static final int TYPE_BUDGET = 1;
    private static final int TYPE_CATEGORY = 2;
    private static final int TYPE_ENTRY = 3;
    private static final int TYPE_ATTACHMENT = 4;
    private static final int TYPE_LOCATION = 5;
    private static final int TYPE_TAG = 6;
    public final int type;

    public SyncAction(Resource resource, int type) {
        super(resource);
        this.type = type;
    }

    @Override
    public ActionHandler newRequestBody(BaseEntity model) {
        switch (type) {
            case TYPE_BUDGET:
                ActionHandler queryParams = new ActionHandler(0);

                BudgetRecord budgetModel = (BudgetRecord) model;
                BudgetModifiers budgetModifiers = (BudgetModifiers) budgetModel.modifiers;
                RolloverMode budgetScope = budgetModifiers.scope;

                // The rollover scope is sent under update only when it differs from NONE, so NONE
                // adds no key at all.
                if (!budgetScope.equals(RolloverMode.NONE)) {
                    ((HashMap) queryParams.target).put("update", budgetScope.toString());
                }

                return queryParams;
            // Entry requests always carry immediate_update set to the string true, plus optional
            // delete-after and scope keys.
            case TYPE_ENTRY:
                ActionHandler entryParams = new ActionHandler(0);

                EntryModifiers modifiers = (EntryModifiers) model.modifiers;
                EntryRule rule = ((EntryRecord) model).repeat;

                if (modifiers.deleteAfterDate) {
                    // A count-limited rule sends one less than its count, so a count of 5 becomes
                    // delete_after_count 4; otherwise the rule's end is sent as delete_after_date.
                    // Reaching this branch needs a non-null repeat rule.
                    if (rule.count != null) {
                        ((HashMap) entryParams.target).put("delete_after_count", String.valueOf(rule.count - 1));
                    } else {
                        ((HashMap) entryParams.target).put("delete_after_date", rule.end);
                    }
                }

                // The scope goes under the delete key when the model is marked deleted, and under
                // update otherwise.
                if (modifiers.scope != null) {
                    ((HashMap) entryParams.target).put(model.deleted ? "delete" : "update", modifiers.scope.toString());
                }

                ((HashMap) entryParams.target).put("immediate_update", String.valueOf(true));

                return entryParams;
        }

        return super.newRequestBody(model);
    }

    @Override
    public String resolveRemoteId(String remoteId, BaseEntity localObject) {
        switch (type) {
            case TYPE_ENTRY:
                EntryRecord record = (EntryRecord) localObject;

                if (record.repeat != null) {
                    // For example, abc123T becomes abc123, while abc123 or an id with T elsewhere
                    // is left alone.
                    boolean appendsT = remoteId.endsWith("T");

                    if (appendsT) {
                        remoteId = remoteId.substring(0, remoteId.length() - 1);
                    }
                }

                return remoteId;
        }

        return remoteId;
    }

    /**
     * Sends one attachment's bytes through a ResourceRequest built on the app's OAuthManager and
     * returns the upload response. An unreadable URI surfaces as an exception to the caller, and
     * createRemote converts two of those cases.
     */
    public BodyResponse uploadAttachment(Attachment attachment) throws IOException {
        Context context = ((Resource) owner).context;
        // The dispatcher only carries the OAuthManager fetched from the app component; getTarget
        // hands it back to each request below.
        Dispatcher transform = new Dispatcher(6, false);
        transform.setTarget((OAuthManager) ((App) context.getApplicationContext()).appComponent.oAuthManager.get());

        AppLog.instance.debug("[app] attachment upload type: " + attachment.fileType);

        // PDFs are read in full from their content URI and uploaded unchanged under the
        // attachment's own file name.
        if (attachment.fileType == AttachmentType.PDF) {
            ContentResolver contentResolver = context.getContentResolver();
            InputStream is = contentResolver.openInputStream(Uri.parse(attachment.localPath));

            return new ResourceRequest(
                    (OAuthManager) transform.getTarget(),
                    10
            ).uploadFile(StreamUtils.readBytes(is), attachment.fileName, MediaType.PDF);
        } else {
            // Any other file type is treated as an image: decodeScaled returns the bitmap and its
            // format string as a pair, and the image is re-encoded before upload.
            TaggedDispatcher encoded = ImageUtils.decodeScaled(context, Uri.parse(attachment.localPath), 1000, 1333);
            Bitmap bitmap = (Bitmap) encoded.first;
            String format = (String) encoded.second;
            // Only a format string equal to PNG's keeps PNG; every other format, including unknown
            // ones, is sent as JPEG.
            MediaType mediaType = format.equals(MediaType.PNG.toString()) ? MediaType.PNG : MediaType.JPEG;

            ResourceRequest request = new ResourceRequest(
                    (OAuthManager) transform.getTarget(),
                    10
            );

            // The upload name is fixed by media type, so the attachment's own file name is not
            // used for images.
            String fileName = mediaType.equals(MediaType.PNG) ? "image.png" : "image.jpg";
            Log.i("i", "[app] attachment uploadImage:  filename:" + fileName + " mediaType:" + mediaType);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is written at quality 100 and JPEG at 90; when the bitmap is null, nothing
                // is written to the stream.
                if (mediaType.equals(MediaType.PNG)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }
            }

            return request.uploadFile(stream.toByteArray(), fileName, mediaType);
        }
    }

    @Override
    public boolean resolveDuplicate(BaseEntity newObject, String existingRemoteId) {
        switch (type) {
            case TYPE_LOCATION:
                Venue venue = (Venue) newObject;

                // The venue already synced under the remote id; its localId becomes the target of
                // the repoint.
                Venue existing = (Venue) new Venue(((Resource) owner).context).findByEntityId(existingRemoteId);

                if (existing == null) {
                    return false;
                }

                ContentValues values = new ContentValues();
                values.put("locationID", existing.localId);

                // Moves every entry from the new venue's local id to the existing venue's local id
                // in a single-operation batch.
                BatchOperation entriesOperation = new BatchOperation(ContentProviderOperation.newUpdate(EntriesProvider.CONTENT_URI)
                        .withValues(values)
                        .withSelection("locationID = ?", new String[]{venue.localId})
                        .build());

                BatchOperationList ops = new BatchOperationList();
                ops.add(entriesOperation);

                ContentResolver contentResolver = ((Resource) owner).context.getContentResolver();
                ops.commit(contentResolver);

                AppLog.instance.debug("Location id %s replaced with %s on entries.", venue.localId, existing.localId);

                // saveLocalState receives the new venue only after no entry still points at it.
                saveLocalState(venue);

                return true;

            // Categories are repointed in three tables: entries, budget category links and tags.
            // Each is committed as its own batch, so a failure midway leaves earlier tables
            // already changed.
            case TYPE_CATEGORY:
                CategoryModel category = (CategoryModel) newObject;
                CategoryModel existingCategory = (CategoryModel) new CategoryModel(((Resource) owner).context).findByEntityId(existingRemoteId);

                if (existingCategory == null) {
                    return false;
                }

                ContentValues categoryEntryValues = new ContentValues();
                categoryEntryValues.put("categoryID", existingCategory.localId);

                BatchOperation categoryEntriesOperation = new BatchOperation(ContentProviderOperation.newUpdate(EntriesProvider.CONTENT_URI)
                        .withValues(categoryEntryValues)
                        .withSelection("categoryID = ?", new String[]{category.localId})
                        .build());

                BatchOperationList categoryEntryOperations = new BatchOperationList();
                categoryEntryOperations.add(categoryEntriesOperation);

                categoryEntryOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Category id %s replaced with %s on entries.", category.localId, existingCategory.localId);

                ContentValues categoryBudgetValues = new ContentValues();
                categoryBudgetValues.put("categoryID", existingCategory.localId);

                // Budget category links get the same move as entries, with their own commit and
                // log line.
                BatchOperation categoryBudgetOperation = new BatchOperation(ContentProviderOperation.newUpdate(CategoryLinksContract.CONTENT_URI)
                        .withValues(categoryBudgetValues)
                        .withSelection("categoryID = ?", new String[]{category.localId})
                        .build());

                BatchOperationList categoryBudgetOperations = new BatchOperationList();
                categoryBudgetOperations.add(categoryBudgetOperation);

                categoryBudgetOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Category id %s replaced with %s on budgets.", category.localId, existingCategory.localId);

                ContentValues categoryTagValues = new ContentValues();
                categoryTagValues.put("categoryID", existingCategory.localId);

                BatchOperation categoryTagOperation = new BatchOperation(ContentProviderOperation.newUpdate(TagsTable.contentUri)
                        .withValues(categoryTagValues)
                        .withSelection("categoryID = ?", new String[]{category.localId})
                        .build());

                BatchOperationList categoryTagOperations = new BatchOperationList();
                categoryTagOperations.add(categoryTagOperation);

                categoryTagOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Category id %s replaced with %s on tags.", category.localId, existingCategory.localId);

                saveLocalState(category);

                return true;
            // Entries are not repointed. The new entry takes over the old one's remote id and
            // modification date, and the old one is renamed and marked deleted.
            case TYPE_ENTRY:
                EntryRecord newEntry = (EntryRecord) newObject;

                EntryRecord oldEntry = (EntryRecord) new EntryRecord(((Resource) owner).context).findByEntityId(existingRemoteId);

                if (oldEntry == null) {
                    return false;
                }

                BatchOperationList localOps = new BatchOperationList();

                // Copying the remote id and date makes the new local entry stand for the server
                // record; its sync state is set to 2.
                newEntry.entityId = oldEntry.entityId;
                newEntry.dateModified = oldEntry.dateModified;
                newEntry.syncState = 2;

                newEntry.addUpdateOperation(localOps, null);

                // The -duplicate suffix keeps the two local entries from sharing the remote id;
                // the old entry is flagged deleted with sync state 1.
                oldEntry.entityId += "-duplicate";
                oldEntry.deleted = true;
                oldEntry.syncState = 1;

                oldEntry.addUpdateOperation(localOps, null);

                // Both entry updates commit together in one batch.
                localOps.commit(((Resource) owner).context.getContentResolver());

                return true;
            case TYPE_ACCOUNT:
                Account2 newAccount = (Account2) newObject;
                Account2 duplicateAccount = (Account2) new Account2(((Resource) owner).context).findByEntityId(existingRemoteId);

                if (duplicateAccount == null) {
                    return false;
                }

                // Repoints entries first, then BudgetAccountsContract rows, each in its own batch.
                ContentValues accountReplacementValues = new ContentValues();
                accountReplacementValues.put("accountID", duplicateAccount.localId);

                BatchOperation accountReplacementOperation = new BatchOperation(ContentProviderOperation.newUpdate(EntriesProvider.CONTENT_URI)
                        .withValues(accountReplacementValues)
                        .withSelection("accountID = ?", new String[]{newAccount.localId})
                        .build());

                BatchOperationList accountReplacementOperations = new BatchOperationList();
                accountReplacementOperations.add(accountReplacementOperation);

                accountReplacementOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Account id %s replaced with %s on entries.", newAccount.localId, duplicateAccount.localId);

                ContentValues budgetReplacementValues = new ContentValues();
                budgetReplacementValues.put("accountID", duplicateAccount.localId);

                BatchOperation budgetReplacementOperation = new BatchOperation(ContentProviderOperation.newUpdate(BudgetAccountsContract.CONTENT_URI)
                        .withValues(budgetReplacementValues)
                        .withSelection("accountID = ?", new String[]{newAccount.localId})
                        .build());

                BatchOperationList budgetReplacementOperations = new BatchOperationList();
                budgetReplacementOperations.add(budgetReplacementOperation);

                budgetReplacementOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Account id %s replaced with %s on budgets.", newAccount.localId, duplicateAccount.localId);

                // saveLocalState runs last, after both tables point at the duplicate account's
                // local id.
                saveLocalState(newAccount);

                return true;

            // Tags are repointed on tag links and on budget-tag rows, in two separate batches,
            // before saveLocalState receives the new tag.
            case TYPE_TAG:
                TagRecord newTag = (TagRecord) newObject;
                TagRecord duplicateTag = (TagRecord) new TagRecord(((Resource) owner).context).findByEntityId(existingRemoteId);

                if (duplicateTag == null) {
                    return false;
                }

                ContentValues tagReplacementValues = new ContentValues();
                tagReplacementValues.put("tagID", duplicateTag.localId);

                // Every TagContract row whose tagID is the new tag's local id is moved to the
                // existing tag's local id.
                BatchOperation tagReplacementOperation = new BatchOperation(ContentProviderOperation.newUpdate(TagContract.CONTENT_URI)
                        .withValues(tagReplacementValues)
                        .withSelection("tagID = ?", new String[]{newTag.localId})
                        .build());

                BatchOperationList tagBatchOperations = new BatchOperationList();
                tagBatchOperations.add(tagReplacementOperation);

                tagBatchOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Tag id %s replaced with %s on entries.", newTag.localId, duplicateTag.localId);

                ContentValues budgetTagReplacementValues = new ContentValues();
                budgetTagReplacementValues.put("tagID", duplicateTag.localId);

                // Budget-tag rows get the same move in their own batch.
                BatchOperation budgetTagReplacementOperation = new BatchOperation(ContentProviderOperation.newUpdate(BudgetTagsTable.CONTENT_URI)
                        .withValues(budgetTagReplacementValues)
                        .withSelection("tagID = ?", new String[]{newTag.localId})
                        .build());

                BatchOperationList budgetTagBatchOperations = new BatchOperationList();
                budgetTagBatchOperations.add(budgetTagReplacementOperation);

                budgetTagBatchOperations.commit(((Resource) owner).context.getContentResolver());

                AppLog.instance.debug("Tag id %s replaced with %s on budgets.", newTag.localId, duplicateTag.localId);

                saveLocalState(newTag);

                return true;
        }

        return super.resolveDuplicate(newObject, existingRemoteId);
    }

    @Override
    public BodyResponse createRemote(Item item, BaseEntity model, SyncParams params) throws IOException, BatchException, ApiException {
        switch (type) {
            case TYPE_ACCOUNT:
                Account telbeliaAccount = (Account) item;

                Account2 accountModel = (Account2) model;
                Resource accountResource = (Resource) owner;

                try {
                    return super.createRemote(telbeliaAccount, accountModel, params);
                } catch (ApiException e) {
                    // Only a 403 triggers the cleanup; any other ApiException is rethrown
                    // untouched.
                    if (HttpURLConnection.HTTP_FORBIDDEN == e.getStatusCode()) {
                        Object[] objects = {accountModel.localId};
                        AppLog.instance.info("Account %s could not be created because limit has been reached, local data will be updated.", objects);

                        Context context = accountResource.context;
                        EntryRecord entryModel = new EntryRecord(context);
                        // Collects the account's non-deleted entries; each has its account link
                        // set to 0 in the shared batch.
                        ArrayList<EntryRecord> entries = (ArrayList) entryModel.queryList("accountID = ? AND deleted = ?", null, new String[] { accountModel.localId, String.valueOf(0) });

                        BatchOperationList ops = new BatchOperationList();

                        for (EntryRecord entry : entries) {
                            entry.accountLink.setValue(String.valueOf(0));
                            entry.addUpdateOperation(ops, null);

                            AppLog.instance.info("Entry %s had account removed.", entry.localId);
                        }

                        AccountRecord budgetAccountModel = new AccountRecord(context);
                        ArrayList<AccountRecord> budgetAccounts = (ArrayList) budgetAccountModel.queryList("accountID = ?", null, new String[] { accountModel.localId });

                        // Each budget-account link row leads to a budget reloaded by that row's
                        // local id, and that budget's account list drops this account's local id.
                        for (AccountRecord budgetAccount : budgetAccounts) {
                            BudgetRecord budget = new BudgetRecord(context);
                            budget.reloadById(budgetAccount.localId);

                            List<String> targets = budget.accountLinks.getResult();
                            targets.remove(accountModel.localId);
                            budget.accountLinks.setValues(targets);

                            budget.addUpdateOperation(ops, null);

                            AppLog.instance.info("Budget %s had account removed.", budgetAccount.localId);
                        }

                        // The account's delete operation is written with syncState set to synced.
                        // The entry, budget and delete operations all commit together in one
                        // batch.
                        ContentValues state = new ContentValues();
                        state.put("syncState", "synced");
                        accountModel.addDeleteOperation(ops, state);

                        ops.commit(context.getContentResolver());

                        AppLog.instance.info("Local data updated.");
                    }

                    // The original exception is rethrown even after cleanup, so the caller still
                    // sees the create as failed.
                    throw e;
                }
            case TYPE_ATTACHMENT:
                Image image = (Image) item;

                Attachment attachmentModel = (Attachment) model;
                // The Image item is only logged; the upload uses the local attachment model.
                try {
                    AppLog.instance.debug("[app] attachment createItem item: " + image.getType());
                    AppLog.instance.debug("[app] attachment createItem appModel: " + attachmentModel.fileType);
                    return uploadAttachment(attachmentModel);
                } catch (FileNotFoundException | SecurityException e1) {
                    AppLog.instance.error(e1, "Could not upload image.");
                    throw new BatchException();
                }
        }

        return super.createRemote(item, model, params);
    }
}
