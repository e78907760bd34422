package app.di;

import android.content.Context;

import app.account.AccountAddPresenter;
import app.oblanex.Delegate;
import app.auth.OAuthManager;
import app.bank.connection.BankConnectionHolder;
import app.budget.PeriodCalculator;
import app.common.Mode;
import app.core.MultiActionHandler;
import app.datasource.ExportSourceHolder;
import app.entry.EntryDetailsPresenter;
import exports.ExportViewModel;
import app.json.JsonSerializer;
import app.listeners.SessionManager;
import app.logging.LogSource;
import app.main.BaseActivity;
import modules.AppModule;
import app.pdf.DateFormats;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import app.pdf.PurchasePrefs;
import app.adapter.ObjectAdapter;
import app.ui.compat.ResourceHolder;
import app.wrap.FlowFactory;
import app.wrap.StartingStepsDataSource;
import app.repository.PurchaseRepository;
import app.startup.StartupStepsRepository;
import app.wrap.SettingsHolder;
import app.wrap.WrapProvider;
import app.cache.WidgetRegistry;
import app.listeners.PasscodeLockCallbacks;

import api.requests.ApiFactory;
import api.requests.ExportDataSource;
import api.requests.ReportDataSource;

import bank.sync.ChainMapper;
import bank.sync.CountryResolver;
import bank.sync.LogHandler;
import bank.sync.RequestMapper;
import bank.sync.ToggleMapper;

import com.garlalio.android.expensoor.App;

import model.ReviewRepository;

import ui.TimespanModel;

/**
 * Dependency container that wires the application's providers and builds
 * presenters and helpers on request.
 */
public final class AppComponent {

    public final xk.d_2 apiClient;
    public final xk.d_2 baseConfig;
    public final xk.d_2 clientConfig;
    public final xk.d_2 retryConfig;

    public final xk.d_2 database;
    public final xk.d_2 vault;
    public final xk.d_2 eventLog;
    public final xk.d_2 cache;
    public final xk.d_2 eventBus;
    public final xk.d_2 tracker;
    public final xk.d_2 syncClient;
    public final xk.d_2 session;
    public final xk.d_2 mapper;

    public final xk.d_2 context;
    public final xk.d_2 application;
    public final xk.d_2 appContext;

    public final xk.d_2 repository;
    public final xk.d_2 syncManager;
    public final xk.d_2 preferences;
    public final xk.d_2 converter;
    public final xk.d_2 formatter;
    public final xk.d_2 decimalFormat;
    public final xk.d_2 exporter;
    public final xk.d_2 settings;
    public final xk.d_2 reporter;
    public final xk.d_2 shareHandler;
    public final xk.d_2 taskRunner;
    public xk.d_2 syncHelper;
    public final xk.d_2 viewModule;
    public final xk.d_2 preferenceStore;

