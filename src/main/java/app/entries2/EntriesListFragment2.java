package app.entries2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.oblanex.UiUpdateTask;
import app.callback2.DelegatingCallback;
import app.callbacks.TaggedDelegate;
import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.di.AppComponent;
import app.entries.EntryScrollListener;
import app.entries3.EntriesAdapter;
import app.entries3.EntryRowBuilder;
import app.entries3.EntryRowData;
import app.entries3.EntryTimelineItem;
import app.entries3.EntryViewHolder;
import app.entries3.GroupedTimelineItems;
import app.entries3.ListTimelineItem;
import app.entries3.ParsedTimelineItem;
import app.handlers.KeyComparator;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.ui.extras.TypedHelper;
import app.util.JsonFields;
import recycler.animation.DayItemAnimator;
import ui.Amount;
import encoding.MatrixWriter;
import app.time.DateValue;
import datekeys.DateKeyFormat;
import stickyheaders.StickyHeaderAdapter;
import stickyheaders.StickyHeaderDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import timber.log.Timber;

public class EntriesListFragment2 extends BaseEntriesFragment
{
	public TaggedDelegate entriesCallback;
	public RecyclerView recyclerView;
	public StickyHeaderDecoration entriesAdapter;
	public EntriesAdapter listAdapter;
	public final Object lock = new Object();
	public final TypedHelper listUpdater = new TypedHelper(this, 28);

	public final TimelineLoaderCallbacks loaderCallbacks = new TimelineLoaderCallbacks(this);

	public boolean pending = false;

	public EntriesQuery filter;
	public MatrixWriter batch;

	public SessionManager settings;

	public DateFormats dateHelper;
	public MoneyFormatter amountFormatter;

	public CancellableThread workerThread;

	public final DelegatingCallback refreshAction = new DelegatingCallback(this, 21);

	/**
	 * At most one worker runs at a time. A request made while the current worker is alive is
	 * dropped, not queued.
	 */
	public static void startThread(EntriesListFragment2 fragment, Runnable runnable)
	{
		synchronized (fragment.lock)
		{
			if ((fragment.workerThread != null) && fragment.workerThread.isAlive())
			{
				return;
			}

			fragment.workerThread = new CancellableThread(runnable);
			fragment.workerThread.start();
		}
	}

	public static boolean isInterrupted()
	{
		// Valid only on a thread started by startThread; on any other thread this cast fails.
		CancellableThread t = (CancellableThread) Thread.currentThread();

		// interruptRefresh sets running to true, so true here means the worker was asked to stop.
		return t.running;
	}

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// onCreateView reads filter and refreshListener, so both must be set before the view is
		// created. The parent is told about this fragment only after the dependencies are read.
		AppComponent dagger = ((App) getActivity().getApplication()).appComponent;

		settings = dagger.getEventBus();
		dateHelper = dagger.getMapper();
		amountFormatter = dagger.getConverter();

		((FragmentAttachListener) getParentFragment()).attachFragment(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_expenses_list, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.rvEntriesList);

		entriesAdapter = new StickyHeaderDecoration();
		entriesAdapter.stickyEnabled = true;

		// Initialize list adapter
		FragmentActivity activity = getActivity();
		listAdapter = new EntriesAdapter(
				activity,
				entriesAdapter,
				1
		);

		((App) activity.getApplicationContext())
				.appComponent
				.getConverter();
		((App) activity.getApplicationContext())
				.appComponent
				.getMapper();
		listAdapter.setHasStableIds(true);

		listAdapter.placeholderDrawable = getResources().getDrawable(
				filter.hidden ? R.drawable.ic_entry_expense : R.drawable.ic_entry_income
		);
		listAdapter.dataSource = listUpdater;
		listAdapter.listener = refreshAction;

		// Wrap the adapter
		StickyHeaderAdapter listView = entriesAdapter.wrap(listAdapter);

