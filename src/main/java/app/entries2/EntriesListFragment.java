/*
 * Builds a grouped, sticky-header list of entries and fills it from a content provider on a
 * background thread. The fragment wires a RecyclerView to an EntriesAdapter wrapped by a
 * sticky-header decoration, then starts a loader. loadBatch runs on a CancellableThread started by
 * runInBackground and turns the sources of one DataBatch into header groups. For each header, one
 * summary query yields per-tag totals, and one entries query per tag fills that tag's rows;
 * finished groups are appended to batch.results. syncListOnUiThread hands a copy of
 * dataBatch.results to the UI thread and waits. Cancellation is cooperative: interruptRefresh sets
 * the thread's running flag under lock, and every loop in loadBatch polls it and stops early.
 */
package app.entries2;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.callbacks.TaggedDelegate;
import app.callbacks.CallbackDispatcher;
import app.click.EntriesQuery;
import app.database.EntriesProvider;
import app.di.AppComponent;
import app.oblanex.DispatchTask2;
import app.entries.DataBatch;
import app.entries.EntryScrollListener;
import app.entries3.AmountTimelineItem;
import app.entries3.EntriesAdapter;
import app.entries3.EntryRowBuilder;
import app.entries3.EntryRowData;
import app.entries3.EntryViewHolder;
import app.entries3.IdGroupItems;
import app.entries3.StringIdItem;
import app.entries3.TimelineItem;
import app.entries3.ZeroIdItem;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;
import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import app.ui.extras.TypedHelper;
import ui.RecordType;
import ui.UserRecord;
import recycler.animation.ChangeAnimator;
import stickyheaders.StickyHeaderDecoration;
import stickyheaders.StickyHeaderAdapter;
import app.animators.BaseItemAnimator;
import app.util.JsonFields;
import logging.AppLog;
import comparators.ItemComparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lock field guards refreshThread, so that runInBackground and interruptRefresh never see or
 * replace the thread halfway through.
 */
public class EntriesListFragment extends BaseEntriesFragment {

    // Sticky headers of the entries list.
    public StickyHeaderDecoration stickyHeaders;

    // Thread that pre-loads entries list.
    public CancellableThread refreshThread;

    // An object used for synchronized actions in particularly refresh thread.
    public final Object lock = new Object();

    // Batch of entries data being loaded
    public DataBatch dataBatch;

    // Entries collection adapter
    public EntriesAdapter entriesAdapter;

    /**
     * Kept from onAttach, and passed as the Context for the entries queries and row population
     * that run off the UI thread in loadBatch.
     */
    public Activity hostActivity;

    // Main entries recycler list view
    public RecyclerView entriesList;

    /**
     * Created in onCreateView and handed to the loader with id 1.
     */
    public TaggedDelegate loaderCallbacks;

    // Filter of the entries to be shown
    public EntriesQuery entriesFilter;

    // Application money formatter
    public MoneyFormatter amountFormatter;

    // Current session data
    public SessionManager preferences;

    // Main date formatter
    public DateFormats conversionFormatter;

    // Listener set on the entries adapter
    public final CallbackDispatcher itemClickListener =
            new CallbackDispatcher(this, 22);

    // Listener set on the entries adapter
    public final TypedHelper itemLongClickListener =
            new TypedHelper(this, 27);

    // Scroll listener of the entries list
    public final EntryScrollListener scrollListener = new EntryScrollListener(
            this, 2);

