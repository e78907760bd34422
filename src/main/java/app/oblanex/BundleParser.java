package app.oblanex;

import android.os.Bundle;

/** Reads the extraction options the Play Store sends with a start request. */
public final class BundleParser {
    public static final String CHANNEL_ID = "playcore.assetpacks.extraction";

    /** Fills in a notification channel when the request names none. */
    public void prepare(Bundle data) {
        if (!data.containsKey("notification_channel_name")) {
            data.putString("notification_channel_name", CHANNEL_ID);
        }
    }

    /** The options the extraction service shows its notification with. */
    public Bundle parse(Bundle data) {
        Bundle options = new Bundle();
        options.putString("notification_title", data.getString("notification_title"));
        options.putString("notification_subtext", data.getString("notification_subtext"));
        options.putString("notification_channel_name", data.getString("notification_channel_name"));
        options.putLong("notification_timeout", data.getLong("notification_timeout", 600000L));
        return options;
    }
}
