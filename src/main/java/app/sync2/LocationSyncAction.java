/*
 * Matches a downloaded location to a local venue on top of the user-scoped sync action: the base
 * lookup wins, then a venue found by the location's venue id, and null when the location has no
 * venue id.
 */
package app.sync2;

import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Location;

import app.sync.action.UserSyncAction;

import ui.BaseEntity;
import ui.Venue;

public final class LocationSyncAction extends UserSyncAction {
    public LocationSyncAction(Resource resource, int type) {
        super(resource, type);
    }

    @Override
    public final BaseEntity findExisting(BaseEntity model, Object item) {
        Location location = (Location) item;

        Venue existingLocation = (Venue) super.findExisting(model, location);

        if (existingLocation != null) {
            return existingLocation;
        }

        if (location.getVenue_id() != null) {
            return new Venue(((Resource) owner).context).findByVenueId(location.getVenue_id());
        } else {
            return null;
        }
    }
}
