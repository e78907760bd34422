/*
 * Customizes a list-based sync action per record kind, chosen by the int passed at construction.
 * For rates it adds the user's main currency code to the query and turns each downloaded rate into
 * a currency record. For currencies it always asks for creation. For locations and entries it
 * widens the search for a local match beyond the base lookup. Every other kind falls through to
 * the base class.
 */
package app.sync2;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Entry;
import com.telbelia.api.rest.model.Location;
import com.telbelia.api.rest.model.Rate;

import java.util.HashMap;

import app.sync.action.ListSyncAction;

import ui.BaseEntity;
import ui.CurrencyRecord;
import ui.EntryRecord;
import ui.Venue;

public final class ExtendedSyncAction extends ListSyncAction {
    /**
     * Selects the branch in each override by comparison with the TYPE_ constants below, whose
     * numbering belongs to this class alone.
     */
    public final int type;

    public ExtendedSyncAction(Resource resource, int type) {
        super(resource);
        this.type = type;
    }

    @Override
    public HashMap buildQuery(SyncParams params) {
        switch (type) {
            case TYPE_RATE:
                HashMap map = super.buildQuery(params);
                App app = (App) ((Resource) owner).context.getApplicationContext();
                // Reads the main currency code from the signed-in user held by the app's sync
                // manager, so this query needs a current user to be set.
                String code = app.syncManager.currentUser.user.getCurrency().getMain();
                map.put("main", code);
                return map;
        }

        return super.buildQuery(params);
    }

    private static final int TYPE_CURRENCY = 0;
    private static final int TYPE_ENTRY = 1;
    private static final int TYPE_LOCATION = 2;
    private static final int TYPE_RATE = 3;

    @Override
    public BaseEntity loadEntity(Object item) {
        switch (type) {
            case TYPE_RATE:
                Rate rate = (Rate) item;
                // Builds the local record from the rate's code alone; no other rate field is
                // copied here.
                return new CurrencyRecord(((Resource) owner).context, rate.getCode());
        }

        return super.loadEntity(item);
    }

    @Override
    public boolean needsCreate(BaseEntity model) {
        switch (type) {
            // Currency records are always reported as needing creation, whatever their state.
            case TYPE_CURRENCY:
                CurrencyRecord currency = (CurrencyRecord) model;
                return true;
        }

        return super.needsCreate(model);
    }

    @Override
    public BaseEntity findExisting(BaseEntity model, Object item) {
        switch (type) {
            case TYPE_LOCATION:
                Location location = (Location) item;

                Venue existingLocation = (Venue) super.findExisting(model, location);

                // Tries the base lookup first, then a venue lookup by the location's venue id, and
                // returns null when neither applies.
                return existingLocation != null ? existingLocation : location.getVenue_id() != null ? new Venue(((Resource) owner).context).findByVenueId(location.getVenue_id()) : null;
            case TYPE_ENTRY:
                Entry entry = (Entry) item;

                // Entries outside a transaction use the base lookup only, so the result may be
                // null.
                if (entry.getTransaction() == null) {
                    return (EntryRecord) super.findExisting(model, entry);
                } else {
                    EntryRecord entryModel = (EntryRecord) super.findExisting(model, entry);

                    if (entryModel != null) {
                        return entryModel;
                    }

                    // An entry in a transaction that is not found directly is searched by the
                    // transaction's id. If that record names a non-empty pair entry id, the pair
                    // is reloaded and returned once it reports loaded. Otherwise the passed model
                    // itself is returned, so the caller treats it as already existing.
                    entryModel = (EntryRecord) model.findByEntityId(entry.getTransaction().getId());

                    if (entryModel != null) {
                        EntryRecord pairModel = new EntryRecord(model.appContext);

                        if (entryModel.transactionPair != null
                                && entryModel.transactionPair.entryId != null
                                && !entryModel.transactionPair.entryId.isEmpty()) {
                            pairModel.reloadById(entryModel.transactionPair.entryId);
                        }

                        if (pairModel.loaded) {
                            return pairModel;
                        } else {
                            return (EntryRecord) model;
                        }
                    } else {
                        return (EntryRecord) model;
                    }
                }
        }

        return super.findExisting(model, item);
    }
}
