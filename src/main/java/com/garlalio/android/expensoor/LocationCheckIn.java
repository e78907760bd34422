/*
 * Sends a venue check-in, with a shout and broadcast list, through the locations endpoint on an
 * AsyncTask and reports the outcome through Callback. checkIn builds the request model and starts
 * the task. doInBackground makes the call, and on failure it reports right away on the worker
 * thread. A successful response is reported later from onPostExecute on the main thread, with its
 * status code and a null error.
 */
package com.garlalio.android.expensoor;

import android.content.Context;
import android.os.AsyncTask;

import com.garlalio.android.expensoor.model.LocationModel;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.endpoint.LocationsEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import com.telbelia.sdk.java.model.LocationCheckInModel;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class LocationCheckIn {

    @Inject
    ApiAuth mApiAuth;

    private Callback callback;

    public LocationCheckIn(Context context, Callback callback)
    {
        this.callback = callback;
        App app = ((App) context.getApplicationContext());
        app.getApplicationComponent().inject(this);
    }

    public void checkIn(LocationModel location, List<String> broadcast, String shout)
    {
        // Each call starts a separate task and returns without waiting for the result.
        new AsyncCheckIn(buildCheckInData(location, broadcast, shout)).execute();
    }

    private LocationCheckInModel buildCheckInData(LocationModel location, List<String> broadcast, String shout)
    {
        LocationCheckInModel checkInData = new LocationCheckInModel();
        checkInData.setVenue_id(location.getVenueId());
        checkInData.setShout(shout);
        checkInData.setBroadcast(broadcast);
        return checkInData;
    }


    private class AsyncCheckIn extends AsyncTask<String, Void, ApiResponse> {

        LocationCheckInModel checkInData;

        public AsyncCheckIn(LocationCheckInModel checkInData) {
            this.checkInData = checkInData;
        }

        protected void onPreExecute() {
        }

        /**
         * API errors report the server's response code and error. I/O errors report status 0 and
         * the exception message. Callbacks in these two paths run on the background thread, not
         * the main thread.
         */
        protected ApiResponse doInBackground(String... host) {
            ApiResponse response = null;
            LocationsEndpoint locEndpoint = new LocationsEndpoint(mApiAuth);
            try {
                response = locEndpoint.checkIn(checkInData);

            } catch (TelbeliaApiException e) {
                callback.checkInResult(e.getResponseCode(), e.getError());
                e.printStackTrace();
            } catch (IOException e) {
                callback.checkInResult(0, e.getMessage());
                e.printStackTrace();
            }

            // On failure the response stays null, so onPostExecute skips the callback and the
            // failure is not reported twice.
            return response;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The callback is called here only for a response that was actually received.
         */
        protected void onPostExecute(ApiResponse result) {
            if(result != null)
                callback.checkInResult(result.getStatusCode(), null);
        }
    }

    /**
     * A status of 0 signals an I/O failure, and a null error means the request succeeded.
     */
    public interface Callback  {

        public void checkInResult(int responseStatus, String error);

    }

}
