/*
 * Shows the user's bank connections and starts the flows that search, add or reauthorize them.
 * onCreateView builds the loaders and scheduler from the app component and wires the list adapter
 * and buttons to small listener objects that each hold this fragment. It then colors the toolbar,
 * attaches itself to the DataLoader and calls refresh. Screens opened for a result report back to
 * onActivityResult, which reloads the list when they succeed. onDestroyView detaches the fragment
 * from the loaders and the scheduler and then disposes them.
 */
package app.bank3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bank.callbacks.BankConnectionListener;
import app.core.Cancellation;
import app.core.DataLoader;
import app.core.MultiActionHandler;
import app.databinding.ConnectionsLayoutBinding;
import app.dialog.InjectedFragment;
import app.di.AppComponent;
import app.entries2.EntriesFragment;
import app.callback2.DelegatingCallback;
import app.listeners.SessionManager;
import app.main.BaseToolbarActivity;
import app.maps.internal.CoroutineUtils;
import app.model.BankCountriesModel;
import app.pdf.ToastHelper;
import app.pdf.ViewUtils;
import app.refresh.RefreshCallback;
import app.sync.batch.SyncScheduler;
import app.ui.MultiTypeHolder;
import app.wrapper.TypedWrapper;
import adapter.delegates.DelegateAdapter;
import bank.sync.ChainMapper;
import bank.sync.CountryResolver;
import bank.sync.InstitutionSyncMapper;
import bank.sync.RequestMapper;
import bank.ui.BankConnectionDelegate;

import cloudbridge.CloudBridgeUtils;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import java.util.ArrayList;

import ui.Plan;

public class BankConnectionsFragment extends InjectedFragment implements BankConnectionListener {

    /**
     * Set in onCreateView. The listener classes read it directly, so they rely on the view having
     * been created.
     */
    public ConnectionsLayoutBinding binding;
    public BankCountriesModel bankFilter;
    /**
     * Built by hand in onCreateView. onDestroyView casts its handler and items back to
     * InstitutionSyncMapper and RequestMapper to dispose them, so those assignments must keep
     * those types.
     */
    public DataLoader presenter6;
    /**
     * Its first slot points at this fragment from onCreateView until onDestroyView, which also
     * disposes its second slot as a ChainMapper.
     */
    public MultiActionHandler connectionManager;
    /**
     * Recomputed from the session's current user each time the institution list is opened, whether
     * by the add button or by the empty-state flow.
     */
    public boolean isFreePlan;

    /**
     * Read from the arguments. When the empty-state picker returns without a new connection,
     * onActivityResult shows this class, or EntriesFragment if it is null.
     */
    public Class mainScreenClass;
    public boolean fromExpensesScreen = false;

    /**
     * These are two separate refresh listeners: this one goes to the row delegate and
     * refreshListener goes to the swipe layout. Both reload the list and stop the swipe spinner.
     */
    public final BankRefreshListener reloadListener = new BankRefreshListener(this);
    public final MultiCallback networkListener = new MultiCallback(this);

