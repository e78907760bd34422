/*
 * Declares the app-wide Dagger graph built from AppModule. Dagger generates its implementation at
 * compile time, and one instance of it then serves shared objects to the rest of the app. The
 * create methods hand bound objects directly to code that does not get them through fields. The
 * inject overloads fill the @Inject fields and methods of objects that Android or the app
 * constructs itself, such as activities, fragments, views, adapters and services. Because the
 * component carries @Singleton, any AppModule binding with that scope is built once per component
 * instance and shared by every caller of that instance, so a second component instance would hold
 * separate copies.
 */
package com.garlalio.android.expensoor.di;

import android.view.View;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.AttachmentUploader;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.PasscodeLockHelper;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.activities.BaseActivity;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.account.AccountAddActivity;
import com.garlalio.android.expensoor.activities.account.AccountForm;
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.force.AccountForceDeleteActivity;
import com.garlalio.android.expensoor.activities.account.delete.move.AccountMoveDataActivity;
import com.garlalio.android.expensoor.activities.account.merge.mvp.MergeAccountsActivity;
import com.garlalio.android.expensoor.activities.budget.domain.BudgetCategoryComparator;
import com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetCategoryChildAdapterDelegate;
import com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetCategoryParentAdapterDelegate;
import com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetOtherAdapterDelegate;
import com.garlalio.android.expensoor.activities.budget.list.adapter.BudgetWarningAdapterDelegate;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.activities.entry.GraphFragment;
import com.garlalio.android.expensoor.activities.entry.edit.EditEntryFragment;
import com.garlalio.android.expensoor.activities.entry.edit.EditTransactionFragment;
import com.garlalio.android.expensoor.activities.entry.edit.location.LocationsFoursquare;
import com.garlalio.android.expensoor.activities.entry.review.EntriesReviewActivity;
import com.garlalio.android.expensoor.activities.entry.review.EntriesReviewFragment;
import com.garlalio.android.expensoor.activities.entry.split.EntrySplitActivity;
import com.garlalio.android.expensoor.activities.entry.split.SplitOrMakeTransferFragment;
import com.garlalio.android.expensoor.activities.export.AllDataExportFragment;
import com.garlalio.android.expensoor.activities.export.EmailReportFragment;
import com.garlalio.android.expensoor.activities.export.ExportDownloadService;
import com.garlalio.android.expensoor.activities.export.ExportFragment;
import com.garlalio.android.expensoor.activities.export.ExportReportPromoActivity;
import com.garlalio.android.expensoor.activities.onboarding.mvp.ConnectionsStepFragment;
import com.garlalio.android.expensoor.activities.onboarding.mvp.GetStartedLoginStepFragment;
import com.garlalio.android.expensoor.activities.onboarding.mvp.PeaceOfMindStepFragment;
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity;
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity;
import com.garlalio.android.expensoor.activities.welcome.ForgotPasswordActivity;
import com.garlalio.android.expensoor.activities.welcome.LogInActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.garlalio.android.expensoor.activities.welcome.StartingStepsFragment;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.success.BankLoginSuccessActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.BankLoginWebView;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.view.saltedge.SaltEdgeLoginView;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionForm;
import com.garlalio.android.expensoor.bank.mvp.connection.edit.DeleteBankConnectionActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.list.BankConnectionsFragment;
import com.garlalio.android.expensoor.bank.mvp.connection.reminder.BankConnectionReminderActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.popular.BankInstitutionsPopularFragment;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.data.BankDataSource;
import com.garlalio.android.expensoor.data.CurrencyDataSource;
import com.garlalio.android.expensoor.data.LogDataSource;
import com.garlalio.android.expensoor.data.PlanningDataSource;
import com.garlalio.android.expensoor.data.PurchaseDataSource;
import com.garlalio.android.expensoor.data.StartingStepsDataSource;
import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.LogRepository;
import com.garlalio.android.expensoor.domain.PlanningRepository;
import com.garlalio.android.expensoor.domain.PurchaseRepository;
import com.garlalio.android.expensoor.fragments.KeypadFragment;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment;
import com.garlalio.android.expensoor.fragments.filtering.AccountsView;
import com.garlalio.android.expensoor.fragments.filtering.CustomTimeSpanView;
import com.garlalio.android.expensoor.fragments.filtering.FilteringFragment;
import com.garlalio.android.expensoor.fragments.filtering.FinancialMonthView;
import com.garlalio.android.expensoor.fragments.filtering.MonthsViewPagerAdapter;
import com.garlalio.android.expensoor.fragments.filtering.TimeSpanSettingsAdapter;
import com.garlalio.android.expensoor.fragments.filtering.TimeSpanSettingsView;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.notifications.NotificationInstanceIdService;
import com.garlalio.android.expensoor.notifications.NotificationMessagingService;
import com.garlalio.android.expensoor.planning.PlanningFilterActivity;
import com.garlalio.android.expensoor.planning.PlanningFragment;
import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;
import com.garlalio.android.expensoor.signup.otp.recovery.OtpRecoveryActivity;
import com.garlalio.android.expensoor.sync.SyncAdapter;
import com.garlalio.android.expensoor.sync.SyncRequestProcessor;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.garlalio.android.expensoor.utils.events.FacebookEvents;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.util.JsonParser;

