package flags;

import com.google.firebase.crashlytics.internal.settings.Settings;

/** Which crash data is collected: reports, ANRs, build ids. */
public class FeatureFlags extends Settings.FeatureFlagData {
    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        super(collectReports, collectAnrs, collectBuildIds);
    }
}
