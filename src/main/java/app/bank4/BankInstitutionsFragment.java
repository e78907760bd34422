/*
 * Shows a grid of bank institutions for one country and sends the user on to the institution
 * search or to a bank connection setup. onCreateView pulls dependencies from the application's
 * component, builds a DataLoader whose handler is this fragment, binds the buttons to listeners
 * held in fields, styles the host toolbar and reads three origin flags from the arguments before
 * asking the loader for a country's institutions. Country changes arrive through
 * onCountrySelected. Results come back through onActivityResult, which either closes the host
 * activity with the result or replaces this fragment with the connections list, and onDestroy
 * detaches and disposes the loader.
 */
package app.bank4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.delegates.DelegateAdapter;

import app.auth.OAuthManager;
import app.bank3.BankConnectionsFragment;
import app.cache.WidgetRegistry;
import app.core.DataLoader;
import app.databinding.ActionButtonBaseBinding;
import app.databinding.BankInstitutionsBaseBinding;
import app.dialog.InjectedFragment;
import app.di.AppComponent;
import app.dispatch.StringUtils;
import app.listeners.SessionManager;
import app.main.BaseToolbarActivity;
import app.maps.internal.CoroutineUtils;
import app.model.BankCountriesModel;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.pdf.ViewUtils;
import app.support.ActionHandler;
import app.ui.MultiTypeHolder;

import bank.sync.ToggleMapper;
import bank.ui.BankInstitutionDelegate;
import bankcountry.BankCountrySelectListener;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsListener;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.ArrayList;

import ui.TimespanModel;


public class BankInstitutionsFragment extends InjectedFragment implements BankCountrySelectListener {
    /**
     * Country filter read when the popular-countries dialog opens and passed into every search
     * intent built in openSearch.
     */
    public BankCountriesModel filter;
    public BankInstitutionsBaseBinding binding;
    public BankInstitutionsListener listener;
    /**
     * The three origin flags stay false unless onCreateView finds their keys in the arguments;
     * openSearch checks onboarding before upgrade, and onActivityResult uses the empty-connections
     * flag.
     */
    public boolean originOnboarding = false;
    public boolean originUpgrade = false;
    public boolean originEmptyConnections = false;
    /**
     * Loader for the institution list; onCreateView replaces it each time a view is built and
     * onDestroy disposes it, and its handler is set to this fragment in onCreateView and cleared
     * before each dispose.
     */
    public DataLoader presenter7;
    public final RefreshHandler onRefreshListener = new RefreshHandler(this, 9);
    public final ActionHandler onCountryClickListener = new ActionHandler(this, 13);
    /**
     * Type 0 opens the country dialog and type 1 opens the search, the latter with no focus
     * preference.
     */
    public final BankCountriesClickListener onPopularClickListener = new BankCountriesClickListener(this, 0);
    public final BankCountriesClickListener onSearchClickListener = new BankCountriesClickListener(this, 1);