    // Named views of the providers above, for the callers that use the fuller names.
    public final xk.d_2<Context> contextProvider;
    public final xk.d_2<SessionManager> sessionManagerProvider;
    public final xk.d_2<SessionManager> sessionProvider;
    public final xk.d_2<SessionManager> userSession;
    public final xk.d_2<PurchasePrefs> purchasePrefsProvider;
    public final xk.d_2<PurchasePrefs> purchasePrefs;
    public final xk.d_2<PurchasePrefs> preferencesProvider;
    public final xk.d_2<PurchasePrefs> configProvider;
    public final xk.d_2<TimespanModel> timespanModelProvider;
    public final xk.d_2<TimespanModel> timespanModel;
    public final xk.d_2<TimespanModel> timespanProvider;
    public final xk.d_2<TimespanModel> budgetListDataControllerProvider;
    public final xk.d_2<DateFormats> dateFormatsProvider;
    public final xk.d_2<DateFormats> dateTimeFormatterProvider;
    public final xk.d_2<OAuthManager> oAuthManagerProvider;
    public final xk.d_2<OAuthManager> oAuthManager;
    public final xk.d_2<OAuthManager> authManagerProvider;
    public final xk.d_2<DecimalFormatter> decimalFormatterProvider;
    public final xk.d_2<DecimalFormatter> decimalFormatter;
    public final xk.d_2<DecimalFormatter> numberFormatterProvider;
    public final xk.d_2<MoneyFormatter> moneyFormatterProvider;
    public final xk.d_2<MoneyFormatter> moneyFormatter;
    public final xk.d_2<WidgetRegistry> widgetRegistryProvider;
    public final xk.d_2<WidgetRegistry> widgetRegistry;
    public final xk.d_2<WidgetRegistry> datasourceComponentProvider;
    public final xk.d_2<PeriodCalculator> periodCalculatorProvider;
    public final xk.d_2<PeriodCalculator> periodCalculator;
    public final xk.d_2<PasscodeLockCallbacks> passcodeLockProvider;
    public final xk.d_2<PasscodeLockCallbacks> passcodeLockCallbacksProvider;
    public final xk.d_2<FlowFactory> apiProvider;
    public final xk.d_2<DateFormats> sqlProvider;
    public final xk.d_2<WidgetRegistry> allTagsStoreProvider;
    public final xk.d_2<MoneyFormatter> appSettingsProvider;
    public final xk.d_2<DecimalFormatter> profileManagerProvider;
    public final xk.d_2<PeriodCalculator> trackingProvider;
    public final xk.d_2<OAuthManager> messageQueueStoreProvider;
    public final xk.d_2<StartingStepsDataSource> notificationsApiProvider;
    public final xk.d_2<ReportDataSource> reportDataSource;
    public final xk.d_2<PurchaseRepository> planningApiProvider;
    public final xk.d_2<StartupStepsRepository> stepsRepositoryProvider;

