/*
 * Sets up process-wide state when the app starts and keeps locale-dependent formatting current.
 * onCreate runs a fixed sequence: SDK and security setup, crash collection, logging, and the time
 * zone provider. It then runs a one-time upgrade keyed on the stored last_app_version, builds the
 * AppComponent and fills the lateinit fields from it, and restores the last user's session and
 * OAuth token from the database. Finally it creates the sync account, schedules periodic sync and
 * registers lifecycle callbacks. The lateinit fields are assigned only in onCreate, so reading
 * them earlier throws UninitializedPropertyAccessException. The companion's version lookup drives
 * the upgrade check.
 */
package com.garlalio.android.expensoor

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import app.auth.OAuthManager
import app.budget.PeriodCalculator
import callbacks.UserHashHolder
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.telbelia.api.rest.model.OAuthToken
import com.telbelia.api.rest.model.User
import app.oblanex.Delegate
import app.pdf.MoneyFormatter
import app.pdf.PurchasePrefs
import app.pdf.TimeZoneProvider
import crash.CrashReporter
import app.database.DatabaseHelper
import app.di.AppComponent
import app.di.AppHolder
import app.ui.MultiTypeHolder
import inject.DependencyFactory
import inject.Session
import app.listeners.LogcatChunkingTree
import app.listeners.PasscodeLockCallbacks
import listeners.RepeatsTable
import app.listeners.SessionManager
import logging.AppLog
import logging.Logger
import java.text.NumberFormat
import java.util.HashMap
import network.NetworkUtils
import com.google.android.gms.common.GooglePlayServicesNotAvailableException as NotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException as RepairableException
import security.SecurityProviderUpdater
import startup.FirebaseInit
import tasks.CompletionSignal
import org.joda.time.JodaTimePermission as TimePermission
import time.TimeZones
import typeadapters.FactoryBuilder
import sdk.SdkContext
import ui.BatchOperationList
import ui.JsonHolder
import ui.TimespanModel
import ui.TimespanType
import ui.UserRecord
import app.util3.AppUtils

/**
 * [Application] subclass used to contain application global state,
 * such as the user's session.
 */
open class App : Application() {

    // user session store
    lateinit var sessionStore: OAuthManager

    // preferences
    lateinit var userPrefs: PurchasePrefs

    /**
     * Taken from appComponent.eventBus in onCreate; it owns the current user that session restore
     * starts and setUserEmailHash reads.
     */
    lateinit var syncManager: SessionManager

    /**
     * Taken from appComponent.viewModule; onCreate passes it to AppUtils.getSyncTargets to build
     * the periodic sync extras.
     */
    lateinit var userRepository: TimespanModel

    /** handles Activity lifecycle callbacks  */
    lateinit var lifecycleHelper: PasscodeLockCallbacks

    /** provides money formatter cache  */
    lateinit var formatCache: MoneyFormatter

    /** contains the application level dependency injection component  */
    lateinit var appComponent: AppComponent

    /** The same component, under the names its callers use. */
    val component: AppComponent get() = appComponent
    /**
     * All three accessors return the same lateinit appComponent, so each throws if called before
     * onCreate assigns it.
     */
    val graph: AppComponent get() = appComponent

    /** The older screens' name for the same component. */
    fun getApplicationComponent(): AppComponent = appComponent

    /**
     * Built in onCreate from a Session, right after appComponent is created.
     */
    lateinit var rxScheduler: Delegate

    /**
     * Only delegates to super; being final, subclasses cannot hook in here.
     */
    public final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Publishes a value for the current user to UserHashHolder, derived through
     * userPrefs.getDarkMode from the user's email. It runs last in onCreate, after session
     * restore, so a restored user with an email gets a real value.
     */
    fun setUserEmailHash() {
        val user: User? = syncManager.currentUser.user
        if (user != null && user.email != null) {
            UserHashHolder.setHash(userPrefs.getDarkMode(syncManager.currentUser.user.email))
            return
        }
        // -1 is stored whenever there is no current user or the user has no email.
        UserHashHolder.setHash(-1)
    }

