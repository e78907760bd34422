/*
 * Shows the filtered entries grouped by category in an expandable list, filled in batches on a
 * background thread. A CursorLoader fetches one row per category with its summed amount, and
 * onLoadFinished copies those rows into RawCategory objects held by a fresh InfiniteCategoryList.
 * A LoadingThread then turns the rows into adapter groups, 15 at a time, querying each group's tag
 * sub-items and each sub-item's entries. Each finished batch is copied and handed to the UI thread
 * while the worker waits for the swap. Scrolling near the bottom starts another batch, and a new
 * load or onDestroyView cancels the running worker through a shared lock.
 */
package com.garlalio.android.expensoor.activities.entry;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.adapter.AbstractAdapterChildItem;
import com.garlalio.android.expensoor.activities.entry.adapter.AbstractExpandableAdapter;
import com.garlalio.android.expensoor.activities.entry.adapter.CategoryAdapterItem;
import com.garlalio.android.expensoor.activities.entry.adapter.EntryViewHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.ExpandableCategoryAdapter;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.CategoryGroupAnimator;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.GroupAnimPayloadHolder;
import com.garlalio.android.expensoor.activities.entry.adapter.animators.payloads.PayloadFactory;
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnEntryClickListener;
import com.garlalio.android.expensoor.activities.entry.adapter.listeners.OnGroupClickListener;
import com.garlalio.android.expensoor.adapters.EntriesFilter;
import com.garlalio.android.expensoor.db.DbContract;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.RefreshLayoutHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.di.AppComponent;
import timber.log.Timber;

public class EntriesCategoryFragment extends EntriesListFragment {
    private static final int LOADER_ID = 1;
    /**
     * Number of categories turned into adapter groups per call to addBatch; each group also costs
     * one tag query plus one entry query per sub-item.
     */
    private static final int BATCH_SIZE = 15;

    /**
     * Created in onCreateView and reused by notifyFilterChanged, so a restarted loader keeps the
     * same query building and result handling.
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    private ExpandableCategoryAdapter expandableCategoryAdapter;
    /**
     * Replaced on every load result. It holds the sorted raw rows, how many of them are already
     * processed, and the groups built so far, and is read by whichever worker thread is running.
     */
    private InfiniteCategoryList list;

    /**
     * Guards listThread, so starting, checking and cancelling the worker from the UI thread never
     * race each other.
     */
    private final Object listThreadLock = new Object();
    /**
     * The only worker the fragment tracks; it is set to null on cancel so the next addToListThread
     * call can start a new worker even while the cancelled one finishes.
     */
    private LoadingThread listThread;

    private Activity activity;
    private UserSession userSession;
    private CurrencyFormatter currencyFormatter;
    private DateFormatter dateFormatter;
    private RecyclerViewExpandableItemManager rvItemManager;
    private RecyclerView rvEntries;

    /**
     * Must be set through setEntriesFilter before onCreateView, which reads it to pick the footer
     * drawable. Each tag and entry query clones it rather than changing it.
     */
    private EntriesFilter filter;

    private OnGroupClickListener onGroupClickListener = new OnGroupClickListener() {
        @Override
        public void onGroupClick(
                AbstractExpandableAdapter.GroupViewHolder groupView,
                int groupPosition,
                int adapterPosition,
                int payload,
                int clickType,
                boolean expanded
        ) {
            // Finds the group just after the clicked one and sends it a change carrying a
            // PayloadFactory payload, so CategoryGroupAnimator can animate it when the clicked
            // group's children appear or disappear.
            if (expandableCategoryAdapter != null) {
                if (expanded) {
                    // With expanded true the next group is taken to sit right after the clicked
                    // header, e.g. header at 4 gives 5.
                    int groupAdapterPosition = adapterPosition + 1;
                    GroupAnimPayloadHolder payloadHolder = PayloadFactory.createNextGroup(expanded, rvEntries, rvItemManager, groupAdapterPosition);
                    expandableCategoryAdapter.notifyItemChanged(groupAdapterPosition, payloadHolder);
                } else {
                    // Otherwise the next group is taken to sit past this group's children, e.g.
                    // header at 4 with 3 children gives 4 + 3 + 1 = 8.
                    int groupAdapterPosition = adapterPosition + rvItemManager.getChildCount(groupPosition) + 1;
                    GroupAnimPayloadHolder payloadHolder = PayloadFactory.createNextGroup(expanded, rvEntries, rvItemManager, groupAdapterPosition);
                    expandableCategoryAdapter.notifyItemChanged(groupAdapterPosition, payloadHolder);
                }
            }
        }
    };

