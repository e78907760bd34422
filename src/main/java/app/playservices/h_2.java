package app.playservices;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

/** Play services version constants under their machine name. */
public final class h_2 {
    public static final int e = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private h_2() {
    }
}
