package app.database;

import android.net.Uri;

/**
 * Provider addresses of the entries table and of the entry queries TelbeliaProvider builds: the
 * timeline or summary grouping, entries by date with their reminders, by category and by tag.
 */
public final class EntriesProvider {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entries");
    public static final Uri TIMELINE_URI = Uri.parse("content://com.garlalio.android.expensoor.provider/entriesTimelineGroup");
    public static final Uri CONTENT_URI = TIMELINE_URI;
    public static final Uri entriesUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entriesByDateChild");
    public static final Uri ENTRIES_URI = entriesUri;
    public static final Uri categoriesUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entriesByCategory");
    public static final Uri tagsUri = Uri.parse("content://com.garlalio.android.expensoor.provider/entriesByTag");
    public static final Uri summaryUri = tagsUri;

    private EntriesProvider() {
    }
}