    /**
     * Fields are built in dependency order. Each provider is created after the fields it is
     * handed, because a field passed before its assignment would capture null. Both application
     * and context come from holder.app.
     */
    public AppComponent(AppHolder holder, AppModule backendModule) {
        this.application = xk.a.a(new AppProvider(holder, 1));
        // Kind 0 builds the OAuthManager and kind 1 the PurchasePrefs. Both read the Application
        // through this.application.
        this.clientConfig = xk.a.a(new ClientInfoFactory(backendModule, this.application, 0));
        this.appContext = xk.a.a(new ClientInfoFactory(backendModule, this.application, 1));
        this.context = xk.a.a(new AppProvider(holder, 0));
        this.eventBus = xk.a.a(new WrapProvider(backendModule, this.context, 27));
        this.retryConfig = xk.a.a(new ServiceFactory(backendModule, 6));
        this.viewModule = xk.a.a(new ApiFactory(backendModule, this.application, this.retryConfig));
        this.settings = xk.a.a(new ServiceFactory(backendModule, 5));
        this.formatter = xk.a.a(new WrapProvider(backendModule, this.context, 20));

        this.converter = xk.a.a(new WrapProvider(backendModule, this.formatter, 19));
        this.mapper = xk.a.a(new ServiceFactory(backendModule, 2));
        this.decimalFormat = xk.a.a(new ServiceFactory(backendModule, 4));
        // preferenceStore stops after the ComponentProvider, so its value is the ApiRequestT from
        // kind 10.
        WrapProvider factory = new WrapProvider(this.context, 16);
        this.preferenceStore = xk.a.a(new ComponentProvider(backendModule, factory, 10));
        // Most services use this chain: a WrapProvider over context with a selector, a
        // ComponentProvider casting its value to one ApiRequest type, a WrapProvider over that,
        // and a module-bound WrapProvider with a third selector. The stages must agree, or get()
        // throws ClassCastException.
        WrapProvider factory1 = new WrapProvider(this.context, 14);
        xk.d_2 provider = xk.a.a(new ComponentProvider(backendModule, factory1, 8));

        xk.d_2 provider1 = xk.a.a(new WrapProvider(provider, 6));
        this.repository = xk.a.a(new WrapProvider(backendModule, provider1, 26));
        WrapProvider factory3 = new WrapProvider(this.context, 10);
        xk.d_2 provider3 = xk.a.a(new ComponentProvider(backendModule, factory3, 3));

        xk.d_2 provider4 = xk.a.a(new WrapProvider(provider3, 2));
        this.database = xk.a.a(new WrapProvider(backendModule, provider4, 21));
        WrapProvider factory4 = new WrapProvider(this.context, 11);
        this.preferences = xk.a.a(new ComponentProvider(backendModule, factory4, 4));

        WrapProvider factory5 = new WrapProvider(this.context, 15);
        this.cache = xk.a.a(new ComponentProvider(backendModule, factory5, 9));
        WrapProvider factory6 = new WrapProvider(this.context, 8);
        this.apiClient = xk.a.a(new ComponentProvider(backendModule, factory6, 1));

        xk.d_2 provider5 = xk.a.a(new WrapProvider(this.apiClient, 1));
        this.session = xk.a.a(new WrapProvider(backendModule, provider5, 18));
        this.tracker = xk.a.a(new ServiceFactory(backendModule, 0));
        WrapProvider factory7 = new WrapProvider(this.context, 7);
        this.baseConfig = xk.a.a(new ComponentProvider(backendModule, factory7, 0));

        xk.d_2 provider6 = xk.a.a(new WrapProvider(this.baseConfig, 0));
        this.syncManager = xk.a.a(new WrapProvider(backendModule, provider6, 17));
        // Only this chain starts from an ApiFactory, which ComponentProvider kind 6 requires.
        // Every other kind casts its source to WrapProvider.
        ApiFactory factory8 = new ApiFactory(this.context, this.clientConfig);
        xk.d_2 provider7 = xk.a.a(new ComponentProvider(backendModule, factory8, 6));

        xk.d_2 provider8 = xk.a.a(new WrapProvider(provider7, 4));
        this.taskRunner = xk.a.a(new WrapProvider(backendModule, provider8, 24));
        WrapProvider factory9 = new WrapProvider(this.context, 9);
        this.eventLog = xk.a.a(new ComponentProvider(backendModule, factory9, 2));
        WrapProvider factory10 = new WrapProvider(this.context, 12);
        xk.d_2 provider9 = xk.a.a(new ComponentProvider(backendModule, factory10, 5));

        xk.d_2 provider10 = xk.a.a(new WrapProvider(provider9, 3));
        this.syncClient = xk.a.a(new WrapProvider(backendModule, provider10, 23));
        this.reporter = xk.a.a(new ServiceFactory(backendModule, 1));
        WrapProvider factory11 = new WrapProvider(this.context, 13);
        xk.d_2 provider11 = xk.a.a(new ComponentProvider(backendModule, factory11, 7));

        xk.d_2 provider12 = xk.a.a(new WrapProvider(provider11, 5));
        this.exporter = xk.a.a(new WrapProvider(backendModule, provider12, 25));
        this.vault = xk.a.a(new ServiceFactory(backendModule, 3));
        this.shareHandler = xk.a.a(new WrapProvider(backendModule, this.context, 22));

        this.contextProvider = this.context;
        this.sessionManagerProvider = this.sessionProvider = this.userSession = this.eventBus;
        this.purchasePrefsProvider = this.purchasePrefs = this.preferencesProvider = this.configProvider = this.appContext;
        this.timespanModelProvider = this.timespanModel = this.timespanProvider = this.budgetListDataControllerProvider = this.viewModule;
        this.dateFormatsProvider = this.dateTimeFormatterProvider = this.sqlProvider = this.mapper;
        this.oAuthManagerProvider = this.oAuthManager = this.authManagerProvider = this.messageQueueStoreProvider = this.clientConfig;
        this.decimalFormatterProvider = this.decimalFormatter = this.numberFormatterProvider = this.profileManagerProvider = this.decimalFormat;
        this.moneyFormatterProvider = this.moneyFormatter = this.appSettingsProvider = this.converter;
        this.widgetRegistryProvider = this.widgetRegistry = this.datasourceComponentProvider = this.allTagsStoreProvider = this.formatter;
        this.periodCalculatorProvider = this.periodCalculator = this.trackingProvider = this.retryConfig;
        this.passcodeLockProvider = this.passcodeLockCallbacksProvider = this.settings;
        this.apiProvider = this.session;
        this.reportDataSource = xk.a.a(() -> new ReportDataSource((Context) context.get(), 0));
        this.notificationsApiProvider = xk.a.a(() -> new StartingStepsDataSource((OAuthManager) clientConfig.get()));
        this.planningApiProvider = xk.a.a(() -> new PurchaseRepository((OAuthManager) clientConfig.get()));
        this.stepsRepositoryProvider = () -> new StartupStepsRepository(notificationsApiProvider.get(), 0);
    }

