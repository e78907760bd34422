/*
 * Holds one location's totals and also builds the queries that produce them. createLocationLoader
 * builds a summary query over entries that have a location, grouped by locationID, and starts
 * loading it. readLocations turns each cursor row into a LocationSummary wrapped in a DaySection.
 * When asked, it also queries each location's own entries and formats them with the money and date
 * formatters taken from the app component.
 */
package app.location;

import app.click.EntriesQuery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.App;

import app.database.EntriesProvider;
import app.database.LocationsTable;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.callback2.DaySection;
import app.callback2.LocationsFragment;

import app.dispatch.StringUtils;

import app.entries2.EntriesBrowserFragment;
import app.entries3.EntryRowBuilder;
import app.entries3.EntryRowData;
import app.entries3.EntryViewHolder;

import app.di.AppComponent;

import app.loader.ContentQuery;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;

import ui.TimespanModel;
import ui.UserRecord;

public final class LocationSummary {
    /**
     * Model id of the location
     */
    public String locationId;

    /**
     * Name of the location
     */
    public String locationName;

    /**
     * Location
     */
    public LatLng location;

    /**
     * The total sum of the entries' amounts
     */
    public BigDecimal sumAmount;

    /**
     * The number of entries under this group
     */
    public long entriesCount;

    /**
     * The context
     */
    public final Context context;

    /**
     * The formatter for money values
     */
    public final MoneyFormatter rowLoader;

    /**
     * The formatter for dates
     */
    public final DateFormats detailLoader;

    public LocationSummary(Context context) {
        this.context = context;

        // The application context must be the App class for this cast; both formatters come from
        // its component.
        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;

        this.rowLoader = appComponent.getConverter();
        this.detailLoader = appComponent.getMapper();
    }

    public final ContentQuery createLocationLoader(int maxCount, TimespanModel timespan, UserRecord user) {
        EntriesQuery f = LocationsFragment.toMarkerOptions(timespan);
        String[] sel = EntriesBrowserFragment.buildSummaryQuery(
            f,
            user
        );

        // Columns from the joined location table, aliased l, are appended to the first select
        // entry, so each summary row also carries the name and coordinates.
        sel[0] = StringUtils.concat(new StringBuilder(), sel[0], ", l.name as locationName, l.latitude, l.longitude");

        // Only entries that have a location are summed and counted.
        String summary = EntriesBrowserFragment.buildWhereClause(f) + " AND e1.locationID IS NOT NULL";
        String[] summaryArgs = EntriesBrowserFragment.buildBindArgs(f.code, f.name, f.note);

        // a negative maxCount means no limit
        Uri uri = LocationsTable.summaryUri.buildUpon()
                .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(f))
                .appendQueryParameter("group_by", "locationID")
                .appendQueryParameter("limit", maxCount > -1 ? String.valueOf(maxCount) : "")
                .build();

        ContentQuery contentQuery = new ContentQuery(
                this.context,
                uri,
                summary,
                null,
                sel,
                summaryArgs
        );

        // Loading starts before returning, so the caller receives a query already in progress.
        contentQuery.startLoading();

        return contentQuery;
    }

    /**
     * Read the cursor into a list of location sections
     *
     * Rows without a location id are skipped
     *
     * @param cursor The {@link Cursor} to read values from
     * @param timespan the initial timespan
     * @param includeEntries if the entries per location are included
     *
     * @return the list of location sections
     */
    public final ArrayList readLocations(Cursor cursor, TimespanModel timespan, boolean includeEntries) {
        ArrayList<DaySection> locations = new ArrayList<>();

        LocationSummary location;

        // Reading starts from the cursor's current position, so rows already passed are not
        // revisited.
        while (cursor.moveToNext()) {
            location = new LocationSummary(this.context);
            location.locationId = cursor.getString(cursor.getColumnIndex("locationID"));
            location.locationName = cursor.getString(cursor.getColumnIndex("locationName"));
            location.location = new LatLng(
                cursor.getDouble(cursor.getColumnIndex("latitude")),
                cursor.getDouble(cursor.getColumnIndex("longitude"))
            );
            // sumAmountMain is read as text into BigDecimal to keep the exact decimal value, so
            // the column must not be null.
            location.sumAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("sumAmountMain")));
            location.entriesCount = cursor.getLong(cursor.getColumnIndex("entriesCount"));

            // A row whose locationId is null is skipped, even though its LocationSummary was
            // already built.
            if (location.locationId != null) {
                DaySection section = new DaySection(location);

                // Without includeEntries each section gets this empty list rather than null.
                ArrayList<EntryRowBuilder> data = new ArrayList<>();

                if (includeEntries) {
                    // A fresh query per location restricts the entries by putting this location's
                    // id in tags.
                    EntriesQuery f = LocationsFragment.toMarkerOptions(timespan);
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add(location.locationId);

                    f.tags = tags;

                    final ArrayList<String> projection = EntriesBrowserFragment.buildSelectColumns(f);

                    final String summary = EntriesBrowserFragment.buildWhereSql(f);
                    // The note argument is null here, unlike the summary query.
                    final String[] summaryArgs = EntriesBrowserFragment.buildBindArgs(f.code, f.name, null);

                    Uri contentUri = EntriesProvider.contentUri.buildUpon()
                            .appendQueryParameter("extend", String.valueOf(true))
                            .appendQueryParameter("extend_entry_list", String.valueOf(true))
                            .build();
                    // This runs one query per location, so with includeEntries the work grows with
                    // the number of locations; rows come back by amount ascending.
                    ArrayList<EntryRowData> rows = EntryViewHolder.queryEntries(
                            this.context,
                            contentUri,
                            summary,
                            "amount ASC",
                            projection.toArray(new String[projection.size()]),
                            summaryArgs
                    );

                    data = new ArrayList<>();

                    for (EntryRowData entry : rows) {
                        // Each row is filled in using the date and money formatters held by this
                        // object.
                        EntryRowBuilder builder = new EntryRowBuilder(entry, false);
                        builder.populate(this.context, this.detailLoader, this.rowLoader);

                        data.add(builder);
                    }
                }

                section.entries = data;



                locations.add(section);
            }
        }

        return locations;
    }
}
