/*
 * Shows entries as an expandable list of groups supplied by a DataListAdapter, hosted inside a
 * parent Entries fragment that delivers search events. On start, loadParentData runs an AsyncTask
 * that builds one map per parent group in the background. On the UI thread it then replaces
 * groupData, resets childData to one empty list per group, builds a LocalAdapter and runs a
 * follow-up Runnable that restores expansion and picks the data, empty or no-results view.
 * Children are filled only when a group expands: the expand listener replaces that group's slot in
 * childData and notifies the adapter. Subclasses supply each child's title and may override the
 * empty-state strings and the header prefix.
 */
package com.garlalio.android.expensoor.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.LoaderHelper;
import com.garlalio.android.expensoor.util.LocalAdapter;
import com.garlalio.android.expensoor.view.Entries;
import com.garlalio.android.expensoor.view.EntryDetail;
import com.garlalio.android.expensoor.view.control.MessageBubble;
import com.garlalio.android.expensoor.view.fragment.adapter.DataListAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.DataListParentGroup;
import com.garlalio.android.expensoor.view.fragment.adapter.header.HeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data adapter must be set before the view is created and loaded, since createLocalAdapter,
 * getEntryType and the empty-state branch dereference it. The header adapter must be set before
 * the first onCreateView, because that code calls headerAdapter.getHeaderView() without a null
 * check.
 */
abstract public class DataList extends Fragment {

    /**
     * Map keys for list rows: groups use NAME, AMOUNT and ID; children use NAME, AMOUNT, UUID,
     * MARKER, DATE and sometimes REPEAT.
     */
    private static final String UUID = "UUID";
    private static final String NAME = "NAME";
    private static final String AMOUNT = "AMOUNT";
    private static final String REPEAT = "REPEAT";
    private static final String DATE = "DATE";

    private static final String MARKER = "MARKER";
    private static final String ID = "ID";

    private LinearLayout entriesContainerLayout;
    private LinearLayout linearLayoutNoResults;
    private LinearLayout emptyLayout;
    private ExpandableListView expList;
    private ExpandableListAdapter mAdapter;
    /**
     * Position of the group currently open, or -1 when none is; onStartRunnable uses it to re-open
     * that group after a reload.
     */
    private int expandedItem = -1;
    /**
     * Group to expand once the next load finishes, or -1; it can be preset by subclasses through
     * setExpandItem.
     */
    private int expandItem = -1;
    /**
     * Index-aligned with childData: childData.get(i) holds the child rows of groupData.get(i), so
     * both lists must keep the same size.
     */
    private List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
    private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();

    /**
     * Kept so that a new load or onStop can cancel the load still running.
     */
    private AsyncTask<Void, Void, List<Map<String, String>>> asyncTaskLoadParentData;

    private TextView timespanText;

    /**
     * List state saved in onPause and restored after the next load, but only when that load finds
     * data.
     */
    private Parcelable listState;
    /**
     * Current search text; an empty filter with no groups means the empty view, while a non-empty
     * one means the no-results view.
     */
    private String filter = "";

    private DataListAdapter dataAdapter;

    private HeaderAdapter headerAdapter;

