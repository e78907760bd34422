/*
 * Hosts a two-page tab pager of entry lists and builds the SQL pieces those lists query with. The
 * static builders turn an EntriesQuery into a select list, WHERE parts, matching bind arguments
 * and summary aggregates, and the WHERE placeholders must stay in the same order as the values
 * buildBindArgs adds. On attach the fragment registers with its parent or activity. attachFragment
 * then hands the current filter and callbacks to each child list, and applyFilter later pushes a
 * new filter to the lists already added and restarts their loaders.
 */
package app.entries2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.R;

import app.click.EntriesQuery;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.util.ErrorCodeMapper;
import app.callbacks.TaggedDelegate;
import app.callbacks.CallbackDispatcher;
import text.TextUtils2;
import app.dialog.InjectedFragment;
import app.pdf.ViewUtils;
import app.entries3.SortPagerAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.QueryArg;
import ui.BaseEntity;
import ui.RecordType;
import ui.UserRecord;

public class EntriesBrowserFragment extends InjectedFragment implements FragmentAttachListener {
    /**
     * Created in onCreateView, so applyFilter cannot run before the view exists because it reads
     * this adapter's fragments.
     */
    public SortPagerAdapter sortPagerAdapter;
    public boolean isExpenses;
    public TabLayout tabLayout;
    /**
     * Latest filter, kept so that list fragments attached later still receive it through
     * attachFragment.
     */
    public EntriesQuery filter;
    public TaggedDelegate tagged2;
    public CallbackDispatcher callstack;
    /**
     * Copied into each list fragment's attached field.
     */
    public boolean hideHeader = false;