    public final DelegatingCallback connectionsCallback = new DelegatingCallback(this, 23);
    public final FadeAnimatorListener loadingListener = new FadeAnimatorListener(this);
    public final BankRefreshListener refreshListener = new BankRefreshListener(this);
    /**
     * The int selects the BankClickListener branch: 1 opens the institution list, 2 opens the
     * external web page and 0 opens the institution search.
     */
    public final BankClickListener addConnectionListener = new BankClickListener(this, 1);
    public final BankClickListener dashboardLinkListener = new BankClickListener(this, 2);
    public final BankClickListener searchListener = new BankClickListener(this, 0);
    /**
     * Passed as the end listener of the content fade in animateProgress.
     */
    public final FadeAnimatorListener fadeListener = new FadeAnimatorListener(this);
    /**
     * Its scope is cancelled in onDestroyView.
     */
    public TypedWrapper connectionsLoader;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request codes fall into groups. Codes 100, 102 and 103 reload only when the result is -1
        // (Activity.RESULT_OK), and 101 and 104 do the same. Code 105 is the empty-state picker,
        // and any other code is ignored. For example, search (102) returning RESULT_OK reloads the
        // list, while RESULT_CANCELED (0) does nothing.
        if (i != 103 && i != 102 && i != 100) {
            if (i != 104 && i != 101) {
                if (i == 105) {
                    if (intent == null || !intent.getExtras().containsKey("intent_data_created_connection")) {
                        // No new connection came back from the empty-state picker. The host, which
                        // must be a MainActivity, then shows the main-screen fragment with the
                        // expenses flag this fragment was opened with.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isExpenses", fromExpensesScreen);
                        Class cls = mainScreenClass;
                        if (cls == null) {
                            cls = EntriesFragment.class;
                        }
                        mainActivity.prepareNavigation();
                        mainActivity.showFragment(cls, bundle, 1);
                        return;
                    }
                    // A connection was created, so reload regardless of the result code.
                    reloadConnections();
                    return;
                } else {
                    return;
                }
            }
            if (i2 == -1) {
                reloadConnections();
                return;
            }
            return;
        }
        if (i2 == -1) {
            reloadConnections();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        super.onCreateView(layoutInflater, viewGroup, bundle);

        // The application context must be App to reach the dependency graph.
        AppComponent component = ((App) getActivity().getApplicationContext()).appComponent;
        // These instances are requested but not kept by this fragment.
        component.authManagerProvider.get();
        component.purchasePrefsProvider.get();

        // These inherited fields are filled before anything below uses them. The click listener
        // and updateEmptyState both read preferences.
        presenter = component.timespanModelProvider.get();
        dateFormatter = component.dateTimeFormatterProvider.get();
        currencyRepository = component.datasourceComponentProvider.get();
        formatter = component.moneyFormatterProvider.get();
        numberFormatter = component.numberFormatterProvider.get();
        preferences = component.sessionManagerProvider.get();

        SessionManager sessionManager = component.sessionManagerProvider.get();
        // Institution data goes through one RequestMapper, combined with a session retriever and a
        // country resolver. The loader's items use a second RequestMapper and connectionsLoader a
        // third, each taken from its own apiProvider.get() call.
        InstitutionSyncMapper syncMapper = new InstitutionSyncMapper(new RequestMapper(component.apiProvider.get(), 3), component.createSessionRetriever(), new CountryResolver());
        RequestMapper requestMapper = new RequestMapper(component.apiProvider.get(), 10);
        DataLoader dataLoader = new DataLoader();
        // The DataLoader's fields are set one by one here, and refresh is only called near the end
        // of this method.
        dataLoader.dependency = sessionManager;
        dataLoader.handler = syncMapper;
        dataLoader.items = requestMapper;
        presenter6 = dataLoader;
        connectionsLoader = new TypedWrapper(new RequestMapper(component.apiProvider.get(), 2));
        connectionManager = component.createScheduler();

        // Inflated without attaching to the container, since the returned root is handed back to
        // the framework.
        binding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.fragment_bank_connections, viewGroup, false);
        binding.refreshLayout.setOnRefreshListener(refreshListener);
        MultiTypeHolder adapterDelegationManager = new MultiTypeHolder(11);
        ArrayList deferredRepository = new ArrayList<>();
        // The adapter starts from an empty list.
        DelegateAdapter adapter = new DelegateAdapter(deferredRepository, adapterDelegationManager);
        // The only delegate receives the adapter, the connections loader and the fragment's
        // listeners, so row actions reach this fragment through them.
        adapterDelegationManager.addDelegate(new BankConnectionDelegate(adapter, connectionsLoader, networkListener, connectionsCallback, loadingListener, reloadListener));
        LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
        RecyclerView connectionsList = binding.connectionsList;
        connectionsList.setLayoutManager(linearManager);
        // With no item animator, list changes are applied without change animations.
        connectionsList.setItemAnimator(null);
        connectionsList.setAdapter(adapter);
        connectionsList.setNestedScrollingEnabled(false);
        // The connections button opens the search (type 0) and the other button opens the web page
        // (type 2).
        binding.connectionsButton.setOnClickListener(searchListener);
        binding.saltEdgeButton.setOnClickListener(dashboardLinkListener);


        Context effectiveContext = getContext();
        // Night mode picks every toolbar color below. Dark mode uses one dark black for both
        // background and filter color, with a creamy text color. Light mode uses the bank primary
        // and status bar colors, with white text.
        boolean isDarkMode = ViewUtils.isNightMode(getActivity());

        int headerTextColor = 0;
        int headerBackgroundColor;
        if (isDarkMode) {
            headerBackgroundColor = getActivity().getColor(R.color.telbelia_dark_mode_black);
        } else {
        headerBackgroundColor = effectiveContext.getColor(R.color.telbelia_bank_primary_color);}
        int headerFilterColor;
        if (isDarkMode) {
            headerFilterColor = getActivity().getColor(R.color.telbelia_dark_mode_black);
        } else {
        headerFilterColor = effectiveContext.getColor(R.color.telbelia_bank_status_bar_color);}

        if (isDarkMode) {
            headerTextColor = getContext().getColor(R.color.telbelia_bg_creamy_dark);
        } else {
            headerTextColor = effectiveContext.getColor(R.color.white);
        }
        ((BaseToolbarActivity)this.host).setFilterInfoColor(Color.parseColor("#8afafaf5"));
        ((BaseToolbarActivity)this.host).tintToolbarIcons(headerTextColor);
        this.host.showDialog(effectiveContext.getString(R.string.bank_connections_title), headerBackgroundColor, headerFilterColor, true);
        ((BaseToolbarActivity)this.host).setToolbarTitleColor(headerTextColor);