    public void setDataAdapter(DataListAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public DataListAdapter getDataAdapter() {
        return this.dataAdapter;
    }

    public void setHeaderAdapter(HeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    /**
     * With no data adapter this yields an empty list, so a load produces zero groups instead of
     * failing.
     */
    private List<DataListParentGroup> getParentData() {
        return dataAdapter != null ? dataAdapter.getParentData() : new ArrayList<DataListParentGroup>();
    }

    private List<EntryBlock> getChildrenData(String groupItemID) {
        return dataAdapter != null ? dataAdapter.getChildrenData(groupItemID) : new ArrayList<EntryBlock>();
    }


    /**
     * Text stored under NAME for each child row when a group is expanded.
     */
    public abstract String formatChildTitle(EntryBlock entryBlock);

    /**
     * An empty prefix makes onStart add neither a prefix nor the separating space.
     */
    protected String getTimespanTextPrependString() {
        return "";
    }

    /**
     * The parent fragment must implement OnChildAttachedListener and also be an Entries, because
     * both casts are made here. The search listener registered below is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            OnChildAttachedListener mListener = (OnChildAttachedListener) getParentFragment();
            mListener.onChildAttached(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().getClass().getName() + " must implement OnAttachedListener");
        }

        ((Entries) getParentFragment()).addOnSearchListener(onSearchListener);
    }

    /**
     * Header and footer views are added only while mAdapter is still null, that is, before any
     * load has created an adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_list_entry, container, false);

        expList = (ExpandableListView) view.findViewById(R.id.entry_list);
        expList.setOnChildClickListener(this.entryChildClickListener);
        expList.setOnGroupExpandListener(groupExpandedListener);
        expList.setOnGroupCollapseListener(expListOnGroupCollapseListener);

        if (null == mAdapter) {
            // The footer is a spacer passed with null data and isSelectable false, so it cannot be
            // clicked.
            expList.addFooterView(inflater.inflate(R.layout.dummy_space, expList, false), null, false);
            View viewHeader = headerAdapter.getHeaderView();
            if (null != viewHeader) {
                expList.addHeaderView(viewHeader);
            }
            // The timespan header is added after the optional adapter header, so it sits below it;
            // timespanText is then looked up inside it.
            expList.addHeaderView(inflater.inflate(R.layout.partial_timespan, expList, false));
        }

        timespanText = (TextView) expList.findViewById(R.id.tags_header);
        entriesContainerLayout = (LinearLayout) view.findViewById(R.id.view_list_entries_container);
        linearLayoutNoResults = (LinearLayout) view.findViewById(R.id.linear_layout_no_results);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((Entries) getParentFragment()).removeOnSearchListener(onSearchListener);
    }

    /**
     * Reads the row's UUID and loads the entry of the current type. It returns null when no record
     * exists, which the click listener takes as a row with no stored entry.
     */
    private Entry getEntryAt(int groupPos, int childPos) {
        String UUID = childData.get(groupPos).get(childPos).get("UUID");
        Entry entry = null;
        try {
            entry = (Entry) Entry.createEntry(getEntryType(), getActivity()).findByUuid(UUID);
        } catch (NoRecordsFoundException ignored) {
        }
        return entry;
    }

    /**
     * Opens EntryDetail for the clicked row. When no entry is found, the row's REPEAT task uuid
     * and its DATE are used instead. Any failure there is swallowed, leaving uuid "" and date 0,
     * and the detail screen still starts. Returning false leaves the click unconsumed.
     */
    private ExpandableListView.OnChildClickListener entryChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView adapterView, View view, int groupPos, int childPos, long id) {
            Entry entry = getEntryAt(groupPos, childPos);
            String uuid = "";
            long defaultIterationDate = 0;
            if (null == entry) {
                String taskUuid = childData.get(groupPos).get(childPos).get(REPEAT);
                try {
                    Repeat task = (Repeat) Repeat.getInstance(getActivity()).findByUuid(taskUuid);
                    uuid = task.uuid;
                    // DATE was stored as String.valueOf(entry.date) in onGroupExpand and is parsed
                    // back to a long here.
                    defaultIterationDate = Long.valueOf(childData.get(groupPos).get(childPos).get(DATE));
                } catch (Exception e) {
                }
            } else {
                uuid = entry.uuid;
            }
            Intent intent = EntryDetail.createIntent(getActivity(), uuid, getEntryType(), defaultIterationDate);
            startActivity(intent);

            return false;
        }
    };

