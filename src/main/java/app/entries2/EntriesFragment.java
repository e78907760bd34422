/*
 * Shows either the expenses or the incomes screen, chosen by the isExpenses argument, and hosts a
 * child EntriesBrowserFragment under the tag "entries_browser". onCreate queues a sync of metadata
 * and of the presenter's current period. onCreateView builds the no-data layout, the add button
 * and the child, and registers a presenter listener that onDestroyView removes. When the child
 * attaches, attachFragment hands it a filter built from the presenter's timespan, plus callbacks
 * back to this fragment. As a ListScreen, it stores the search query as the note of the child's
 * filter.
 */
package app.entries2;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.oblanex.DispatchTask2;
import app.callback2.DelegatingCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.TaggedDelegate;
import app.click.EntriesQuery;
import app.core.DispatchHolder;
import app.core.TaggedDispatcher;
import app.dialog.InjectedFragment;
import app.handlers.InsetsHandler;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.planning.ActivityCallback;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncBatch;
import app.sync.batch.SyncScheduler;
import app.ui.widgets.TransactionKind;
import app.util.JsonFields;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.sync.resource.ImagesResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.garlalio.android.expensoor.widgets.AddWithSwipeButton;

import ui.TimespanModel;
import menu.ExpandListenerAdapter;
import screens.FilterController;
import screens.FilterState;
import screens.ListScreen;
import compat.ViewCompatHelpers;

public class EntriesFragment extends InjectedFragment implements FragmentAttachListener, ListScreen
{
	public AddWithSwipeButton addButton;

	/**
	 * Read from the arguments in onCreateView, defaulting to true; it picks the texts, the icons,
	 * the add-button action order and the filter's hidden flag.
	 */
	public boolean isExpenses;

	public EntriesBrowserFragment entriesBrowser;

	public SwipeRefreshLayout swipeRefresh;

	public ActivityCallback changeListener;

	public FrameLayout fragmentContainer;

	public Menu optionsMenu;

	public Handler handler;
	public TaskRunnable listTask;

	@Override
	public final void attachFragment(Fragment fragment)
	{
		// Only the child with this tag is configured; any other attached fragment is ignored. The
		// presenter must already hold a timespan here, since createFilter reads it.
		if (fragment.getTag().equals("entries_browser"))
		{
			entriesBrowser = (EntriesBrowserFragment) fragment;
			entriesBrowser.hideHeader = true;
			entriesBrowser.filter = createFilter(presenter);
			entriesBrowser.tagged2 = new TaggedDelegate(this, 21);
			entriesBrowser.callstack = new CallbackDispatcher(this, 23);
		}
	}

	// Lifecycle methods
	// ---------------------------------------------------------------------------------------------------------------