    /**
     * Joins the WHERE parts with single spaces; each part after the first carries its own AND, so
     * expenses with no extra filters give "e1.amount < 0 AND e1InAccounts = 1 AND e1.deleted = 0".
     */
    public static String buildWhereClause(EntriesQuery filter) {
        ArrayList where = buildWhereParts(filter);
        String[] parts = (String[]) where.toArray(new String[where.size()]);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    public static int getAppBarColor(Resources resources, RecordType recordType) {
        int resId;
        // Picks a color by enum position rather than by constant, so reordering RecordType changes
        // the colors; ordinals 1, 2 and 5 have their own colors and every other ordinal falls back
        // to red.
        switch (recordType.ordinal()) {
            case 1:
                resId = R.color.telbelia_appbar_green;
                break;
            case 2:
                resId = R.color.telbelia_appbar_grey;
                break;
            case 5:
                resId = R.color.telbelia_appbar_blue;
                break;
            default:
                resId = R.color.telbelia_appbar_red;
                break;
        }

        return resources.getColor(resId);
    }

    public static int getAppBarColorDark(Resources resources, RecordType recordType) {
        int resId;
        switch (recordType.ordinal()) {
            case 1:
                resId = R.color.telbelia_appbar_green_dark;
                break;
            case 2:
                resId = R.color.telbelia_appbar_grey_dark;
                break;
            case 5:
                resId = R.color.telbelia_appbar_blue;
                break;
            default:
                resId = R.color.telbelia_appbar_red_dark;
                break;
        }

        return resources.getColor(resId);
    }

    /**
     * Tests the inTags aggregate from buildSelectColumns: "inTags = 0" when the position check
     * holds, "inTags > 0" for a non-empty tag list; with no list, or an empty list without the
     * check, it returns an empty string the caller must allow for.
     */
    public static String buildTagCondition(EntriesQuery filter) {
        if (filter.rates != null) {
            if (ErrorCodeMapper.matches(filter.position, 2)) {
                return "inTags = 0";
            } else if (filter.rates.size() > 0) {
                return "inTags > 0";
            }
        }

        return "";
    }

    /**
     * Select list for the inner query; buildWhereParts and buildSummaryQuery refer to the aliases
     * named here, such as e1InAccounts and e2Amount.
     */
    public static ArrayList buildSelectColumns(EntriesQuery filter) {
        ArrayList selects = new ArrayList();

        selects.add("e1.*");
        // The cast to REAL before dividing avoids integer division, so amount 250 with mainRate
        // 100 gives 2.5 rather than 2.
        selects.add("CAST(CAST(e1.amount AS REAL) / e1.mainRate AS VARCHAR) as e1Amount");
        selects.add("CAST(CAST(e2.amount AS REAL) / e2.mainRate AS VARCHAR) as e2Amount");

        selects.add(BaseEntity.buildColumnExpression("e1.accountID", "e1InAccounts", "1", filter.entries));
        selects.add(BaseEntity.buildColumnExpression("e2.accountID", "e2InAccounts", "1", filter.entries));
        selects.add(BaseEntity.buildColumnExpression("e1.categoryID", "e1InCategories", "1", filter.history));

        selects.add(BaseEntity.buildColumnExpression("e1.locationID", "e1InLocations", "1", filter.tags));


        // TOTAL sums the tag-membership values over the grouped rows and yields 0.0 rather than
        // NULL when none match, so buildTagCondition can compare inTags with 0.
        selects.add("TOTAL (" + BaseEntity.buildColumnExpression("et.tagID", null, "1", filter.rates) + ") as inTags");
        selects.add("et.tagID");

        return selects;
    }

    /**
     * Returns the WHERE fragments in a fixed order: the two date placeholders come before the ten
     * search placeholders, which is the order in which buildBindArgs adds its values.
     */
    public static ArrayList buildWhereParts(EntriesQuery filter) {
        boolean transfers = filter.isDefault;
        boolean expenses = filter.hidden;
        ArrayList where = new ArrayList();


        where.add("e1.amount" + (expenses ? " < 0" : " > 0"));

        where.add(transfers ? "AND e1InAccounts = 1 AND (e2InAccounts = 0 OR e2._id IS NULL)" : "AND e1InAccounts = 1");


        // The date range is added only when both bounds are set, the same condition buildBindArgs
        // uses, so the number of placeholders and the number of arguments stay equal.
        if ((filter.code != null) && (filter.name != null)) {
            where.add("AND e1.date BETWEEN ? AND ?");
        }

        where.add("AND e1.deleted = 0");


        // With a category list, the position check on precision inverts the test, so rows outside
        // the list or with no category pass instead of rows inside it.
        if (filter.history != null) {
            if (ErrorCodeMapper.matches(filter.precision, 2)) {
                where.add(" AND (e1InCategories = 0 OR e1InCategories IS NULL)");

            } else {
                where.add(" AND e1InCategories = 1");
            }

        }


        // Excludes one category id but keeps rows with no category, which a plain != would drop
        // because a comparison with NULL is never true.
        if (filter.symbol != null) {
            where.add("AND (e1.categoryID != " + filter.symbol + " OR (e1.categoryID IS NULL))");
        }


        if (filter.tags != null) {
            where.add(" AND e1InLocations = 1");

        }


        // Restricts rows to one object type, written in as a quoted literal, so it needs no bind
        // argument.
        if (filter.rateInfo != null) {
            where.add(" AND e1.objectType = '" + filter.rateInfo.value + "'");
        }


        // A search note adds ten LIKE placeholders: the c, t, a and l names, the description, the
        // amount twice and three cu columns. buildBindArgs supplies exactly ten values for them.
        if (filter.note != null) {
            ArrayList conditions = new ArrayList();

            conditions.add("c.nameNormalized LIKE ?");
            conditions.add(" OR t.nameNormalized LIKE ?");
            conditions.add(" OR a.nameNormalized LIKE ?");
            conditions.add(" OR l.nameNormalized LIKE ?");
            conditions.add(" OR e1.entryDescriptionNormalized LIKE ?");
            conditions.add(" OR e1.amount LIKE ?");
            conditions.add(" OR e1.amount LIKE ?");
            conditions.add(" OR cu.nameNormalized LIKE ?");
            conditions.add(" OR cu.symbolNormalized LIKE ?");
            conditions.add(" OR cu._id LIKE ?");

            // Each condition after the first starts with " OR", so the conditions are joined with
            // no separator and wrapped as " AND (... OR ...)".
            StringBuilder clause = new StringBuilder(" AND (");
            String[] parts = (String[]) conditions.toArray(new String[conditions.size()]);
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    joined.append("");
                }
                joined.append(parts[i]);
            }
            where.add(clause.append(joined.toString()).append(")").toString());
        }

