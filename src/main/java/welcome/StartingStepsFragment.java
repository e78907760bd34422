/*
 * Fragment that lists the user's starting steps under an enlarged toolbar header. onCreateView
 * takes its dependencies from the app component, builds a ScopeHost from two
 * StartupStepsRepository instances and a session manager, and restyles and enlarges the host
 * toolbar. It also puts a header view behind the toolbar and schedules a sync of the user and
 * settings resources. onStart clears the step list, sets itself as the ScopeHost's state, shows
 * the loader and launches StepsLoader in that scope. onDestroyView undoes the toolbar changes and
 * detaches itself again.
 */
package welcome;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.auth.OAuthManager;

import app.cache.WidgetRegistry;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.sync.resource.SettingsResource;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;


import app.di.AppComponent;

import app.dialog.ConfirmationDialog;
import app.dialog.InjectedFragment;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import app.listeners.SessionManager;

import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;

import requests.SyncRequests;

import app.settings.SelectionAdapter;

import app.startup.StartupStepsRepository;

import app.coroutine2.ScopeHost;
import app.coroutine2.StepsLoader;

import app.wrap.StartingStepsDataSource;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.sync.action.SyncOperation;

import app.sync.batch.SyncScheduler;

import ui.TimespanModel;

import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.pdf.ViewUtils;

public class StartingStepsFragment extends InjectedFragment implements FragmentAttachListener {
    public View headerView;
    /**
     * This holds the app bar height saved before onCreateView enlarges it, and onDestroyView
     * restores it.
     */
    public int originalToolbarHeight;
    public HarmonicaView harmonica;
    public RelativeLayout contentLayout;
    public LinearLayout errorNoNetworkLayout;
    public ProgressBar loader;
    public SelectionAdapter stepsAdapter;
    public TextView titleView;
    /**
     * Built in onCreateView. Its state field points to this fragment from onStart until
     * onDestroyView clears it.
     */
    public ScopeHost viewModel;