    /**
     * Keeps at most one group open by collapsing the one opened before. It then builds the child
     * rows for the expanding group from the data adapter and stores them in that group's childData
     * slot.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandedListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {

            String currentGroupID = (String) groupData.get(groupPosition).get(ID);

            // collapse the previously expanded group
            if (expandedItem != groupPosition) {
                expList.collapseGroup(expandedItem);
            }
            expandedItem = groupPosition;
            expandItem = groupPosition;

            List<EntryBlock> entries = getChildrenData(currentGroupID);

            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            for (int j = 0; j < entries.size(); j++) {
                EntryBlock entryBlockItem = entries.get(j);
                Entry entryItem = (Entry) entryBlockItem.getModel();

                Map<String, String> curChildMap = new HashMap<String, String>();
                children.add(curChildMap);
                curChildMap.put(NAME, formatChildTitle(entryBlockItem));
                // Amount text comes from the entry's own formatter; the 100 argument is passed
                // through unchanged.
                curChildMap.put(AMOUNT, entryItem.getFormattedExpendableListAmount(getActivity(), 100));
                curChildMap.put(UUID, entryItem.uuid);
                curChildMap.put(MARKER, entryItem.getRepeateTypeCharID());

                curChildMap.put(DATE, String.valueOf(entryItem.date));
                // REPEAT is stored only for entries with an empty uuid, so the click listener can
                // find their repeat task. If that lookup fails, the key is absent and the click
                // falls back to an empty uuid.
                if (entryItem.uuid.equals("")) {
                    try {
                        curChildMap.put(REPEAT, entryItem.getRepeat().uuid);
                    } catch (NoRecordsFoundException e) {
                    }
                }
            }

            // Removing and re-inserting at the same index replaces the slot without shifting the
            // others. This relies on onPostExecute having created one list per group.
            childData.remove(groupPosition);
            childData.add(groupPosition, children);
            (((LocalAdapter) mAdapter)).notifyDataSetChanged(); // update child data
        }
    };

    // OnGroupCollapseListener
    private ExpandableListView.OnGroupCollapseListener expListOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {
        // Clearing both positions keeps onStartRunnable from re-opening a group the user closed.
        @Override
        public void onGroupCollapse(int groupPosition) {
            expandedItem = -1;
            expandItem = -1;
        }
    };

    /**
     * Group rows bind NAME and AMOUNT to the date and price views, using the data adapter's
     * expanded layout or collapsed_item. Child rows bind NAME, AMOUNT and MARKER to the tags,
     * price and marker views, with a separate layout for the last child.
     */
    private LocalAdapter createLocalAdapter() {

        return new LocalAdapter(
                getActivity(),
                groupData,
                dataAdapter.getExpandedGroupLayoutId(),
                R.layout.collapsed_item,
                new String[]{NAME, AMOUNT, ID},
                new int[]{R.id.date, R.id.price},
                childData,
                R.layout.expense_item,
                R.layout.expense_last_item,
                new String[]{NAME, AMOUNT, MARKER},
                new int[]{R.id.expendableListTags, R.id.price, R.id.marker}
        ) {

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);

                TextView txtDate = (TextView) v.findViewById(R.id.date);
                TextView txtAmt = (TextView) v.findViewById(R.id.price);
                ImageView img = (ImageView) v.findViewById(R.id.ribbon);

                // A group whose ID is "0" gets the planned drawables and colours; every other
                // group gets the regular ribbon and colours.
                if (groupData.get(groupPosition).get(ID).equals("0")) {
                    if (isExpanded) {
                        img.setImageResource(R.drawable.ribbon_grey_border);
                        txtDate.setTextColor(getResources().getColor(R.color.planned_expanded_group_text));
                        txtAmt.setTextColor(getResources().getColor(R.color.planned_expanded_group_text));
                    } else {
                        // The padding is read first and restored after setBackgroundResource,
                        // because setting a background drawable can replace the view's padding
                        // with the drawable's own.
                        RelativeLayout l = (RelativeLayout) v.findViewById(R.id.collapsed_item);
                        int pl = l.getPaddingLeft();
                        int pt = l.getPaddingTop();
                        int pr = l.getPaddingRight();
                        int pb = l.getPaddingBottom();

                        l.setBackgroundResource(R.drawable.selector_list_collapsed_item_planned);
                        l.setPadding(pl, pt, pr, pb);
                        img.setImageResource(R.drawable.ribbon_grey);
                        txtDate.setTextColor(getResources().getColor(R.color.planned_collapsed_group_text));
                        txtAmt.setTextColor(getResources().getColor(R.color.planned_collapsed_group_text));
                    }
                } else {
                    if (isExpanded) {
                        // The expanded ribbon is green for entry type 1 and red for any other
                        // type.
                        img.setImageResource((1 == getEntryType()) ? R.drawable.ribbon_green : R.drawable.ribbon_red);
                        txtDate.setTextColor(getResources().getColor(R.color.black));
                        txtAmt.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        RelativeLayout l = (RelativeLayout) v.findViewById(R.id.collapsed_item);
                        int pl = l.getPaddingLeft();
                        int pt = l.getPaddingTop();
                        int pr = l.getPaddingRight();
                        int pb = l.getPaddingBottom();

                        l.setBackgroundResource(R.drawable.selector_list_collapsed_item);
                        l.setPadding(pl, pt, pr, pb);
                        img.setImageResource(R.drawable.ribbon_brown_simple);
                        txtDate.setTextColor(getResources().getColor(R.color.budget_archive_darker));
                        txtAmt.setTextColor(getResources().getColor(R.color.budget_archive_darker));
                    }
                }

                return v;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

                View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

                // Children of group "0" get planned text colours and backgrounds; other children
                // keep what the base adapter produced.
                if (groupData.get(groupPosition).get(ID).equals("0")) {
                    TextView txtTags = (TextView) v.findViewById(R.id.expendableListTags);
                    TextView txtAmt = (TextView) v.findViewById(R.id.price);

                    // The first state set matches only when selected, focused and pressed all hold
                    // together; every other state falls to the empty default set.
                    ColorStateList csl = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed}, // selected
                                    new int[]{} // default
                            },
                            new int[]{
                                    getResources().getColor(R.color.planned_selected_item_text),
                                    getResources().getColor(R.color.planned_item_text)
                            }
                    );

                    txtTags.setTextColor(csl);
                    txtAmt.setTextColor(csl);

                    // Same padding save and restore as for group rows, since setBackgroundResource
                    // below can reset it.
                    int pl = v.getPaddingLeft();
                    int pt = v.getPaddingTop();
                    int pr = v.getPaddingRight();
                    int pb = v.getPaddingBottom();

                    if (isLastChild)
                        v.setBackgroundResource(R.drawable.layer_shape_expense_last_child_planned);
                    else
                        v.setBackgroundResource(R.drawable.expense_item_planned_background);

                    v.setPadding(pl, pt, pr, pb);
                }

                return v;
            }
        };
    }


    /**
     * expList.expandGroup fires groupExpandedListener, which loads this group's children. The
     * positions are also recorded here for the case where the group was already expanded and the
     * listener does not run.
     */
    private void expandGroup(final int groupPosition) {
        expList.expandGroup(groupPosition);
        expandedItem = groupPosition;
        expandItem = groupPosition;
    }

    /**
     * Each of the three show methods makes one of the three layouts visible and hides the other
     * two. The isShown guard skips the work when that layout is already on screen.
     */
    protected void showNoDataView() {
        if (!emptyLayout.isShown()) {
            entriesContainerLayout.setVisibility(View.GONE);
            linearLayoutNoResults.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showDataView() {
        if (!entriesContainerLayout.isShown()) {
            entriesContainerLayout.setVisibility(View.VISIBLE);
            linearLayoutNoResults.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    protected void showNoSearchResultsView() {
        if (!linearLayoutNoResults.isShown()) {
            entriesContainerLayout.setVisibility(View.GONE);
            linearLayoutNoResults.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reflects only the last finished load, because groupData is replaced only in onPostExecute.
     */
    boolean isDataAvailable() {
        return groupData.size() > 0;
    }

    /**
     * State is saved only while the list is visible, so a state taken when the list was hidden
     * does not overwrite an earlier one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (View.VISIBLE == expList.getVisibility()) {
            listState = expList.onSaveInstanceState();
        }
    }

    /**
     * With a prefix "X" and header text "Y" the label is "X Y"; with an empty prefix it is just
     * "Y". The same text is copied into the no-results layout's header.
     */
    @Override
    public void onStart() {
        super.onStart();
        String prependString = getTimespanTextPrependString();
        timespanText.setText(prependString + (!prependString.equals("") ? " " : "") + getTimeSpanString(getActivity()));
        ((TextView) linearLayoutNoResults.findViewById(R.id.tags_header)).setText(timespanText.getText());
        loadParentData(onStartRunnable());
    }

    /**
     * Cancelling makes the task skip onPostExecute and run onCancelled instead, which hides the
     * loader.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != asyncTaskLoadParentData) {
            asyncTaskLoadParentData.cancel(true);
        }
    }

    /**
     * Clamps expandedItem to the new group count. For example, 5 with only 3 groups becomes 2, and
     * with 0 groups it becomes -1 and nothing opens. When no group was open, expandItem keeps any
     * value preset through setExpandItem. With no data, the bubble shows the no-data strings, or
     * the all-time ones when the data adapter reports no data at all.
     */
    protected Runnable onStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (expandedItem > -1) {
                    if (expandedItem > groupData.size() - 1) {
                        expandedItem = groupData.size() - 1;
                    }
                    if (expandedItem > -1) {
                        expandGroup(expandedItem);
                    }
                    expandItem = expandedItem;
                }

                if (isDataAvailable()) {
                    try {
                        if (expandItem > -1 && expandItem < mAdapter.getGroupCount()) {
                            expandGroup(expandItem);
                        }
                        showDataView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != listState) {
                        expList.onRestoreInstanceState(listState);
                    }

                } else {
                    MessageBubble mb = (MessageBubble) getView().findViewById(R.id.expenses_bubble);
                    String title = getResources().getString(getNoDataTitleStringId());
                    String message = getResources().getString(getNoDataSubtitleStringId());
                    if (!dataAdapter.isAlltimeDataAvailable()) {
                        title = getString(getNoDataForAlltimeTitleStringId());
                        message = getString(getNoDataForAlltimeSubtitleStringId());
                    }
                    mb.setContent(title, message);
                }

                showAppropriateDataView();
            }
        };
    }

    protected void setExpandItem(int expandItem) {
        this.expandItem = expandItem;
    }

    /**
     * Entry type 1 uses the income title; every other type uses the general one.
     */
    protected int getNoDataTitleStringId() {
        return (1 == getEntryType())
                ? R.string.view_expenses_empty_timeline_expenses_title_income
                : R.string.view_expenses_empty_timeline_expenses_title;
    }

    protected int getNoDataSubtitleStringId() {
        return R.string.view_expenses_empty_timeline_expenses_message;
    }

    protected int getNoDataForAlltimeTitleStringId() {
        return R.string.view_expenses_empty_expenses_title;
    }

    protected int getNoDataForAlltimeSubtitleStringId() {
        return R.string.view_expenses_empty_expenses_message;
    }

    /**
     * Cancels any load still running so that two tasks never refill the shared lists. Portrait
     * orientation gives the loader a bottom margin of 50.
     */
    private void loadParentData(final Runnable onDataLoadedRunnable) {
        if (null != asyncTaskLoadParentData) {
            asyncTaskLoadParentData.cancel(true);
        }

        final LoaderHelper.Loader loader = new LoaderHelper.Loader((ViewGroup) getView());
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            loader.setBottomMargin(50);
        }

        // Show the loader and load data on a separate thread
        asyncTaskLoadParentData = new AsyncTask<Void, Void, List<Map<String, String>>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The list stays disabled until onPostExecute re-enables it, so no group can be
                // expanded against lists that are about to be replaced.
                expList.setEnabled(false);
                LoaderHelper.showLoader(loader);
            }

            @Override
            protected List<Map<String, String>> doInBackground(Void... params) {
                // Runs off the UI thread and fills a new local list, not the groupData field, so
                // views reading the field never see a partly built list.
                List<DataListParentGroup> dataList = getParentData();
                final List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();

                for (int i = 0; i < dataList.size(); i++) {
                    addParentGroup(groupData, dataList.get(i));
                }

                return groupData;
            }

            @Override
            protected void onPostExecute(List<Map<String, String>> groupData) {
                super.onPostExecute(groupData);

                // Both lists are cleared and refilled on the UI thread, with one empty child list
                // per group, which keeps childData index-aligned for the expand listener.
                DataList.this.groupData.clear();
                DataList.this.childData.clear();

                DataList.this.groupData.addAll(groupData);

                for (int i = 0; i < DataList.this.groupData.size(); i++) {
                    DataList.this.childData.add(new ArrayList<Map<String, String>>());
                }

                if (isAdded()) {
                    // onPostExecute() may run after the fragment is detached from its activity
                    mAdapter = createLocalAdapter();
                    expList.setAdapter(mAdapter);

                    onDataLoadedRunnable.run();

                    expList.setEnabled(true);
                    LoaderHelper.hideLoader(loader);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                LoaderHelper.hideLoader(loader);
            }

            // Each group map holds the title under NAME, the amount string under AMOUNT and the
            // group id under ID; getGroupView tests the ID value.
            private void addParentGroup(List<Map<String, String>> groupData, DataListParentGroup group) {
                Map<String, String> curGroupMap = new HashMap<String, String>();
                groupData.add(curGroupMap);

                curGroupMap.put(NAME, group.title);
                curGroupMap.put(AMOUNT, group.getAmountString());
                curGroupMap.put(ID, group.getID());
            }
        }.execute();
    }

    /**
     * Data shows the list. No data with an empty filter shows the empty view, and no data with a
     * filter shows the no-results view.
     */
    private void showAppropriateDataView() {
        if (isDataAvailable()) {
            showDataView();
        } else {
            if (TextUtils.isEmpty(filter)) {
                showNoDataView();
            } else {
                showNoSearchResultsView();
            }
        }
    }

    /**
     * The context is not used; with no header adapter the text is empty.
     */
    private String getTimeSpanString(Context context) {
        return (null == headerAdapter) ? "" : headerAdapter.getText();
    }

    /**
     * Fits tag names into 110 pixels, measured with a default TextPaint. At the first tag wider
     * than 110, the loop returns only that tag. A single tag is ellipsized to 110. With more tags,
     * the wide tag is ellipsized to 85 and followed by the count of the others, so three tags give
     * "… (2)". Otherwise the joined list goes through commaEllipsize, which appends "(1)" or "(n)"
     * counts for tags that do not fit.
     */
    protected String formatTags(List<Tag> tagsList) {
        String shortendTags;
        final int TEXT_WIDTH = 110;
        StringBuffer s = new StringBuffer();
        TextPaint paint = new TextPaint();

        for (int i = 0; i < tagsList.size(); i++) {
            if (i > 0) {
                s.append(", ");
            }

            s.append(tagsList.get(i).name);

            if (paint.measureText(tagsList.get(i).name) > TEXT_WIDTH && tagsList.size() == 1) {
                shortendTags = TextUtils.ellipsize(tagsList.get(i).name, paint, TEXT_WIDTH, TextUtils.TruncateAt.END).toString();
                return shortendTags;
            } else if (paint.measureText(tagsList.get(i).name) > TEXT_WIDTH && tagsList.size() > 1) {
                shortendTags = TextUtils.ellipsize(tagsList.get(i).name, paint, TEXT_WIDTH - 25, TextUtils.TruncateAt.END).toString();
                return shortendTags + " (" + String.valueOf(tagsList.size() - 1) + ")";
            }
        }

        shortendTags = TextUtils.commaEllipsize(s, paint, TEXT_WIDTH, "(1)", "(%d)").toString();

        // When commaEllipsize gives an empty string, the first tag's first 12 characters plus
        // "..." are used instead; an empty tag list yields the literal text "null".
        if (shortendTags.length() == 0) {
            if (tagsList.size() > 0) {
                shortendTags = tagsList.get(0).name.substring(0, Math.min(12, tagsList.get(0).name.length())) + "...";
            } else {
                shortendTags = "null";
            }
        }

        return shortendTags;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Only stores the filter and passes it to the data adapter; a reload must be started
     * separately, as onSearch does.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if (null != dataAdapter) {
            dataAdapter.setFilter(filter);
        }
    }

    /**
     * Each search reloads the groups with the new filter. After the load, no group is re-opened,
     * since expandedItem is reset, and the matching view is shown.
     */
    private SearchBar.OnSearchListener onSearchListener = new SearchBar.OnSearchListener() {
        @Override
        public void onSearch(String filterString) {
            setFilter(filterString);
            loadParentData(new Runnable() {
                @Override
                public void run() {
                    expandedItem = -1;
                    showAppropriateDataView();
                }
            });
        }
    };

    /**
     * Delegates to the data adapter, so it needs one to be set.
     */
    public int getEntryType() {
        return dataAdapter.getEntryType();
    }
}
