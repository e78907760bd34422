package settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

/** The clock settings are parsed against. */
public interface ParseContext extends CurrentTimeProvider {
}
