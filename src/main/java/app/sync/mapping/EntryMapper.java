/*
 * Converts entries between the remote Entry model and the local EntryRecord in both directions
 * during sync. For an incoming entry, resolve runs first. It checks the entry's category,
 * accounts, tags, location and paired transaction entry against local tables and queues a
 * GET_LIST_ITEM request for each one that is missing. When it queues a category, account or tag,
 * it also clears that kind's id map. apply then copies the entry onto the record and maps remote
 * ids to local _id values through the three lazily built maps. It leaves transaction,
 * pending-import and repeat work to EntrySyncTask callbacks. toModel builds an Entry from a record
 * for upload, and idOf reads the remote id.
 */
package app.sync.mapping;

import android.database.Cursor;

import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.sync.resource.LocationsResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.telbelia.api.rest.model.Currency;
import com.telbelia.api.rest.model.Entry;
import com.telbelia.api.rest.model.EntryImage;
import com.telbelia.api.rest.model.EntryLocation;
import com.telbelia.api.rest.model.EntryRepeat;
import com.telbelia.api.rest.model.EntryReview;
import com.telbelia.api.rest.model.EntrySplit;
import com.telbelia.api.rest.model.EntryTransaction;
import com.telbelia.api.rest.model.Location;
import com.telbelia.api.rest.model.Reminder;

import app.sync.base.RepeatRules;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.pdf.TimeCache;
import logging.AppLog;
import app.sync.action.SyncOperation;
import app.planning.store.Period;
import app.planning.store.PlanningEntry;
import app.sync.queue.SyncQueue;
import requests.SyncRequests;

import ui.Account2;
import ui.Attachment;
import ui.AttachmentStatus;
import ui.AttachmentType;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.TagRecord;
import ui.CategoryModel;
import ui.EntryRecord;
import ui.RecordType;
import ui.TransactionPair;
import ui.Venue;

public final class EntryMapper extends RepeatRules
{
    // Lazily loaded maps of entityId -> local _id
    public HashMap accountIds;
    /**
     * The maps live as long as this mapper instance, so an id stored after a map was built would
     * be absent from it. resolve sets a map to null whenever it queues a fetch of that kind, which
     * forces the next apply to reload it from the database.
     */
    public HashMap categoryIds;
    public HashMap tagIds;

    // Queues retrieval of referenced objects that are missing locally
    @Override
    public final void resolve(Object externalObject, BaseEntity baseEntity, ArrayList postRunnables, SyncQueue syncQueue, SyncParams params)
    {
        // Both casts assume the caller passes an Entry and an EntryRecord; anything else throws
        // ClassCastException.
        final Entry entry = (Entry) externalObject;
        final BaseEntity model = (EntryRecord) baseEntity;

        // A null category is not checked at all, so an entry without a category queues nothing
        // here.
        if(entry.getCategory() != null && new CategoryModel(model.appContext).findByEntityId(entry.getCategory()) == null) {
            AppLog.logger.info("Category %s has to be retrieved.", entry.getCategory());
            ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
            SyncParams requestParams = new SyncParams();
            requestParams.setId(entry.getCategory());
            dependantRequests.add(new SyncAdapterRequest(CategoriesResource.class, SyncOperation.GET_LIST_ITEM, requestParams));
            syncQueue.enqueue(dependantRequests);
            // Clearing the map makes the next apply rebuild it, instead of reusing a map that
            // lacks this category.
            categoryIds = null;
        }

        // The entry's own account is always checked, and a transaction's other account is checked
        // too. A transfer between two unknown accounts therefore queues two separate requests.
        final ArrayList<String> accounts = new ArrayList<>();
        accounts.add(entry.getAccount());
        if (entry.getTransaction() != null) {
            accounts.add(entry.getTransaction().getAccount());
        }
        for (String accountId : accounts) {
            if (new Account2(model.appContext).findByEntityId(accountId) == null) {
                AppLog.logger.info("Account %s has to be retrieved.", accountId);
                ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
                SyncParams requestParams = new SyncParams();
                requestParams.setId(accountId);
                SyncRequests.add(AccountsResource.class, SyncOperation.GET_LIST_ITEM, requestParams, dependantRequests);
                syncQueue.enqueue(dependantRequests);
                this.accountIds = null;
            }
        }

        if(entry.getTags() != null) {
            // One TagRecord instance serves every lookup. Each missing tag id queues its own
            // request, so a tag id listed twice and missing locally is requested twice.
            final BaseEntity tagModel = new TagRecord(model.appContext);
            for (String tagId : entry.getTags()) {
                if (tagModel.findByEntityId(tagId) == null) {
                    AppLog.logger.info("Tag %s has to be retrieved.", tagId);
                    ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
                    SyncParams requestParams = new SyncParams();
                    requestParams.setId(tagId);
                    SyncRequests.add(TagsResource.class, SyncOperation.GET_LIST_ITEM, requestParams, dependantRequests);
                    syncQueue.enqueue(dependantRequests);
                    this.tagIds = null;
                }
            }
        }

        // Only a location with a remote id can be fetched. One described only by coordinates or a
        // venue id is handled in apply.
        if(entry.getLocation() != null && entry.getLocation().getId() != null
                && new Venue(model.appContext).findByEntityId(entry.getLocation().getId()) == null) {
            String locationId = entry.getLocation().getId();
            AppLog.logger.info("Location %s has to be retrieved.", locationId);
            ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
            SyncParams requestParams = new SyncParams();
            requestParams.setId(locationId);
            SyncRequests.add(LocationsResource.class, SyncOperation.GET_LIST_ITEM, requestParams, dependantRequests);
            syncQueue.enqueue(dependantRequests);
        }

        // The partner entry is fetched only when params are recursive, and that request is marked
        // non-recursive. For example, if entry A pairs with B, syncing A queues B with recursive
        // false, so B's own resolve does not queue A again.
        if(entry.getTransaction() != null && params.isRecursive() && model.findByEntityId(entry.getTransaction().getId()) == null) {
            String transactionId = entry.getTransaction().getId();
            AppLog.logger.info("Entry %s has to be retrieved.", transactionId);
            ArrayList<SyncAdapterRequest> dependantRequests = new ArrayList<>();
            SyncParams requestParams = new SyncParams();
            requestParams.setId(transactionId);
            requestParams.setRecursive(false);
            SyncRequests.add(EntriesResource.class, SyncOperation.GET_LIST_ITEM, requestParams, dependantRequests);
            syncQueue.enqueue(dependantRequests);
        }
    }