import dagger.Component;

import javax.inject.Singleton;

/**
 * This scope must match the scope on AppModule's scoped bindings, or Dagger rejects the component
 * at compile time. Dagger also rejects any method here whose return type, or any of whose injected
 * members, has no binding.
 */
@Singleton
@Component(modules = AppModule.class)
public interface ApplicationComponent {
    LogRepository createLogRepository();

    PrefUtil createPrefUtil();

    TelbeliaCore createTelbeliaCore();

    PurchaseRepository createPurchaseRepository();

    BankRepository createBankRepository();

    PlanningRepository createPlanningRepository();

    CurrencyList createCurrencyList();

    AnalyticsHelper createAnalyticsHelper();

    NumberFormatter createNumberFormatter();

    DateFormatter createDateFormatter();

    CurrencyFormatter createCurrencyFormatter();

    FacebookEvents createFacebookEventHelper();

    ApiAuth createApiAuth();

    JsonParser createJsonParser();

    /**
     * Form and model objects are served by the graph as well, so whether callers share one
     * AccountForm, BankConnectionForm, FilteringSettings or EntryModel depends on how AppModule or
     * the class itself is scoped.
     */
    AccountForm createAccountForm();

    BankConnectionForm createBankConnectionForm();

    FilteringSettings createFilteringSettings();

    PlanningDataSource createPlanningDataSource();

    EntryModel createEntryModel();

    UserSession createUserSession();

    PasscodeLockHelper createPasscodeLockHelper();

    LogDataSource createLogDataSource();

    PurchaseDataSource createPurchaseDataSource();

    BankDataSource createBankDataSource();

    CurrencyDataSource createCurrencyDataSource();

    /**
     * Dagger resolves this binding by the return type StartingStepsDataSource, not by the method
     * name, so renaming the method only changes call sites.
     */
    StartingStepsDataSource createStartingStepsDataSoruce();

    // Inject

    void inject(App target);

    void inject(Expensoor target);

    void inject(MainActivity target);

    void inject(FilteringFragment target);

    void inject(FinancialMonthView target);

    void inject(BaseActivity target);

    void inject(ToolbarActivityFragment target);

    void inject(CustomTimeSpanView target);

    /**
     * Adapters receive members injection through this interface rather than constructor injection,
     * so their injected fields are unset until inject has been called on the instance.
     */
    void inject(MonthsViewPagerAdapter target);

    void inject(AccountDeleteActivity target);

    void inject(EntriesReviewActivity target);

    void inject(EntriesReviewFragment target);

    void inject(KeypadFragment target);

    void inject(KeypadActivity target);

    void inject(EntrySplitActivity target);

    void inject(AddCategoryActivity target);

