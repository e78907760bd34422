package app.review;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Firebase heartbeat storage in its DataStore form, which the served firebase-common (SharedPreferences) lacks. */
public final class ConfigureWidgetActivity {
    public static final Preferences.Key<Long> DELAY_KEY = PreferencesKeys.longKey("fire-global");
    public static final Preferences.Key<String> TEXT_KEY = PreferencesKeys.stringKey("last-used-date");

    /** Drops the date from the date set of the user agent that holds it; an emptied set is removed. */
    public static void updateText(MutablePreferences preferences, String text) {
        for (Map.Entry<Preferences.Key<?>, Object> entry : preferences.asMap().entrySet()) {
            if (entry.getValue() instanceof Set && ((Set<?>) entry.getValue()).contains(text)) {
                Preferences.Key<Set<String>> key = PreferencesKeys.stringSetKey(entry.getKey().getName());
                Set<String> dates = new HashSet<>(preferences.get(key));
                dates.remove(text);
                if (dates.isEmpty()) {
                    preferences.remove(key);
                } else {
                    preferences.set(key, dates);
                }
                return;
            }
        }
    }
}