    /** The older (Dagger-era) screens' bindings over this component. */
    public final com.garlalio.android.expensoor.di.AppModule legacyModule =
            new com.garlalio.android.expensoor.di.AppModule(this);

    public com.garlalio.android.expensoor.utils.PrefUtil createPrefUtil() {
        return legacyModule.prefUtil.get();
    }

    public com.garlalio.android.expensoor.utils.core.TelbeliaCore createTelbeliaCore() {
        return legacyModule.telbeliaCore.get();
    }

    public com.garlalio.android.expensoor.utils.AnalyticsHelper createAnalyticsHelper() {
        return legacyModule.analyticsHelper.get();
    }

    public com.garlalio.android.expensoor.utils.DateFormatter createDateFormatter() {
        return legacyModule.dateFormatter.get();
    }

    public com.telbelia.sdk.java.ApiAuth createApiAuth() {
        return legacyModule.apiAuth.get();
    }

    public com.telbelia.sdk.java.util.JsonParser createJsonParser() {
        return legacyModule.jsonParser.get();
    }

    public com.garlalio.android.expensoor.model.FilteringSettings createFilteringSettings() {
        return legacyModule.filteringSettings.get();
    }

    public com.garlalio.android.expensoor.UserSession createUserSession() {
        return legacyModule.userSession.get();
    }

    public com.garlalio.android.expensoor.utils.FacebookEventHelper createFacebookEventHelper() {
        return legacyModule.facebookEventHelper.get();
    }

    public void inject(com.garlalio.android.expensoor.ImageUploader target) {
        com.garlalio.android.expensoor.ImageUploader_MembersInjector.create(legacyModule.apiAuth).injectMembers(target);
    }

    public void inject(com.garlalio.android.expensoor.LocationCheckIn target) {
        com.garlalio.android.expensoor.LocationCheckIn_MembersInjector.create(legacyModule.apiAuth).injectMembers(target);
    }

    public void inject(com.garlalio.android.expensoor.adapters.domain.BudgetLimitComparator target) {
        com.garlalio.android.expensoor.adapters.domain.BudgetLimitComparator_MembersInjector
                .create(legacyModule.filteringSettings).injectMembers(target);
    }

    /** Fills an older fragment's fields. */
    public void inject(com.garlalio.android.expensoor.fragments.ToolbarActivityFragment target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        com.garlalio.android.expensoor.fragments.ToolbarActivityFragment_MembersInjector.create(m.apiAuth,
                m.prefUtil, m.filteringSettings, m.dateFormatter, m.currencyList, m.currencyFormatter,
                m.numberFormatter, m.userSession, m.analyticsHelper).injectMembers(target);
    }

