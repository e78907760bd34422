/*
 * The app's main screen: it hosts one content fragment in mainContent, a left navigation drawer
 * with a header, and a right drawer that holds the timespan filtering fragment. The static entry
 * points build the launching intent and add extras that onCreate reads back: the fragment class,
 * its arguments and the sync flag. When the app is opened from a push notification, they also add
 * a follow-up intent or drawer flags. onCreate takes its services from the App component,
 * registers the receiver, loaders and listeners, and then shows the requested fragment. onResume
 * handles the unauthenticated flag and the timed upgrade prompt, while onPause and onResume pair
 * up to unregister and re-register the logout receiver. showFragment uses screenCounter to track
 * how many back stack entries it added since the default screen was last shown, and the counter
 * survives recreation through the saved state.
 */
package com.garlalio.android.expensoor.activities

import app.callback2.LocationsFragment as AccountsFragment
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.view.GravityCompat
import androidx.loader.app.LoaderManager
import app.bank3.BankConnectionsFragment
import app.budgets.BudgetListFragment as BudgetsFragment
import app.notifications.MonthlyOverviewFragment as BudgetsOverviewFragment
import com.google.android.gms.common.api.Status
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.UpgradeToMediciActivity
import com.garlalio.android.expensoor.activities.upgradepro.mvp.PurchaseTelbeliaActivity
import com.garlalio.android.expensoor.activities.welcome.FullEditPromoActivity
import com.garlalio.android.expensoor.bank.mvp.connection.edit.BankConnectionEditActivity
import com.telbelia.api.rest.model.Notification
import common.Lifecycles
import app.core.TaggedDispatcher as SearchExpandCallback
import compat.ReceiverCompat
import app.entries2.ExpenseGraphsFragment as EntriesCalendarFragment
import app.entries2.EntriesFragment
import app.entries2.IncomeGraphsFragment as EntriesTimelineFragment
import app.entries2.EntryTabFragment as ExpensesFragment
import app.entries2.SimpleGraphsFragment as IncomesFragment
import app.accountsdrawer.TimeSpanFilterFragment as FilteringFragment
import app.common.ActionRunnable as LogoutAction
import helpers.PlayServices
import jobs.StartupJob
import kotlinx.coroutines.launch
import app.dispatch.Dispatcher as MainLoaderCallbacks
import app.main.BackPressCallback as BackPressedCallback
import app.main.BaseToolbarActivity
import app.main.SummaryLoaderCallbacks as ConnectionsLoaderCallbacks
import app.main.MultiItemClickListener as DrawerItemClickListener
import app.main.DrawerStatusListener as DrawerSlideListener
import app.main.DrawerVisibilityListener as DrawerToggleListener
import app.main.MainMenuClickListener as MainClickListener
import app.main.SubscriptionScope as MainPresenter
import app.main.LogoutCallback as PendingSyncAction
import app.main.MainActivityHolder as SessionListener
import app.main.ResultDispatcher as UserChangeListener
import menu.ExpandListenerAdapter
import ui.BaseEntity as Model
import ui.NotificationModel
import ui.BatchOperationList as OperationBatch
import ui.Plan
import ui.BooleanSetting as UserFlag
import ui.UserRecord as UserModel
import app.click.MainMenuAdapter as DrawerAdapter
import app.navigation.Navigator as PushPayload
import notifications.NotificationReadCallback
import notifications.PushKey
import notifications.PushNotificationHandler
import app.planning.PlanningFragment
import app.callback2.DelegatingCallback as PlanningRepository
import app.billing.BillingManager as PromptHelper
import push.PushTokenListener
import rating.ReviewFlowListener
import receivers.LogoutReceiver
import export.ui.ExportMainFragment as ReportsFragment
import app.notifications.RiverFlowFragment as ReportsOverviewFragment
import app.startup.StartupStepsRepository as NotificationsRepository
import review.ReviewHelper
import app.dialog.LoadingDialog as LogoutDialog
import welcome.StartingStepsFragment
import app.sync.batch.SyncScheduler as SyncManager
import app.billing2.PlanTier as Subscription
import app.pdf.ViewUtils as ThemeUtils
import app.util3.AppUtils
import callbacks.PermissionResultCallback
import reports.ReportMode
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.ArrayList
import java.util.Locale
import timber.log.Timber