        // context is set before refresh so the loader can report to this fragment from the first
        // load onward.
        DataLoader loader = presenter6;
        loader.context = this;
        loader.refresh();
        this.connectionManager.first = this;

        // fromExpensesScreen is only read when a main-screen class is passed; otherwise it keeps
        // its default of false.
        if (this.getArguments() != null) {
            if (this.getArguments().getSerializable("intent_value_current_main_screen_fragment") != null) {
                this.mainScreenClass = (Class) this.getArguments().getSerializable("intent_value_current_main_screen_fragment");
                this.fromExpensesScreen = this.getArguments().getBoolean("intent_value_from_expenses_screen_fragment", false);
            }
        }

        return binding.getRoot();
    }

    @Override
    public final void onConnectionSaved(BankConnection bankConnection, BankConnectionCredentials bankConnectionCredentials) {

        // Request code 104 brings the result back to onActivityResult, which reloads on RESULT_OK.
        startActivityForResult(CloudBridgeUtils.createReauthIntent(getActivity(), bankConnectionCredentials, bankConnection), 104);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null checks cover the case where onCreateView never assigned these fields.
        final DataLoader projectPresenter2 = presenter6;
        if (projectPresenter2 != null) {
            // Clearing context here, and first below, leaves the loaders and scheduler without a
            // reference to this fragment before they are disposed.
            projectPresenter2.context = null;
            ((InstitutionSyncMapper) projectPresenter2.handler).dispose();
            ((RequestMapper) projectPresenter2.items).dispose();
        }
        TypedWrapper projectPresenter3 = connectionsLoader;
        if (projectPresenter3 != null) {
            Cancellation.cancel(projectPresenter3.scope);
        }
        final MultiActionHandler connectionManager = this.connectionManager;
        if (connectionManager != null) {
            connectionManager.first = null;
            ((ChainMapper) connectionManager.second).dispose();
        }
        ((BaseToolbarActivity) host).setTransparentStatusBar();
    }

    @Override
    public final void setLoading(boolean z) {
        binding.loaderProgress.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the loader and hides the content at once without fading. It then schedules a sync with
     * a RefreshCallback that holds this fragment.
     */
    public final void reloadConnections() {
        setLoading(true);
        animateProgress(false, false);
        SyncScheduler.schedule(getContext(), null, new RefreshCallback(this, 9));
    }

    /**
     * render is true when there are connections to show. addRule(3, ...) is RelativeLayout.BELOW:
     * the action views sit below the list while it is shown, and an anchor id of 0 removes that
     * rule when it is hidden.
     */
    public final void updateEmptyState(boolean render) {
        ((RelativeLayout.LayoutParams) binding.actionViewsLayout.getLayoutParams()).addRule(3, render ? R.id.rvConnections : 0);
        binding.connectionsList.setVisibility(render ? View.VISIBLE : View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.infoText.setVisibility(View.GONE);
        binding.monsterImage.setVisibility(render ? View.GONE : View.VISIBLE);
        binding.detailsText.setVisibility(!render ? View.VISIBLE : View.GONE);
        binding.detailsText.setText(R.string.bank_connections_details);
        binding.makeActionButton.setText(R.string.bank_connections_add_new);
        binding.makeActionButton.setOnClickListener(addConnectionListener);
        // With no connections, the institution picker opens right away with request code 105, and
        // every call with false opens it again.
        if (!render) {
            isFreePlan = preferences.currentUser.getProLevel() == Plan.FREE;
            Context context = getContext();
            Intent intent = new Intent(context, BankInstitutionsActivity.class);
            intent.putExtra("medici_with_no_connections_arg", true);
            startActivityForResult(intent, 105);
        }
    }

    @Override
    public final void onRetry() {
        ToastHelper.showToastResource(getActivity(), R.string.error_no_network_connection);
    }

    /**
     * Left empty, so this screen does nothing for either callback.
     */
    @Override
    public final void setProgressVisible(boolean z) {}

    @Override
    public final void setEnabled(boolean z) {}

    /**
     * z chooses shown or hidden, and z2 chooses a fade over an instant visibility change. Fading
     * in runs alpha from 0 to 1 and fading out from 1 to 0, with 250 as the duration argument and
     * fadeListener called at the end.
     */
    public final void animateProgress(boolean z, boolean z2) {
        if (z2) {
            CoroutineUtils.animateAlpha(binding.contentLayout, !z ? 1 : 0, z ? 1 : 0, 250, 0, new LinearInterpolator(), fadeListener);
            return;
        }
        binding.contentLayout.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public final void setOverlayVisible(boolean render) {
        binding.errorIncluded.getRoot().setVisibility(render ? View.VISIBLE : View.GONE);
    }
}