    /** Fills an older screen's fields. */
    public void inject(com.garlalio.android.expensoor.activities.BaseActivity target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector.create(m.dateFormatter,
                m.userSession, m.currencyList, m.currencyFormatter, m.numberFormatter, m.prefUtil,
                m.filteringSettings, m.telbeliaCore, m.apiAuth, m.analyticsHelper).injectMembers(target);
    }

    /** Also fills the screen's own currencyList and currencyFormatter, which hide the base's. */
    public void inject(com.garlalio.android.expensoor.activities.account.AddAccountActivity target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        com.garlalio.android.expensoor.activities.account.AddAccountActivity_MembersInjector.create(m.dateFormatter,
                m.userSession, m.currencyList, m.currencyFormatter, m.numberFormatter, m.prefUtil,
                m.filteringSettings, m.telbeliaCore, m.apiAuth, m.analyticsHelper).injectMembers(target);
    }

    public void inject(com.garlalio.android.expensoor.activities.budget.BudgetsFragment.BudgetsList target) {
        com.garlalio.android.expensoor.activities.budget.BudgetsFragment_BudgetsList_MembersInjector
                .create(legacyModule.currencyFormatter, legacyModule.userSession).injectMembers(target);
    }

    public void inject(com.garlalio.android.expensoor.adapters.BudgetsListAdapter target) {
        com.garlalio.android.expensoor.adapters.BudgetsListAdapter_MembersInjector
                .create(legacyModule.filteringSettings, legacyModule.currencyFormatter, legacyModule.dateFormatter).injectMembers(target);
    }

    public void inject(com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebView target) {
        com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebView_MembersInjector
                .injectPresenter(target, new com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebViewPresenter());
    }

    /** The older export screen: its base fields, then a presenter over this component's export model. */
    public void inject(com.garlalio.android.expensoor.activities.export.ExportFragment target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        com.garlalio.android.expensoor.activities.export.ExportFragment_MembersInjector.create(m.apiAuth,
                m.prefUtil, m.filteringSettings, m.dateFormatter, m.currencyList, m.currencyFormatter,
                m.numberFormatter, m.userSession, m.analyticsHelper,
                () -> new com.garlalio.android.expensoor.activities.export.mvp.ExportPresenter(createAuthenticator()),
                com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper::new).injectMembers(target);
    }

    public SessionManager sessionManager() {
        return (SessionManager) eventBus.get();
    }

    public DateFormats dateFormats() {
        return (DateFormats) mapper.get();
    }

    public DateFormats getDateFormats() {
        return (DateFormats) mapper.get();
    }

    public MoneyFormatter moneyFormatter() {
        return (MoneyFormatter) converter.get();
    }

    public JsonSerializer jsonSerializer() {
        return (JsonSerializer) vault.get();
    }

    /** Gen-B factories (the older screens' ApplicationComponent names). */
    public com.garlalio.android.expensoor.utils.NumberFormatter createNumberFormatter() {
        return legacyModule.numberFormatter.get();
    }

    public com.garlalio.android.expensoor.utils.CurrencyFormatter createCurrencyFormatter() {
        return legacyModule.currencyFormatter.get();
    }

    public com.garlalio.android.expensoor.currency.CurrencyList createCurrencyList() {
        return legacyModule.currencyList.get();
    }

    public void inject(com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetCategoryChildAdapterDelegate target) {
        com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetCategoryChildAdapterDelegate_MembersInjector
                .create(legacyModule.filteringSettings, legacyModule.currencyFormatter, legacyModule.dateFormatter).injectMembers(target);
    }

    public void inject(BaseActivity instance) {
        injectMembers(instance);
    }

    /** For the adapters that read the component before use: they have no injected fields. */
    public void inject() {
    }

    public void prepare() {
    }

    public MoneyFormatter getConverter() {
        return (MoneyFormatter) converter.get();
    }

    public DateFormats getMapper() {
        return (DateFormats) mapper.get();
    }