    @Override
    public final void onAttach(Activity activity) {
        // The parent fragment must implement FragmentAttachListener, or the cast at the end throws
        // ClassCastException.
        super.onAttach(activity);

        hostActivity = activity;

        App app = (App) activity.getApplication();

        // The three services below are read from the application's component before any list code
        // runs; loadBatch relies on all of them being set.
        AppComponent appComponent = app.appComponent;

        // inject all necessary dependencies
        preferences = appComponent.getEventBus();
        amountFormatter = appComponent.getConverter();
        conversionFormatter = appComponent.getMapper();

        ((FragmentAttachListener) getParentFragment()).attachFragment(this);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // entriesFilter must already be set when the view is created, since its hidden flag picks
        // the adapter's placeholder drawable.
        super.onCreateView(inflater, container, savedInstanceState);

        final View v = inflater.inflate(
                R.layout.fragment_expenses_list,
                container,
                false);

        entriesList = (RecyclerView) v.findViewById(R.id.rvEntriesList);

        // Create necessary adapters, and layout manager
        stickyHeaders = new StickyHeaderDecoration();
        stickyHeaders.stickyEnabled = true;

        entriesAdapter = new EntriesAdapter(getActivity(), stickyHeaders, 0);
        // The drawable depends only on whether the filter is hidden, so changing the filter
        // afterwards does not swap the placeholder.
        entriesAdapter.placeholderDrawable = getContext().getDrawable(
                entriesFilter.hidden ?
                        2131231013 :
                        2131231014);
        entriesAdapter.dataSource = itemLongClickListener;
        entriesAdapter.listener = itemClickListener;

        // The RecyclerView gets the wrapping adapter, not entriesAdapter itself, so that header
        // positions are interleaved with the rows.
        StickyHeaderAdapter sectionAdapter =
                stickyHeaders.wrapAdapter(entriesAdapter);

        BaseItemAnimator animator =
                new ChangeAnimator(entriesList, stickyHeaders);

        // Change animations are turned off; only the other item animations of ChangeAnimator still
        // run.
        animator.supportsChangeAnimations = false;

        entriesList.setLayoutManager(
                new LinearLayoutManager(getActivity()));

        entriesList.setItemAnimator(animator);
        entriesList.setAdapter(sectionAdapter);
        entriesList.setHasFixedSize(false);

        entriesList.addOnScrollListener(scrollListener);

        stickyHeaders.attachTo(entriesList);

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.rlList);
        // Pull-to-refresh is enabled only when a refreshListener exists; with a null listener the
        // gesture is off.
        swipeRefresh.setEnabled(refreshListener != null);
        swipeRefresh.setOnRefreshListener(refreshListener);

        JsonFields.styleRefreshLayout(swipeRefresh);

        loaderCallbacks = new TaggedDelegate(this, 20);
        // initLoader reuses an existing loader with id 1 if one is alive, so recreating the view
        // reconnects to it instead of starting over.
        getLoaderManager().initLoader(1, null, loaderCallbacks);