	@Override
	public final void onActivityCreated(Bundle instance)
	{
		super.onActivityCreated(instance);
		// Without this call, onCreateOptionsMenu is not invoked for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreate(Bundle instance)
	{
		super.onCreate(instance);

		// Runs before any view exists and reads presenter.timespan, so the presenter has to be
		// available by onCreate.
		syncEntries();
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		super.onCreateOptionsMenu(menu, menuInflater);

		optionsMenu = menu;

		// The menu is kept even when the fragment is not added, but the search setup is skipped
		// because it needs the activity.
		if (!isAdded())
		{
			return;
		}

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(true);

		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) searchItem.getActionView();

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		// Integer.MAX_VALUE lets the expanded search view take the full toolbar width.
		searchView.setMaxWidth(Integer.MAX_VALUE);
		searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// A new Handler, bound to the calling thread's looper, is created each time the menu is
		// created.
		handler = new Handler();

		// Expand / collapse listener of the search item
		TaggedDispatcher expandListener = new TaggedDispatcher(
				25,
				this,
				menu,
				false
		);

		// Search callback
		DispatchHolder querySearchListener = new DispatchHolder(
				25,
				this,
				searchView,
				false
		);

		searchItem.setOnActionExpandListener(new ExpandListenerAdapter(expandListener));
		searchView.setOnQueryTextListener(querySearchListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instance)
	{
		super.onCreateView(inflater, container, instance);

		isExpenses = getArguments().getBoolean("isExpenses", true);

		if (getArguments().getBoolean("refreshDarkMode", false))
		{
			// The flag is cleared in the arguments before the call, so a later onCreateView with
			// the same arguments does not repeat it.
			getArguments().putBoolean("refreshDarkMode", false);
			((App) getActivity().getApplication()).setUserEmailHash();
		}

		// inflate layout
		View layout = inflater.inflate(R.layout.fragment_entries, container, false);

		// get references to all necessary widgets
		fragmentContainer = (FrameLayout) layout.findViewById(R.id.lFragmentContainer);
		LinearLayout lNoData = (LinearLayout) layout.findViewById(R.id.lNoData);
		TextView tvNoData = (TextView) layout.findViewById(R.id.tvNoData);
		TextView tvNoDataIdea = (TextView) layout.findViewById(R.id.tvNoDataIdea);
		ImageView ivNoDataMonster = (ImageView) layout.findViewById(R.id.ivNoDataMonster);
		swipeRefresh = (SwipeRefreshLayout) layout.findViewById(R.id.rlNoData);

		// set properties for swipe refresh layout
		JsonFields.styleRefreshLayout(swipeRefresh);
		swipeRefresh.setOnRefreshListener(new DelegatingCallback(this, 20));

		// set properties for no data layout
		tvNoData.setText(getString(isExpenses ? R.string.entry_list_expenses_no_data : R.string.entry_list_incomes_no_data));
		tvNoDataIdea.setText(getString(R.string.entry_list_no_data_idea));
		ivNoDataMonster.setImageResource(isExpenses ? R.drawable.ic_no_expenses_landscape : R.drawable.ic_no_income_landscape);
		// This is a dimension resource id, converted to pixels on the next line; expenses get the
		// double padding.
		int marginTop = isExpenses ? R.dimen.padding_double : R.dimen.padding;
		ivNoDataMonster.setPadding(0, getResources().getDimensionPixelSize(marginTop), 0, 0);

		// initialize entries list
		Fragment browser = getChildFragmentManager().findFragmentByTag("entries_browser");
		// On recreation the child manager already holds the browser, so it is reused instead of a
		// second one being added; a new one gets isExpenses in its arguments. A found fragment of
		// another type leaves entriesBrowser unchanged.
		if (browser == null)
		{
			entriesBrowser = new EntriesBrowserFragment();

			Bundle args = new Bundle();
			args.putBoolean("isExpenses", isExpenses);

			entriesBrowser.setArguments(args);
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.add(R.id.lFragmentContainer, entriesBrowser, "entries_browser");
			fragmentTransaction.commit();
		}
		else if (browser instanceof EntriesBrowserFragment)
		{
			entriesBrowser = (EntriesBrowserFragment) browser;
		}

		String label;
		TransactionKind[] actions;

		// update all widgets with data
		if (isExpenses)
		{
			label = getResources().getString(R.string.main_menu_expenses);
			// The first kind is the screen's own: expenses list EXPENSE, INCOME, TRANSACTION, and
			// incomes swap the first two.
			actions = new TransactionKind[]{
					TransactionKind.EXPENSE,
					TransactionKind.INCOME,
					TransactionKind.TRANSACTION
			};
		}
		else
		{
			label = getResources().getString(R.string.main_menu_incomes);
			actions = new TransactionKind[]{
					TransactionKind.INCOME,
					TransactionKind.EXPENSE,
					TransactionKind.TRANSACTION
			};
		}

		addButton = (AddWithSwipeButton) layout.findViewById(R.id.addItemButton);
		addButton.setActivity(getActivity());
		addButton.setVisibleActions(actions);
		addButton.setContentDescription(
				getString(isExpenses ? R.string.swipe_expense : R.string.swipe_income)
		);

		// The host must be a BaseToolbarActivity and shares the button. The task is posted to the
		// toolbar container, so it runs later on the UI thread rather than during view creation.
		BaseToolbarActivity toolbarActivity = (BaseToolbarActivity) host;
		toolbarActivity.addButton = addButton;
		toolbarActivity.toolbarContainer.post(new DispatchTask2(5, toolbarActivity, addButton, false));
		((BaseToolbarActivity) host).setToolbarTitle(label);

		// A listener is added on every onCreateView and removed in onDestroyView, which keeps one
		// registration per live view.
		changeListener = new ActivityCallback(this, 6);
		presenter.listeners.add(changeListener);

		ViewCompatHelpers.o(fragmentContainer, new InsetsHandler(this, 5));

		return layout;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();

		// stop listening to period changes
		presenter.removeListener(changeListener);
	}

	/**
	 * Maps the timespan onto the query: category holds the timespan itself, code and name hold its
	 * formatted start and end, entries holds the account names, and hidden holds the isExpenses
	 * value.
	 */
	public final EntriesQuery createFilter(TimespanModel p)
	{
		final EntriesQuery filter = new EntriesQuery();

		filter.category = p.timespan;
		filter.code = p.timespan.formatStart();
		filter.name = p.timespan.formatEnd();
		filter.entries = p.getAccountNames();
		filter.hidden = isExpenses; // flags whether expenses are listed
		return filter;
	}

	// The search query is the note of the entries browser's filter; collapsing the search item
	// clears it through the controller.
	@Override
	public final String getFilterKey()
	{
		return "entries";
	}

	@Override
	public final FilterController getController()
	{
		return state -> {
			// Cloning leaves the browser's current filter untouched until applyFilter receives the
			// copy, with period, accounts and kind kept and only the note replaced.
			EntriesQuery filter = entriesBrowser.filter.clone();
			filter.note = state.query;
			entriesBrowser.applyFilter(filter);
		};
	}

	@Override
	public final FilterState stateFor(String key)
	{
		FilterState state = new FilterState();
		// The key is not checked; the state carries whatever note the browser's filter currently
		// holds.
		state.query = entriesBrowser.filter.note;
		return state;
	}

	public final void syncEntries()
	{
		FragmentActivity activity = getActivity();

		// Requests are queued in this order: MODIFY_LIST for accounts, categories, tags, images
		// and entries, then GET_LIST for accounts, then a GET_LIST for entries limited to the
		// current period.
		SyncBatch batch = new SyncBatch(0);

		// synchronize metadata
		batch.enqueueRequest(AccountsResource.class, SyncOperation.MODIFY_LIST, null);
		batch.enqueueRequest(CategoriesResource.class, SyncOperation.MODIFY_LIST, null);
		batch.enqueueRequest(TagsResource.class, SyncOperation.MODIFY_LIST, null);
		batch.enqueueRequest(ImagesResource.class, SyncOperation.MODIFY_LIST, null);

		// synchronize entries
		batch.enqueueRequest(EntriesResource.class, SyncOperation.MODIFY_LIST, null);
		batch.enqueueRequest(AccountsResource.class, SyncOperation.GET_LIST, null);

		// sync entries of the current period
		Action.SyncParams params = new Action.SyncParams();
		// The bounds are the presenter timespan's formatted start and end, the same values
		// createFilter stores in code and name.
		params.addParam("from", presenter.timespan.formatStart());
		params.addParam("to", presenter.timespan.formatEnd());
		params.setFullSync(false);

		batch.enqueueRequest(
				EntriesResource.class,
				SyncOperation.GET_LIST,
				params
		);

		SyncScheduler.schedule(activity, batch.entries, null);
	}
}
