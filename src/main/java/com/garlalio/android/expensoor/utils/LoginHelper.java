/*
 * Reports whether Google Play services are usable on the device, treating any result other than
 * SUCCESS as unavailable.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class LoginHelper {

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS == GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