    /**
     * Fills the given EntryRecord from the incoming Entry and returns that same record. Work that
     * depends on other rows is deferred by adding EntrySyncTask callbacks to operations, passing 0
     * for a transaction, 1 for a pending import and 2 for a repeat.
     */
    @Override
    public final Object apply(Object externalObject, BaseEntity baseEntity, BatchOperationList operations, ArrayList postRunnables, SyncParams params)
    {
        final Entry entry = (Entry) externalObject;
        final EntryRecord record = (EntryRecord) baseEntity;
        record.deleted = entry.getDeleted();
        record.dateModified = entry.getModified();
        record.entityId = entry.getId();
        // Every row this mapper builds from remote data gets syncState 1, including reminders and
        // newly created attachments.
        record.syncState = 1;
        record.amount = entry.getAmount();
        record.date = entry.getDate();
        record.description = entry.getDesc();
        // record.fixed is read here before the lines below overwrite it with the incoming flag. A
        // locally fixed rate on a non-reconciliation record is kept; otherwise the server rate is
        // used. Example: fixed is true, the local rate is 1.10 and the server sends 1.20, so the
        // rate stays 1.10.
        record.rate = record.fixed && !record.isReconciliation() ? record.rate : entry.getCurrency().getRate();
        // The main rate falls back to the plain rate when the server sends none. getCurrency() is
        // dereferenced directly, so incoming entries must carry a currency.
        record.mainRate = entry.getCurrency().getMain_rate() == null ? entry.getCurrency().getRate() : entry.getCurrency().getMain_rate();
        record.fixed = entry.getCurrency().getFixed();
        record.currencyId = entry.getCurrency().getCode();

        // Built once from every category row as entityId to local _id, then reused for later
        // entries until resolve clears it.
        if (categoryIds == null) {
            categoryIds = new HashMap<>();
            Cursor cursor = new CategoryModel(record.appContext).queryContent(null, null, null);
            try {
                while (cursor.moveToNext()) {
                    categoryIds.put(cursor.getString(cursor.getColumnIndex("entityId")),
                            cursor.getString(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
        // A category id absent from the map gives null for the link.
        record.categoryLink.setValue((String) categoryIds.get(entry.getCategory()));

        // Same lazy build as for categories, but over account rows.
        if (accountIds == null) {
            accountIds = new HashMap<>();
            Cursor cursor = new Account2(record.appContext).queryContent(null, null, null);
            try {
                while (cursor.moveToNext()) {
                    accountIds.put(cursor.getString(cursor.getColumnIndex("entityId")),
                            cursor.getString(cursor.getColumnIndex("_id")));
                }
            } finally {
                cursor.close();
            }
        }
        // The account link resolves through the map in the same way; an unknown account id gives
        // null.
        record.accountLink.setValue((String) accountIds.get(entry.getAccount()));

        BigDecimal amount = entry.getAmount();
        // The type first follows the record's existing transaction state, and otherwise the sign
        // of the amount: -5.00 gives EXPENSE, while 0 or 12.50 gives INCOME. An incoming
        // transaction overrides this to TRANSACTION further down. The amount must not be null,
        // since compareTo is called on it.
        record.objectType = record.isTransaction() ? RecordType.TRANSACTION
                : amount.compareTo(BigDecimal.ZERO) < 0 ? RecordType.EXPENSE : RecordType.INCOME;
        record.modifiers = new EntryModifiers();
        record.syncError = null;
        if (entry.getCreated() != null) {
            Date created = entry.getCreated();
            HashMap formats = TimeCache.cache;
            // Locale.US keeps the digits independent of the device locale. Without a created date,
            // the record keeps its previous value.
            record.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(created);
        }

        EntryTransaction transaction = entry.getTransaction();
        if(transaction != null)
        {
            // An existing pair is reused; a new empty one is made only if the record has none.
            record.transactionPair = (record.transactionPair == null ? new TransactionPair() : record.transactionPair);
            record.objectType = RecordType.TRANSACTION;
            // The transaction's own fields are not copied here; they are left to the callback
            // added to operations.
            operations.addCallback(new EntrySyncTask(record, entry, 0));
        }

        // An import without a pending value adds no callback.
        if(entry.getImport() != null && entry.getImport().getPending() != null) {
            operations.addCallback(new EntrySyncTask(record, entry, 1));
        }

        if(entry.getTags() != null) {
            List<String> tags = entry.getTags();
            // The tag map is loaded only when an entry actually has tags.
            if (this.tagIds == null) {
                this.tagIds = new HashMap<>();
                Cursor cursor = new TagRecord(record.appContext).queryContent(null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        this.tagIds.put(cursor.getString(cursor.getColumnIndex("entityId")),
                                cursor.getString(cursor.getColumnIndex("_id")));
                    }
                } finally {
                    cursor.close();
                }
            }
            ArrayList<String> tagLocalIds = new ArrayList<>();
            for (String tagId : tags) {
                // An unknown tag id adds a null element, so the local list keeps the same length
                // and order as the remote tags.
                tagLocalIds.add((String) this.tagIds.get(tagId));
            }
            record.tagLinks.setValues(tagLocalIds);
        }

        if(entry.getRepeat() != null) {
            // Only the iteration is copied directly; the rest of the repeat is left to the
            // callback.
            record.iteration = entry.getRepeat().getIteration();
            operations.addCallback(new EntrySyncTask(record, entry, 2));
        }

        if(entry.getReminders() != null) {
            List<Reminder> reminders = entry.getReminders();
            ArrayList<Reminder> reminderCopy = new ArrayList<>(reminders);
            ArrayList<PlanningEntry> planningEntries = new ArrayList<>();
            // The loop bound comes from the original list while items are taken from the copy,
            // which has the same size.
            for(int i = 0; i < reminders.size(); i++) {
                Reminder reminder = reminderCopy.get(i);
                PlanningEntry planningEntry = new PlanningEntry(record.appContext);
                new ArrayList<>();
                planningEntry.localId = null;
                planningEntry.deleted = false;
                planningEntry.entityId = null;
                planningEntry.syncState = 1;
                planningEntry.entryId = null;
                // The period is converted through its string form, so getPeriod() must not be
                // null. The time is parsed from the reminder's at value.
                planningEntry.period = Period.fromValue(reminder.getPeriod().toString());
                planningEntry.number = reminder.getNumber();
                planningEntry.setTime(TimeCache.parseTime(reminder.getAt()));
                // Each planning entry points at the record's localId as it is at this moment.
                planningEntry.entryId = record.localId;
                planningEntries.add(planningEntry);
            }
            // The reminders replace record.splits entirely. When reminders are null, splits keep
            // their old value and completed is forced to true.
            record.splits = planningEntries;
            record.completed = entry.getCompleted();
        } else {
            record.completed = true;
        }

        // A location without ID reuses the linked venue unless that one has a venue ID, otherwise a new one is created
        if(entry.getLocation() != null) {
            Venue venue;
            if(entry.getLocation().getId() == null) {
                venue = record.location;
                // A fresh Venue replaces the linked one when there is none or the linked one
                // carries a venue id, so coordinates are never written onto a venue tied to a
                // venue id.
                if(venue == null || venue.venueId != null) {
                    venue = new Venue(record.appContext);
                }
                EntryLocation entryLocation = entry.getLocation();
                // The EntryLocation fields are copied into a Location so EntityMapper.fillLocation
                // can fill the venue. The copied id is always null in this branch.
                Location apiLocation = new Location();
                apiLocation.setId(entryLocation.getId());
                apiLocation.setVenue_id(entryLocation.getVenue_id());
                apiLocation.setLatitude(entryLocation.getLatitude());
                apiLocation.setLongitude(entryLocation.getLongitude());
                EntityMapper.fillLocation(apiLocation, venue);
            } else {
                // With a remote id, the venue is looked up by entity id, then by venue id.
                // Whatever the second lookup returns is assigned; no new venue is created here.
                venue = (Venue) new Venue(record.appContext).findByEntityId(entry.getLocation().getId());
                if(venue == null) {
                    venue = new Venue(record.appContext).findByVenueId(entry.getLocation().getVenue_id());
                }
            }

            // The location link changes only when the entry has a location; otherwise the old link
            // stays.
            record.location = venue;
        }

        // Link images, creating and saving any that are not stored locally yet
        if(entry.getImages() != null && entry.getImages().size() > 0) {
            List<EntryImage> entryImages = entry.getImages();
            ArrayList<EntryImage> imageCopy = new ArrayList<>(entryImages);
            ArrayList<Attachment> attachments = new ArrayList<>();
            for(int io = 0; io < imageCopy.size(); io++) {
                EntryImage entryImage = imageCopy.get(io);
                // An attachment that already exists is linked as found, and its fields are not
                // updated from the image.
                Attachment attachment = (Attachment) new Attachment(record.appContext).findByEntityId(entryImage.getId());

                // A new attachment is committed through the content resolver at once in its own
                // batch, separate from operations, so it is stored before setImages links it. An
                // empty or null image list leaves the record's images unchanged.
                if(attachment == null) {
                    attachment = new Attachment(record.appContext);
                    attachment.dateModified = entryImage.getModified();
                    attachment.entityId = entryImage.getId();
                    attachment.syncState = 1;
                    attachment.localPath = entryImage.getPath();
                    attachment.fileName = entryImage.getFilename();
                    attachment.status = AttachmentStatus.fromValue(entryImage.getStatus().toString());
                    // The type text must match an AttachmentType constant name ignoring case, or
                    // valueOf throws IllegalArgumentException. Locale.ROOT keeps upper-casing
                    // independent of the device locale.
                    attachment.fileType = AttachmentType.valueOf(entryImage.getType().toUpperCase(Locale.ROOT));
                    BatchOperationList imageOperations = new BatchOperationList();
                    attachment.addOperations(imageOperations, null);
                    imageOperations.commit(record.appContext.getContentResolver());
                }

                attachments.add(attachment);
            }

            record.setImages(attachments);
        }

        if(entry.getReview() != null) {
            // Review and split fields are copied only when present; otherwise the old values stay.
            record.reviewEntryId = entry.getReview().getId();
            record.reviewType = entry.getReview().getType();
        }

        if(entry.getSplit() != null) {
            record.parentId = entry.getSplit().getParent();
            record.childrenIds = entry.getSplit().getChildren();
        }

        return record;
    }

    /**
     * Builds a new Entry from the record for sending, reading remote ids from linked rows.
     */
    @Override
    public final Object toModel(BaseEntity baseEntity) {
        final EntryRecord record = (EntryRecord) baseEntity;
        final Entry entry = new Entry();

        entry.setId(record.entityId);
        entry.setModified(record.dateModified);
        entry.setDeleted(record.deleted);
        entry.setAmount(record.amount);
        // The result of resolveAccount() is dereferenced, so the record must have a linked
        // account.
        entry.setAccount(record.resolveAccount().entityId);
        entry.setDate(record.date);
        entry.setDesc(record.description);
        final ArrayList<String> list = new ArrayList<String>();

        // Tags are sent as remote ids. With no linked tags, an empty list is sent rather than
        // leaving tags unset.
        for (final TagRecord tag : (List<TagRecord>) record.tagLinks.getSources()) {
            list.add(tag.entityId);
        }

        entry.setTags(list);
        // A non-transaction sends its category. A transaction sends no category and instead sends
        // the pair's currency, account and the partner's remote id, looked up from its local
        // entryId.
        if (!record.isTransaction()) {
            entry.setCategory(record.getCategory().entityId);
        }
        else {
            final TransactionPair transactionPair = record.transactionPair;
            final Currency currency = new Currency();
            currency.setCode(transactionPair.rateInfo.name);
            currency.setRate(transactionPair.rateInfo.rate);
            currency.setFixed(transactionPair.rateInfo.inverted);
            final EntryTransaction transaction = new EntryTransaction();
            transaction.setCurrency(currency);
            transaction.setAccount(transactionPair.account.entityId);
            transaction.setId(record.getEntityIdById(transactionPair.entryId));
            entry.setTransaction(transaction);
        }
        // The entry's own currency is always set from the code, rate and fixed flag; mainRate is
        // not sent.
        final Currency currency2 = new Currency();
        currency2.setCode(record.currencyId);
        currency2.setRate(record.rate);
        currency2.setFixed(record.fixed);
        entry.setCurrency(currency2);
        if (record.location != null) {
            final EntryLocation location = new EntryLocation();
            location.setLatitude(record.location.latitude);
            location.setLongitude(record.location.longitude);
            // Coordinates are always sent. A venue with both a venue id and an entity id sends the
            // id; one with a venue id but no entity id sends venue_id; a venue without a venue id
            // sends coordinates only.
            if (record.location.venueId != null) {
                if (record.location.entityId != null) {
                    location.setId(record.location.entityId);
                }
                else {
                    location.setVenue_id(record.location.venueId);
                }
            }
            entry.setLocation(location);
        }
        if (record.repeat != null) {
            final EntryRepeat value = new EntryRepeat();
            value.setId(record.repeat.entityId);
            value.setStart(record.repeat.start);
            // Frequency is set only when present, converted through its key.
            if (record.repeat.frequency != null) {
                value.setFrequency(EntryRepeat.Frequency.fromValue(record.repeat.frequency.key));
            }
            value.setByday(record.repeat.byday);
            value.setBymonthday(record.repeat.bymonthday);
            value.setBysetpos(record.repeat.bysetpos);
            value.setEnd(record.repeat.end);
            value.setInterval(record.repeat.interval);
            value.setIteration(record.repeat.iteration);
            value.setCount(record.repeat.count);
            value.setTemplate(record.repeat.template);
            value.setTemplate_start(record.repeat.templateStart);
            value.setTemplate_end(record.repeat.templateEnd);
            entry.setRepeat(value);
        }

        // A null splits list leaves reminders and completed unset. An empty one sends reminders as
        // null with completed set.
        if(record.splits != null) {
            List<Reminder> reminders = new ArrayList<>();
            List<PlanningEntry> planningEntries = record.splits;
            if(planningEntries != null && planningEntries.size() != 0) {
                for(int i = 0; i < planningEntries.size(); i++) {
                    PlanningEntry planningEntry = planningEntries.get(i);
                    Reminder reminder = new Reminder();
                    reminder.setPeriod(Reminder.Period.fromValue(planningEntry.period.value));
                    reminder.setNumber(planningEntry.number);
                    reminder.setAt(planningEntry.time);
                    reminders.add(reminder);
                }
            } else {
                reminders = null;
            }

            entry.setReminders(reminders);
            entry.setCompleted(record.completed);
        }

        // Images are sent only when at least one attachment is linked; otherwise the field stays
        // unset.
        final List<Attachment> imageLinkSources = record.imageLinks.getSources();
        if (!imageLinkSources.isEmpty()) {
            final ArrayList<EntryImage> list2 = new ArrayList<EntryImage>();
            for (final Attachment attachment : imageLinkSources) {
                final EntryImage e = new EntryImage();
                e.setId(attachment.entityId);
                e.setPath(attachment.localPath);
                e.setFilename(attachment.fileName);
                e.setStatus(EntryImage.Status.fromValue(attachment.status.value));
                e.setType(attachment.fileType.value);
                list2.add(e);
            }
            entry.setImages(list2);
        }
        // A review is sent only when both its id and its type are set.
        if (record.reviewEntryId != null && record.reviewType != null) {
            final EntryReview entryReviews = new EntryReview();
            entryReviews.setId(record.reviewEntryId);
            entryReviews.setType(record.reviewType);
            entry.setReview(entryReviews);
        }
        final EntrySplit entrySplit = new EntrySplit();
        // The flag records whether any split field was set, so an EntrySplit is attached only when
        // the record has a parent, children or both.
        boolean b = false;
        if (record.parentId != null) {
            entrySplit.setParent(record.parentId);
            b = true;
        }
        if (record.childrenIds != null) {
            entrySplit.setChildren(record.childrenIds);
            b = true;
        }
        if (b) {
            entry.setSplit(entrySplit);
        }
        return entry;
    }

    /**
     * Reads the remote id; the object must be an Entry.
     */
    @Override
    public final String idOf(final Object object) {
        return ((Entry) object).getId();
    }
}