    private OnEntryClickListener onEntryClickListener = new OnEntryClickListener() {
        @Override
        public void onEntryClick(String entryId) {
            Intent intent = EntryDetailsActivity.createIntent(EntriesCategoryFragment.this.getActivity(), entryId);
            startActivity(intent);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Calls with no vertical movement cannot bring the end of the list closer, so they
            // never start a batch.
            if (dy == 0) {
                return;
            }
            // True when less than one visible height of content is left below the viewport, e.g.
            // extent 1000, offset 2500, range 4000 gives 2000 + 2500 = 4500 > 4000, so a batch
            // loads.
            if (((rvEntries.computeVerticalScrollExtent() * 2) + rvEntries.computeVerticalScrollOffset() > rvEntries.computeVerticalScrollRange())) {
                if (canAddBatch()) {
                    Runnable addToListRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Reads the list field when the worker runs, so a batch started here
                            // works on whichever list the latest load installed.
                            addBatch(list);
                            if (isListThreadCanceled()) {
                                Timber.i("Entries list refresh interrupted.");
                                return;
                            }
                            addDataToList();
                        }
                    };

                    // If a worker is still alive this runnable is dropped; scrolling again after
                    // it ends retries.
                    addToListThread(addToListRunnable);
                }
            }
        }
    };

    /**
     * Gets the user session and formatters from the application's component and then reports to
     * the parent fragment. The parent must implement OnFragmentAttached, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        AppComponent appComponent = ((App) activity.getApplication()).getApplicationComponent();
        this.userSession = appComponent.createUserSession();
        this.currencyFormatter = appComponent.createCurrencyFormatter();
        this.dateFormatter = appComponent.createDateFormatter();

        ((OnFragmentAttached) getParentFragment()).onFragmentAttached(this);
    }


    /**
     * Wires the expandable item manager, adapter, animator, scroll listener and pull-to-refresh to
     * the list, then starts or reconnects the category loader. The filter must already be set
     * because the footer drawable depends on filter.isExpenses().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_expenses_list, container, false);
        rvEntries = view.findViewById(R.id.rvEntriesList);

        // No saved state is passed in, and groups start out expanded.
        rvItemManager = new RecyclerViewExpandableItemManager(null);
        rvItemManager.setDefaultGroupsExpandedState(true);

        expandableCategoryAdapter = new ExpandableCategoryAdapter(getActivity(), rvItemManager);
        expandableCategoryAdapter.setFooterDrawable(ContextCompat.getDrawable(getContext(),
                (filter.isExpenses() ? R.drawable.list_bottom_monster : R.drawable.list_bottom_monster_irish)));
        expandableCategoryAdapter.setEntryListener(onEntryClickListener);
        expandableCategoryAdapter.setGroupListener(onGroupClickListener);
        // The RecyclerView gets the wrapped adapter, while changes and payloads go to
        // expandableCategoryAdapter, which the item manager maps to flat adapter positions.
        RecyclerView.Adapter wrappedAdapter = rvItemManager.createWrappedAdapter(expandableCategoryAdapter);

        final GeneralItemAnimator animator = new CategoryGroupAnimator(rvEntries, rvItemManager);

        // Change animations are switched off on this animator.
        animator.setSupportsChangeAnimations(false);

        rvEntries.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        rvEntries.setItemAnimator(animator);
        rvEntries.setAdapter(wrappedAdapter);
        rvEntries.setHasFixedSize(false);
        rvEntries.addOnScrollListener(scrollListener);
        rvItemManager.attachRecyclerView(rvEntries);

        rlList = view.findViewById(R.id.rlList);
        // Pull-to-refresh is enabled only when the parent class has a refresh listener.
        rlList.setEnabled(onRefreshListener != null);
        rlList.setOnRefreshListener(onRefreshListener);
        RefreshLayoutHelper.adjustSensitivity(rlList);


        loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Group queries use the current filter and user, so a filter change takes effect
                // only when the loader is restarted.
                String[] projection = EntriesCategoryFragment.createGroupProjection(filter, userSession.getUserModel());
                String selection = EntriesCategoryFragment.createGroupSelection(filter);
                String[] selectionArgs = EntriesCategoryFragment.createGroupSelectionArgs(filter);

                // The having clause, an extend flag set when a search query exists, and a group by
                // categoryId are passed as URI query parameters; rows come back with the largest
                // summed amount first.
                CursorLoader loader = new CursorLoader(getActivity(),
                        DbContract.EntriesTable.CONTENT_URI_ENTRIES_BY_CATEGORY.buildUpon()
                                .appendQueryParameter("having", EntriesCategoryFragment.createGroupHavingStatement(filter))
                                .appendQueryParameter("extend", String.valueOf(filter.getSearchQuery() != null))
                                .appendQueryParameter("group_by", "tmp.categoryId")
                                .build(),
                        projection,
                        selection,
                        selectionArgs,
                        "CAST(sumAmountMain AS REAL) DESC");
                // Results are delivered at most once per second, so bursts of content changes
                // cause fewer reloads.
                loader.setUpdateThrottle(1000);

                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Rewinds the cursor because a redelivered cursor may already sit past its last
                // row.
                data.moveToPosition(-1);
                // The rows are copied into RawCategory objects so the worker never touches the
                // loader-owned cursor, which is also why onLoaderReset has nothing to release.
                final List<RawCategory> rawData = new ArrayList<>();
                int categoryIdIndex = data.getColumnIndex("categoryID");
                int categoryNameIndex = data.getColumnIndex("categoryName");
                int sumIndex = data.getColumnIndex("sumAmountMain");
                while (data.moveToNext()) {
                    String categoryId = data.getString(categoryIdIndex);
                    String categoryName = data.getString(categoryNameIndex);
                    String sum = data.getString(sumIndex);
                    rawData.add(new RawCategory(categoryId, categoryName, sum));
                }

                Runnable reLoadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isListThreadCanceled()) {
                            Timber.i("Entries list refresh interrupted.");
                            return;
                        }
                        reloadList();
                    }
                };

                // The old worker is cancelled and cleared first so addToListThread starts a new
                // one for the new list instead of dropping the runnable.
                interruptListThread();
                list = new InfiniteCategoryList();
                list.setRawData(rawData);
                addToListThread(reLoadRunnable);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        };
        // initLoader reuses an existing loader with this id when the view is recreated, and
        // delivers its last result again.
        getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the worker so it stops querying and stops posting data to views that no longer
        // exist.
        interruptListThread();
    }

    /**
     * Sets the worker's cancel flag and always clears the reference; the thread itself keeps
     * running until its next isListThreadCanceled check returns true.
     */
    private void interruptListThread() {
        synchronized (listThreadLock) {
            Timber.v("Thread %s requested to be interrupted", listThread == null ? null : listThread.getId());
            if (listThread != null && !listThread.isCanceled()) {
                listThread.setCanceled(true);
                Timber.v("Thread %s interrupted, %s", listThread.getId(), listThread.isCanceled());
            }
            listThread = null;
        }
    }

    /**
     * Starts the runnable on a new LoadingThread only when no worker is tracked or the tracked one
     * has finished; otherwise the runnable is dropped.
     */
    private void addToListThread(Runnable runnable) {
        synchronized (listThreadLock) {
            if (listThread == null || !listThread.isAlive()) {
                listThread = new LoadingThread(runnable);
                listThread.start();
            }
        }
    }

    /**
     * Must only be called on a LoadingThread; on any other thread the cast throws
     * ClassCastException.
     */
    private boolean isListThreadCanceled() {
        return ((LoadingThread) Thread.currentThread()).isCanceled();
    }

    /**
     * Runs on the worker after a load. It sorts the raw rows, then builds batches until at least
     * as many groups exist as the adapter currently shows, and then publishes them once.
     */
    private void reloadList() {
        preprocessRawData();

        // An empty result still makes one empty pass so that addDataToList clears the old groups.
        if (list.getRawData().isEmpty()) {
            addBatch(list);
        } else {
            // The adapter still holds the previous data here, so a refresh reloads at least as
            // many groups as were on screen; e.g. 40 shown groups with 50 rows gives batches to
            // 15, 30 and 45. The zero check ensures at least one batch.
            while (canAddBatch() &&
                    (list.getLoadedItems().size() < expandableCategoryAdapter.getGroupCount() || list.getLoadedItems().size() == 0)) {
                if (isListThreadCanceled()) {
                    Timber.i("Entries list refresh interrupted.");
                    return;
                }
                addBatch(list);
            }
        }

        if (isListThreadCanceled()) {
            Timber.i("Entries list refresh interrupted.");
            return;
        }

        addDataToList();
    }

    /**
     * Names the no-category row, parses every sum into a BigDecimal, and sorts the rows: the
     * no-category row first, then the others by sum, largest first, e.g. 50, null, 200 becomes
     * null, 200, 50.
     */
    private void preprocessRawData() {
        List<RawCategory> rawItems = list.getRawData();
        for (RawCategory rawCategory : rawItems) {
            if (rawCategory.getCategoryId() == null) {
                rawCategory.setName(getString(R.string.entry_list_transactions));
            }
            // Each sum must be a decimal string; a null or non-numeric sum makes the BigDecimal
            // constructor throw.
            rawCategory.setDecimalSum(new BigDecimal(rawCategory.getSum()));
        }
        Collections.sort(rawItems, new Comparator<RawCategory>() {
            @Override
            public int compare(RawCategory item1, RawCategory item2) {
                if (item1.getCategoryId() == null) {
                    return -1;
                }
                if (item2.getCategoryId() == null) {
                    return 1;
                }
                return item1.getDecimalSum().compareTo(item2.getDecimalSum()) * -1;
            }
        });
    }

    /**
     * Publishes a snapshot of the loaded groups, so batches added later never change the list the
     * adapter is using.
     */
    private void addDataToList() {
        final List<CategoryAdapterItem> newList = new ArrayList<>(list.getLoadedItems());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Timber.v("List will be replaced with new data.");
                expandableCategoryAdapter.changeData(newList);
                expandableCategoryAdapter.notifyDataSetChanged();
                rvEntries.post(new Runnable() {
                    @Override
                    public void run() {
                        // Monster is shown only when the list content is taller than the visible area
                        expandableCategoryAdapter.setShowMonster(showMonster &&
                                rvEntries.computeVerticalScrollRange() > rvEntries.computeVerticalScrollExtent());
                        // Runs after layout so the scroll range reflects the new content, then
                        // refreshes the last group, where the footer monster is drawn.
                        rvItemManager.notifyGroupItemChanged(expandableCategoryAdapter.getGroupCount() - 1);
                    }
                });
                Timber.v("List replaced.");
                // Inside this runnable, this is the runnable itself, the same object the worker
                // waits on below.
                synchronized (this) {
                    notify();
                }
            }
        };

        // A detached fragment has no activity, so the batch is kept in the list but not shown.
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            return;
        }
        // Block the loading thread until the UI thread has swapped in the new data
        synchronized (runnable) {
            // The lock is held while posting, so the UI runnable cannot reach notify until wait
            // has released it, and the wake-up cannot be lost. This must only run on a worker; on
            // the UI thread runOnUiThread would run the runnable at once.
            currentActivity.runOnUiThread(runnable);
            try {
                runnable.wait();
            } catch (InterruptedException e) {
                // An interrupt only logs the stack trace; the worker goes on without knowing
                // whether the swap happened.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the next BATCH_SIZE groups from the raw rows, loads their tag sub-items and each
     * sub-item's entries, and appends finished groups to the loaded items. Cancellation is checked
     * between each query.
     */
    private void addBatch(InfiniteCategoryList list) {
        Timber.v("Batch will be added. Start: %d, Thread id %s, interrupted %s, alive %s", list.getProcessedRawData(), Thread.currentThread().getId(), isListThreadCanceled(), Thread.currentThread().isAlive());
        List<CategoryAdapterItem> newItems = new ArrayList<>();
        // Returns -1 when cancelled; the check below returns before that value can be stored as
        // the processed count.
        int lastProcessedRawData = createListItems(list, newItems, BATCH_SIZE);
        if (isListThreadCanceled()) {
            Timber.i("Entries list refresh interrupted.");
            return;
        }
        // The processed count moves forward before any group is loaded, so a later batch starts
        // after these rows.
        list.setProcessedRawData(lastProcessedRawData);

        for (CategoryAdapterItem categoryItem : newItems) {
            if (isListThreadCanceled()) {
                Timber.i("Entries list refresh interrupted.");
                return;
            }
            loadCategoryTags(categoryItem);
            if (isListThreadCanceled()) {
                Timber.i("Entries list refresh interrupted.");
                return;
            }
            for (AbstractAdapterChildItem subItem : categoryItem.getChildren()) {
                if (isListThreadCanceled()) {
                    Timber.i("Entries list refresh interrupted.");
                    return;
                }
                // Tag sub-items pass their tag id; the plain entries sub-item passes null.
                String tagId = subItem instanceof CategoryAdapterItem.TagSubItem ? ((CategoryAdapterItem.TagSubItem) subItem).getTagId() : null;
                ((CategoryAdapterItem.SubItem) subItem).setChildren(loadChildrenData(categoryItem.getCategoryId(), categoryItem.getTagIds(), tagId));
            }
            // A group is added only after all its children are loaded, so a cancelled batch never
            // adds a half-loaded group.
            list.getLoadedItems().add(categoryItem);
        }
        Timber.v("List data created.");
    }

    /**
     * Queries the current filter's entries for one category, grouped by tag, and stores the
     * resulting sub-items and tag ids on the group.
     */
    private void loadCategoryTags(CategoryAdapterItem categoryAdapterItem) {
        final EntriesFilter currentFilter = filter.clone();

        // The no-category group is narrowed by entry type rather than by category.
        if (categoryAdapterItem.getCategoryId() == null) {
            currentFilter.setType(EntryModel.Type.TRANSACTION);
        } else {
            currentFilter.setCategories(Collections.singletonList(categoryAdapterItem.getCategoryId()), EntriesFilter.IncludedFlag.INCLUDED);
        }

        Uri uri = DbContract.EntriesTable.CONTENT_URI_ENTRIES_BY_TAG.buildUpon()
                .appendQueryParameter("having", EntriesBrowserFragment.createGroupHavingStatement(currentFilter))
                .appendQueryParameter("extend", String.valueOf(currentFilter.getSearchQuery() != null))
                .appendQueryParameter("group_by", "tmp.categoryId, tmp.tagID")
                .build();

        String[] projection = createGroupProjection(currentFilter, userSession.getUserModel());
        String selection = createGroupSelection(currentFilter);
        String[] selectionArgs = createGroupSelectionArgs(currentFilter);

        // Runs synchronously on the worker thread through the content resolver.
        Cursor tagCursor = getActivity().getContentResolver().query(uri, projection, selection, selectionArgs, null);

        List<AbstractAdapterChildItem> children = new ArrayList<>();
        List<String> tagIds = new ArrayList<>();

        int tagIdIndex = tagCursor.getColumnIndex("tagID");
        int tagNameIndex = tagCursor.getColumnIndex("tagName");
        int sumIndex = tagCursor.getColumnIndex("sumAmountMain");
        try {
            while (tagCursor.moveToNext()) {
                if (isListThreadCanceled()) {
                    Timber.i("Entries list refresh interrupted.");
                    // Returning early leaves the group without children; the cursor is still
                    // closed by the finally block.
                    return;
                }
                String tagID = tagCursor.getString(tagIdIndex);
                String tagName = tagCursor.getString(tagNameIndex);
                String sum = tagCursor.getString(sumIndex);
                BigDecimal decimalSum = new BigDecimal(sum);

                CategoryAdapterItem.SubItem subItem;
                // Only the no-category group's untagged row becomes a plain entries sub-item. Any
                // other row becomes a tag sub-item.
                if (tagID == null && categoryAdapterItem.getCategoryId() == null) {
                    subItem = new CategoryAdapterItem.EntriesSubItem();
                } else {
                    // In a real category the untagged row gets the "without tags" label but keeps
                    // its null id.
                    if (tagID == null) {
                        tagName = getString(R.string.entry_list_without_tags);
                    }
                    // Null tag ids are collected too.
                    tagIds.add(tagID);
                    // Tag amounts are shown without sign.
                    decimalSum = decimalSum.abs();
                    String amount = currencyFormatter.format(decimalSum, userSession.getMainCurrencyAsEntityCurrency());
                    subItem = new CategoryAdapterItem.TagSubItem(tagID, tagName, amount, decimalSum);
                }
                children.add(subItem);
            }
        } finally {
            tagCursor.close();
        }
        // Sub-items whose getSubItemId is null sort after the rest; the others sort by decimal
        // amount, largest first, e.g. 30, 120, 75 becomes 120, 75, 30.
        Collections.sort(children, new Comparator<AbstractAdapterChildItem>() {
            @Override
            public int compare(AbstractAdapterChildItem child1, AbstractAdapterChildItem child2) {
                CategoryAdapterItem.SubItem subItem1 = (CategoryAdapterItem.SubItem) child1;
                CategoryAdapterItem.SubItem subItem2 = (CategoryAdapterItem.SubItem) child2;
                if (subItem1.getSubItemId() == null) {
                    return 1;
                } else if (subItem2.getSubItemId() == null) {
                    return -1;
                } else {
                    return ((CategoryAdapterItem.TagSubItem) subItem1).getDecimalAmount().compareTo(((CategoryAdapterItem.TagSubItem) subItem2).getDecimalAmount()) * -1;
                }
            }
        });
        categoryAdapterItem.setChildren(children);
        categoryAdapterItem.setTagIds(tagIds);
    }

    /**
     * Turns raw rows, from the processed count on, into groups with formatted sums until batchSize
     * groups exist or the rows run out, and returns the index after the last row used. E.g. 20
     * rows, 15 processed, batch 15 gives 5 groups and returns 20.
     */
    private int createListItems(InfiniteCategoryList list, List<CategoryAdapterItem> newItems, int batchSize) {
        int lastProcessedRawData = list.getProcessedRawData();
        while (newItems.size() < batchSize && lastProcessedRawData < list.getRawData().size()) {
            if (isListThreadCanceled()) {
                Timber.i("Entries list refresh interrupted.");
                return -1;
            }
            RawCategory rawCategory = list.getRawData().get(lastProcessedRawData);
            String formatted = currencyFormatter.format(rawCategory.getDecimalSum(), userSession.getMainCurrencyAsEntityCurrency());
            CategoryAdapterItem item = new CategoryAdapterItem(rawCategory.getCategoryId(), rawCategory.getName(), formatted);
            newItems.add(item);
            lastProcessedRawData++;
        }
        return lastProcessedRawData;
    }

    /**
     * True while unprocessed raw rows remain.
     */
    private boolean canAddBatch() {
        return list.getRawData().size() > list.getProcessedRawData();
    }

    /**
     * Loads the entries behind one sub-item: the filter is narrowed to the category, or to the
     * entry type for the no-category group, and to the one tag id. Each entry is prepared for
     * display on this worker thread.
     */
    private List<EntryViewHolder.EntryViewData> loadChildrenData(String categoryId, List<String> tagIds, String tagId) {
        final EntriesFilter currentFilter = filter.clone();

        // The no-category group is filtered by type and the one given tag id. Other groups are
        // limited to this category and to the one given tag id.
        if (categoryId == null) {
            currentFilter.setType(EntryModel.Type.TRANSACTION);
            currentFilter.setTags(Collections.singletonList(tagId), EntriesFilter.IncludedFlag.INCLUDED);
        } else {
            List<String> categories = new ArrayList<>();
            categories.add(categoryId);
            currentFilter.setCategories(categories, EntriesFilter.IncludedFlag.INCLUDED);
            currentFilter.setTags(Collections.singletonList(tagId), EntriesFilter.IncludedFlag.INCLUDED);
        }

        String[] projection = EntriesCategoryFragment.createChildProjection(currentFilter);
        String selection = EntriesCategoryFragment.createChildSelection(currentFilter);
        String[] selectionArgs = EntriesCategoryFragment.createChildSelectionArgs(currentFilter);
        // Sorts entries newest first by the e1 date column.
        String sortOrder = String.format("e1.%s DESC", "date");

        // The flags in the URI ask the provider for its extended entry-list columns, and the
        // having clause comes from the child filter.
        List<EntryViewHolder.EntryViewModel> vms = EntryViewHolder.findViewModels(activity, projection, selection, selectionArgs, sortOrder,
                DbContract.EntriesTable.CONTENT_URI_ENTRIES_FILTERED.buildUpon()
                        .appendQueryParameter("extend", String.valueOf(true))
                        .appendQueryParameter("extend_entry_list", String.valueOf(true))
                        .appendQueryParameter("having", EntriesBrowserFragment.createChildHavingStatement(currentFilter))
                        .build());

        List<EntryViewHolder.EntryViewData> children = new ArrayList<>(vms.size());
        for (EntryViewHolder.EntryViewModel vm : vms) {
            final EntryViewHolder.EntryViewData data = new EntryViewHolder.EntryViewData(vm, true);
            // Dates and amounts are formatted here, off the UI thread, so binding only shows ready
            // values.
            data.prepare(activity, dateFormatter, currencyFormatter);
            children.add(data);
        }

        return children;
    }

    /**
     * Ignored while the fragment is not added. Otherwise it stores the filter and restarts the
     * loader, which rebuilds the query and sends a fresh result to onLoadFinished.
     */
    public void notifyFilterChanged(EntriesFilter currentFilter) {
        if (!isAdded()) {
            return;
        }
        setEntriesFilter(currentFilter);
        getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
    }

    /**
     * Extends the shared group projection with category and tag names and the latest dates. The
     * base array must have at least two entries, each a comma-joined column list.
     */
    public static String[] createGroupProjection(EntriesFilter filter, UserModel userModel) {
        String[] projection = EntriesBrowserFragment.createGroupProjection(filter, userModel);
        projection[0] = projection[0] + ", c.name as categoryName, t.name as tagName";
        projection[1] = projection[1] + ", MAX(date) as maxDate, MAX(dateModified) as maxDateModified";
        return projection;
    }

    public static String createGroupSelection(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupSelection(filter);
    }

    public static String[] createGroupSelectionArgs(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupSelectionArgs(filter);
    }

    public static String createGroupHavingStatement(EntriesFilter filter) {
        return EntriesBrowserFragment.createGroupHavingStatement(filter);
    }

    public static String[] createChildProjection(EntriesFilter filter) {
        return EntriesBrowserFragment.createChildProjection(filter);
    }

    public static String createChildSelection(EntriesFilter filter) {
        return EntriesBrowserFragment.createChildSelection(filter);
    }

    /**
     * Only the filter's from, to and search values become child selection arguments.
     */
    public static String[] createChildSelectionArgs(EntriesFilter filter) {
        return EntriesBrowserFragment.createChildSelectionArgs(filter.getFrom(), filter.getTo(), filter.getSearchQuery());
    }

    public void setEntriesFilter(EntriesFilter entriesFilter) {
        this.filter = entriesFilter;
    }

    /**
     * Holds one category row from the loader: the id is null for entries without a category, and
     * the sum is kept as the cursor's string.
     */
    public static class RawCategory {
        private String categoryId;
        private String name;
        private String sum;
        /**
         * Stays zero until preprocessRawData parses the sum.
         */
        private BigDecimal decimalSum = BigDecimal.ZERO;

        private RawCategory(String categoryId, String name, String sum) {
            this.categoryId = categoryId;
            this.name = name;
            this.sum = sum;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getDecimalSum() {
            return decimalSum;
        }

        public void setDecimalSum(BigDecimal decimalSum) {
            this.decimalSum = decimalSum;
        }

        public String getSum() {
            return sum;
        }
    }
}
