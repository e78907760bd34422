/*
 * Builds a list screen from two pull-to-refresh layouts (one holding a RecyclerView, one for the
 * empty state) and an add button, and colours the host toolbar for day or night mode. The
 * RecyclerView uses a multi-delegate adapter whose budget row and bank row delegates share one
 * click callback, actionListener. When the fragment is created, a sync batch is queued for
 * accounts, categories, tags, budgets and the user, plus a budget list fetch bounded by the
 * presenter's timespan. syncListener is added to the presenter in onCreateView and removed in
 * onDestroyView, so the two calls must stay paired.
 */
package app.budgets;

import app.pdf.DateFormats;
import app.pdf.MoneyFormatter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.delegates.DelegateAdapter;

import app.callback2.DelegatingCallback;
import app.core.TaggedDispatcher;
import app.dialog.InjectedFragment;
import app.util.JsonFields;
import app.layout.ValueHolder;
import app.main.BaseToolbarActivity;
import app.pdf.ViewUtils;
import app.planning.ActivityCallback;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncBatch;
import app.sync.batch.SyncScheduler;
import app.ui.MultiTypeHolder;
import app.ui.adapters.EntryAndBudgetRowsAdapter;
import app.ui.adapters.RowTypeDelegate;
import app.ui.extras.TypedHelper;
import app.ui.widgets.TransactionKind;

import bank.ui.BankListDelegate;

import ui.TimespanModel;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;

import java.util.ArrayList;