class MainActivity : BaseToolbarActivity() {
    companion object {
        /**
         * Value that screenCounter is reset to when the user's default screen is shown; being 0,
         * the count starts again from an empty back stack.
         */
        const val DEFAULT_SCREEN_INDEX = 0

        /**
         * Measured in whole days: onCreate turns elapsed milliseconds into days with integer
         * division and prompts for a review once at least 14 have passed since the first recorded
         * launch.
         */
        private const val RATE_PERIOD = 14L

        @JvmStatic
        fun startMainActivity(
            activity: Activity,
            fragmentClass: Class<*>?,
            fragmentArgs: Bundle?,
            repo: PushPayload?,
            pushIntent: Bundle?,
            sync: Boolean
        ) {
            // These extra keys must match what onCreate reads: fragment_class through
            // getSerializableExtra, fragment_args as a Bundle, and sync with a default of true.
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("fragment_class", fragmentClass)
                putExtra("fragment_args", fragmentArgs)
                putExtra("sync", sync)
                // CLEAR_TASK only works together with NEW_TASK; together they remove every
                // existing activity in the task, so this instance becomes the only main screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Holds either a targeted intent started after MainActivity (budget, connection,
            // entry, upgrade) or a bare Intent whose only use here is to carry a flag extra.
            var nextStep: Intent? = null

            if (pushIntent != null && pushIntent.getBoolean("telbelia.notification.push") && repo != null) {
                // Without an id the read-marking is skipped, but routing by type below still runs.
                val notifId: String? = pushIntent.getString(PushKey.ID.key)
                if (notifId != null) {
                    // Mark the opened notification as read
                    val batch = OperationBatch()
                    // If no local notification matches the id, the batch is still committed,
                    // carrying only the callback.
                    val notification: Model? = NotificationModel(NotificationModel::class.java, activity).findByEntityId(notifId)
                    // A read notification leaves the feed: it is deleted locally and on the server.
                    notification?.addDeleteOperation(batch, null)
                    batch.addCallback(NotificationReadCallback(activity))
                    batch.commit(activity.contentResolver)
                }

                // The first matching key wins in this order, so a bundle holding both ACCOUNT and
                // BUDGET keys routes to ACCOUNT. The value stored under the matched key is the
                // entity id used below.
                val type: Notification.Type? = when {
                    pushIntent.containsKey(Notification.Type.ACCOUNT.toString()) -> Notification.Type.ACCOUNT
                    pushIntent.containsKey(Notification.Type.BUDGET.toString()) -> Notification.Type.BUDGET
                    pushIntent.containsKey(Notification.Type.CONNECTION.toString()) -> Notification.Type.CONNECTION
                    pushIntent.containsKey(Notification.Type.ENTRY.toString()) -> Notification.Type.ENTRY
                    pushIntent.containsKey(Notification.Type.UPGRADE.toString()) -> Notification.Type.UPGRADE
                    pushIntent.containsKey(Notification.Type.CONNECTIONS.toString()) -> Notification.Type.CONNECTIONS
                    pushIntent.containsKey(Notification.Type.EXPORT.toString()) -> Notification.Type.EXPORT
                    else -> null
                }

                type?.let {
                    // A missing or non-string value leaves the let block early, so nextStep stays
                    // null and only MainActivity opens.
                    val entityId: String = pushIntent.getString(it.toString()) ?: return@let
                    nextStep = when (it) {
                        // The extra is merged into the main intent below, where onCreate reads
                        // open_right_drawer and opens the right drawer.
                        Notification.Type.ACCOUNT -> Intent().putExtra("open_right_drawer", true)

                        Notification.Type.BUDGET -> {
                            BudgetDetailsActivity.createIntent(activity, entityId)
                        }

                        Notification.Type.CONNECTION -> {
                            Intent(activity, BankConnectionEditActivity::class.java).apply {
                                putExtra("intent_bank_connection_id_tag", entityId)
                            }
                        }

                        Notification.Type.ENTRY -> {
                            EntryDetailsActivity.newIntent(activity, entityId)
                        }

                        Notification.Type.UPGRADE -> {
                            // Without Play Services there is no in-app purchase flow, so a web
                            // pricing page is opened in a viewer instead; with Play Services the
                            // purchase screen opens for the MEDICI tier.
                            if (!PlayServices.isAvailable(activity)) {
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/pricing/"))
                            } else {
                                PurchaseTelbeliaActivity.createIntent(activity, Subscription.MEDICI)
                            }
                        }

                        // onCreate reads this flag and shows BankConnectionsFragment with menu id
                        // 14, unless the right-drawer flag is also set.
                        Notification.Type.CONNECTIONS -> Intent().putExtra("open_bank_connections", true)
                        else -> {
                            Timber.e("No type defined for notification %s", it.toString())
                            null
                        }
                    }
                }

                // Every follow-up's extras are copied, including those of targeted intents, so
                // MainActivity also receives, for example, the connection id extra; a follow-up
                // without extras adds nothing.
                val passedIntent = nextStep?.extras
                if (nextStep != null && passedIntent != null) {
                    intent.putExtras(passedIntent)
                }
            }

            activity.startActivity(intent)

            // Started after MainActivity so that it opens on top of it. An intent no activity can
            // handle is dropped instead of throwing.
            if (nextStep != null && nextStep!!.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(nextStep)
            }
            // The caller is finished in every case, including when no follow-up was started.
            activity.finish()
        }

        @JvmStatic
        fun start(activity: FragmentActivity, showLoader: Boolean, refreshDarkMode: Boolean) {
            val fragmentArgs = Bundle().apply {
                putBoolean("isExpenses", true)
                putBoolean("refreshDarkMode", refreshDarkMode)
            }
            startMainActivity(
                activity,
                ExpensesFragment::class.java,
                fragmentArgs,
                null,
                null,
                showLoader
            )
        }

        @JvmStatic
        fun toggleMenuItems(menu: Menu, exept: MenuItem, visible: Boolean) {
            for (i in 0 until menu.size()) {
                val item: MenuItem = menu.getItem(i)
                if (item !== exept) item.isVisible = visible
            }
        }

        @JvmStatic
        fun updateDrawerContent(activity: MainActivity, userBudget: UserModel) {
            val skipSteps: Boolean = userBudget.shouldShowStep(UserFlag(activity, "skip_steps"))

            activity.startingStepsLayout.visibility = if (skipSteps) View.VISIBLE else View.GONE
            activity.riverFlowLayout.visibility = if (skipSteps) View.GONE else View.VISIBLE
            activity.monthlyOverviewLayout.visibility = if (skipSteps) View.GONE else View.VISIBLE

            val notificationCount: String = userBudget.user.notifications.toString()
            activity.notificationsBadge.text = notificationCount
            activity.notificationsBadge.visibility = if (userBudget.user.notifications > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Built in onCreate with the component's context.
     */
    lateinit var contextHolder: PushNotificationHandler

    // The injected services, under this screen's names.
    lateinit var sql: app.pdf.DateFormats
    lateinit var session: app.listeners.SessionManager
    lateinit var allTagsStore: app.cache.WidgetRegistry
    lateinit var appSettings: app.pdf.MoneyFormatter
    lateinit var profileManager: app.pdf.DecimalFormatter
    lateinit var config: app.pdf.PurchasePrefs
    lateinit var expensoorBudgetListDataController: ui.TimespanModel
    lateinit var tracking: app.budget.PeriodCalculator
    lateinit var messageQueueStore: app.auth.OAuthManager

    /**
     * Created in onCreate, given this activity in onStart and cleared in onDestroy, so its
     * mainActivity is only set between those calls.
     */
    lateinit var presenter: MainPresenter

    lateinit var reviewHelper: ReviewHelper

    /**
     * Counts back stack entries that showFragment added since the default screen was last shown;
     * saved and restored across recreation so the pops still match the restored back stack.
     */
    var screenCounter = 0

    lateinit var filterInfoView: TextView
    /**
     * Looked up in onCreate. closeDrawer, setContentPadding, the right-drawer opens and onCreate's
     * listener setup all assert it non-null, so the layout must contain R.id.drawer_layout.
     */
    @JvmField var drawerLayout: DrawerLayout? = null
    @JvmField var leftDrawer: View? = null
    @JvmField var rightDrawer: View? = null
    var leftNavigationList: ListView? = null
    lateinit var leftDrawerHeader: View
    lateinit var notificationsBadge: TextView
    lateinit var startingStepsCountView: TextView
    lateinit var monthlyOverviewLayout: LinearLayout
    lateinit var riverFlowLayout: LinearLayout
    lateinit var startingStepsLayout: LinearLayout
    /**
     * Added to session.listeners in onCreate and removed by this same reference in onDestroy.
     */
    var dataListener: SessionListener? = null
    var darkModeEnabled = false
    @JvmField var drawerAdapter: DrawerAdapter? = null
    /**
     * Null exactly while no receiver is registered by onPause/onResume; onPause unregisters and
     * clears it, and onResume creates and registers a new one.
     */
    var logoutReceiver: LogoutReceiver? = null
    /**
     * True between onResume and onPause; ensureAuthenticated shows its waiting dialog only then,
     * since a fragment dialog cannot be shown while paused.
     */
    var resumed = false
    /**
     * Set by onActivityResult, together with reportMode, just before it shows ReportsFragment.
     */
    var refreshRequested = false
    var reportMode: ReportMode = ReportMode.REPORT
    /**
     * Created in onCreate with true and false respectively and handed to loaders 101 and 102.
     */
    var onLoaderCallbacks: ConnectionsLoaderCallbacks? = null
    var offLoaderCallbacks: ConnectionsLoaderCallbacks? = null

    // Notifications permission
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(6)
    )

    /**
     * Set as the drawer listener in onCreate, next to a separate slide listener.
     */
    val drawerToggleListener = DrawerToggleListener(this)

    //----------------------------------------------------------------------------------------------
    //- [Fragment operations]
    fun closeDrawer() {
        // closeDrawers closes both the left and right drawers, whichever is open.
        drawerLayout!!.closeDrawers()
    }

    /** Names the drawer-closing step takes at its callers: on back and before a new screen. */
    fun popScreen() = closeDrawer()

    fun prepareNavigation() = closeDrawer()

    fun resetScreen() = closeDrawer()

    /** Shows the changed filter in the banner under the toolbar. */
    fun applyTimespan(timespan: ui.TimespanModel) = updateFilterInfo(timespan)

    /**
     * Returns whatever occupies mainContent. Commits run asynchronously, so right after
     * showFragment this can still return the previous fragment.
     */
    fun getMainFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.mainContent)
    }

