/*
 * Supplies the loader for an EntriesListFragment2's timeline and turns its result into work for
 * that fragment. createLoader builds a per-date summary query from the fragment's filter.
 * onLoadFinished copies each cursor row into a date, amount and count array, replaces the
 * fragment's batch, and starts a worker thread on it.
 */
package app.entries2;

import android.database.Cursor;

import java.util.ArrayList;

import app.database.EntriesProvider;
import app.loader.ContentQuery;
import app.loader.ReportLoader;
import app.loading.LoaderCallbacks;
import app.tasks.Task;
import encoding.MatrixWriter;
import ui.BaseEntity;
import ui.CategoryModel;
import timber.log.Timber;

public final class TimelineLoaderCallbacks implements LoaderCallbacks
{
	public final EntriesListFragment2 fragment;

	public TimelineLoaderCallbacks(EntriesListFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final ReportLoader createLoader()
	{
		// Look up the reconciliation category to be filtered
		CategoryModel categories = new CategoryModel(fragment.getContext());
		BaseEntity category = (CategoryModel) categories.findByEntityId(com.telbelia.api.rest.model.System.Category.RECONCILIATION.toString());

		// When the reconciliation category exists, its local id is written into the shared filter
		// before the query parts below are built from it; otherwise pattern keeps its earlier
		// value.
		if (category != null)
		{
			// Filter the reconciliation category
			fragment.filter.pattern = category.localId;
		}

		// Time span bars query
		// --------------------

		String[] queryColumns = EntriesBrowserFragment.buildSummaryQuery(
				fragment.filter,
				fragment.settings.currentUser
		);

		String queryWhere = EntriesBrowserFragment.buildWhereClause(
				fragment.filter
		);

		String[] queryBindArgs = EntriesBrowserFragment.getBindArgs(
				fragment.filter
		);

		// Grouping by tmp.date yields one summary row per date; extend is true only while a note
		// search is set.
		ReportLoader loader = new ContentQuery(
				fragment.getActivity(),
				EntriesProvider.TIMELINE_URI
				.buildUpon()
				.appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(fragment.filter))
				.appendQueryParameter("group_by", "tmp.date")
				.appendQueryParameter("extend", String.valueOf(fragment.filter.note != null))
				.build(),
				queryWhere,
				null,
				queryColumns,
				queryBindArgs
		);
		loader.prepare();
		return loader;
	}

	@Override
	public final void onLoadFinished(Object model)
	{
		Timber.v("Loader returned data for timeline.", new Object[0]);

		// Create a cursor object from model type
		Cursor mTimelineCursor = (Cursor) model;

		// State checks
		mTimelineCursor.moveToPosition(-1);

		// Copy the cursor data to a list
		ArrayList<Object[]> mTimelineSummary2 = new ArrayList<Object[]>();

		// Get columns
		int dateColumn = mTimelineCursor.getColumnIndex("date");
		int amountColumn = mTimelineCursor.getColumnIndex("sumAmountMain");
		int countColumn = mTimelineCursor.getColumnIndex("entriesCount");
		mTimelineCursor.getColumnIndex("objectType");

		// Convert cursor to list
		while (mTimelineCursor.moveToNext())
		{
			// Initialize array
			Object[] mTimelineRow = new Object[mTimelineCursor.getColumnCount()];

			// Indices to column names mapping
			mTimelineRow[0] = mTimelineCursor.getString(dateColumn);
			// The amount stays a string and the count an Integer, in the order fillBatch reads
			// them back. The array is sized to the column count, though only three slots are
			// filled.
			mTimelineRow[1] = mTimelineCursor.getString(amountColumn);
			mTimelineRow[2] = mTimelineCursor.getInt(countColumn);

			mTimelineSummary2.add(mTimelineRow);
		}

		Runnable loader = new Task(
				this,
				8
		);

		// Marks the old worker to stop and clears workerThread, so startThread below does not
		// return early while a previous thread is still alive.
		fragment.interruptRefresh();

		MatrixWriter batch = new MatrixWriter();
		// height is the next summary row to process and width is the planned-entry count; both
		// start at zero for a fresh pass.
		batch.height = 0;
		batch.width = 0;
		batch.text = new ArrayList<>();
		batch.matrix = new ArrayList<>();

		// Set the batch
		fragment.batch = batch;

		// Set the list
		fragment.batch.text = mTimelineSummary2;
		// Start worker
		EntriesListFragment2.startThread(fragment, loader);
	}
}
