/*
 * Holds a fixed reference to the main activity so it can be passed around as one object.
 */
package app.main;

import com.garlalio.android.expensoor.activities.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