    /**
     * Creates a new fragment for the class, sets its arguments, replaces mainContent and decides
     * whether the change joins the back stack. Any class not listed throws a RuntimeException, so
     * callers may only pass these screens.
     */
    fun showFragment(fragmentClass: Class<*>, fragmentArgs: Bundle?, menuItemID: Int) {
        val fragment: Fragment = when (fragmentClass) {
            BudgetsFragment::class.java -> {
                BudgetsFragment()
            }

            BudgetsOverviewFragment::class.java -> {
                BudgetsOverviewFragment()
            }

            StartingStepsFragment::class.java -> {
                StartingStepsFragment()
            }

            AccountsFragment::class.java -> {
                AccountsFragment()
            }

            // ExpensesFragment is not instantiated itself; an EntriesFragment is created instead,
            // and that matters for the default-screen check below.
            ExpensesFragment::class.java -> {
                EntriesFragment()
            }

            EntriesFragment::class.java -> {
                EntriesFragment()
            }

            IncomesFragment::class.java -> {
                IncomesFragment()
            }

            ReportsOverviewFragment::class.java -> {
                ReportsOverviewFragment()
            }

            ReportsFragment::class.java -> {
                ReportsFragment().apply {
                    arguments = Bundle().apply {
                        putInt("selected_tag_arg", 0)
                    }
                }
            }

            EntriesCalendarFragment::class.java -> {
                EntriesCalendarFragment()
            }

            EntriesTimelineFragment::class.java -> {
                EntriesTimelineFragment()
            }

            BankConnectionsFragment::class.java -> {
                val currentFragment: Class<*>? = this@MainActivity.getMainFragment()?.let { it::class.java }
                BankConnectionsFragment().apply {
                    val args = Bundle().apply {
                        if (currentFragment != null) {
                            putSerializable("intent_value_current_main_screen_fragment", currentFragment)
                        }
                    }
                    arguments = args
                }
            }

            PlanningFragment::class.java -> {
                PlanningFragment()
            }

            else -> throw RuntimeException("Fragment not supported.")
        }

        // Tag from simple class name plus menu id, e.g. "EntriesFragment" + -1 hashes
        // "EntriesFragment-1", so one class opened from different menu ids gets different tags.
        val newTag: String = (fragmentClass.getSimpleName() + menuItemID).hashCode().toString()
        // A null bundle becomes an empty one, so the new fragment always has non-null arguments.
        fragment.arguments = fragmentArgs ?: Bundle()

        val transaction = supportFragmentManager.beginTransaction()

        val currentSession = session
        val userBudget: UserModel? = currentSession?.currentUser
        // With no current user there is no default screen to compare against, so the fragment
        // replaces the content without a back stack entry and screenCounter is left unchanged.
        if (currentSession != null && userBudget != null) {
                // Maps the saved default-screen index to a class; unlisted indices, including 0,
                // fall back to EntriesFragment.
                val screenIndex: Int = userBudget.userSettings.defaultScreen
                // The user's start screen resets the back stack instead of adding to it
                val defaultScreen: Class<*> = when (screenIndex) {
                    1 -> EntriesCalendarFragment::class.java
                    3 -> EntriesTimelineFragment::class.java
                    4 -> BudgetsFragment::class.java
                    5 -> AccountsFragment::class.java
                    6 -> ReportsFragment::class.java
                    11 -> BudgetsOverviewFragment::class.java
                    12 -> ReportsOverviewFragment::class.java
                    14 -> BankConnectionsFragment::class.java
                    15 -> PlanningFragment::class.java
                    else -> EntriesFragment::class.java
                }

                transaction.replace(R.id.mainContent, fragment, newTag)

                // Compares the created instance's class, so opening ExpensesFragment counts as the
                // default when the default is EntriesFragment. The pops are queued before this
                // transaction commits, so they run first and back from the default screen does not
                // return to earlier screens.
                if (fragment.javaClass == defaultScreen) {
                    val count = screenCounter
                    val fragmentManager = supportFragmentManager
                    for (i in 0 until count) fragmentManager.popBackStack()
                    screenCounter = DEFAULT_SCREEN_INDEX
                } else {
                    // Every non-default screen adds one entry, e.g. three such screens give a
                    // counter of 3, and the next default screen pops all 3.
                    screenCounter++
                    transaction.addToBackStack(null)
                }
            } else {
                transaction.replace(R.id.mainContent, fragment, newTag)
            }

        transaction.commit()
    }