public class BudgetListFragment extends InjectedFragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout listLayout;
    public SwipeRefreshLayout noDataLayout;
    public ViewGroup noDataView;
    public AddWithSwipeButton addButton;
    public DelegateAdapter budgetAdapter;

    /**
     * A new instance is created each time the view is built. The one added in onCreateView is the
     * one onDestroyView removes.
     */
    public ActivityCallback syncListener;

    /**
     * Loader callbacks given to initLoader. The same final instance is reused every time
     * onCreateView runs.
     */
    public final TypedHelper loaderCallbacks = new TypedHelper(this, 18);

    /**
     * One callback shared by the budget row delegate and the bank row delegate, so clicks on both
     * row kinds reach this fragment through it.
     */
    public final DelegatingCallback actionListener = new DelegatingCallback(this, 12);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs once per fragment creation, not once per view. presenter must already be set here,
        // because syncResources dereferences its timespan.
        syncResources(this.presenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The timespan action icon gets a light tint in night mode and a mid grey tint otherwise.
        if(ViewUtils.isNightMode(getActivity()))
            ViewUtils.tintMenuIcon(getContext().getColor(R.color.telbelia_bg_creamy_dark),
                    menu.findItem(R.id.action_timespan));
        else
            ViewUtils.tintMenuIcon(getContext().getColor(R.color.telbelia_grey_medium),
                    menu.findItem(R.id.action_timespan));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_budgets, container, false);

        listLayout = root.findViewById(R.id.rlList);
        noDataLayout = root.findViewById(R.id.rlNoData);
        noDataView = root.findViewById(R.id.lNoData);

        // Both layouts get the same styling and, below, the same kind of refresh listener, so
        // pulling on either the list or the empty state is handled alike.
        JsonFields.styleRefreshLayout(listLayout);
        JsonFields.styleRefreshLayout(noDataLayout);

        // Each dispatcher is built with the layout it is attached to.
        SwipeRefreshLayout l = listLayout;
        l.setOnRefreshListener(new TaggedDispatcher(21, this, l, false));

        l = noDataLayout;
        l.setOnRefreshListener(new TaggedDispatcher(21, this, l, false));

        recyclerView = root.findViewById(R.id.rvBudgets);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, data changes redraw rows without animation.
        recyclerView.setItemAnimator(null);

        addButton = root.findViewById(R.id.addItemButton);
        addButton.setActivity(getActivity());
        addButton.setVisibleActions(new Object[]{TransactionKind.BUDGET, TransactionKind.EXPENSE,
                TransactionKind.INCOME, TransactionKind.TRANSACTION});

        // The button's existing add listener is wrapped rather than dropped: it is passed into the
        // new ValueHolder, which then replaces it on the button.
        ValueHolder v = new ValueHolder(20, this, addButton.getOnAddEntryListener(),
                false);
        addButton.setOnAddEntryListener(v);

        String budgetsTitle = getResources().getString(R.string.budget_list_title);
        // Night mode uses one dark colour for both background shades and a creamy text colour. Day
        // mode uses two blue shades and white text.
        boolean isNightMode = ViewUtils.isNightMode(getActivity());
        int bgColor = isNightMode
                ? getActivity().getColor(R.color.telbelia_dark_mode_black)
                : getContext().getColor(R.color.telbelia_appbar_blue);
        int bgDark = isNightMode
                ? getActivity().getColor(R.color.telbelia_dark_mode_black)
                : getContext().getColor(R.color.telbelia_appbar_blue_dark);
        int txtColor = isNightMode
                ? getContext().getColor(R.color.telbelia_bg_creamy_dark)
                : getContext().getColor(R.color.white);

        // host is cast to BaseToolbarActivity for the colour calls, so a host of any other type
        // throws ClassCastException.
        host.showDialog(budgetsTitle, bgColor, bgDark, false);
        ((BaseToolbarActivity) host).setFilterInfoColor(txtColor);
        ((BaseToolbarActivity) host).tintToolbarIcons(txtColor);
        ((BaseToolbarActivity) host).setToolbarTitleColor(txtColor);
        // In night mode this overrides the filter info colour set from txtColor above, so it must
        // stay after that call.
        if(isNightMode) ((BaseToolbarActivity) host).setFilterInfoColor(Color.parseColor("#8afafaf5"));

        // Create adapters, delegates & view holders and tie them together
        MultiTypeHolder holder = new MultiTypeHolder(11);

        // Every delegate is added to the holder before DelegateAdapter is built from it.
        holder.addDelegate(new RowTypeDelegate(3));
        holder.addDelegate(new RowTypeDelegate(4));

        // budget row
        EntryAndBudgetRowsAdapter rowsAdapter = new EntryAndBudgetRowsAdapter(2);
        rowsAdapter.callback = actionListener;
        // The selection state and both formatters come from the application's component, so the
        // application object must be App.
        rowsAdapter.selectionState = ((App) getActivity().getApplication()).appComponent.viewModule.get();
        rowsAdapter.amountFormatter = (MoneyFormatter) ((App) getActivity().getApplication()).appComponent.converter.get();
        rowsAdapter.dateFormatter = (DateFormats) ((App) getActivity().getApplication()).appComponent.mapper.get();
        holder.addDelegate(rowsAdapter);

        BankListDelegate bankART = new BankListDelegate(2);
        bankART.listener = actionListener;
        holder.addDelegate(bankART);

        // ...and combine them together
        budgetAdapter = new DelegateAdapter(new ArrayList<>(), holder);

        // The adapter starts with an empty list. No rows are added in this method.
        recyclerView.setAdapter(budgetAdapter);

        // Uses loader id 1 with no arguments. On view recreation, initLoader reuses an existing
        // loader with that id instead of creating a new one.
        getLoaderManager().initLoader(1, null, loaderCallbacks);

        syncListener = new ActivityCallback(this, 5);
        presenter.listeners.add(syncListener);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView, so a destroyed view gets no further sync
        // callbacks.
        presenter.removeListener(syncListener);
    }

    /**
     * Queues list modifications for accounts, categories, tags and budgets and a single fetch of
     * the user. It then queues a budget list fetch whose from and to values are the timespan's
     * formatted start and end, and passes every entry to the scheduler in one batch.
     */
    public final void syncResources(TimespanModel selectionState) {
        SyncBatch b = new SyncBatch(0);
        b.enqueueRequest(AccountsResource.class, SyncOperation.MODIFY_LIST, null);
        b.enqueueRequest(CategoriesResource.class, SyncOperation.MODIFY_LIST, null);
        b.enqueueRequest(TagsResource.class, SyncOperation.MODIFY_LIST, null);
        b.enqueueRequest(BudgetsResource.class, SyncOperation.MODIFY_LIST, null);
        b.enqueueRequest(MeResource.class, SyncOperation.GET_SINGLE, null);

        Action.SyncParams extras = new Action.SyncParams();
        extras.put("from", selectionState.timespan.formatStart());
        extras.put("to", selectionState.timespan.formatEnd());
        extras.setFlag(false);
        // Budgets appear twice in the batch: once as a list modification and once as a list fetch
        // limited to the selected timespan.
        b.enqueueRequest(BudgetsResource.class, SyncOperation.GET_LIST, extras);

        SyncScheduler.schedule(getActivity(), b.entries, null);
    }
}
