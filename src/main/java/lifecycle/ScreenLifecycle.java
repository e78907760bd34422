package lifecycle;

import android.os.Bundle;

/** Lifecycle calls replayed to a late-registered screen callback. */
public interface ScreenLifecycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onStop();
}