		// Initialize animator for animating adapter changes
		DayItemAnimator itemAnimator = new DayItemAnimator();
		itemAnimator.config = entriesAdapter;
		itemAnimator.dataSource = listAdapter;
		itemAnimator.context = recyclerView.getContext();
		itemAnimator.supportsChangeAnimations = false;

		// Set recycler view properties
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(listView);
		recyclerView.setItemAnimator(itemAnimator);
		recyclerView.setHasFixedSize(false);
		recyclerView.addOnScrollListener(new EntryScrollListener(this, 3));

		entriesAdapter.attach(recyclerView);

		// set up swipe refresh, enabled only when there is a listener
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.rlList);
		// Refreshing works only if the parent supplied a listener before the view was created.
		swipeRefresh.setEnabled(refreshListener != null);

		swipeRefresh.setOnRefreshListener(refreshListener);

		JsonFields.styleRefreshLayout(swipeRefresh);

		// Instantiate the loader
		getLoaderManager().initLoader(
				1,
				null,
				loaderCallbacks
		);

		Timber.v("View created.", new Object[0]);

		// Return the populated view
		return view;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		// Stops a running worker so it does not keep building sections for a view that is gone.
		interruptRefresh();
	}

	/**
	 * Builds up to 35 sections per call, starting at the row stored in height, and stores the next
	 * row index back. Sections accumulate in matrix across calls. With 80 regular date rows, calls
	 * cover rows 0 to 34, 35 to 69 and 70 to 79. Planned rows add no section of their own.
	 */
	public final void fillBatch(MatrixWriter currentBatch)
	{
		Timber.v(
				"Batch will be added. Start: %d, Thread id %s, interrupted %s, alive %s",
				currentBatch.height,
				Thread.currentThread().getId(),
				isInterrupted(),
				Thread.currentThread().isAlive()
		);

		// timeline sections
		List<GroupedTimelineItems> allItems = new ArrayList<>();

		// list items
		List<ListTimelineItem> timeline;

		// flag indicating that the planned section may be created
		boolean refresh = false;

		// planned entries
		BigDecimal plannedAmount = BigDecimal.ZERO;
		int plannedItems = 0;

		// filtered data flag
		boolean filtered = filter.code != null && filter.name != null;
		// 0 means a planned section may still be created in this call. Once it is created, the
		// value becomes 1.
		int unfiltered = filtered ? 0 : 1;

		// current date
		DateValue now = new DateValue().startOfDay();

		int i = currentBatch.height;

		// create list items
		for (; allItems.size() < 35 && i < ((ArrayList) currentBatch.text).size(); ++i)
		{
			// stop when interrupted
			if (isInterrupted())
			{
				// This value is never stored, because the check after the loop returns before
				// height is written.
				i = -1;

				Timber.d("Entries list refresh interrupted.", new Object[0]);

				break;
			}

			Object[] str = (Object[]) ((ArrayList) currentBatch.text).get(i);
			String dateStr = (String) str[0];
			String amount = (String) str[1];
			int itemCount = (Integer) str[2];

			// date of the section
			DateValue date = TimeCache.getCached(dateStr);

			// section amount
			BigDecimal amountMain = new BigDecimal(amount).abs();

			// planned entries
			if (filtered && date.v().d(now.v()))
			{
				// add the planned amount
				plannedAmount = plannedAmount.add(amountMain);
				// If this planned row is the last row, the planned section is created right away.
				// Otherwise it waits for the next regular section.
				plannedItems += itemCount;

				// create section for planned entries at the end
				refresh = i == ((ArrayList) currentBatch.text).size() - 1;
			}
			else
			{
				// regular section
				// generate the title for this section
				String date2 = dateHelper.formatDateWithWeekday(getContext(), date, DateFormats.longDate);

				// format the section amount for displaying
				String amountStr = amountFormatter.formatCurrency(amountMain, settings.createDataSet().name, -1);

				// create the new section
				GroupedTimelineItems entry = new GroupedTimelineItems(date, date, date2, amountStr, false);

				// add the section to the list
				allItems.add(entry);

				// A regular section that follows planned rows triggers creation of the planned
				// section.
				refresh = true;
			}

			// create the planned entries section at the beginning of the list
			if (refresh && plannedItems > 0 && unfiltered == 0)
			{
				// generate the title of the planned section
				String timespanFormatted = filter.category == null
						? dateHelper.formatDateRange(TimeCache.getCached(filter.code), TimeCache.getCached(filter.name), true)
						: dateHelper.formatPeriod(filter.category, true);

				// detect correct start date for planned section
				DateValue start = now.plusDays(1);
				if (!start.d(TimeCache.getCached(filter.code)))
				{
					start = TimeCache.getCached(filter.code);
				}

				// detect correct end date for planned section
				DateValue end = TimeCache.getCached(filter.name);
				String title = getResources().getString(R.string.entry_list_planned, timespanFormatted);

				// format the amount
				String amountStr = amountFormatter.formatCurrency(plannedAmount, settings.createDataSet().name, -1);

				// create section
				GroupedTimelineItems entry = new GroupedTimelineItems(start, end, title, amountStr, true);

				// do not create the planned section again
				unfiltered = 1;

				// remember the planned entries count
				currentBatch.width = plannedItems;

				// Inserted at index 0, so the planned section heads this call's sections even
				// though it was found mid-scan. Its entry count is kept in width for the UI
				// update.
				allItems.add(0, entry);
			}
		}

		// may have been interrupted
		if (isInterrupted())
		{
			Timber.d("Entries list refresh interrupted.", new Object[0]);

			return;
		}

		// remember where to continue
		currentBatch.height = i;

		// iterate through all sections
		for (GroupedTimelineItems day : allItems)
		{
			if (isInterrupted())
			{
				Timber.d("Entries list refresh interrupted.", new Object[0]);

				return;
			}

			// the section start
			DateValue start = day.start;

			// the section end
			DateValue end = day.end;

			// create query for fetching entries for this time period
			String begin = start == null ? null : DateFormats.formatFull(start);
			String ende = end == null ? null : DateFormats.formatFull(end);

			// clone the filter
			EntriesQuery copy = filter.clone();
			// The clone leaves the shared filter unchanged while each section narrows the dates to
			// its own start and end.
			copy.code = begin;
			copy.name = ende;

			String[] selectColumns;
			String where;
			String[] bindArgs;

			// fetch entries

			List<String> selection = EntriesBrowserFragment.buildSelectColumns(copy);

			// entry column aliases array
			selectColumns = selection.toArray(new String[selection.size()]);

			where = EntriesBrowserFragment.buildWhereSql(copy);

			// entry query date limits
			bindArgs = EntriesBrowserFragment.buildBindArgs(begin, ende, copy.note);

			// get all entries for this section
			List<EntryRowData> entries = EntryViewHolder.queryEntries(
					getContext(),

					EntriesProvider.ENTRIES_URI.buildUpon()
					.appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(copy))
					.appendQueryParameter("extend", String.valueOf(true))
					.appendQueryParameter("extend_entry_list", String.valueOf(true))
					.build(),

					where,

					"created DESC, dateModified DESC",

					selectColumns,

					bindArgs
			);

			// wrap each entry for the list
			timeline = new ArrayList<>();
			for (EntryRowData entry : entries)
			{
				EntryRowBuilder entryModel = new EntryRowBuilder(entry, false);
				entryModel.populate(getActivity(), dateHelper, amountFormatter);

				// populate timeline entries
				List<EntryRowBuilder> models = new ArrayList<>();
				models.add(entryModel);

				// list time section or item
				ListTimelineItem model = new ParsedTimelineItem(entryModel);
				// Each item starts with its own one-entry list. During grouping, the first item of
				// a date keeps that list, and later items with the same date are appended to it.
				model.entries = models;

				// add the item to the timeline
				timeline.add(model);
			}

			// group entries by date
			if (day.collapsed)
			{
				List<Object> transformedTimeline = new ArrayList<>();

				// Entries are grouped by date in the comparator's order. The linked map keeps that
				// order after the keys become labels.
				TreeMap<DateValue, List<EntryRowBuilder>> months = new TreeMap<>(new KeyComparator(17));

				for (ListTimelineItem data : timeline)
				{
					ParsedTimelineItem model = (ParsedTimelineItem) data;

					DateValue month = model.source.date;
					List<EntryRowBuilder> entryGroup = model.entries;

					if (months.containsKey(month))
					{
						months.get(month).addAll(entryGroup);
					}
					else
					{
						months.put(month, entryGroup);
					}
				}

				LinkedHashMap<String, List<EntryRowBuilder>> monthsMap = new LinkedHashMap<>();

				for (DateValue month : months.keySet())
				{
					monthsMap.put(
							DateKeyFormat.INSTANCE.format(month),
							months.get(month)
					);
				}

				for (String dayLabel : monthsMap.keySet())
				{
					DateValue date = new DateValue(dayLabel);

					List<EntryRowBuilder> monthlyEntries = monthsMap.get(dayLabel);

					// calculate the group amount
					BigDecimal sum = BigDecimal.ZERO;

					for (EntryRowBuilder entry : monthlyEntries)
					{
						Amount currency = entry.data.currency;

						// Absolute amounts are summed, each combined with its entry's currency
						// rate. The total is then formatted with the name from
						// settings.createDataSet().
						sum = sum.add(r1_2.M(entry.data.amount.abs(), currency.rate));
					}

					String amountFormat = amountFormatter.formatCurrency(sum, settings.createDataSet().name, -1);

					EntryTimelineItem day2 = new EntryTimelineItem();
					day2.timeValue = date;
					day2.label = amountFormat;
					day2.entries = monthsMap.get(dayLabel);

					transformedTimeline.add(
							day2
					);
				}
				// Instantiate a new list of correct parametrized type
				ArrayList<EntryTimelineItem> transformedTimeline2 = new ArrayList<>();

				// Add each element in a for-each loop
				for (Object item : transformedTimeline)
				{
					transformedTimeline2.add((EntryTimelineItem) item);
				}

				day.items = transformedTimeline2;
			}
			// else leave ungrouped
			else
			{
				// Instantiate a new list of correct parametrized type
				ArrayList<ParsedTimelineItem> transformedTimeline2 = new ArrayList<>();

				// Add each element in a for-each loop
				for (Object item : timeline)
				{
					transformedTimeline2.add((ParsedTimelineItem) item);
				}

				day.items = transformedTimeline2;
			}

			// add the day to the list
			((ArrayList) currentBatch.matrix).add(day);
		}

		Timber.v("List data created.", new Object[0]);
	}

	public final void updateUiSync()
	{
		int i = batch.width;

		// The matrix is copied, so the UI task gets a snapshot while later calls keep appending.
		Runnable r = new UiUpdateTask(
				this,
				i,
				5,
				new ArrayList<>((ArrayList) batch.matrix)
		);

		// The worker waits until the posted task notifies on r. Holding r's monitor while posting
		// keeps that notify from arriving before wait releases the monitor. An interrupt ends the
		// wait early and only prints the trace.
		Activity activity = getActivity();
		if (activity == null)
		{
			return;
		}
		synchronized (r)
		{
			activity.runOnUiThread(r);
			try
			{
				r.wait();
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	public final void interruptRefresh()
	{
		synchronized (lock)
		{
			Timber.v(
					"Thread %s requested to be interrupted",
					workerThread == null ? null : workerThread.getId()
			);

			// The flag is raised only once. The reference is dropped either way, so startThread
			// can begin a new worker while the old one winds down.
			if (workerThread != null && !workerThread.running)
			{
				workerThread.running = true;

				Timber.v(
						"Thread %s interrupted, %s",
						workerThread.getId(),
						workerThread.running
				);
			}

			workerThread = null;
		}
	}
}
