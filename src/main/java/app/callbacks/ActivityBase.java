package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with the support action bar and fragments.
 */
public abstract class ActivityBase extends AppCompatActivity {
}