    public BankInstitutionsFragment() {
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 100: a bank connection was set up, 101: returned from the institution search
        if ((i == 100 || i == 101) && i2 == -1) {
            // Hosted in its own activity, the fragment hands the result to whoever started that
            // activity and closes it; otherwise it replaces itself in mainContent with the
            // connections list.
            if (getActivity() instanceof BankInstitutionsActivity) {
                if (this.originEmptyConnections) {
                    // A null result intent is replaced so that the created-connection extra can
                    // still be sent back.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("intent_data_created_connection", true);
                }
                getActivity().setResult(i2, intent);
                getActivity().finish();
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = StringUtils.beginTransaction(fragmentManager, fragmentManager);
            Fragment bankConnectionsFragment = new BankConnectionsFragment();
            bankConnectionsFragment.setArguments(new Bundle());
            transaction.replace(R.id.mainContent, bankConnectionsFragment, null);
            transaction.commit();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement BankInstitutionsListener, the cast failure is
        // swallowed and listener keeps its previous value, which is null on a first attach.
        try {
            this.listener = (BankInstitutionsListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Every dependency comes from the application's component, so the application context must
        // be the App class or this cast throws.
        AppComponent component = ((App) getActivity().getApplicationContext()).appComponent;
        OAuthManager oAuthManager = (OAuthManager) component.clientConfig.get();
        PurchasePrefs purchasePrefs = (PurchasePrefs) component.appContext.get();
        this.presenter = (TimespanModel) component.viewModule.get();
        this.dateFormatter = (DateFormats) component.mapper.get();
        this.currencyRepository = (WidgetRegistry) component.formatter.get();
        this.formatter = (MoneyFormatter) component.converter.get();
        this.numberFormatter = (DecimalFormatter) component.decimalFormat.get();
        this.preferences = (SessionManager) component.eventBus.get();
        // A view recreated while the fragment lives still holds the previous loader, which is
        // detached and disposed before a new one replaces it.
        if (this.presenter7 != null) {
            this.presenter7.handler = null;
            ((ToggleMapper) this.presenter7.dependency).dispose();
        }
        this.presenter7 = new DataLoader((SessionManager) component.eventBus.get(), component.createSessionManager());
        BankInstitutionsBaseBinding bankInstitutionsBaseBinding = (BankInstitutionsBaseBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_bank_institutions, viewGroup, false);
        this.binding = bankInstitutionsBaseBinding;
        bankInstitutionsBaseBinding.swipeRefresh.setOnRefreshListener(this.onRefreshListener);
        ActionButtonBaseBinding actionButtonBaseBinding = this.binding.countryLayoutBinding;
        actionButtonBaseBinding.messageText.setText(R.string.bank_institutions_popular_prefix);
        actionButtonBaseBinding.actionButton.setOnClickListener(this.onPopularClickListener);
        this.binding.fullListBinding.button.setOnClickListener(this.onSearchClickListener);
        RecyclerView recyclerView = this.binding.institutions;
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.post(new Task(bankInstitutionsBaseBinding, 25));
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(11);
        ActionHandler actionHandler = this.onCountryClickListener;
        multiTypeHolder.addDelegate(new BankInstitutionDelegate(actionHandler));
        // The adapter starts with an empty list, so the grid shows nothing until items are added
        // to it.
        ArrayList arrayList = new ArrayList();
        recyclerView.setAdapter(new DelegateAdapter(arrayList, multiTypeHolder));
        Context context = getContext();
        boolean isNightMode = ViewUtils.isNightMode(getActivity());
        // In night mode the first two colors are the same dark color, and in day mode they come
        // from the bank primary and status bar colors. The third color, white or a dark cream,
        // tints the filter info, the toolbar icons and the title.
        int color = isNightMode ? getActivity().getColor(R.color.telbelia_dark_mode_black) : context.getColor(R.color.telbelia_bank_primary_color);
        int color2 = isNightMode ? getActivity().getColor(R.color.telbelia_dark_mode_black) : context.getColor(R.color.telbelia_bank_status_bar_color);
        int color3 = isNightMode ? getContext().getColor(R.color.telbelia_bg_creamy_dark) : context.getColor(R.color.white);
        String string = context.getString(R.string.bank_institutions_title);
        ((BaseToolbarActivity) this.host).setFilterInfoColor(color3);
        ((BaseToolbarActivity) this.host).tintToolbarIcons(color3);
        this.host.showDialog(string, color, color2, true);
        ((BaseToolbarActivity) this.host).setToolbarTitleColor(color3);
        // Each origin flag is read only when its key is present, so a missing key leaves the field
        // at its false default.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments.containsKey("origin_onboarding")) {
                this.originOnboarding = getArguments().getBoolean("origin_onboarding", false);
            }
        }
        if (getArguments() != null) {
            Bundle arguments2 = getArguments();
            if (arguments2.containsKey("origin_upgrade")) {
                this.originUpgrade = getArguments().getBoolean("origin_upgrade", false);
            }
        }
        if (getArguments() != null && getArguments().containsKey("intent_data_origin_empty_connections_list")) {
            this.originEmptyConnections = getArguments().getBoolean("intent_data_origin_empty_connections_list", false);
        }
        // The handler is attached only after the arguments are read, and the error view is hidden
        // before the first request.
        DataLoader dataLoader = this.presenter7;
        dataLoader.handler = this;
        setLoading(false);
        // The loader's context keeps the country chosen in onCountrySelected, so a recreated view
        // asks again for that country; before any choice, the request goes out with a null code.
        BankInstitutionCountry bankInstitutionCountry = (BankInstitutionCountry) dataLoader.context;
        if (bankInstitutionCountry != null) {
            dataLoader.requestCountry(bankInstitutionCountry.getCode());
        } else {
            dataLoader.requestCountry(null);
        }
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DataLoader dataLoader = this.presenter7;
        if (dataLoader != null) {
            dataLoader.handler = null;
            ((ToggleMapper) dataLoader.dependency).dispose();
        }
    }

    @Override
    public final void onCountrySelected(BankInstitutionCountry bankInstitutionCountry) {
        // Storing the country on the loader lets onCreateView reuse it. The country must be
        // non-null because its code and name are read, and the button then shows the chosen name.
        DataLoader dataLoader = this.presenter7;
        dataLoader.context = bankInstitutionCountry;
        dataLoader.requestCountry(bankInstitutionCountry.getCode());
        this.binding.countryLayoutBinding.actionButton.setText(bankInstitutionCountry.getName());
    }

    /**
     * Starts the search screen with request code 101. The onboarding and upgrade branches always
     * ask for focus and add their origin flag, ignoring the argument. Otherwise a null argument
     * sends an empty bundle with no focus key, while true or false is passed on as
     * focus_search_tag.
     */
    public final void openSearch(Boolean bool) {
        if (this.originOnboarding) {
            Context context = getContext();
            BankCountriesModel bankCountriesModel = this.filter;
            Bundle bundle = new Bundle();
            bundle.putBoolean("focus_search_tag", true);
            bundle.putBoolean("origin_onboarding", true);
            startActivityForResult(BankInstitutionsSearchActivity.createIntent(context, bankCountriesModel, bundle), 101);
        } else if (this.originUpgrade) {
            Context context2 = getContext();
            BankCountriesModel bankCountriesModel2 = this.filter;
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("focus_search_tag", true);
            bundle2.putBoolean("origin_upgrade", true);
            startActivityForResult(BankInstitutionsSearchActivity.createIntent(context2, bankCountriesModel2, bundle2), 101);
        } else {
            Context context3 = getContext();
            BankCountriesModel bankCountriesModel3 = this.filter;
            Intent intent;
            if (bool == null) {
                intent = BankInstitutionsSearchActivity.createIntent(context3, bankCountriesModel3, new Bundle());
            } else {
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("focus_search_tag", bool);
                intent = BankInstitutionsSearchActivity.createIntent(context3, bankCountriesModel3, bundle3);
            }
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Shows or hides the root layout: true makes it visible, and false makes it invisible while
     * keeping its space. With animation, animateAlpha receives 0 then 1 when showing and 1 then 0
     * when hiding, plus 500L, 0L and a linear interpolator; without animation, alpha is set
     * straight to 1 or 0.
     */
    public final void animateSearchVisibility(boolean z, boolean z2) {
        View view = this.binding.rootLayout;
        float f = 0.0f;
        view.setVisibility(z ? 0 : 4);
        if (z2) {
            float f2 = 1.0f;
            if (z) {
                f = 1.0f;
                f2 = 0.0f;
            }
            CoroutineUtils.animateAlpha(view, f2, f, 500L, 0L, new LinearInterpolator(), null);
            return;
        }
        view.setAlpha(z ? 1.0f : 0.0f);
    }

    /**
     * Only the no-network error view is toggled here: true makes it VISIBLE, and false makes it
     * GONE so it takes no space.
     */
    public final void setLoading(boolean z) {
        this.binding.errorNoNetworkBinding.getRoot().setVisibility(z ? 0 : 8);
    }
}