    @Override
    public final void attachFragment(Fragment fragment) {
        // The tag matches the one StartingStepClickListener type 0 gives the confirmation dialog,
        // so only that dialog gets the positive action.
        if (fragment.getTag().equals("skip")) {
            ((ConfirmationDialog) fragment).positiveListener = new ActionClickListener(this, 12);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Every item already in the menu is hidden, so only the inflated skip action shows.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        // The skip item's action view is a Button, and its click goes to StartingStepClickListener
        // type 0, which opens the confirmation dialog.
        menuInflater.inflate(R.menu.skip, menu);
        ((Button) menu.findItem(R.id.action_skip).getActionView()).setOnClickListener(new StartingStepClickListener(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Dependencies come straight from AppComponent, so the activity's application context must
        // be the App class or the cast fails.
        AppComponent component = ((App) getActivity().getApplicationContext()).appComponent;
        WidgetRegistry widgetRegistry = (WidgetRegistry) component.widgetRegistryProvider.get();
        PurchasePrefs purchasePrefs = (PurchasePrefs) component.purchasePrefsProvider.get();
        presenter = (TimespanModel) component.timespanModelProvider.get();
        this.dateFormatter = (DateFormats) component.dateFormatsProvider.get();
        OAuthManager oAuthManager = (OAuthManager) component.oAuthManagerProvider.get();
        numberFormatter = (DecimalFormatter) component.decimalFormatterProvider.get();
        formatter = (MoneyFormatter) component.moneyFormatterProvider.get();
        preferences = (SessionManager) component.sessionManagerProvider.get();
        // Both repositories take the same data source provider and differ only by the 0 or 1
        // argument.
        viewModel = new ScopeHost(
                new StartupStepsRepository((StartingStepsDataSource) component.notificationsApiProvider.get(), 0),
                new StartupStepsRepository((StartingStepsDataSource) component.notificationsApiProvider.get(), 1),
                component.createSessionManager());
        View inflate = layoutInflater.inflate(R.layout.fragment_starting_steps, viewGroup, false);
        // Without this call onCreateOptionsMenu is not invoked, and the skip button never appears.
        setHasOptionsMenu(true);
        ViewUtils.isNightMode(getActivity());
        int color = getContext().getColor(R.color.transparent);
        int color2 = getContext().getColor(R.color.telbelia_appbar_grey_dark);
        host.showDialog("", color, color2, false);
        int color3 = getContext().getColor(R.color.black);
        host.showDialog("", color, color2, false);
        ((BaseToolbarActivity) host).setToolbarTitleColor(color3);
        ((BaseToolbarActivity) host).setFilterInfoColor(color3);
        ((BaseToolbarActivity) host).tintToolbarIcons(color3);
        ((BaseToolbarActivity) host).setNavigationIcon(2131231305, R.color.steps_header_subtitle);
        ViewGroup.LayoutParams layoutParams = ((BaseToolbarActivity) host).appBarLayout.getLayoutParams();
        // The original height is saved before it is changed, so onDestroyView can put it back.
        this.originalToolbarHeight = layoutParams.height;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the app bar becomes 278 dp, which is 834
        // pixels at density 3.
        layoutParams.height = (int) TypedValue.applyDimension(1, 278.0f, getResources().getDisplayMetrics());
        // The header is inflated with the toolbar container only for its layout parameters and is
        // not attached yet; addViewBehindToolbar inserts it.
        View inflate2 = LayoutInflater.from(getActivity()).inflate(R.layout.partial_starting_steps_header, ((BaseToolbarActivity) host).toolbarContainer, false);
        this.headerView = inflate2;
        host.addViewBehindToolbar(inflate2);
        // The header is raised first and the toolbar after it, so the toolbar ends up drawn above
        // the header.
        this.headerView.bringToFront();
        ((BaseToolbarActivity) host).toolbar.bringToFront();
        this.contentLayout = (RelativeLayout) inflate.findViewById(R.id.lContent);
        this.harmonica = (HarmonicaView) inflate.findViewById(R.id.harmonica);
        this.errorNoNetworkLayout = (LinearLayout) inflate.findViewById(R.id.lErrorNoNetwork);
        this.loader = (ProgressBar) inflate.findViewById(R.id.pbLoader);
        FragmentActivity activity = getActivity();
        // One request for the single Me resource and one for the settings list are collected, then
        // scheduled together as one batch.
        ArrayList list = new ArrayList<>();
        SyncRequests.add(MeResource.class, SyncOperation.GET_SINGLE, null, list);
        SyncRequests.add(SettingsResource.class, SyncOperation.GET_LIST, null, list);
        SyncScheduler.schedule(activity, list, null);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // After the base teardown, the toolbar changes from onCreateView are undone: the header
        // view is removed, the navigation icon tint is reset and the saved height is restored.
        super.onDestroyView();
        this.preferences.listeners.remove(null);
        ((BaseToolbarActivity) host).toolbarContainer.removeView(this.headerView);
        ((BaseToolbarActivity) host).setNavigationIcon(2131231305, R.color.light);
        ((BaseToolbarActivity) host).appBarLayout.getLayoutParams().height = this.originalToolbarHeight;
        // This clears the reference set in onStart, so state is null while no view exists.
        this.viewModel.state = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The harmonica's items and child views are emptied first, so a repeated start does not
        // keep steps from an earlier pass.
        this.harmonica.items.clear();
        this.harmonica.removeAllViews();
        // State is set before the null check below, so the loader is shown as soon as loading
        // starts.
        this.viewModel.state = this;
        ScopeHost scopeHost = this.viewModel;
        StartingStepsFragment view = scopeHost.state;
        if (view != null) {
            view.setLoadingVisible(true);
        }
        // StepsLoader runs with mode 0 inside the ScopeHost's own coroutine scope, and its
        // completion is not awaited here.
        BuildersKt.launch(scopeHost, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StepsLoader(0, scopeHost).run(continuation));
    }

    public final void setLoadingVisible(boolean visible) {
        // The values 0 and 8 are View.VISIBLE and View.GONE, so a hidden loader takes no layout
        // space.
        this.loader.setVisibility(visible ? 0 : 8);
    }
}
