/*
 * Place entity stored through the locations provider. Besides name, address, city and coordinates,
 * it carries income and expense counts and sums, which fromCursor reads into two EntrySummary
 * objects. It never generates an entityId, and findByVenueId looks up a stored venue by its
 * venueId column.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.LocationsTable;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Venue extends BaseEntity {

	public String venueId;
	public String name;
	public String address;
	public String city;
	public BigDecimal latitude;
	public BigDecimal longitude;

	public EntrySummary incomes;
	public EntrySummary expenses;

	public Venue(Context context) {
		super(Venue.class, context);
	}

	/**
	 * Sets localId and reloads. A null or empty id skips the query and leaves the entity unloaded.
	 */
	public Venue(Context context, String id) {
		super(Venue.class, context);

		this.localId = id;

		reload();
	}

	/**
	 * Because this is empty, a venue is written with whatever entityId it already has, null
	 * included, even though toContentValues calls this when the id is null.
	 */
	@Override
	public final void generateId() {
		// intentionally blank
	}

	@Override
	public final void fromCursor(Cursor c) {
		super.fromCursor(c);

		venueId = c.getString(c.getColumnIndex("venueId"));
		name = c.getString(c.getColumnIndex("name"));
		address = c.getString(c.getColumnIndex("address"));
		city = c.getString(c.getColumnIndex("city"));
		// Coordinates and sums are stored as decimal strings, so a null column makes the
		// BigDecimal constructor throw.
		latitude = new BigDecimal(c.getString(c
				.getColumnIndex("latitude")));
		longitude = new BigDecimal(c.getString(c
				.getColumnIndex("longitude")));

		EntrySummary incomePack = new EntrySummary(1);
		incomePack.count = c.getInt(c.getColumnIndex("incomesCount"));
		incomePack.sum = new BigDecimal(c.getString(c
				.getColumnIndex("incomesSum")));
		EntrySummary expensesPack = new EntrySummary(0);
		expensesPack.count = c.getInt(c
				.getColumnIndex("expensesCount"));
		expensesPack.sum = new BigDecimal(c.getString(c
				.getColumnIndex("expensesSum")));

		incomes = incomePack;
		expenses = expensesPack;
	}

	@Override
	public final ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();

		cv.put("venueId", venueId);
		cv.put("name", name);
		cv.put("nameNormalized", normalize(name));
		cv.put("city", city);
		cv.put("address", address);
		cv.put("latitude", latitude.toPlainString());
		cv.put("longitude", longitude.toPlainString());

		// Summaries are written only when set, so a venue built in code without them leaves those
		// columns out.
		if (incomes != null) {
			cv.put("incomesCount", incomes.count);
			cv.put("incomesSum", incomes.sum.toPlainString());
		}
		if (expenses != null) {
			cv.put("expensesCount", expenses.count);
			cv.put("expensesSum", expenses.sum.toPlainString());
		}

		return cv;
	}

	@Override
	public final Uri contentUri() {
		return LocationsTable.CONTENT_URI;
	}

	public final Venue findByVenueId(String providerId) {
		// Returns the first row with this venueId, or null if there is none.
		ArrayList<BaseEntity> entries = queryList("venueId = ?", null, new String[] { providerId });
		if (entries.isEmpty()) {
			return null;
		}
		return (Venue) entries.get(0);
	}

	public final LatLng toLatLng() {
		// Converting to double drops any digits beyond double precision.
		return new LatLng(latitude.doubleValue(), longitude.doubleValue());
	}
}
