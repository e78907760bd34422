/*
 * Maps one ledger entry row to fields and back, and turns saving or deleting it into a batch of
 * content provider operations. fromCursor fills the plain columns, then runs extra queries for the
 * repeat rule, the split rows and the paired transaction entry, and decodes the JSON modifiers and
 * children list; toContentValues writes them back. Insert and update queue dependent rows first
 * (repeat rule, unsaved images, location), then the entry with their batch positions in its
 * overrides, then tag, split and image link rows that point at the entry. fromCursor,
 * toContentValues and the batch methods use the link holders and modifiers from initDefaults
 * without null checks.
 */
package ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.database.EntriesProvider;
import app.database.ImageContract;
import app.database.SplitContract;
import app.database.TagContract;
import app.pdf.DateFormats;
import app.planning.store.PlanningEntry;
import app.query.BaseSource;
import app.query.ContextSource;
import app.query.ImageIdSource;
import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.Modifiers;
import com.garlalio.android.expensoor.model.SyncError;
import com.garlalio.android.expensoor.model.entry.EntryModifiers;
import com.telbelia.api.rest.model.ReviewType;
import repeat.EntryRule;
import app.json.JsonSerializer;
import app.time.DateValue;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Main entry record class
public class EntryRecord extends BaseEntity implements Serializable, TagIdsSource, Cloneable {

    /**
     * Starts at zero so toContentValues can call toPlainString on a record that was never loaded.
     */
    public BigDecimal amount = BigDecimal.ZERO;
    /**
     * Saved as objectType.value; TRANSACTION switches on the paired-entry handling in loading,
     * saving and deleting.
     */
    public RecordType objectType;
    public String description;
    /**
     * Kept as the formatted string; the user-default constructor fills it with the current moment
     * through DateFormats.formatFull.
     */
    public String date;
    public BigDecimal rate;
    /**
     * The user-default constructor sets this to one; getConvertedAmount passes it in every case
     * except a fixed, non-reconciliation entry whose rate compares equal to it.
     */
    public BigDecimal mainRate;
    public String currencyId;
    /**
     * Holds the account id as its cached string; resolveAccount builds the account object from it
     * when no provider is set.
     */
    public ContextSource accountLink;
    public ContextSource categoryLink;
    /**
     * getResult gives tag id strings, getSources gives TagRecord objects; addTagOps writes one
     * link row per id.
     */
    public ImageIdSource tagLinks;
    /**
     * Sources are Attachment objects and the result is their ids; insertImages and addImageOps
     * pair the two lists by index.
     */
    public ImageIdSource imageLinks;
    public Venue location;
    /**
     * Null after loading when the row has no repeatID; it is only written or inserted when its
     * frequency is set.
     */
    public EntryRule repeat;
    /**
     * PlanningEntry rows linked through entryID; fromCursor leaves null rather than an empty list.
     */
    public List splits;
    /** The form's notes, carried from an entry to its split parts; not stored in the database. */
    public final AtomicReference<Object> notes = new AtomicReference<>();
    public int iteration;
    /**
     * Read from and written to the fixed column; applyRateInfo fills it from Amount.inverted.
     */
    public boolean fixed;
    /**
     * Only honoured when the entry has splits; without splits toContentValues stores true.
     */
    public boolean completed;
    public EntryRecord pairedEntry;
    /**
     * Set by fromCursor only for a transaction whose paired row exists; its entryId is saved as
     * transactionEntryPair and that row is deleted with this one.
     */
    public TransactionPair transactionPair;
    public boolean pending;
    // review info
    public String reviewEntryId;
    /**
     * Saved only together with reviewEntryId; fromCursor reads the id only when a type is stored.
     */
    public ReviewType reviewType;
    // splits/children info
    public String parentId;
    /**
     * Stored as a JSON object of the form {"childrenIds":[...]}.
     */
    public List<String> childrenIds;
    public String created;