    void inject(SelectCurrencyActivity target);

    void inject(AccountsView target);

    void inject(TimeSpanSettingsView target);

    void inject(TimeSpanSettingsAdapter target);

    void inject(AddTagActivity target);

    void inject(EntryDetailsActivity target);

    void inject(AttachmentUploader target);

    void inject(UpgradeToMediciActivity target);

    void inject(LocationsFoursquare target);

    /**
     * Parameter names vary between overloads but mean nothing to Dagger; only the parameter type
     * decides which members get injected.
     */
    void inject(StartingStepsFragment startingStepsFragment);

    void inject(GetStartedLoginStepFragment getStartedLoginStepFragment);

    void inject(ConnectionsStepFragment connectionsStepFragment);

    void inject(PeaceOfMindStepFragment peaceOfMindStepFragment);

    void inject(LogInActivity logInActivity);

    void inject(SignUpActivity signUpActivity);

    void inject(ForgotPasswordActivity forgotPasswordActivity);

    void inject(PurchaseTelbeliaActivity purchaseTelbeliaActivity);

    void inject(BankConnectionEditActivity bankConnectionEditActivity);

    void inject(BankConnectionsFragment bankConnectionsFragment);

    void inject(DeleteBankConnectionActivity deleteBankConnectionActivity);

    void inject(BankInstitutionsActivity bankInstitutionsActivity);

    void inject(BankInstitutionsSearchActivity bankInstitutionsSearchActivity);

    void inject(BankInstitutionsPopularFragment bankInstitutionsPopularFragment);

    void inject(BankLoginActivity bankLoginActivity);

    void inject(AccountMoveDataActivity target);

    void inject(AccountAddActivity target);

    void inject(AccountForceDeleteActivity target);

    void inject(GraphFragment graphFragment);

    void inject(BankLoginWebView bankLoginWebView);

    void inject(BankLoginSuccessActivity bankLoginSuccessActivity);

    void inject(SaltEdgeLoginView saltEdgeLoginView);

    void inject(BankConnectionReminderActivity bankConnectionReminderActivity);

    void inject(BudgetCategoryParentAdapterDelegate budgetCategoryParentAdapterDelegate);

    void inject(BudgetCategoryChildAdapterDelegate budgetCategoryChildAdapterDelegate);

    /**
     * BudgetCategoryComparator also relies on members injection, so a comparison that reads an
     * injected field before inject is called would meet a null field.
     */
    void inject(BudgetCategoryComparator budgetCategoryComparator);

    void inject(BudgetWarningAdapterDelegate budgetWarningAdapterDelegate);

    void inject(BudgetOtherAdapterDelegate budgetOtherAdapterDelegate);

    void inject(OtpActivity otpActivity);

    void inject(PlanningFilterActivity target);

    void inject(PlanningFragment target);

    void inject(EditEntryFragment target);

    void inject(EditTransactionFragment target);

    /**
     * The Android system creates services, not the graph, so NotificationMessagingService,
     * ExportDownloadService and NotificationInstanceIdService each depend on their own overload to
     * receive dependencies.
     */
    void inject(NotificationMessagingService notificationMessagingService);

    void inject(ExportFragment exportFragment);

    void inject(ExportDownloadService exportDownloadService);

    void inject(AllDataExportFragment allDataExportFragment);

    void inject(ExportReportPromoActivity exportReportPromoActivity);

    void inject(EmailReportFragment emailReportFragment);

    void inject(NotificationInstanceIdService target);

    void inject(OtpRecoveryActivity otpRecoveryActivity);

    void inject(MergeAccountsActivity mergeAccountsActivity);

    void inject(SplitOrMakeTransferFragment splitOrMakeTransferFragment);

    void inject(View target);

    /**
     * The sync classes use the same component as the UI classes, so when they inject from the same
     * component instance, any scoped bindings they receive are the very objects the activities and
     * fragments hold.
     */
    void inject(SyncRequestProcessor target);

    void inject(SyncAdapter target);
}