    //----------------------------------------------------------------------------------------------
    //- [Lifecycle operations]
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that the theme applies to the views inflated during
        // creation.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        val component = (application as App).component
        sql = component.sqlProvider.get()
        session = component.sessionProvider.get()
        allTagsStore = component.allTagsStoreProvider.get()
        appSettings = component.appSettingsProvider.get()
        profileManager = component.profileManagerProvider.get()
        config = component.configProvider.get()
        expensoorBudgetListDataController = component.budgetListDataControllerProvider.get()
        tracking = component.trackingProvider.get()
        messageQueueStore = component.messageQueueStoreProvider.get()
        val handler = PushNotificationHandler()
        handler.context = component.contextProvider.get()
        contextHolder = handler
        val appContext: Context = component.contextProvider.get()
        (appContext.applicationContext as App).component.messageQueueStoreProvider.get()
        presenter = MainPresenter(
            NotificationsRepository(component.notificationsApiProvider.get(), 0),
            PlanningRepository(component.planningApiProvider.get()),
            component.sessionProvider.get()
        )
        // Registered with this activity as lifecycle owner, so it is active only while the
        // activity is at least started and is removed on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 0))

        // Restores the count alongside the back stack the FragmentManager restores, keeping the
        // default-screen pops in step.
        if (savedInstanceState != null) {
            screenCounter = savedInstanceState.getInt("screen_counter_tag")
        }