        return where;
    }

    /**
     * Builds the bind values in placeholder order: both dates when both are given, then for a note
     * ten %note% patterns, except that the seventh value, which matches the second amount LIKE,
     * may be a normalized number.
     */
    public static String[] buildBindArgs(String dateFrom, String dateTo, String note) {
        ArrayList args = new ArrayList();


        if ((dateFrom != null) && (dateTo != null)) {
            args.add(new QueryArg(dateFrom));
            args.add(new QueryArg(dateTo));
        }


        if (note != null) {
            // Wraps the note for substring matching, so "food" becomes "%food%".
            String pattern = "%" + note + "%";
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));

            String tmpNote = note;

            // Accepts a decimal comma, so "1,50" becomes "1.50".
            if (tmpNote.contains(",")) {
                tmpNote = tmpNote.replace(",", ".");
            }

            // A note that parses as a number adds a normalized numeric argument. On
            // NumberFormatException the plain pattern takes its place.
            try {
                new BigDecimal(tmpNote);

                BigDecimal decimal = new BigDecimal(tmpNote);
                // Trailing zeros are stripped and plain notation kept, so "1.50" gives "%1.5%" and
                // "100" gives "%100%" rather than 1E+2. A zero such as "0.00" is rebuilt as a zero
                // of scale 0, giving "%0%".
                String number = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros()).toPlainString();
                args.add(new QueryArg("%" + number + "%"));
            } catch (NumberFormatException tmpNote2) {
                args.add(new QueryArg(pattern));
            }


            // The last three patterns fill the three cu placeholders.
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
            args.add(new QueryArg(pattern));
        }

        return BaseEntity.toStringArray(args);
    }

    /**
     * Produces the same string as buildWhereClause.
     */
    public static String buildWhereSql(EntriesQuery filter) {
        ArrayList where = buildWhereParts(filter);
        String[] parts = (String[]) where.toArray(new String[where.size()]);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /**
     * Passes code and name as the date bounds and note as the search text, the same fields
     * buildWhereParts tests.
     */
    public static String[] getBindArgs(EntriesQuery filter) {
        return buildBindArgs(filter.code, filter.name, filter.note);
    }

    /**
     * Returns two select lists: the first is for the inner query, and the second aggregates its
     * rows, read as tmp, into a main-currency sum and counts.
     */
    public static String[] buildSummaryQuery(EntriesQuery filter, UserRecord user) {
        boolean transfers = filter.isDefault;

        ArrayList selects = buildSelectColumns(filter);
        String[] columns = (String[]) selects.toArray(new String[selects.size()]);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(columns[i]);
        }
        String select = builder.toString();

        // Factor applied to the counterpart amount: 0 when transfers is set, otherwise 0 when both
        // sides are in the chosen accounts, and otherwise the product of the two flags.
        String iss = transfers ? "0" : "(CASE WHEN ( tmp.e2Amount IS NOT null AND tmp.e1InAccounts * tmp.e2InAccounts = 1 ) THEN 0 ELSE tmp.e1InAccounts * tmp.e2InAccounts END)";


        // Rows whose two sides are both in the chosen accounts count as 0, so money moving inside
        // the selection leaves the sum unchanged. When pattern is set, that category also counts
        // as 0 but still adds to entriesCount.
        String amountSql = filter.pattern != null ? "(CASE WHEN (tmp.categoryID = " + filter.pattern + " OR  tmp.e2Amount IS NOT null AND tmp.e1InAccounts * tmp.e2InAccounts = 1) THEN 0 ELSE tmp.amount END)" : "(CASE WHEN ( tmp.e2Amount IS NOT null AND tmp.e1InAccounts * tmp.e2InAccounts = 1) THEN 0 ELSE tmp.amount END)";


        // Each row is converted and rounded to the user's currency precision before summing. The
        // absolute value of the sum is taken, and NULL from no rows becomes 0; COUNT(tmp.e2Amount)
        // counts only rows that have a counterpart.
        return new String[]{select, "tmp.*,IFNULL(CAST(ABS(SUM(ROUND(CAST(" + amountSql + " AS REAL) / tmp.mainRate + (CASE WHEN tmp.e2Amount IS null THEN 0 ELSE  (" + iss + ") * e2Amount END), " + user.getCurrencySettings().precision + "))) AS VARCHAR), 0) as sumAmountMain, COUNT(*) as entriesCount, COUNT(tmp.e2Amount) as transactionsCount"};
    }

    /**
     * Stores the filter first so that lists attached later get it through attachFragment, then
     * reloads loader 1 of each list already added; lists that are not added are skipped.
     */
    public final void applyFilter(EntriesQuery filter) {
        this.filter = filter;

        SparseArray fragments = sortPagerAdapter.fragments;
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            BaseEntriesFragment fragment = (BaseEntriesFragment) fragments.get(fragments.keyAt(i));

            if ((fragment instanceof EntriesListFragment2)) {
                EntriesListFragment2 f = (EntriesListFragment2) fragment;
                if (f.isAdded()) {

                    f.filter = filter;
                    // For this list type the loader is destroyed before the restart, so a new
                    // loader is created instead of the existing one being reused.
                    f.getLoaderManager().destroyLoader(1);
                    f.getLoaderManager().restartLoader(1, null, f.loaderCallbacks);
                }

            } else if ((fragment instanceof EntriesListFragment)) {
                EntriesListFragment f = (EntriesListFragment) fragment;
                if (f.isAdded()) {

                    f.entriesFilter = filter;
                    f.getLoaderManager().restartLoader(1, null, f.loaderCallbacks);
                }

            }
        }
    }

    @Override
    public final void attachFragment(Fragment f) {
        if ((f instanceof EntriesListFragment2)) {
            EntriesListFragment2 frag = (EntriesListFragment2) f;

            frag.attached = hideHeader;
            frag.filter = filter;
            frag.entriesCallback = tagged2;
            frag.refreshListener = callstack;
        } else if ((f instanceof EntriesListFragment)) {
            EntriesListFragment frag = (EntriesListFragment) f;
            frag.attached = hideHeader;
            frag.entriesFilter = filter;
            frag.refreshListener = callstack;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment, or the activity when there is no parent, must implement
        // FragmentAttachListener, or this cast throws ClassCastException.
        FragmentAttachListener fragmentAttachListener = getParentFragment() != null ? (FragmentAttachListener) getParentFragment() : (FragmentAttachListener) getActivity();

        fragmentAttachListener.attachFragment(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View root = inflater.inflate(R.layout.fragment_entries_browser, container, false);
        // getArguments() must be non-null here; a missing flag defaults to expenses.
        isExpenses = getArguments().getBoolean("isExpenses", true);

        boolean isNightMode = ViewUtils.isNightMode(getActivity());

        RecordType recordType = isExpenses ? RecordType.EXPENSE : RecordType.INCOME;
        // Night mode uses one black for both shades; otherwise the colors follow the record type.
        final int appBarColor = isNightMode ? getActivity().getColor(R.color.telbelia_dark_mode_black) : getAppBarColor(getResources(), recordType);
        final int appBarColorDark = isNightMode ? getContext().getColor(R.color.telbelia_dark_mode_black) : getAppBarColorDark(getResources(), recordType);

        int filterInfoColor = isNightMode ? Color.parseColor("#8afafaf5") : getContext().getColor(R.color.white);
        int toolbarTitleColor = isNightMode ? getContext().getColor(R.color.telbelia_bg_creamy_dark) : getContext().getColor(R.color.white);

        ((BaseToolbarActivity) this.host).setFilterInfoColor(filterInfoColor);
        ((BaseToolbarActivity) this.host).setToolbarTitleColor(toolbarTitleColor);
        ((BaseToolbarActivity) this.host).tintToolbarIcons(toolbarTitleColor);

        // The casts above throw unless host is a BaseToolbarActivity.
        this.host.setContentPadding(appBarColor, !isNightMode, appBarColorDark);
        FragmentManager fragments = getChildFragmentManager();

        // Remove any child fragments left over from a previous view.
        List list = fragments.getFragments();
        // The removals are committed immediately, before the new adapter is built, so no leftover
        // children remain when the pager adds its pages.
        if (list != null) {
            FragmentTransaction transaction = fragments.beginTransaction();
            Iterator i = list.iterator();
            while (i.hasNext()) {
                Fragment f = (Fragment) i.next();
                transaction.remove(f);
            }
            transaction.commitNowAllowingStateLoss();
        }

        SparseArray fragmentStates = new SparseArray();
        // Keys 0 and 1 set the page order, and applyFilter walks this same array.
        fragmentStates.put(0, new EntriesListFragment2());
        fragmentStates.put(1, new EntriesListFragment());
        {
            Context context = getContext();
            this.sortPagerAdapter = new SortPagerAdapter(fragments);
            sortPagerAdapter.context = context;
            sortPagerAdapter.fragments = fragmentStates;
        }

        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        boolean nightMode = ViewUtils.isNightMode(getActivity());
        pager.setAdapter(sortPagerAdapter);

        // Inflated against appBarLayout only for its layout parameters, without attaching.
        // addAdditionalView adds the bar and onDestroyView removes it, so each view creation adds
        // one tab bar.
        this.tabLayout = ((TabLayout) LayoutInflater.from(getActivity()).inflate(R.layout.partial_tab_layout_entries_fragment, (((BaseToolbarActivity) this.host)).appBarLayout, false));

        this.tabLayout.setBackgroundColor(nightMode ? getActivity().getColor(R.color.telbelia_dark_mode_black) : getAppBarColor(getResources(), this.isExpenses ? RecordType.EXPENSE : RecordType.INCOME));
        // The indicator color is set only in night mode; otherwise the layout's own indicator
        // color stays.
        if (nightMode) {
            if (isExpenses) {
                this.tabLayout.setSelectedTabIndicatorColor(getActivity().getColor(R.color.telbelia_red));
            } else {
                this.tabLayout.setSelectedTabIndicatorColor(getActivity().getColor(R.color.telbelia_green));
            }
        }
        this.tabLayout.setupWithViewPager(pager);
        this.host.addAdditionalView(this.tabLayout);

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((BaseToolbarActivity) this.host).appBarLayout.removeView(this.tabLayout);
    }
}
