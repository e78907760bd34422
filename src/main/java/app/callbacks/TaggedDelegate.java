package app.callbacks;

import android.content.Intent;
import android.database.Cursor;

import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import android.net.Uri;

import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.coroutine.SuspendContinuation;
import app.database.AccountsContract;
import app.database.EntriesProvider;
import app.entries.DataBatch;
import app.entries2.EntriesBrowserFragment;
import app.entries2.EntriesListFragment;
import app.entries2.FilterValues;
import app.loader.ContentQuery;
import app.loading.LoaderCallbacks;
import app.notifications.MonthlyOverviewFragment;
import app.notifications.SyncCallback;
import app.oblanex.RunnableTask;
import app.onboarding.GetStartedView;
import app.onboarding2.GetStartedPresenter;
import app.signup.AuthCallback;
import app.tasks.Task;
import app.accountsdrawer.AccountOption;
import app.accountsdrawer.AllAccountsOption;
import app.accountsdrawer.CustomOption;
import app.accountsdrawer.FilterPagerFragment;

import ui.Account2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * One object for several callback roles; kind tells the role and target is what it acts on.
 * 10 sign-up result of a GetStartedPresenter, 12 pull-to-refresh of the monthly overview,
 * 20 category summary loader of an EntriesListFragment, 21 entries screen handed to its lists,
 * 22 map click of an entry's details, 23 accounts loader of the drawer's filter pager, 24 pager host of a
 * drawer pager fragment.
 */
public final class TaggedDelegate implements LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, AuthCallback,
        GoogleMap.OnMapClickListener {
    public final int kind;
    public final Object target;

    public TaggedDelegate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Loader createLoader() {
        switch (kind) {
            case 7:
                // The budget screen's spending chart.
                return ((BudgetDetailsActivity) target).helper.createLoader();
            case 20: {
                EntriesListFragment fragment = (EntriesListFragment) target;
                // One row per category of the filtered entries, newest first.
                ContentQuery loader = new ContentQuery(fragment.getActivity(),
                        EntriesProvider.categoriesUri.buildUpon()
                                .appendQueryParameter("having", EntriesBrowserFragment.buildTagCondition(fragment.entriesFilter))
                                .appendQueryParameter("extend", String.valueOf(fragment.entriesFilter.note != null))
                                .appendQueryParameter("group_by", "tmp.categoryId")
                                .build(),
                        EntriesBrowserFragment.buildWhereClause(fragment.entriesFilter),
                        "maxDate DESC, maxDateModified DESC",
                        EntriesListFragment.buildQueryColumns(fragment.entriesFilter, fragment.preferences.currentUser),
                        EntriesBrowserFragment.getBindArgs(fragment.entriesFilter));
                loader.prepare();
                return loader;
            }
            case 23: {
                // The filter pager's accounts: rows not deleted, in their order.
                ContentQuery loader = new ContentQuery(((FilterPagerFragment) target).getActivity(), AccountsContract.CONTENT_URI,
                        "deleted = ?", "orderweight", null, new String[]{"0"});
                loader.forceLoad();
                return loader;
            }
            default:
                throw new IllegalStateException("No loader for kind " + kind);
        }
    }

    @Override
    public void onLoadFinished(Object data) {
        switch (kind) {
            case 23: {
                // One page per account, then one for a custom choice of several, then all accounts
                // last: the pager's listener (RunnableTask kind 10) finds them at those places.
                FilterPagerFragment fragment = (FilterPagerFragment) target;
                if (!fragment.isAdded()) return;
                ArrayList filters = new ArrayList();
                for (Object account : new Account2(fragment.getActivity()).readList((Cursor) data)) {
                    filters.add(new AccountOption(fragment.getActivity(), (Account2) account));
                }
                filters.add(new CustomOption(fragment.getActivity()));
                filters.add(new AllAccountsOption(fragment.getActivity()));
                fragment.pagerAdapter.filters = filters;
                fragment.pagerAdapter.notifyDataSetChanged();
                // With no page chosen yet, the pager goes to the page of the current choice.
                if (fragment.pagerAdapter.selectedPosition == -1) {
                    new RunnableTask(fragment.accountsListener, null, fragment.drawerState, 10, false).run();
                }
                return;
            }
            case 7:
                ((BudgetDetailsActivity) target).helper.onLoadFinished(data);
                return;
            case 20: {
                EntriesListFragment fragment = (EntriesListFragment) target;
                Cursor cursor = (Cursor) data;
                cursor.moveToPosition(-1);
                int idColumn = cursor.getColumnIndex("categoryID");
                int nameColumn = cursor.getColumnIndex("categoryName");
                int amountColumn = cursor.getColumnIndex("sumAmountMain");
                // Each category becomes one header source: its id, its name and its absolute sum.
                ArrayList<FilterValues> sources = new ArrayList<>();
                while (cursor.moveToNext()) {
                    FilterValues values = new FilterValues();
                    values.dateFrom = cursor.getString(idColumn);
                    values.dateTo = cursor.getString(nameColumn);
                    values.amount = new BigDecimal(cursor.getString(amountColumn)).abs();
                    sources.add(values);
                }
                // A running refresh is stopped first, so the new batch starts at once.
                fragment.interruptRefresh();
                fragment.dataBatch = new DataBatch(sources);
                EntriesListFragment.runInBackground(fragment, new Task(this, 9));
                return;
            }
            default:
                throw new IllegalStateException("No loader for kind " + kind);
        }
    }

    @Override
    public void onRefresh() {
        // kind 12: the completion callback (mode 1) stops the refresh indicator.
        MonthlyOverviewFragment fragment = (MonthlyOverviewFragment) target;
        fragment.loadData(new SyncCallback(fragment, 1));
    }

    @Override
    public void onStart() {
        GetStartedView view = ((GetStartedPresenter) target).view;
        if (view != null) {
            view.onLoggedIn();
        }
    }

    @Override
    public void onError(int res) {
        GetStartedView view = ((GetStartedPresenter) target).view;
        if (view != null) {
            view.showError(res, 2);
        }
    }

    /** kind 22: opens the map application at the clicked entry's place. */
    @Override
    public void onMapClick(LatLng point) {
        android.app.Activity activity = (android.app.Activity) ((app.entries2.EntryMapCallback) target).target;
        String place = String.format(Locale.ENGLISH, "%f,%f", point.latitude, point.longitude);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place + "?q=" + place));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Runs the request body (androidx.lifecycle.s_2 branch 12, which reads the api from target)
     * on the IO dispatcher. A SuspendContinuation coming back hands over the result it holds.
     */
    public Object fetchWithContext(Object request, Continuation continuation) {
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).labelBits & Integer.MIN_VALUE) != 0) {
            SuspendContinuation resumed = (SuspendContinuation) continuation;
            resumed.labelBits -= Integer.MIN_VALUE;
            return resumed.result;
        }
        return BuildersKt.withContext(Dispatchers.getIO(),
                (kotlin.jvm.functions.Function2) new androidx.lifecycle.s_2(this, request, null, 12), continuation);
    }
}