        reviewHelper = ReviewHelper(0)
        darkModeEnabled = ThemeUtils.isNightMode(this)

        val receiver = LogoutReceiver(this, 2)
        logoutReceiver = receiver
        val sdkInt = Build.VERSION.SDK_INT
        // From API 33 registration goes through ReceiverCompat; older levels use the plain call.
        // The action string must match the one used in onResume.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver.ACTION")
            )
        } else {
            registerReceiver(
                receiver,
                IntentFilter("com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver.ACTION")
            )
        }

        // Sync on startup unless the caller turned it off
        val refreshExpenses: Boolean = intent.getBooleanExtra("sync", true)
        // The default of true means a launch without the extra still schedules a sync.
        if (refreshExpenses) {
            SyncManager.schedule(this, null, null)
        }

        // add banner below toolbar
        val filterBannerView = View.inflate(baseContext, R.layout.toolbar_filter_info, null)
        addViewBelowToolbar(filterBannerView)

        // The header is inflated without a parent; its child views are looked up on it directly
        // and it is later attached as the drawer list's header.
        leftDrawerHeader = layoutInflater.inflate(R.layout.left_drawer_header, null)
        monthlyOverviewLayout = leftDrawerHeader.findViewById<LinearLayout>(R.id.lMonthlyOverview)
        riverFlowLayout = leftDrawerHeader.findViewById<LinearLayout>(R.id.lRiverFlow)
        startingStepsLayout = leftDrawerHeader.findViewById<LinearLayout>(R.id.lStartingSteps)
        notificationsBadge = leftDrawerHeader.findViewById<TextView>(R.id.tvDailySpendingNotifications)
        startingStepsCountView = leftDrawerHeader.findViewById<TextView>(R.id.tvStartingStepsCount)
        filterInfoView = findViewById<TextView>(R.id.tvFilterInfo)

        monthlyOverviewLayout.setOnClickListener(MainClickListener(this, 3))
        riverFlowLayout.setOnClickListener(MainClickListener(this, 4))
        startingStepsLayout.setOnClickListener(MainClickListener(this, 0))

        drawerLayout = findViewById(R.id.drawer_layout)
        leftDrawer = findViewById(R.id.drawer)

        val layout = drawerLayout
        if (layout != null) {
            // Drawer shadow, only used where the drawer has no elevation
            val d = layout.getContext().getDrawable(R.drawable.drawer_shadow)
            // Asserts the shadow drawable exists; a missing resource would throw here.
            layout.setDrawerShadow(d!!, GravityCompat.START)

            drawerAdapter = DrawerAdapter(this)
            val list: ListView = findViewById<ListView>(R.id.lvLeftNavigationDrawer)
            leftNavigationList = list
            // The header is added before the adapter is set, as ListView on older platform levels
            // requires. With isSelectable false it is not clickable, and click positions count it
            // as position 0.
            list.addHeaderView(leftDrawerHeader, null, false)
            list.adapter = drawerAdapter
            list.onItemClickListener = DrawerItemClickListener(this, 0)
        }

        val bar = toolbar
        if (bar != null) {
            // Tints the menu icon white with SRC_IN, keeping its shape but replacing its colour,
            // before it is used as the navigation icon.
            val drawable = resources.getDrawable(R.drawable.ic_menu)
            drawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
            bar.navigationIcon = drawable

            bar.setNavigationOnClickListener(MainClickListener(this, 2))
        }

        // setDrawerListener replaces any listener set through it, while addDrawerListener below
        // adds another, so both the toggle and slide listeners get drawer events.
        drawerLayout?.setDrawerListener(drawerToggleListener)
        rightDrawer = findViewById(R.id.drawer_right)

        val fragment = supportFragmentManager.findFragmentByTag("filtering")
        // The filtering fragment is added only if none is found by its tag, so after recreation
        // the restored instance is reused instead of a duplicate being stacked.
        if(fragment == null) {
            val newFragment = FilteringFragment()
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.filteringContainer, newFragment, "filtering")
            fragmentTransaction.commit()
        }

        val listenerLayout = drawerLayout!!
        val slideListener = DrawerSlideListener(this)
        listenerLayout.addDrawerListener(slideListener)

        updateFilterInfo(expensoorBudgetListDataController)
        filterInfoView.setOnClickListener(MainClickListener(this, 1))

        expensoorBudgetListDataController.addListener(UserChangeListener(this, 0))

        val listener = SessionListener(this)
        session.listeners.add(listener)
        dataListener = listener

        // Loader ids 100, 101 and 102 must stay distinct. initLoader reuses an existing loader
        // with the same id after recreation instead of starting a new one.
        LoaderManager.getInstance(this).initLoader(100, null, MainLoaderCallbacks(this, 13))

        // Request permissions on Android 13+
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
            androidx.core.content.ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") != 0
        ) {
            Timber.d("should request push notification permissions")
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }

        FirebaseMessaging.getInstance().token.addOnSuccessListener(this, PushTokenListener(this, 4))

        // Both callback objects are kept in fields and passed to their loaders immediately below.
        onLoaderCallbacks = ConnectionsLoaderCallbacks(this, true)
        offLoaderCallbacks = ConnectionsLoaderCallbacks(this, false)

        LoaderManager.getInstance(this).initLoader(101, null, onLoaderCallbacks!!)
        LoaderManager.getInstance(this).initLoader(102, null, offLoaderCallbacks!!)

        // Shows the requested screen, or EntriesFragment when the intent names none. Menu id -1
        // only affects the fragment tag.
        showFragment(
            intent.getSerializableExtra("fragment_class") as Class<*>? ?: EntriesFragment::class.java,
            intent.getBundleExtra("fragment_args"),
            -1
        )

        // rate app prompt logic
        val savedRateStart: Long = config.prefs.getLong("rate_start", -1L)

        if (-1L == savedRateStart) {
            val currentTimeMillis = System.currentTimeMillis()
            config.editor.putLong("rate_start", currentTimeMillis)
            config.editor.commit()
        } else if (0L != savedRateStart &&
            RATE_PERIOD <= (System.currentTimeMillis() - savedRateStart) / 60L / 60L / 24L / 1000L
        ) {
            val context = if (applicationContext != null) applicationContext else this
            val reviewManager = ReviewManagerFactory.create(context)
            val reviewTask = reviewManager.requestReviewFlow()
            reviewTask.addOnCompleteListener(ReviewFlowListener(6, this, reviewManager, false))

            // Setting the value to 0 right after requesting the flow makes this prompt one-time.
            config.editor.putLong("rate_start", 0L)
            config.editor.commit()
        }

        if (config.hasQueuedPurchase()) {
            // A null plan opens the purchase screen without a preselected tier.
            val pastUpgradeIntent = PurchaseTelbeliaActivity.createIntent(this, null)
            startActivity(pastUpgradeIntent)
        }

        // show offline mode
        if (!network.NetworkUtils.isConnected(this)) {
            // The snackbar appears only while session.enabled is true, and enabled is set to false
            // here, so later launches stay silent until enabled is set back to true.
            val currentSession = session
            if (currentSession.enabled) {
                currentSession.enabled = false

                AppUtils.showSnackbar(findViewById<View>(android.R.id.content)!!,
                    getString(R.string.error_offline), Snackbar.LENGTH_INDEFINITE, true)
            }
        }

        // Show right drawer if needed
        val shouldOpenRightDrawer = intent.getBooleanExtra("open_right_drawer", false) ||
                (intent.getBundleExtra("fragment_args") != null &&
                        intent.getBundleExtra("fragment_args")!!
                            .getBoolean("open_right_drawer", false))
        if (shouldOpenRightDrawer) {
            drawerLayout!!.openDrawer(8388613)
        } else if (intent.getBooleanExtra("open_bank_connections", false)) {
            // Runs after the initial screen was shown, so unless the user's default screen is 14
            // the bank connections screen is added on top of it as a back stack entry.
            closeDrawer()
            showFragment(BankConnectionsFragment::class.java, null, 14)
        }

        val fullEditPromoShown: Boolean = config.prefs.getBoolean("key_full_edit_promo_shown", false)
        if ("3.5.23" == "3.5.7" && !fullEditPromoShown) {
            config.editor.putBoolean("key_full_edit_promo_shown", true)
            config.editor.commit()
            startActivity(Intent(this, FullEditPromoActivity::class.java))
        }
    }

    public override fun onResume() {
        super.onResume()

        resumed = true

        // onPause unregistered the logout receiver, so it is registered again
        if (logoutReceiver == null) {
            logoutReceiver = LogoutReceiver(this, 2)
            ReceiverCompat.registerReceiver(
                this,
                logoutReceiver!!,
                IntentFilter("com.garlalio.android.expensoor.activities.LogoutBroadcastReceiver.ACTION")
            )
        }

        // first we need to handle getting logged out
        if (config.prefs.getBoolean("unauthenticated", false)) {
            Timber.d("User is unauthenticated, they'll be shown the log in form.")

            ensureAuthenticated()

            return
        }

        val isFree: Boolean = session.currentUser.getProLevel() == Plan.FREE
        val email: String = session.currentUser.user.email
        val addedFirstExpense: Boolean = config.prefs.getBoolean("key_added_first_expense" + email, false)
        val lastPromptTime: Long = config.prefs.getLong("time_since_last_upgrade_prompt" + email, -1L)
        var displayCount: Int = config.prefs.getInt("upgrade_prompt_display_count" + email, 0)

        // Upgrade prompt for free users: first time, then after 7, 14, 30 and every 60 days
        val daysSincePrompt = { (System.currentTimeMillis() - lastPromptTime) / 60L / 60L / 24L / 1000L }
        // Worked cases for a free user: with no earlier prompt (-1) the outer test fails and the
        // prompt is due. With count 1 after 8 days the second clause fails, so it is due. With
        // count 2 after 10 days the inner test fails (10 < 14), so it is not due. For a paid user
        // the outer test holds and every inner term needs isFree, so it is never due.
        val promptDue: Boolean =
            if ((lastPromptTime != -1L || !isFree) && (displayCount != 1 || daysSincePrompt() < 7L || !isFree)) {
                displayCount == 2 && daysSincePrompt() >= 14L && isFree ||
                        displayCount == 3 && daysSincePrompt() >= 30L && isFree ||
                        displayCount > 3 && daysSincePrompt() >= 60L && isFree
            } else {
                true
            }
        // A user who has not added a first expense gets only the very first prompt; after that, no
        // more until an expense is added.
        val showUpgradePrompt = if (!addedFirstExpense && lastPromptTime != -1L) false else promptDue

        if (getMainFragment() !is StartingStepsFragment && showUpgradePrompt) {
            // Read before the increment, so this is true only on the very first prompt.
            val firstPrompt = displayCount == 0
            val user: UserModel? = session.currentUser
            val skipSteps: Boolean = user?.shouldShowStep(UserFlag(this, "skip_steps")) ?: false
            val openStartingSteps = firstPrompt && skipSteps

            val currentTimeMillis = System.currentTimeMillis()
            // The count and time are saved under per-email keys before launching, so resuming from
            // the prompt screen does not show it again until the next interval.
            displayCount++
            config.setLastUpgradePromptTime(currentTimeMillis, user!!.user.email)
            val userEmail: String = user.user.email
            config.editor.putInt("upgrade_prompt_display_count" + userEmail, displayCount)
            config.editor.commit()

            val upgradeIntent = Intent(this, UpgradeToMediciActivity::class.java)
            upgradeIntent.putExtra("openStartingStepsAfterSkipping", openStartingSteps)
            startActivity(upgradeIntent)
        }
    }

    /**
     * If a sync is running, the logout action is deferred through a listener added to
     * SyncManager.listeners, and the waiting dialog is shown only when resumed; otherwise the
     * action runs at once.
     */
    fun ensureAuthenticated() {
        val callback = LogoutAction(this, 5)

        if (SyncManager.isRunning()) {
            SyncManager.listeners.add(PendingSyncAction(this, callback))

            if (resumed) {
                LogoutDialog.newInstance().show(supportFragmentManager, "logout")
            }
            return
        }

        callback.run()
    }

    public override fun onPause() {
        super.onPause()

        resumed = false

        // The field is nulled after unregistering, so a later pause does not unregister the same
        // receiver twice and onResume registers a new one.
        logoutReceiver?.let {
            unregisterReceiver(it)
            logoutReceiver = null
        }
    }

    /**
     * The presenter is attached and the startup job is launched on every start. The billing
     * manager is created only once and then kept across restarts.
     */
    public override fun onStart() {
        super.onStart()

        presenter.mainActivity = this
        presenter.launch(block = StartupJob(presenter, null, 3))
        if (presenter.billingManager == null) {
            presenter.billingManager = PromptHelper(this, presenter.purchaseListener)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so that the counter is stored in the same bundle as the fragment
        // state it has to match.
        outState.putInt("screen_counter_tag", screenCounter)
        super.onSaveInstanceState(outState)
    }

    public override fun onDestroy() {
        super.onDestroy()

        session.listeners.remove(dataListener)

        Lifecycles.release(reviewHelper)

        // Drops the presenter's reference to this activity, matching the assignment in onStart.
        presenter.mainActivity = null
    }

    override fun getLayoutResId(): Int {
        return com.garlalio.android.expensoor.R.layout.activity_main
    }

    override fun setContentPadding(color: Int, lightIcons: Boolean, statusBarColor: Int) {
        super.setContentPadding(color, lightIcons, statusBarColor)

        // The drawer layout also gets the status bar colour, since it draws behind the status bar
        // area.
        drawerLayout!!.setStatusBarBackgroundColor(statusBarColor)
    }

    override fun showDialog(dialogTag: String?, positiveResourceId: Int, negativeResourceId: Int, withDialogContent: Boolean) {
        super.showDialog(dialogTag, positiveResourceId, negativeResourceId, withDialogContent)

        // Refreshes the filter banner from the current timespan model after any dialog is shown
        // through this screen.
        updateFilterInfo(expensoorBudgetListDataController)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 1337 is handled. Tag 0 selects EXPORT mode and tag 1 selects REPORT;
        // missing data or any other tag yields -1 and does nothing. Menu id 6 matches the
        // default-screen index that maps to ReportsFragment, so if that is the user's default
        // screen the back stack is reset.
        if (requestCode == 1337) {
            val selectedTag: Int = data?.getIntExtra("selected_tag_arg", -1) ?: -1
            when (selectedTag) {
                0 -> {
                    refreshRequested = true
                    reportMode = ReportMode.EXPORT

                    showFragment(
                        ReportsFragment::class.java,
                        Bundle().apply {
                        putInt("selected_tag_arg", 0)
                    }, 6
                    )
                }
                1 -> {
                    refreshRequested = true
                    reportMode = ReportMode.REPORT

                    showFragment(
                        ReportsFragment::class.java,
                        Bundle().apply {
                            putInt("selected_tag_arg", 1)
                        }, 6 )
                }
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The three menus are inflated in this order into one menu, so their item order follows
        // the inflation order.
        menuInflater.apply {
            inflate(R.menu.loader, menu)
            inflate(R.menu.search, menu)
            inflate(R.menu.show_timespan, menu)
        }

        // The icon colour depends on night mode, and the same colour tints both the timespan and
        // search icons.
        val color: Int =
            getColor(if (ThemeUtils.isNightMode(this)) R.color.telbelia_bg_creamy_dark else R.color.light)
        ThemeUtils.tintMenuIcon(color, menu.findItem(R.id.action_timespan))

        val searchItem: MenuItem = menu.findItem(R.id.action_search)

        ThemeUtils.tintMenuIcon(color, searchItem)
        searchItem.isVisible = false

        val searchManager: SearchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        // Get the SearchView and set the searchable configuration
        val searchView: SearchView = searchItem.actionView as SearchView
        // Connects the SearchView to this activity's searchable configuration, so submitted
        // queries are sent through the SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        ThemeUtils.removeSearchInsets(searchView)

        val onToggle = SearchExpandCallback(6, menu, searchItem)

        // Expand and collapse events of the search item go to the callback, which receives the
        // whole menu and the search item.
        searchItem.setOnActionExpandListener(ExpandListenerAdapter(onToggle))

        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_timespan -> {
                // Opens the right drawer that holds the filtering fragment, the same drawer that
                // push ACCOUNT intents open.
                drawerLayout!!.openDrawer(8388613)

                return true
            }

            else -> {}
        }

        // Every other item returns false without calling super, so this activity does not consume
        // it and other handlers, such as the fragments' menus, can receive it.
        return false
    }
}
