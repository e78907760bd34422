package startup;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * Starts Firebase for the app: with the given options, or else from the app's resources. Without
 * either, Firebase stays off and its services are not used.
 */
public final class FirebaseInit {
    private FirebaseInit() {
    }

    public static FirebaseApp init(Context context, FirebaseOptions options) {
        if (!FirebaseApp.getApps(context).isEmpty()) {
            return FirebaseApp.getInstance();
        }
        return options != null ? FirebaseApp.initializeApp(context, options) : FirebaseApp.initializeApp(context);
    }
}
