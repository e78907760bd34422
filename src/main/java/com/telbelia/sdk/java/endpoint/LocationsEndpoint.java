/*
 * Binds the LocationCheckInModel model to the locations URL and adds checkIn. checkIn posts a
 * check-in through the inherited post method to a separate check-in URL rather than to the
 * endpoint's own.
 */
package com.telbelia.sdk.java.endpoint;

import com.telbelia.sdk.java.Api;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.LocationCheckInModel;

import java.io.IOException;

/**
 * Entry locations; a check-in is posted to its own sub-path.
 */
public class LocationsEndpoint extends Endpoint<LocationCheckInModel> {
    public LocationsEndpoint(ApiAuth auth) {
        super(LocationCheckInModel.class, auth);
    }

    /**
     * Used by the inherited calls; checkIn passes its own URL instead.
     */
    @Override
    protected String getEndpointUrl() {
        return Api.getAbsoluteResourceUrl(LOCATIONS_ENDPOINT);
    }

    public ApiResponse<LocationCheckInModel> checkIn(LocationCheckInModel checkIn) throws TelbeliaApiException, IOException {
        return post(checkIn, Api.getAbsoluteResourceUrl(LOCATIONS_CHECKIN_ENDPOINT));
    }
}