        return v;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        // Stops any background build that would otherwise keep querying and filling results for a
        // view that no longer exists.
        interruptRefresh();

    }

    /**
     * Must run on a CancellableThread, because every interruption check casts the current thread.
     * It advances batch.start past the headers it consumed and appends finished groups to
     * batch.results.
     */
    public final void loadBatch(DataBatch batch) {
        Object[] args = {batch.start, Thread.currentThread().getId(),
                isCurrentThreadInterrupted(),
                Thread.currentThread().isAlive()};
        AppLog
                .logger
                .info(
                        "Batch will be added. Start: %d, Thread id %s, " +
                                "interrupted %s, alive %s",
                        args);

        // at most 15 headers per batch
        List<IdGroupItems> items = new ArrayList<>();
        int i = batch.start;
        // Consumes at most 15 sources from batch.start. With start 10 and 30 sources it takes
        // indexes 10 to 24 and leaves start at 25; with 18 sources it takes 10 to 17 and leaves
        // start at 18.
        while (items.size() < 15 && i < batch.sources.size()) {

            if (isCurrentThreadInterrupted()) {
                AppLog.logger.debug("Entries list refresh interrupted.");
                // If cancelled, the check right after the loop returns before batch.start is
                // written, so this value is never stored.
                i = -1;
                break;
            }

            FilterValues data = batch.sources.get(i);

            // Each header label is the source's total in the session's currency.
            String label = amountFormatter.formatCurrency(
                    data.amount,
                    preferences.createDataSet().name,
                    -1);

            final IdGroupItems header = new IdGroupItems();
            header.idText = data.dateFrom;
            header.name = data.dateTo;
            header.label = label;

            items.add(header);

            i++;
        }

        if (isCurrentThreadInterrupted()) {
            AppLog.logger.debug("Entries list refresh interrupted.");
            return;
        }

        // Stored before any group is built, so a cancellation later in this call still leaves
        // these headers counted as consumed.
        batch.start = i;

        for (IdGroupItems item : items) {

            if (isCurrentThreadInterrupted()) {
                AppLog.logger.debug("Entries list refresh interrupted.");
                return;
            }

            // Each header works on its own clone, so changes made for one group never leak into
            // entriesFilter or into other groups.
            EntriesQuery newFilter = entriesFilter.clone();

            String dateFrom = item.idText;

            // A header with no date matches transactions by record type; a dated header restricts
            // the query to that single date.
            if (dateFrom == null) {
                newFilter.rateInfo = RecordType.TRANSACTION;
            } else {
                newFilter.history = Collections.singletonList(dateFrom);
                newFilter.precision = 1;
            }

            // Summary query grouped by category and tag, so each cursor row carries one tag's
            // total for this header.
            Uri uri = EntriesProvider.summaryUri.buildUpon().appendQueryParameter("having",
                    EntriesBrowserFragment.buildTagCondition(newFilter)).appendQueryParameter(
                    "extend",
                    String.valueOf(newFilter.note != null)).appendQueryParameter("group_by",
                    "tmp.categoryId, tmp.tagID").build();

            // The extra category and tag name columns added in buildQueryColumns supply the
            // tagName read below.
            String[] projection = buildQueryColumns(newFilter, preferences
                    .currentUser);

            String where = EntriesBrowserFragment.buildWhereClause(newFilter);

            String[] selection = EntriesBrowserFragment.buildBindArgs(
                    newFilter.code,
                    newFilter.name,
                    newFilter.note);

            Cursor cursor = getActivity()
                    .getContentResolver()
                    .query(
                            uri,
                            // entries table columns inclusions
                            projection,
                            // where statement
                            where,
                            // where parameters values
                            selection,
                            // order by statement
                            null);

            ArrayList<TimelineItem> entries = new ArrayList<>();
            List<String> tagIds = new ArrayList<>();
            int columnTagID = cursor.getColumnIndex("tagID");
            int columnTagName = cursor.getColumnIndex("tagName");
            int amountColumn = cursor.getColumnIndex(
                    "sumAmountMain");

            try {

                // On cancellation the loop only breaks; the cursor is still closed in finally, and
                // the next interruption check returns.
                while (cursor.moveToNext()) {

                    if (isCurrentThreadInterrupted()) {
                        AppLog.logger.debug("Entries list refresh interrupted.");
                        break;
                    }

                    String tagID = cursor.getString(columnTagID);
                    String categoryName = cursor.getString(columnTagName);
                    String one = cursor.getString(amountColumn);

                    // The summed amount arrives as text and is parsed exactly as a BigDecimal.
                    BigDecimal decimal = new BigDecimal(one);

                    StringIdItem groupedItem;

                    // Only a row with neither tag nor header date becomes a ZeroIdItem. An
                    // untagged row under a dated header still becomes an amount item, titled with
                    // the "without tags" string.
                    if (tagID == null && dateFrom == null) {
                        groupedItem = new ZeroIdItem();
                    } else {
                        if (tagID == null) {
                            categoryName = getString(
                                    R.string.entry_list_without_tags);
                        }
                        tagIds.add(tagID);
                        // Shown and stored as an absolute value, so negative and positive sums of
                        // the same size format alike.
                        BigDecimal absAmount = decimal.abs();
                        String balance = amountFormatter.formatCurrency(
                                absAmount,
                                preferences.createDataSet().name,
                                -1);
                        AmountTimelineItem amountItem = new AmountTimelineItem();
                        amountItem.idValue = tagID;
                        amountItem.title = categoryName;
                        amountItem.note = balance;
                        amountItem.amount = absAmount;
                        groupedItem = amountItem;
                    }

                    entries.add(groupedItem);

                }
            } finally {
                cursor.close();
            }

            // Sorted after the cursor is closed, so the tag order shown comes from ItemComparator,
            // not from the query.
            Collections.sort(entries, new ItemComparator(16));

            item.subItems = entries;

            if (isCurrentThreadInterrupted()) {
                AppLog.logger.debug("Entries list refresh interrupted.");
                return;
            }

            for (TimelineItem categoryItem : item.subItems) {

                if (isCurrentThreadInterrupted()) {
                    AppLog.logger.debug("Entries list refresh interrupted.");
                    return;
                }

                StringIdItem resultCategory = (StringIdItem) categoryItem;

                String categoryId = null;

                if (categoryItem instanceof AmountTimelineItem) {
                    categoryId = ((AmountTimelineItem) categoryItem).idValue;
                }

                EntriesQuery newChildFilter = entriesFilter.clone();

                // The child filter repeats the header's date restriction and, for dated headers,
                // also narrows to this item's tag id; for an untagged item that id is null.
                if (dateFrom == null) {
                    newChildFilter.rateInfo = RecordType.TRANSACTION;
                } else {
                    List<String> dates = new ArrayList<>();
                    dates.add(dateFrom);
                    newChildFilter.history = dates;
                    newChildFilter.precision = 1;

                    newChildFilter.rates = Collections.singletonList(categoryId);
                    newChildFilter.position = 1;
                }

                ArrayList<String> tContainer =
                        EntriesBrowserFragment.buildSelectColumns(newChildFilter);
                String[] t_cols_do_load = tContainer.toArray(new String[tContainer.size()]);

                String t_where = EntriesBrowserFragment.buildWhereSql(newChildFilter);

                String[] t_where_data = EntriesBrowserFragment.buildBindArgs(
                        newChildFilter.code,
                        newChildFilter.name,
                        newChildFilter.note);

                // load the entries of this group
                List<EntryRowData> entries2 = EntryViewHolder.queryEntries(
                        hostActivity,
                        EntriesProvider.entriesUri.buildUpon().appendQueryParameter(
                                "extend",
                                String.valueOf(true)).appendQueryParameter(
                                "extend_entry_list",
                                String.valueOf(true)).appendQueryParameter(
                                "having",
                                EntriesBrowserFragment.buildTagCondition(
                                        newChildFilter)).build(),
                        t_where,
                        // Sort order
                        "e1.date DESC",
                        t_cols_do_load,
                        t_where_data);

                ArrayList<EntryRowBuilder> builders = new ArrayList<>(entries2.size());

                // Each row is formatted here on the background thread, so the UI thread receives
                // ready-made rows.
                for (EntryRowData o : entries2) {
                    EntryRowBuilder entryRow = new EntryRowBuilder(o, true);
                    entryRow.populate(
                            hostActivity,
                            conversionFormatter,
                            amountFormatter);
                    builders.add(entryRow);
                }

                resultCategory.children = builders;

            }

            // A group is published only after all its tags have rows, so results never holds a
            // half-built group.
            batch.results.add(item);

        }

        AppLog.logger.info("List data created.");

    }

    /**
     * Copies the results so the UI-thread task works on a snapshot while the background thread may
     * keep appending.
     */
    public final void syncListOnUiThread() {

        ArrayList<IdGroupItems> temp = new ArrayList<>(dataBatch.results);

        DispatchTask2 task = new DispatchTask2(29, this, temp,
                false);

        // If the fragment is detached there is nowhere to post, and the call returns without
        // waiting.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The task is posted while its monitor is held, so it cannot notify before wait starts.
        // This thread blocks until the task calls notify on itself.
        synchronized (task) {
            activity.runOnUiThread(task);
            try {
                task.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from onDestroyView. It flags the current thread to stop and then forgets it, so the
     * next runInBackground starts a fresh thread even if the old one has not finished.
     */
    public final void interruptRefresh() {

        synchronized (lock) {

            Thread thread = refreshThread;

            Long threadId = thread == null ? null : thread.getId();

            Object[] args = {threadId};
            AppLog
                    .logger
                    .info("Thread %s requested to be interrupted", args);

            // The flag is only set when it is not already set; the thread sees it the next time it
            // calls isCurrentThreadInterrupted.
            if (refreshThread != null && !refreshThread.running) {
                refreshThread.running = true;

                Object[] args2 =
                        {refreshThread.getId(), refreshThread.running};
                AppLog
                        .logger
                        .info("Thread %s interrupted, %s", args2);
            }

            refreshThread = null;

        }

    }

    /**
     * Throws ClassCastException when called on a thread that is not a CancellableThread, for
     * example the UI thread.
     */
    public static boolean isCurrentThreadInterrupted() {
        return ((CancellableThread) Thread.currentThread()).running;
    }

    /**
     * Starts r only when no refresh thread is recorded or the recorded one has finished; while one
     * is alive, the call does nothing and r is dropped.
     */
    public static void runInBackground(
            EntriesListFragment fragment,
            Runnable r) {

        synchronized (fragment.lock) {

            if (fragment.refreshThread == null || !fragment.refreshThread.isAlive()) {
                fragment.refreshThread = new CancellableThread(r);
                fragment.refreshThread.start();
            }

        }

    }

    /**
     * Takes the summary query from EntriesBrowserFragment and extends two of its returned strings;
     * the array is changed in place and returned as the query projection.
     */
    public static String[] buildQueryColumns(
            EntriesQuery filter, UserRecord currentUser) {

        String[] query = EntriesBrowserFragment.buildSummaryQuery(
                filter,
                currentUser);

        StringBuilder b1 = new StringBuilder(query[0]);
        // Adds the category and tag names read from the cursor as tagName in loadBatch.
        b1.append(", c.name as categoryName, t.name as tagName");

        query[0] = b1.toString();

        StringBuilder b2 = new StringBuilder(query[1]);
        // Adds the latest entry date and latest modification date to the second element.
        b2.append(
                ", MAX(date) as maxDate, MAX(dateModified) as " +
                        "maxDateModified");

        query[1] = b2.toString();

        return query;
    }
}