    /**
     * Maps by enum position, not by name: ordinal 1 gives 2, ordinal 2 gives 4, ordinal 5 gives 3,
     * and every other ordinal, including 0, gives 1. Reordering the RecordType constants changes
     * these codes.
     */
    public static int typeToCode(RecordType type) {
        switch (type.ordinal()) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 5:
                return 3;
            default:
                return 1;
        }
    }

    public EntryRecord(Context context) {
        super(EntryRecord.class, context);
    }

    public EntryRecord(Context context, RecordType type) {
        super(EntryRecord.class, context);
        objectType = type;
    }

    /**
     * localId is set before reload so the reload can look up this entry's row.
     */
    public EntryRecord(Context context, String id) {
        super(EntryRecord.class, context);
        localId = id;
        reload();
    }

    /**
     * Builds a new entry with defaults: the first non-deleted account without a bank connection by
     * orderweight, the current date, and the user's main currency with its rate, mainRate one and
     * fixed off.
     */
    public EntryRecord(FragmentActivity activity, RecordType type, UserRecord user) {
        this(activity, type);
        // first active account that is not connected to a bank
        BaseEntity account = new Account2(appContext);
        ArrayList accounts = account.queryList("deleted = 0 AND (connectionID is null OR connectionID = '')", "orderweight", null);
        if (!accounts.isEmpty()) {
            account = (Account2) accounts.get(0);
        }
        // Setting provider and cached id directly means resolveAccount needs no lookup for the
        // default account.
        BaseSource source = accountLink;
        source.provider = account;
        source.cachedResult = account != null ? account.localId : null;
        this.date = DateFormats.formatFull(new DateValue());
        CurrencyRecord currency = user.getCurrencySettings();
        String mainCurrencyId = currency.localId;
        BigDecimal mainCurrencyRate = currency.rate;
        BigDecimal one = BigDecimal.ONE;
        currencyId = mainCurrencyId;
        rate = mainCurrencyRate;
        fixed = false;
        mainRate = one;
    }

    @Override
    public final void initDefaults() {
        categoryLink = new ContextSource(appContext, 1);
        tagLinks = new ImageIdSource(this, 1);
        accountLink = new ContextSource(appContext, 0);
        imageLinks = new ImageIdSource(this, 0);

        modifiers = new EntryModifiers();
    }

    @Override
    public final Uri contentUri() {
        return EntriesProvider.contentUri;
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);

        // Amounts and rates are stored as text and parsed to BigDecimal to keep exact decimals; a
        // null column makes the constructor throw here.
        amount = new BigDecimal(cursor.getString(cursor.getColumnIndex("amount")));
        completed = cursor.getInt(cursor.getColumnIndex("completed")) == 1;
        description = cursor.getString(cursor.getColumnIndex("entryDescription"));
        date = cursor.getString(cursor.getColumnIndex("date"));
        rate = new BigDecimal(cursor.getString(cursor.getColumnIndex("rate")));
        mainRate = new BigDecimal(cursor.getString(cursor.getColumnIndex("mainRate")));
        fixed = cursor.getInt(cursor.getColumnIndex("fixed")) == 1;
        currencyId = cursor.getString(cursor.getColumnIndex("currencyID"));

        // Only ids are set; getCategory and resolveAccount build the objects on demand.
        categoryLink.setValue(cursor.getString(cursor.getColumnIndex("categoryID")));

        accountLink.setValue(cursor.getString(cursor.getColumnIndex("accountID")));

        // A null or empty locationID leaves location unchanged.
        String volatileLocalId = cursor.getString(cursor.getColumnIndex("locationID"));
        if (volatileLocalId != null && !volatileLocalId.isEmpty()) {
            location = new Venue(appContext, volatileLocalId);
        }
        created = cursor.getString(cursor.getColumnIndex("created"));

        // A rule is built and reloaded even when repeatID is null; the check further down drops it
        // when its localId is still null.
        String repeatId = cursor.getString(cursor.getColumnIndex("repeatID"));
        EntryRule repeatEntity = new EntryRule(EntryRule.class, appContext);
        repeatEntity.isTemplate = false;
        repeatEntity.localId = repeatId;
        repeatEntity.reload();
        repeat = repeatEntity;

        // Splits come from a separate query keyed by this entry's localId; the finally block
        // closes the cursor even if readList throws.
        PlanningEntry srcPlanningEntry = new PlanningEntry(appContext);
        Cursor splitsCursor = srcPlanningEntry.queryContent(null, "entryID = ?", new String[]{localId});
        try {
            if (splitsCursor.getCount() > 0) {
                splits = srcPlanningEntry.readList(splitsCursor);
            } else {
                splits = null;
            }
        } finally {
            splitsCursor.close();
        }

        cursor.getInt(cursor.getColumnIndex("isRepeatTemplate"));
        objectType = RecordType.fromValue(cursor.getString(cursor.getColumnIndex("objectType")));
        iteration = cursor.getInt(cursor.getColumnIndex("iteration"));

        // Modifiers are stored as JSON; a parse failure aborts loading with a RuntimeException
        // instead of keeping the default modifiers.
        try {
            JsonSerializer serializer = ((App) appContext.getApplicationContext()).appComponent.jsonSerializer();
            modifiers = (Modifiers) serializer.gson.fromJson(cursor.getString(cursor.getColumnIndex("modifiers")), EntryModifiers.class);
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
            throw new RuntimeException("Could not deserialize modifiers.");
        }

        // For a transaction, the other half is read from the same table by the id in
        // transactionEntryPair; its account, currency, rate and fixed flag become a
        // TransactionPair. A missing id or row leaves transactionPair as it was, and the cursor is
        // closed on both paths.
        if (isTransaction()) {
            TransactionPair pair = null;
            Cursor pairedEntryCursor = null;
            String pairedEntryId = cursor.getString(cursor.getColumnIndex("transactionEntryPair"));
            if (pairedEntryId != null && pairedEntryId.length() > 0) {
                pairedEntryCursor = queryContent(null, "_id=?", new String[]{pairedEntryId});
            }
            if (pairedEntryCursor != null && pairedEntryCursor.getCount() > 0) {
                pairedEntryCursor.moveToFirst();
                String pEntryAccountId = pairedEntryCursor.getString(pairedEntryCursor.getColumnIndex("accountID"));
                String pEntryCurrencyId = pairedEntryCursor.getString(pairedEntryCursor.getColumnIndex("currencyID"));
                String pEntryPairedId = pairedEntryCursor.getString(pairedEntryCursor.getColumnIndex("_id"));
                String pEntryRateStr = pairedEntryCursor.getString(pairedEntryCursor.getColumnIndex("rate"));
                BigDecimal pEntryRate = new BigDecimal(pEntryRateStr);
                // The paired row's fixed column becomes the inverted flag of its Amount.
                boolean pEntryInverted = pairedEntryCursor.getInt(pairedEntryCursor.getColumnIndex("fixed")) == 1;
                Amount pEntryRateInfo = new Amount(pEntryCurrencyId, pEntryRate, pEntryInverted);
                pairedEntryCursor.close();
                Account2 account = new Account2(appContext, pEntryAccountId);
                pair = new TransactionPair(account, pEntryPairedId, pEntryRateInfo);
            } else if (pairedEntryCursor != null) {
                pairedEntryCursor.close();
            }
            if (pair != null) {
                transactionPair = pair;
            }
        }

        pending = cursor.getInt(cursor.getColumnIndex("pending")) == 1;

        // Drops the placeholder rule created above when the row had no repeatID.
        if (repeat.localId == null) {
            repeat = null;
        }

        // Normalises an empty readList result to null so hasSplits and addSplitOps see one "no
        // splits" state.
        if (splits != null && splits.size() == 0) {
            splits = null;
        }

        // Review info
        String reviewEntryTypeStr = cursor.getString(cursor.getColumnIndex("reviewEntryType"));
        if (!TextUtils.isEmpty(reviewEntryTypeStr)) {
            reviewEntryId = cursor.getString(cursor.getColumnIndex("reviewEntryId"));
            ReviewType reviewEntryType = ReviewType.fromValue(reviewEntryTypeStr);
            reviewType = reviewEntryType;
        }

        // Parent/children info
        String pId = cursor.getString(cursor.getColumnIndex("parentId"));
        if (!TextUtils.isEmpty(pId)) {
            parentId = pId;
        }

        // The column holds a JSON object with a childrenIds array, e.g. {"childrenIds":["a","b"]}
        // gives the list [a, b]; malformed JSON is printed and leaves childrenIds unchanged.
        String cIds = cursor.getString(cursor.getColumnIndex("childrenIds"));
        if (!TextUtils.isEmpty(cIds)) {
            try {
                JSONObject jsonObject = new JSONObject(cIds);
                JSONArray array = jsonObject.optJSONArray("childrenIds");
                List<String> children = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    children.add(array.getString(i));
                }
                childrenIds = children;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final ContentValues toContentValues() {
        // Stamps dateModified with the current time in UTC, millisecond precision, before
        // super.toContentValues; Locale.US keeps the digits ASCII whatever the device locale.
        if (dateModified == null) {
            Date now = new Date();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateModified = format.format(now);
        }

        ContentValues values = super.toContentValues();
        values.put("amount", amount.toPlainString());
        values.put("date", date);
        values.put("entryDescription", description);
        // Store the normalized description as well
        values.put("entryDescriptionNormalized", normalize(description));
        values.put("fixed", fixed);
        values.put("rate", rate.toPlainString());
        values.put("mainRate", mainRate.toPlainString());
        values.put("iteration", iteration);
        values.put("accountID", accountLink.getCachedString());
        values.put("currencyID", currencyId);
        values.put("objectType", objectType.value);
        values.put("created", created);
        // Transactions store no category; they store the paired entry id instead, and only when a
        // pair is known.
        if (!isTransaction()) {
            values.put("categoryID", categoryLink.getCachedString());
        } else if (transactionPair != null) {
            values.put("transactionEntryPair", transactionPair.entryId);
        }
        values.put("pending", pending ? 1 : 0);

        // Without splits an entry is always saved as completed; with splits the field's own value
        // is kept.
        if (hasSplits()) {
            values.put("completed", completed);
        } else {
            values.put("completed", true);
        }

        // An explicit null is put so that removing a location clears the column rather than
        // leaving the old id.
        if (location != null) {
            values.put("locationID", location.localId);
        } else {
            values.put("locationID", (String) null);
        }
        // A rule without a frequency writes neither repeat column, so the values carry no repeat
        // data.
        if (repeat != null && repeat.frequency != null) {
            values.put("repeatID", repeat.localId);
            values.put("isRepeatTemplate", repeat.isTemplate);
        }

        JsonSerializer serializer = ((App) appContext.getApplicationContext()).appComponent.jsonSerializer();
        values.put("modifiers", serializer.gson.toJson(modifiers));

        if (reviewEntryId != null && reviewType != null) {
            values.put("reviewEntryId", reviewEntryId);
            values.put("reviewEntryType", reviewType.toString());
        }

        // Null parentId or childrenIds add no column, so these values never clear a stored parent
        // or children list.
        if (parentId != null) {
            values.put("parentId", parentId);
        }
        if (childrenIds != null) {
            JSONObject ids = new JSONObject();
            try {
                ids.put("childrenIds", new JSONArray(childrenIds));
                values.put("childrenIds", ids.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return values;
    }

    @Override
    public final void addInsertOperation(BatchOperationList operations, ContentValues extra) {
        // Order matters: the repeat rule, new images and location are queued before the entry so
        // their batch positions can go into overrides, and the tag, split and image links come
        // after it so they can point at the entry's position.
        ContentValues overrides = null;
        // create ref
        if (repeat != null && repeat.frequency != null) {
            repeat.addInsertOperation(operations, null);
            // The batch count right after queuing the rule is the value placed under repeatID.
            int repeatRef = operations.countOperations();
            overrides = new ContentValues();
            overrides.put("repeatID", repeatRef);
        }
        int[] imageRefs = insertImages(operations);
        if (location != null) {
            location.addInsertOperation(operations, null);
            if (overrides == null) {
                overrides = new ContentValues();
            }
            overrides.put("locationID", operations.countOperations());
        }
        // reference to ref only if it has been created, otherwise just the id
        super.addInsertOperation(operations, overrides);

        // ref is the batch count right after the entry's insert; the three link helpers use it
        // only while localId is null.
        int ref = operations.countOperations();
        addTagOps(operations, ref);

        addSplitOps(operations, ref);

        addImageOps(operations, ref, imageRefs);
    }

    /**
     * Returns one slot per attachment: -1 for an attachment already loaded, which queues nothing,
     * otherwise the batch count right after queuing its insert. Three attachments where only the
     * second is new give [-1, n, -1], n being that count.
     */
    public final int[] insertImages(BatchOperationList operations) {
        List<Attachment> attachments = imageLinks.getSources();
        int[] imageRefs = new int[attachments.size()];
        for (int i = 0; i < attachments.size(); i++) {
            Attachment image = attachments.get(i);
            if (image.loaded) {
                imageRefs[i] = -1;
            } else {
                image.addInsertOperation(operations, null);
                imageRefs[i] = operations.countOperations();
            }
        }
        return imageRefs;
    }

    @Override
    public final void addDeleteOperation(BatchOperationList operations, ContentValues overrides) {
        // Each call below gets its own copy of overrides, so the paired entry's syncState never
        // reaches this entry's operations.
        addDeleteOps(operations, overrides == null ? null : new ContentValues(overrides));

        // delete paired entry
        if (isTransaction() && transactionPair != null) {
            EntryRecord pairedEntry = new EntryRecord(appContext, transactionPair.entryId);
            ContentValues pairedOverrides = overrides == null ? new ContentValues() : new ContentValues(overrides);
            pairedOverrides.put("syncState", "synced");
            pairedEntry.addDeleteOps(operations, pairedOverrides);
        }
    }

    /**
     * Link rows are queued before the entry row; tag and image links are matched by _id equal to
     * the entry id, splits by entryID, and the repeat rule last.
     */
    public final void addDeleteOps(BatchOperationList operations, ContentValues overrides) {
        operations.add(new BatchOperation(
                ContentProviderOperation.newDelete(TagContract.contentUri)
                        .withSelection("_id = ?", new String[]{localId})
                        .build()));

        operations.add(new BatchOperation(
                ContentProviderOperation.newDelete(SplitContract.contentUri)
                        .withSelection("entryID = ?", new String[]{localId})
                        .build()));

        operations.add(new BatchOperation(
                ContentProviderOperation.newDelete(ImageContract.contentUri)
                        .withSelection("_id = ?", new String[]{localId})
                        .build()));

        super.addDeleteOperation(operations, overrides == null ? null : new ContentValues(overrides));
        if (repeat != null) {
            repeat.addDeleteOperation(operations, overrides == null ? null : new ContentValues(overrides));
        }
    }

    @Override
    public final void addUpdateOperation(BatchOperationList operations, ContentValues extra) {
        ContentValues overrides = null;
        // create ref
        if (repeat != null && repeat.frequency != null) {
            if (!repeat.loaded) {
                repeat.addInsertOperation(operations, null);
                int repeatRef = operations.countOperations();
                overrides = new ContentValues();
                overrides.put("repeatID", repeatRef);
            } else {
                repeat.addUpdateOperation(operations, null);
            }
        }

        int[] imageRefs = insertImages(operations);

        if (location != null) {
            location.addInsertOperation(operations, null);
            if (overrides == null) {
                overrides = new ContentValues();
            }
            overrides.put("locationID", operations.countOperations());
        }
        // reference to ref only if it has been created, otherwise just the id
        super.addUpdateOperation(operations, overrides);

        // no forward ref needed in update case
        int forwardRef = 0;
        // With localId set, each helper deletes the entry's existing links and re-inserts the
        // current ones with localId, so ref is unused here.
        addTagOps(operations, forwardRef);
        addSplitOps(operations, forwardRef);
        addImageOps(operations, forwardRef, imageRefs);
    }

    @Override
    public final SyncError getSyncError() {
        SyncError error = syncError;
        if (error == null) {
            error = findChildSyncError();
        }
        return error;
    }

    /**
     * Scans image attachments in list order and returns the first sync error found, or null when
     * none has one.
     */
    public final SyncError findChildSyncError() {
        List<Attachment> attachments = imageLinks.getSources();
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                if (attachment.syncError != null) {
                    return attachment.syncError;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean hasSyncError() {
        return syncError != null || findChildSyncError() != null;
    }

    @Override
    public final boolean shouldSkipSync() {
        // Sync is skipped while any attachment has an error, even when the entry itself has none.
        return findChildSyncError() != null;
    }

    /**
     * For a saved entry the old tag links are deleted and each current tag id is inserted with _id
     * set to localId; for a new entry _id comes from a back reference to ref instead.
     */
    public final void addTagOps(BatchOperationList operations, int ref) {
        if (localId != null) {
            operations.add(new BatchOperation(
                    ContentProviderOperation.newDelete(TagContract.contentUri)
                            .withSelection("_id = ?", new String[]{localId})
                            .build()));
        }

        List<String> tags = tagLinks.getResult();
        ContentValues values = new ContentValues();
        for (int i = 0; i < tags.size(); i++) {
            values.put("tagID", tags.get(i));
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TagContract.contentUri);
            if (localId == null) {
                builder.withValueBackReference("_id", ref);
            } else {
                values.put("_id", localId);
            }
            builder.withValues(values);
            operations.add(new BatchOperation(builder.build()));
        }
    }

    /**
     * Reads imageLinks.getResult() by index against imageRefs from insertImages, so both must come
     * from the same list order: -1 means the image row already exists and its id is set on the
     * ImageRef, any other value is written as imageId.
     */
    public final void addImageOps(BatchOperationList operations, int ref, int[] imageRefs) {
        if (localId != null) {
            operations.add(new BatchOperation(
                    ContentProviderOperation.newDelete(ImageContract.contentUri)
                            .withSelection("_id = ?", new String[]{localId})
                            .build()));
        }

        for (int i = 0; i < imageLinks.getResult().size(); i++) {
            String image = (String) imageLinks.getResult().get(i);
            ImageRef imageRef = new ImageRef(appContext);
            ContentValues values = new ContentValues();
            if (localId == null) {
                values.put("_id", ref);
            } else {
                imageRef.localId = localId;
            }
            if (-1 == imageRefs[i]) {
                imageRef.imageId = image;
            } else {
                values.put("imageId", imageRefs[i]);
            }
            imageRef.addInsertOperation(operations, values);
        }
    }

    /**
     * Each split's entryId is first set to localId, null for a new entry; a new entry then passes
     * ref under entryID in the extra values.
     */
    public final void addSplitOps(BatchOperationList operations, int ref) {
        if (localId != null) {
            operations.add(new BatchOperation(
                    ContentProviderOperation.newDelete(SplitContract.contentUri)
                            .withSelection("entryID = ?", new String[]{localId})
                            .build()));
        }

        if (splits != null && splits.size() > 0) {
            if (splits != null) {
                for (int i = 0; i < splits.size(); i++) {
                    PlanningEntry me = (PlanningEntry) splits.get(i);
                    me.entryId = localId;
                }
            }
            for (int i = 0; i < splits.size(); i++) {
                if (localId == null) {
                    ContentValues values = new ContentValues();
                    values.put("entryID", ref);
                    ((PlanningEntry) splits.get(i)).addInsertOperation(operations, values);
                } else {
                    ((PlanningEntry) splits.get(i)).addInsertOperation(operations, null);
                }
            }
        }
    }

    ///////////////////////////////////////////
    ////////// Utility methods ////////////
    ///////////////////////////////////////////

    public final boolean isTransaction() {
        return RecordType.TRANSACTION.equals(objectType);
    }

    public final boolean hasSplits() {
        return splits != null && splits.size() > 0;
    }

    public final boolean hasTags() {
        return tagLinks.getResult().size() > 0;
    }

    /**
     * Chooses the rate passed with amount to r1_2.M: rate only when fixed is set, the entry is not
     * a reconciliation and rate compares equal to mainRate; mainRate in every other case. Fixed
     * with rate 1.5 and mainRate 1.50 passes rate, because compareTo ignores scale.
     */
    public final BigDecimal getConvertedAmount() {
        BigDecimal convertedAmount;
        if (fixed && !isReconciliation()) {
            if (rate.compareTo(mainRate) == 0) {
                convertedAmount = r1_2.M(amount, rate);
            } else {
                convertedAmount = r1_2.M(amount, mainRate);
            }
        } else {
            convertedAmount = r1_2.M(amount, mainRate);
        }
        return convertedAmount;
    }

    public final boolean hasDescription() {
        return description != null && description.length() > 0;
    }

    @Override
    public final ArrayList getTagIds() {
        Uri uri = TagContract.contentUri;
        Cursor cursor;
        // An unsaved entry returns an empty list without querying; otherwise tag ids come from
        // link rows whose _id is this entry's id.
        if (!loaded) {
            return new ArrayList();
        } else {
            cursor = queryEntities(uri, null,
                    "_id = ?", new String[]{localId}, null);
        }
        ArrayList ids = new ArrayList();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("tagID")));
        }
        cursor.close();
        return ids;
    }

    /**
     * Joins tag names with ", ": tags Food and Travel give "Food, Travel", and no tags give an
     * empty string.
     */
    public final String getTagNames() {
        List<TagRecord> tags = tagLinks.getSources();
        String names = "";
        for (int i = 0; i < tags.size(); i++) {
            TagRecord tag = tags.get(i);
            if (names.length() == 0) {
                names = tag.name;
            } else {
                names += ", " + tag.name;
            }
        }
        return names;
    }

    public final boolean isReconciliation() {
        // Compares the category's entityId with the string form of the reconciliation system
        // category; with no category the empty string is compared.
        String categoryName = getCategory() != null ? getCategory().entityId : "";
        return com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString().equals(categoryName);
    }

    /**
     * Uses the provider object if set, otherwise builds one from the cached id through
     * createSource; with neither set it returns null.
     */
    public final CategoryModel getCategory() {
        ContextSource source = categoryLink;
        String id;
        BaseEntity entity;
        if (source.provider == null && (id = source.getCachedString()) != null) {
            entity = source.createSource(id);
        } else {
            entity = source.provider;
        }
        return (CategoryModel) entity;
    }

    public final Account2 getSourceAccount() {
        // Which side gets the paired account depends on r1_2.V(amount, ZERO);
        // getDestinationAccount makes the opposite choice, so one returns this entry's account and
        // the other the paired one.
        if (!r1_2.V(amount, BigDecimal.ZERO)) {
            return transactionPair == null ? null : transactionPair.account;
        } else {
            return resolveAccount();
        }
    }

    public final Account2 getDestinationAccount() {
        if (!r1_2.V(amount, BigDecimal.ZERO)) {
            return resolveAccount();
        } else {
            return transactionPair == null ? null : transactionPair.account;
        }
    }

    /**
     * Same lookup as getCategory, cast to Account2.
     */
    public final Account2 resolveAccount() {
        ContextSource source = accountLink;
        String id;
        BaseEntity entity;
        if (source.provider == null && (id = source.getCachedString()) != null) {
            entity = source.createSource(id);
        } else {
            entity = source.provider;
        }
        return (Account2) entity;
    }

    /**
     * Copies a rate bundle onto the entry, the reverse of getRateInfo: name to currencyId, amount
     * to rate, inverted to fixed, rate to mainRate.
     */
    public final void applyRateInfo(Amount rateInfo) {
        currencyId = rateInfo.name;
        rate = rateInfo.amount;
        fixed = rateInfo.inverted;
        mainRate = rateInfo.rate;
    }

    /**
     * Replaces the image sources and rebuilds the cached ids from each image's localId in the same
     * order; null gives two empty lists.
     */
    public final void setImages(List images) {
        BaseSource source = imageLinks;
        List sources;
        if (images == null) {
            sources = new ArrayList<>();
        } else {
            sources = images;
        }
        source.sourceList = sources;
        source.cachedResult = new ArrayList<>();
        if (images != null) {
            for (BaseEntity image : (List<BaseEntity>) images) {
                ((List) source.cachedResult).add(image.localId);
            }
        }
    }

    public final Amount getRateInfo() {
        return new Amount(currencyId, rate, fixed, mainRate);
    }

    @Override
    public final Object clone() {
        try {
            return (EntryRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("Could not clone object.");
        }
    }
}
