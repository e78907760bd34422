/*
 * Builds the application's shared providers once in the constructor and hands out values through
 * typed accessors, create methods and inject overloads. The providers are chained so each takes
 * earlier ones as inputs. The App from the holder feeds ClientInfoFactory and the WrapProvider and
 * ComponentProvider chains, while module-level services come from ServiceFactory, chosen by kind.
 * Many public fields point to the same provider object as another field, so callers using
 * different names get whatever that one provider hands out. Older screens are filled from
 * legacyModule's providers through their MembersInjector classes. Newer ones use injectMembers and
 * the create methods, which build new objects on each call over the shared providers.
 */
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

    /**
     * These fields hold untyped inject.InstanceProvider values, and the accessors below cast what
     * get() returns. A provider that yields another type therefore fails with ClassCastException
     * only at the call site, not when the component is built.
     */
    public final inject.InstanceProvider apiClient;
    public final inject.InstanceProvider baseConfig;
    public final inject.InstanceProvider clientConfig;
    public final inject.InstanceProvider retryConfig;

    public final inject.InstanceProvider database;
    public final inject.InstanceProvider vault;
    public final inject.InstanceProvider eventLog;
    public final inject.InstanceProvider cache;
    public final inject.InstanceProvider eventBus;
    public final inject.InstanceProvider tracker;
    public final inject.InstanceProvider syncClient;
    public final inject.InstanceProvider session;
    public final inject.InstanceProvider mapper;

    /**
     * context and application both come from AppProvider over the same holder and both yield
     * holder.app. appContext instead yields the PurchasePrefs from ClientInfoFactory kind 1.
     */
    public final inject.InstanceProvider context;
    public final inject.InstanceProvider application;
    public final inject.InstanceProvider appContext;

    public final inject.InstanceProvider repository;
    public final inject.InstanceProvider syncManager;
    public final inject.InstanceProvider preferences;
    public final inject.InstanceProvider converter;
    public final inject.InstanceProvider formatter;
    public final inject.InstanceProvider decimalFormat;
    public final inject.InstanceProvider exporter;
    public final inject.InstanceProvider settings;
    public final inject.InstanceProvider reporter;
    public final inject.InstanceProvider shareHandler;
    public final inject.InstanceProvider taskRunner;
    public inject.InstanceProvider syncHelper;
    public final inject.InstanceProvider viewModule;
    public final inject.InstanceProvider preferenceStore;

    // Named views of the providers above, for the callers that use the fuller names.
    public final inject.InstanceProvider<Context> contextProvider;
    public final inject.InstanceProvider<SessionManager> sessionManagerProvider;
    public final inject.InstanceProvider<SessionManager> sessionProvider;
    public final inject.InstanceProvider<SessionManager> userSession;
    public final inject.InstanceProvider<PurchasePrefs> purchasePrefsProvider;
    public final inject.InstanceProvider<PurchasePrefs> purchasePrefs;
    public final inject.InstanceProvider<PurchasePrefs> preferencesProvider;
    public final inject.InstanceProvider<PurchasePrefs> configProvider;
    public final inject.InstanceProvider<TimespanModel> timespanModelProvider;
    public final inject.InstanceProvider<TimespanModel> timespanModel;
    public final inject.InstanceProvider<TimespanModel> timespanProvider;
    public final inject.InstanceProvider<TimespanModel> budgetListDataControllerProvider;
    public final inject.InstanceProvider<DateFormats> dateFormatsProvider;
    public final inject.InstanceProvider<DateFormats> dateTimeFormatterProvider;
    public final inject.InstanceProvider<OAuthManager> oAuthManagerProvider;
    public final inject.InstanceProvider<OAuthManager> oAuthManager;
    public final inject.InstanceProvider<OAuthManager> authManagerProvider;
    public final inject.InstanceProvider<DecimalFormatter> decimalFormatterProvider;
    public final inject.InstanceProvider<DecimalFormatter> decimalFormatter;
    public final inject.InstanceProvider<DecimalFormatter> numberFormatterProvider;
    public final inject.InstanceProvider<MoneyFormatter> moneyFormatterProvider;
    public final inject.InstanceProvider<MoneyFormatter> moneyFormatter;
    public final inject.InstanceProvider<WidgetRegistry> widgetRegistryProvider;
    public final inject.InstanceProvider<WidgetRegistry> widgetRegistry;
    public final inject.InstanceProvider<WidgetRegistry> datasourceComponentProvider;
    public final inject.InstanceProvider<PeriodCalculator> periodCalculatorProvider;
    public final inject.InstanceProvider<PeriodCalculator> periodCalculator;
    public final inject.InstanceProvider<PasscodeLockCallbacks> passcodeLockProvider;
    public final inject.InstanceProvider<PasscodeLockCallbacks> passcodeLockCallbacksProvider;
    /**
     * apiProvider is the session provider itself, the same value the RequestMapper factories below
     * cast to FlowFactory.
     */
    public final inject.InstanceProvider<FlowFactory> apiProvider;
    public final inject.InstanceProvider<DateFormats> sqlProvider;
    public final inject.InstanceProvider<WidgetRegistry> allTagsStoreProvider;
    public final inject.InstanceProvider<MoneyFormatter> appSettingsProvider;
    public final inject.InstanceProvider<DecimalFormatter> profileManagerProvider;
    public final inject.InstanceProvider<PeriodCalculator> trackingProvider;
    public final inject.InstanceProvider<OAuthManager> messageQueueStoreProvider;
    public final inject.InstanceProvider<StartingStepsDataSource> notificationsApiProvider;
    public final inject.InstanceProvider<ReportDataSource> reportDataSource;
    public final inject.InstanceProvider<PurchaseRepository> planningApiProvider;
    /**
     * Unlike the four fields above it, this one is never wrapped in ScopedProvider.a.
     */
    public final inject.InstanceProvider<StartupStepsRepository> stepsRepositoryProvider;

    /**
     * The Java field initializer for legacyModule runs before this body, so that module is
     * constructed while every provider field here is still null. Inside the body, each provider is
     * passed its inputs as constructor arguments, so a provider must be assigned before any line
     * that passes it on. Moving a line up would hand a null provider to its consumer.
     */
    public AppComponent(AppHolder holder, AppModule backendModule) {
        // AppProvider reads holder.app only when get() runs, so the holder's app must be set
        // before any provider here is first asked for a value. Kinds 1 and 0 both return that same
        // App.
        this.application = inject.ScopedProvider.a(new AppProvider(holder, 1));
        // ClientInfoFactory kind 0 gives the OAuthManager and kind 1 gives the PurchasePrefs. Both
        // read the application provider assigned on the line above, which is why that line comes
        // first.
        this.clientConfig = inject.ScopedProvider.a(new ClientInfoFactory(backendModule, this.application, 0));
        this.appContext = inject.ScopedProvider.a(new ClientInfoFactory(backendModule, this.application, 1));
        this.context = inject.ScopedProvider.a(new AppProvider(holder, 0));
        // Built from the context provider with WrapProvider kind 27. sessionManager(),
        // getEventBus() and injectMembers read its value as SessionManager.
        this.eventBus = inject.ScopedProvider.a(new WrapProvider(backendModule, this.context, 27));
        // ServiceFactory kinds map as 0 AccountAddPresenter, 1 BankConnectionValidator, 2
        // DateFormats, 3 JsonSerializer, 4 DecimalFormatter, 5 PasscodeLockCallbacks and any other
        // value PeriodCalculator. Kind 6 here therefore yields the PeriodCalculator that
        // periodCalculatorProvider and trackingProvider share.
        this.retryConfig = inject.ScopedProvider.a(new ServiceFactory(backendModule, 6));
        // Takes the application and retryConfig providers, so both must already be assigned.
        // injectMembers reads this value as TimespanModel.
        this.viewModule = inject.ScopedProvider.a(new ApiFactory(backendModule, this.application, this.retryConfig));
        this.settings = inject.ScopedProvider.a(new ServiceFactory(backendModule, 5));
        this.formatter = inject.ScopedProvider.a(new WrapProvider(backendModule, this.context, 20));

        // converter is built over formatter, so formatter must be assigned first. Callers read
        // converter as MoneyFormatter and formatter as WidgetRegistry.
        this.converter = inject.ScopedProvider.a(new WrapProvider(backendModule, this.formatter, 19));
        this.mapper = inject.ScopedProvider.a(new ServiceFactory(backendModule, 2));
        this.decimalFormat = inject.ScopedProvider.a(new ServiceFactory(backendModule, 4));
        // The same three-step shape repeats below. An unscoped WrapProvider over context feeds a
        // ComponentProvider whose kind picks the cast. Kind 10 falls through to the default
        // branch, so preferenceStore yields ApiRequestT.
        WrapProvider factory = new WrapProvider(this.context, 16);
        this.preferenceStore = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory, 10));
        WrapProvider factory1 = new WrapProvider(this.context, 14);
        // Kind 8 casts to ApiRequestR. This intermediate provider is then wrapped twice, by
        // WrapProvider kind 6 and by the module-level WrapProvider kind 26, to make repository.
        inject.InstanceProvider provider = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory1, 8));

        inject.InstanceProvider provider1 = inject.ScopedProvider.a(new WrapProvider(provider, 6));
        this.repository = inject.ScopedProvider.a(new WrapProvider(backendModule, provider1, 26));
        WrapProvider factory3 = new WrapProvider(this.context, 10);
        // Kind 3 casts to ApiRequestJ, and this chain ends in database. createSyncHelper reads
        // that value as SettingsHolder.
        inject.InstanceProvider provider3 = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory3, 3));

        inject.InstanceProvider provider4 = inject.ScopedProvider.a(new WrapProvider(provider3, 2));
        this.database = inject.ScopedProvider.a(new WrapProvider(backendModule, provider4, 21));
        WrapProvider factory4 = new WrapProvider(this.context, 11);
        // Kind 4 makes preferences yield the ExportDataSource that createAuthenticator casts to.
        // Any other kind would make those four casts throw.
        this.preferences = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory4, 4));

        WrapProvider factory5 = new WrapProvider(this.context, 15);
        // Kind 9 casts to ApiRequestS.
        this.cache = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory5, 9));
        WrapProvider factory6 = new WrapProvider(this.context, 8);
        // Kind 1 casts to ApiRequestG. apiClient then feeds session, the FlowFactory every
        // RequestMapper factory below reads.
        this.apiClient = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory6, 1));

        inject.InstanceProvider provider5 = inject.ScopedProvider.a(new WrapProvider(this.apiClient, 1));
        this.session = inject.ScopedProvider.a(new WrapProvider(backendModule, provider5, 18));
        this.tracker = inject.ScopedProvider.a(new ServiceFactory(backendModule, 0));
        WrapProvider factory7 = new WrapProvider(this.context, 7);
        // Kind 0 casts to ApiRequestB, and baseConfig in turn feeds syncManager.
        this.baseConfig = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory7, 0));

        inject.InstanceProvider provider6 = inject.ScopedProvider.a(new WrapProvider(this.baseConfig, 0));
        this.syncManager = inject.ScopedProvider.a(new WrapProvider(backendModule, provider6, 17));
        // Kind 6 is the only ComponentProvider kind that casts its source to ApiFactory; every
        // other kind casts to WrapProvider. A WrapProvider here would throw ClassCastException on
        // the first get(). This ApiFactory is built over context and clientConfig.
        ApiFactory factory8 = new ApiFactory(this.context, this.clientConfig);
        inject.InstanceProvider provider7 = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory8, 6));

        inject.InstanceProvider provider8 = inject.ScopedProvider.a(new WrapProvider(provider7, 4));
        this.taskRunner = inject.ScopedProvider.a(new WrapProvider(backendModule, provider8, 24));
        WrapProvider factory9 = new WrapProvider(this.context, 9);
        this.eventLog = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory9, 2));
        WrapProvider factory10 = new WrapProvider(this.context, 12);
        // Kind 5 casts to ApiRequestN, and this chain ends in syncClient. createDispatcher reads
        // that value as LogSource.
        inject.InstanceProvider provider9 = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory10, 5));

        inject.InstanceProvider provider10 = inject.ScopedProvider.a(new WrapProvider(provider9, 3));
        this.syncClient = inject.ScopedProvider.a(new WrapProvider(backendModule, provider10, 23));
        this.reporter = inject.ScopedProvider.a(new ServiceFactory(backendModule, 1));
        WrapProvider factory11 = new WrapProvider(this.context, 13);
        // Kind 7 casts to ApiRequestQ, and this chain ends in exporter.
        inject.InstanceProvider provider11 = inject.ScopedProvider.a(new ComponentProvider(backendModule, factory11, 7));

        inject.InstanceProvider provider12 = inject.ScopedProvider.a(new WrapProvider(provider11, 5));
        this.exporter = inject.ScopedProvider.a(new WrapProvider(backendModule, provider12, 25));
        this.vault = inject.ScopedProvider.a(new ServiceFactory(backendModule, 3));
        this.shareHandler = inject.ScopedProvider.a(new WrapProvider(backendModule, this.context, 22));

        // From here on, fields are assigned by reference rather than wrapped, so each alias group
        // shares one provider object with its source field. For example, userSession,
        // sessionProvider and sessionManagerProvider all return exactly what eventBus returns.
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
        // These lambdas read context and clientConfig only when called, not during construction.
        // Each is wrapped in ScopedProvider.a like the chains above.
        this.reportDataSource = inject.ScopedProvider.a(() -> new ReportDataSource((Context) context.get(), 0));
        this.notificationsApiProvider = inject.ScopedProvider.a(() -> new StartingStepsDataSource((OAuthManager) clientConfig.get()));
        this.planningApiProvider = inject.ScopedProvider.a(() -> new PurchaseRepository((OAuthManager) clientConfig.get()));
        // This is a plain lambda, so every get() on this provider constructs a new
        // StartupStepsRepository. Its StartingStepsDataSource comes from the wrapped
        // notificationsApiProvider.
        this.stepsRepositoryProvider = () -> new StartupStepsRepository(notificationsApiProvider.get(), 0);
    }

    /** The older (Dagger-era) screens' bindings over this component. */
    public final com.garlalio.android.expensoor.di.AppModule legacyModule =
            new com.garlalio.android.expensoor.di.AppModule(this);

    /**
     * The legacy create methods return the value of the matching legacyModule provider. Whether a
     * call yields a new or a shared object depends on that module's provider.
     */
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

    /**
     * The injector receives the provider, not an instance, and calls get() on it when it fills the
     * target.
     */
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
        // The arguments are positional and must follow the create parameter order of this
        // fragment's injector. Several share a type, so swapping two of them would still compile.
        // This order differs from the BaseActivity injector's order below.
        com.garlalio.android.expensoor.fragments.ToolbarActivityFragment_MembersInjector.create(m.apiAuth,
                m.prefUtil, m.filteringSettings, m.dateFormatter, m.currencyList, m.currencyFormatter,
                m.numberFormatter, m.userSession, m.analyticsHelper).injectMembers(target);
    }

    /** Fills an older screen's fields. */
    public void inject(com.garlalio.android.expensoor.activities.BaseActivity target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        // The same ten providers as the AddAccountActivity injector below, in the order this
        // injector's create method expects.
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
        // A new BankLoginWebViewPresenter is built on every call, so each injected view gets its
        // own presenter.
        com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebView_MembersInjector
                .injectPresenter(target, new com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebViewPresenter());
    }

    /** The older export screen: its base fields, then a presenter over this component's export model. */
    public void inject(com.garlalio.android.expensoor.activities.export.ExportFragment target) {
        com.garlalio.android.expensoor.di.AppModule m = legacyModule;
        // The last two arguments are providers. The lambda builds a new ExportPresenter over a
        // fresh createAuthenticator() result each time it is called. PlanningFilterHelper::new
        // likewise builds a new helper on each call.
        com.garlalio.android.expensoor.activities.export.ExportFragment_MembersInjector.create(m.apiAuth,
                m.prefUtil, m.filteringSettings, m.dateFormatter, m.currencyList, m.currencyFormatter,
                m.numberFormatter, m.userSession, m.analyticsHelper,
                () -> new com.garlalio.android.expensoor.activities.export.mvp.ExportPresenter(createAuthenticator()),
                com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper::new).injectMembers(target);
    }

    /**
     * Reads the same eventBus provider as getEventBus() and the session aliases.
     */
    public SessionManager sessionManager() {
        return (SessionManager) eventBus.get();
    }

    public DateFormats dateFormats() {
        return (DateFormats) mapper.get();
    }

    /**
     * Identical to dateFormats() and getMapper(); all three read mapper, which is ServiceFactory
     * kind 2.
     */
    public DateFormats getDateFormats() {
        return (DateFormats) mapper.get();
    }

    public MoneyFormatter moneyFormatter() {
        return (MoneyFormatter) converter.get();
    }

    public JsonSerializer jsonSerializer() {
        // vault is ServiceFactory kind 3, so it yields a JsonSerializer.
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

    /**
     * This overload takes app.main.BaseActivity. The activities.BaseActivity overload above is a
     * different type, so the static type at the call site decides which one runs.
     */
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
     * The field names differ from the provider names: filterSettings comes from appContext,
     * filterState from viewModule, periodCalculator from retryConfig and oauthManager from
     * clientConfig. Each cast throws ClassCastException if its provider yields another type.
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
     * Each call builds a new presenter from two ReviewRepository instances, kinds 3 and 2.
     * database.get() is called once for each repository.
     */
    public EntryDetailsPresenter createSyncHelper() {
        return new EntryDetailsPresenter(
                new ReviewRepository((SettingsHolder) database.get(), 3),
                new ReviewRepository((SettingsHolder) database.get(), 2));
    }

    /**
     * ChainMapper receives the value 2 followed by two RequestMappers over the session value,
     * kinds 9 and 2. A new handler is built on every call.
     */
    public MultiActionHandler createScheduler() {
        return new MultiActionHandler(
                new ChainMapper(2,
                        new RequestMapper((FlowFactory) session.get(), 9),
                        new RequestMapper((FlowFactory) session.get(), 2)));
    }

    /**
     * All four parts read the same preferences provider.
     */
    public ExportViewModel createAuthenticator() {
        // preferences comes from ComponentProvider kind 4, which casts to ExportDataSource. A new
        // ExportViewModel is built on every call, including each time the export fragment's
        // presenter lambda runs.
        return new ExportViewModel(
                new ObjectAdapter((ExportDataSource) preferences.get()),
                new Delegate((ExportDataSource) preferences.get()),
                new ExportSourceHolder((ExportDataSource) preferences.get()),
                new ExportSourceHolder((ExportDataSource) preferences.get()));
    }

    public ResourceHolder createContextHelper() {
        // The context provider yields the App itself, which is why getApplicationContext() can be
        // cast to App. The OAuthManager is taken from that App's appComponent field rather than
        // from this component's own clientConfig field.
        Context ctx = (Context) context.get();
        ResourceHolder resourceHolder = new ResourceHolder(0);
        resourceHolder.secondary = ctx;
        resourceHolder.primary = (OAuthManager) ((App) ctx.getApplicationContext()).appComponent.clientConfig.get();
        resourceHolder.tertiary = new Mode(0);
        return resourceHolder;
    }

    /**
     * Combines RequestMapper kinds 7 and 6, the kind-8 mapper from createSessionRetriever() and a
     * new CountryResolver. All three mappers are built over the session provider's value.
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

    public BankConnectionHolder createDispatcher() {
        // Builds three RequestMappers of kinds 0, 11 and 4 over session, plus a LogHandler over
        // syncClient, which is the ComponentProvider kind 5 chain.
        return new BankConnectionHolder(
                new RequestMapper((FlowFactory) session.get(), 0),
                new RequestMapper((FlowFactory) session.get(), 11),
                new RequestMapper((FlowFactory) session.get(), 4),
                new LogHandler((LogSource) syncClient.get()));
    }
}