    public JsonSerializer getVault() {
        return (JsonSerializer) vault.get();
    }

    public SessionManager getEventBus() {
        return (SessionManager) eventBus.get();
    }

    /**
     * Fills every injected field of the activity. Each cast must match what its provider builds,
     * for example PurchasePrefs from appContext and OAuthManager from clientConfig, or a
     * ClassCastException is thrown here.
     */
    public void injectMembers(BaseActivity instance) {
        instance.dateFormats = (DateFormats) mapper.get();
        instance.sessionManager = (SessionManager) eventBus.get();
        instance.widgetRegistry = (WidgetRegistry) formatter.get();
        instance.moneyFormatter = (MoneyFormatter) converter.get();
        instance.decimalFormatter = (DecimalFormatter) decimalFormat.get();
        instance.filterSettings = (PurchasePrefs) appContext.get();
        instance.filterState = (TimespanModel) viewModule.get();
        instance.periodCalculator = (PeriodCalculator) retryConfig.get();
        instance.oauthManager = (OAuthManager) clientConfig.get();
    }

    /**
     * Returns a new presenter on each call. Both repositories share the database wrapper and
     * differ only by selectors 2 and 3.
     */
    public EntryDetailsPresenter createSyncHelper() {
        return new EntryDetailsPresenter(
                new ReviewRepository((SettingsHolder) database.get(), 3),
                new ReviewRepository((SettingsHolder) database.get(), 2));
    }

    /**
     * Each call builds a new handler over two session-backed request mappers with selectors 9 and
     * 2.
     */
    public MultiActionHandler createScheduler() {
        return new MultiActionHandler(
                new ChainMapper(2,
                        new RequestMapper((FlowFactory) session.get(), 9),
                        new RequestMapper((FlowFactory) session.get(), 2)));
    }

    /**
     * All four parts read the same preferences provider. The two holders differ only by selectors
     * 1 and 0.
     */
    public ExportViewModel createAuthenticator() {
        return new ExportViewModel(
                new ObjectAdapter((ExportDataSource) preferences.get()),
                new Delegate((ExportDataSource) preferences.get()),
                new ExportSourceHolder((ExportDataSource) preferences.get()),
                new ExportSourceHolder((ExportDataSource) preferences.get()));
    }

    /**
     * clientInfo is read through the App's own appComponent, so ctx.getApplicationContext() must
     * be an App with appComponent set. Otherwise the cast or the field access throws.
     */
    public ResourceHolder createContextHelper() {
        Context ctx = (Context) context.get();
        ResourceHolder resourceHolder = new ResourceHolder(0);
        resourceHolder.secondary = ctx;
        resourceHolder.primary = (OAuthManager) ((App) ctx.getApplicationContext()).appComponent.clientConfig.get();
        resourceHolder.tertiary = new Mode(0);
        return resourceHolder;
    }

    /**
     * Combines mappers with selectors 7, 6 and 8. Selector 8 comes from createSessionRetriever, so
     * both uses stay on one selector.
     */
    public ToggleMapper createSessionManager() {
        return new ToggleMapper(
                new RequestMapper((FlowFactory) session.get(), 7),
                new RequestMapper((FlowFactory) session.get(), 6),
                createSessionRetriever(),
                new CountryResolver());
    }

    public RequestMapper createSessionRetriever() {
        return new RequestMapper((FlowFactory) session.get(), 8);
    }

    /**
     * Each call builds three new session mappers (selectors 0, 11 and 4) plus a log handler over
     * the syncClient service.
     */
    public BankConnectionHolder createDispatcher() {
        return new BankConnectionHolder(
                new RequestMapper((FlowFactory) session.get(), 0),
                new RequestMapper((FlowFactory) session.get(), 11),
                new RequestMapper((FlowFactory) session.get(), 4),
                new LogHandler((LogSource) syncClient.get()));
    }
}