    companion object {
        @JvmStatic
        fun getVersionCode(context: Context): Int {
            try {
                val componentName = ComponentName(context, Expensoor::class.java)
                val pInfo = context.packageManager.getPackageInfo(componentName.packageName, 0)
                return pInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return -1
            }

        }

        @JvmStatic
        fun getVersionName(context: Context): String {
            try {
                val componentName = ComponentName(context, Expensoor::class.java)
                val pInfo = context.packageManager.getPackageInfo(componentName.packageName, 0)
                return pInfo.versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return ""
            }

        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stores the new locale string, for example "en_US", so the session store sees locale
        // changes.
        sessionStore.pendingState = resources.configuration.locale.toString()
        // A fresh currency formatter and an emptied symbol cache make later formatting use the new
        // locale instead of cached symbols from the old one.
        formatCache.currencyFormat = NumberFormat.getCurrencyInstance()
        formatCache.symbolsCache = HashMap<String, String>()
    }

    /**
     * Called from the Android system when the application instance is starting.
     * Helps us to prepare the environment with data singletons and services.
     */
    final override fun onCreate() {
        super.onCreate()
        // The SDK context is initialized before anything else in onCreate.
        SdkContext.initialize(this)

        // The security provider install is only attempted with a network connection. Missing Play
        // Services is ignored silently, while a repairable failure is only logged.
        if (NetworkUtils.isConnected(this)) {
            try {
                SecurityProviderUpdater.install(this)
            } catch (e: NotAvailableException) {
                // nothing
            } catch (e: RepairableException) {
                Log.e("SecurityException", "Google Play Services not available.")
            }

            // initSchedulers runs again near the end of onCreate regardless of connectivity.
            AppUtils.initSchedulers(this)
        }

        //Starts collecting crash data.
        val crashCore = CrashReporter.getInstance().core
        val collectionSettings = crashCore.settings
        // Crash collection is switched on and persisted under the settings' monitor. Under the
        // inner lock, signalled is kept matching the signal: an enabled state completes the
        // pending signal once, and a disabled state that was already signalled gets a fresh,
        // uncompleted signal.
        synchronized(collectionSettings) {
            collectionSettings.fromDefaults = false
            collectionSettings.collectionEnabled = true
            val settingsEditor = (collectionSettings.preferences as SharedPreferences).edit()
            settingsEditor.putBoolean("firebase_crashlytics_collection_enabled", true)
            settingsEditor.apply()
            synchronized(collectionSettings.lock) {
                if (collectionSettings.isEnabled()) {
                    if (!collectionSettings.signalled) {
                        (collectionSettings.signal as CompletionSignal).complete(null)
                        collectionSettings.signalled = true
                    }
                } else if (collectionSettings.signalled) {
                    collectionSettings.signal = CompletionSignal()
                    collectionSettings.signalled = false
                }
            }
        }

        // The tree holds a reference to this App; with two trees planted, each log call reaches
        // both.
        val tree = LogcatChunkingTree()
        tree.app = this
        AppLog.plant(tree)
        AppLog.plant(Logger(1))

        // install the time zone provider, checking the permission first
        val timeZoneProvider = TimeZoneProvider()
        val defaultZone = TimeZones.defaultZone
        // If a SecurityManager exists and denies the permission, checkPermission throws
        // SecurityException and onCreate stops before the provider is replaced.
        val securityManager = System.getSecurityManager()
        if (securityManager != null) {
            securityManager.checkPermission(TimePermission("DateTimeZone.setProvider"))
        }
        TimeZones.checkProvider(timeZoneProvider)
        // The provider reference is only set after checkProvider has accepted it.
        TimeZones.providerRef.set(timeZoneProvider)

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A var, because the editor is replaced after the preferences are cleared.
        var edit = prefs.edit()

        val appVersion = getVersionCode(this)
        val lastVersion = prefs.getInt("last_app_version", -1)

        // Runs only when the stored version is lower. For example, a stored 70 with a current 74
        // runs the script, and the next launch sees 74 and skips it.
        if (lastVersion < appVersion) {// upgrade
            AppLog.logger.info("Upgrade script will be executed for upgrade from %d to %d.", lastVersion, appVersion)
            // For exactly these three version codes, the local database and all default
            // preferences are wiped.
            if (appVersion == 54 || appVersion == 60 || appVersion == 62) {
                // clear the local database and preferences
                DatabaseHelper.getInstance(this).deleteDatabase()
                edit.clear()
                edit.commit()
                // After clear() and commit(), a new editor is taken so last_app_version is written
                // into the cleared preferences.
                edit = PreferenceManager.getDefaultSharedPreferences(this).edit()
            }

            // Only an upgrade from version 73 runs this step. Each user whose timespan is CUSTOM
            // is switched to FINANCIAL_MONTH and saved through its own batch.
            if (lastVersion == 73) {
                val users = UserRecord(this).queryList(null, null, null)
                for (i in users.indices) {
                    val user = users[i] as UserRecord

                    // reset to financial month if current span is custom
                    if (user.userSettings.getTimespanType() == TimespanType.CUSTOM) {
                        user.userSettings.setTimespanType(TimespanType.FINANCIAL_MONTH)

                        val batch = BatchOperationList()
                        user.addUpdateOperation(batch, null)
                        batch.commit(contentResolver)

                        AppLog.logger.info("User's time span reset to financial month.")
                    }
                }
            }

            edit.putInt("last_app_version", appVersion)
            // commit() writes synchronously, so the new version is stored before onCreate
            // continues.
            edit.commit()

            AppLog.logger.info("Script successfully executed.")
        }

        /* Initialize the dependency injection graph */
        val module = AppHolder()
        module.app = this

        val encryptionHelper = DependencyFactory(3)

        // The component must exist before any of the get() calls below. Each cast throws
        // ClassCastException if a provider returns a different type.
        appComponent = AppComponent(module, encryptionHelper)

        val pattern = Session(3)

        rxScheduler = Delegate(pattern, 26)

        // get various singletons from the component
        sessionStore = appComponent.clientConfig.get() as OAuthManager
        userPrefs = appComponent.appContext.get() as PurchasePrefs
        syncManager = appComponent.eventBus.get() as SessionManager
        val exec = appComponent.retryConfig.get() as PeriodCalculator

        userRepository = appComponent.viewModule.get() as TimespanModel
        lifecycleHelper = appComponent.settings.get() as PasscodeLockCallbacks
        formatCache = appComponent.converter.get() as MoneyFormatter

        FirebaseInit.init(this, null)

        // set API url
        NetworkUtils.apiUrl = getString(R.string.config_telbelia_url_api)

        // create current user session from shared preferences
        if (!userPrefs.getLastUserId().isNullOrEmpty()) {
            AppLog.logger.info("User session will be loaded.")

            val userId = userPrefs.getLastUserId()!!
            val user = if (userId.isEmpty()) null else UserRecord(this).findByEntityId(userId) as UserRecord?

            if (user != null) {
                val settingsJson = user.userSettings.target as JsonObject
                val data = if (settingsJson.has("oauth")) JsonHolder(settingsJson.get("oauth") as JsonObject?) else null
                if (data != null) {
                    // restore session
                    syncManager.startSession(user)

                    // set OAuth2 session
                    val sessionJson = user.userSettings.target as JsonObject
                    val oauth = if (sessionJson.has("oauth")) JsonHolder(sessionJson.get("oauth") as JsonObject?) else null
                    val token = OAuthToken()
                    // The token is rebuilt field by field from the stored oauth JSON. expires_in
                    // is read as a double and truncated, so 3600.0 becomes 3600, and token_type is
                    // always set to BEARER.
                    val tokenJson = oauth!!.json
                    token.access_token = tokenJson.get("access_token").asString
                    token.user_id = tokenJson.get("user_id").asString
                    token.token_type = OAuthToken.Token_type.BEARER
                    token.expires_in = tokenJson.get("expires_in").asDouble.toInt()
                    token.refresh_token = tokenJson.get("refresh_token").asString
                    token.scope = tokenJson.get("token_scope").asString
                    token.created_at = tokenJson.get("token_issued_at").asInt
                    sessionStore.token = token

                    AppLog.logger.info("User session successfully loaded for user %s", user.entityId)
                } else {
                    AppLog.logger.info("User session could not be loaded, because user data could not be loaded.")
                }
            } else {
                AppLog.logger.info("User session could not be loaded, because user data could not be loaded.")
            }
        } else {
            AppLog.logger.info("User session could not be loaded, because there aren't any logged in users.")
        }

        // Set after session restore.
        sessionStore.context = MultiTypeHolder(this, 10)

        // create the sync account and schedule the periodic sync
        val appContext = applicationContext
        // The sync authority, account type and account name are stored in AppUtils before the
        // account is built from them.
        AppUtils.contentAuthority = appContext.resources.getString(R.string.content_authority)
        AppUtils.accountType = appContext.resources.getString(R.string.account_type)
        AppUtils.accountName = appContext.resources.getString(R.string.account)
        val account = Account(AppUtils.accountName, AppUtils.accountType)
        val accountManager = appContext.getSystemService("account") as AccountManager
        try {
            // addAccountExplicitly returns false when the account already exists, so the syncable
            // flag is set only on first creation. Any exception is logged, not rethrown.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, AppUtils.contentAuthority, 1)
            }
        } catch (e: Exception) {
            AppLog.logger.error(e, "Could not create sync account.")
        }

        val bundle = Bundle()
        val targets = AppUtils.getSyncTargets(userRepository)
        val gsonBuilder = GsonBuilder()
        val factory = FactoryBuilder(6)
        gsonBuilder.registerTypeAdapterFactory(factory)
        gsonBuilder.serializeNulls()
        // The sync targets travel as a JSON string, with nulls kept, inside the sync extras.
        bundle.putSerializable("targets", gsonBuilder.create().toJson(targets))
        // The poll frequency is in seconds, so 14400 schedules a sync every four hours.
        ContentResolver.addPeriodicSync(Account(AppUtils.accountName, AppUtils.accountType), AppUtils.contentAuthority, bundle, 14400L)

        // The callbacks are registered only after the fields they may use have been assigned.
        registerActivityLifecycleCallbacks(lifecycleHelper)
        AppUtils.initSchedulers(this)
        RepeatsTable.register(this)
        // Runs after session restore so the current user is known.
        setUserEmailHash()
    }
}
