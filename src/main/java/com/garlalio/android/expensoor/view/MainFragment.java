/*
 * Hosts the main screen: a tab bar and a swipe pager kept in step, showing the expense, income,
 * summary and budget lists, plus the one-time startup screens and dialogs. On creation it checks
 * intent extras and stored flags to decide which screens to open and which dialogs to show. The
 * nested adapter keeps an ordered list of tab records whose index matches both the TabHost index
 * and the pager position. Child list fragments report back through onChildAttached to receive
 * their data adapters. The settings result can trigger a full local sign-out that wipes data and
 * restarts the app.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.ApiResponse;
import com.garlalio.android.expensoor.api.request.ApiRequestException;
import com.garlalio.android.expensoor.api.request.LoginTokenRequest;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.util.ConnectivityHelper;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.MenuButtonHelper;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.PurchaseHelper;
import com.garlalio.android.expensoor.util.SearchBarHelper;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CustomDialog;
import com.garlalio.android.expensoor.view.fragment.OnChildAttachedListener;
import com.garlalio.android.expensoor.view.fragment.adapter.DataListAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.TimespanTagsAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.TimespanTimelineAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.header.TimespanHeaderAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Implements OnChildAttachedListener so each child tab fragment can ask this parent for its
 * adapters when it attaches.
 */
public class MainFragment extends Fragment implements OnChildAttachedListener {
    /**
     * Created in onCreateView, where it adds a menu button to the tab strip wired to the same
     * click listener used by the options menu.
     */
    private MenuButtonHelper menuButtonHelper;

    private TabHost tabHostMain;
    private ViewPager viewPagerMain;
    private TabsAdapter tabsAdapterMain;

    /**
     * Intent extra flag; when true on a fresh start, the add-entry screen opens at once.
     */
    public static final String INTENT_VALUE_NEW_EXPENSE = "new_expense";

    /**
     * Bundle key under which the current tab tag is saved and later restored in onCreateView.
     */
    private static final String SAVE_STATE_SELECTED_TAB_TAG = "selected_tab";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("Main - onCreate");

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        Intent intent = getActivity().getIntent();
        // Checking savedInstanceState keeps a recreated fragment (for example after rotation) from
        // opening the add screen again; removing the extra also stops the same intent from opening
        // it a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(INTENT_VALUE_NEW_EXPENSE, false)) {
            intent.removeExtra(INTENT_VALUE_NEW_EXPENSE);
            startActivity(EntryAdd.createIntent(getActivity(), null,
                    0, 0L, false, false));
        }

        // One-time prompt: the reminder settings screen opens and the flag is cleared, so it shows
        // only on the first start after the flag is set.
        if(Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_show_reminder_settings_on_start")) {
            Intent reminderSettingsIntent = new Intent(getActivity(), ReminderSettings.class);
            startActivity(reminderSettingsIntent);

            Preferences.getInstance(getActivity()).put("Telbelia_pref_show_reminder_settings_on_start", false);
        }

        // A forced initial sync runs only when its flag is set, a network is available and the
        // active account is registered; if any of the three fails, the upgrade screen opens
        // instead when a payment request is still queued.
        if(
            ! Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_force_initial_sync") ||
            ! ConnectivityHelper.isNetworkAvailable(getActivity()) ||
            ! Account.getActive(getActivity()).isRegistered()
        ) {
            PurchaseHelper purchaseHelper = new PurchaseHelper(getActivity());
            if(purchaseHelper.isPaymentApiRequestQueued()) {
                Intent upgradeToProIntent = new Intent(getActivity(), UpgradeToPro.class);
                startActivity(upgradeToProIntent);
            }
        }
        else {
            startActivity(Sync.createIntent(getActivity(), true));
        }

        // The three dialog checks run in this order on every creation; each one decides for
        // itself, from stored flags, whether anything is shown.
        showWhatIsNewDialog();
        showRateDialog();
        showPromotionReminderDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Main - onCreateView");

        // Inflated without a parent, so the root view is returned as is and the framework attaches
        // it.
        View v = inflater.inflate(R.layout.view_main, null);

        tabHostMain = (TabHost)v.findViewById(android.R.id.tabhost);
        // setup() must be called before tabs are added, since this TabHost is not inside a
        // TabActivity.
        tabHostMain.setup();
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the tab strip is laid out vertically.
            tabHostMain.getTabWidget().setOrientation(LinearLayout.VERTICAL);
        }

        menuButtonHelper = MenuButtonHelper.createInstance(getActivity());
        menuButtonHelper.addMenuButton((LinearLayout)v.findViewById(R.id.layout_tabs), onMenuItemClickListener);

        viewPagerMain = (ViewPager)v.findViewById(R.id.pager);

        // With four tabs, a limit of 3 keeps every tab page alive, so swiping between tabs does
        // not rebuild their fragments.
        viewPagerMain.setOffscreenPageLimit(3);

        // The adapter registers itself as the TabHost and pager listener and as the pager adapter,
        // so it must exist before any tab is added.
        tabsAdapterMain = new TabsAdapter((FragmentActivity) getActivity(), this, tabHostMain, viewPagerMain);

        // Tabs are added in display order; each position must match the page position the adapter
        // returns, and the tag is what gets saved and restored.
        tabsAdapterMain.addTab(
            tabHostMain
                .newTabSpec("expenses")
                    .setIndicator(tabsAdapterMain.tabViewGenerator(R.drawable.icon_tab_expense)),
            Expenses.class,
            createTabArgs(R.drawable.tab_indicator_red, "/expenses")
        );

        tabsAdapterMain.addTab(
            tabHostMain
                .newTabSpec("income")
                .setIndicator(tabsAdapterMain.tabViewGenerator(R.drawable.icon_tab_income)),
            Incomes.class,
            createTabArgs(R.drawable.tab_indicator_green, "/incomes")
        );

        tabsAdapterMain.addTab(
            tabHostMain
                .newTabSpec("sumup")
                .setIndicator(tabsAdapterMain.tabViewGenerator(R.drawable.icon_tab_sumup)),
            Sumup.class,
            createTabArgs(R.drawable.tab_indicator_red, "/sumup")
        );

        tabsAdapterMain.addTab(
            tabHostMain
                .newTabSpec("budgets")
                .setIndicator(tabsAdapterMain.tabViewGenerator(R.drawable.icon_tab_pig)),
            Budgets.class,
            createTabArgs(R.drawable.tab_indicator_red, "/budgets")
        );

        // Restoring the tag triggers the tab-change callback, which also moves the pager to the
        // matching page.
        if (savedInstanceState != null) {
            tabHostMain.setCurrentTabByTag(savedInstanceState.getString(SAVE_STATE_SELECTED_TAB_TAG));
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hides the search bar each time the fragment becomes visible, so none is left open from
        // another screen.
        SearchBarHelper.hide(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the tag rather than the index, which createTabArgs-based tab setup then resolves
        // back to a tab.
        outState.putString(SAVE_STATE_SELECTED_TAB_TAG, tabHostMain.getCurrentTabTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the settings screen is started for a result here; a true restartApp extra in its
        // reply wipes local data and restarts.
        if((data != null) && (data.getBooleanExtra("restartApp", false))) {
            signOutOperations();
        }
    }

    /**
     * Packs the indicator color resource and the analytics view path into the fragment arguments;
     * onTabChanged later reads both back from the TabInfo.
     */
    private Bundle createTabArgs(int color, String analyticsUri) {
        Bundle args = new Bundle();
        args.putInt(TabsAdapter.TAB_INFO_COLOR, color);
        args.putString(TabsAdapter.TAB_INFO_ANALYTICS, analyticsUri);

        return args;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes options menu choices through the same listener as the tab-strip menu button, so
        // both paths act the same.
        onMenuItemClickListener.onMenuItemClick(item);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChildAttached(android.support.v4.app.Fragment child) {
        // The application context is passed to the list adapters, while the header adapter gets
        // the activity.
        Context appContext = getActivity().getApplicationContext();

        if(child instanceof Expenses) {
            // Expenses get adapters built with type 0; the income branch below uses 1 and a
            // separate expanded-item layout. Other child types get no adapters.
            DataListAdapter expensesTimelineAdapter = new TimespanTimelineAdapter(appContext, 0);
            DataListAdapter expensesTagsAdapter = new TimespanTagsAdapter(appContext, 0);

            ((Expenses)child).setDataAdapter(expensesTimelineAdapter, expensesTagsAdapter);
            ((Expenses)child).setHeaderAdapter(new TimespanHeaderAdapter(getActivity()));
        }
        else if(child instanceof Incomes) {
            DataListAdapter incomesTimelineAdapter = new TimespanTimelineAdapter(appContext, 1);
            incomesTimelineAdapter.setExpandedGroupLayoutId(R.layout.expanded_item_income);

            DataListAdapter incomesTagsAdapter = new TimespanTagsAdapter(appContext, 1);
            incomesTagsAdapter.setExpandedGroupLayoutId(R.layout.expanded_item_income);

            ((Incomes)child).setDataAdapter(incomesTimelineAdapter, incomesTagsAdapter);
            ((Incomes)child).setHeaderAdapter(new TimespanHeaderAdapter(getActivity()));
        }
    }

    /**
     * Shared handler for the options menu and the menu button; items not listed here are ignored.
     */
    private MenuButtonHelper.OnMenuItemClick onMenuItemClickListener = new MenuButtonHelper.OnMenuItemClick() {
        @Override
        public void onMenuItemClick(MenuItem item) {
            if(item.getItemId() == R.id.optionsMenuSync) {

                // Sync and export need a registered account; otherwise an error message is shown
                // and nothing starts.
                if(Account.getActive(getActivity()).isRegistered()) {
                    // here we are tracking Sync event
                    GoogleAnalyticsHelper.trackEvent(getActivity(), "Button", "Sync");

                    // Passes false, unlike the forced sync started from onCreate, which passes
                    // true.
                    Intent intent = Sync.createIntent(getActivity(), false);

                    startActivity(intent);
                }
                else {
                    CustomMessageDialog.ShowError(
                        getActivity(),
                        getString(R.string.messagebox_notregistered),
                        getString(R.string.messagebox_younotregistered)
                    );
                }
            }
            else if(item.getItemId() == R.id.optionsMenuExport) {
                if(Account.getActive(getActivity()).isRegistered()) {
                    Intent intent = Export.createIntent(getActivity());

                    startActivity(intent);
                }
                else {
                    CustomMessageDialog.ShowError(
                        getActivity(),
                            getString(R.string.messagebox_notregistered),
                            getString(R.string.messagebox_younotregistered)
                    );
                }
            }
            else if(item.getItemId() == R.id.optionsMenuTimespan) {
                Intent timespanIntent = TimeSpan.createIntent(getActivity());

                startActivity(timespanIntent);
            }
            else if(item.getItemId() == R.id.optionsMenuSettings) {
                Intent settingsIntent = Settings.createIntent(getActivity());

                // Started for a result so onActivityResult can react to a restart request from
                // settings.
                startActivityForResult(settingsIntent, 0);
            }
        }
    };

    /**
     * Ties a TabHost to a ViewPager: selecting a tab moves the pager, swiping the pager selects
     * the tab. Fragments come from the class and arguments stored per tab.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
        public static final String TAB_INFO_COLOR = "color";
        public static final String TAB_INFO_ANALYTICS = "analytics";

        /**
         * One record per tab, holding the fragment class to build and the arguments given to it.
         */
        static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }

        /**
         * The TabHost requires content for each tab, but the pager shows the real pages, so each
         * tab gets an empty view with zero minimum size.
         */
        static class DummyTabFactory implements
                TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        private final FragmentActivity activity;

        private final Context mContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

        /**
         * Uses the parent fragment's child fragment manager, so the tab pages are children of the
         * main fragment and reach it through onChildAttached.
         */
        public TabsAdapter(FragmentActivity activity, android.support.v4.app.Fragment parentFragment, TabHost tabHost, ViewPager pager) {
            super(parentFragment.getChildFragmentManager());

            this.activity = activity;
            mContext = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // Each spec needs content before the TabHost accepts it; the dummy factory supplies an
            // empty view.
            tabSpec.setContent(new DummyTabFactory(mContext));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            // mTabs is filled before the TabHost gets the spec, so any tab-change callback raised
            // while the tab is added already finds its TabInfo at that index.
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            // Tells the pager that getCount has grown, so the new page can be shown.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);

            // Builds a new fragment from the stored class name with the tab's own arguments; the
            // pager calls this only when it has no existing fragment for the position.
            android.support.v4.app.Fragment fragment = android.support.v4.app.Fragment.instantiate(mContext, info.clss.getName(), info.args);

            return fragment;
        }

        @Override
        public void onTabChanged(String tabId) {
            int position = mTabHost.getCurrentTab();

            // Scrolling is animated only in portrait; in landscape the pager jumps straight to the
            // page.
            mViewPager.setCurrentItem(
                position,
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
            );

            // Shows the colored indicator only under the selected tab. For example, choosing index
            // 1 sets the income tab to its green indicator and clears the others with resource 0.
            for(int i = 0; i < mTabs.size(); i++) {
                TabInfo info = mTabs.get(i);

                View view = mTabHost.getTabWidget().getChildTabViewAt(i);
                if(i == position) {
                    view.findViewById(R.id.viewIndicator).setBackgroundResource(info.args.getInt(TAB_INFO_COLOR));
                }
                else {
                    view.findViewById(R.id.viewIndicator).setBackgroundResource(0);
                }
            }

            SearchBarHelper.hide(activity);

            // The view path stored in the selected tab's arguments is tracked each time a tab is
            // chosen.
            TabInfo info = mTabs.get(position);

            GoogleAnalyticsHelper.trackView(activity, info.args.getString(TAB_INFO_ANALYTICS));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // do nothing just for implementation of OnPageChangeListener
        }

        @Override
        public void onPageSelected(int position) {
            // Focus is blocked on the tab widget while it is updated from a swipe, so selecting
            // the tab does not pull focus away from the page; the earlier setting is then put
            // back.
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            // Selecting the tab here raises onTabChanged, which updates the indicators and
            // tracking for swipes as well as taps.
            mTabHost.setCurrentTab(position);

            widget.setDescendantFocusability(oldFocusability);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // implemented for OnPageChangeListener
            // not needed for now
        }

        /**
         * Builds a tab view from the shared tab layout with the given icon; the weight of 1 makes
         * all tabs share the strip's width equally.
         */
        public RelativeLayout tabViewGenerator(int resId) {
            RelativeLayout view = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.main_menu_tab, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            ImageView iconView = (ImageView) view.findViewById(R.id.main_menu_tab_icon);
            iconView.setImageResource(resId);

            return view;
        }
    }

    /**
     * Fetches a login token in the background and hands it to the given callback. The result is an
     * empty string when the request fails or returns an error.
     */
    private static final class GetLoginTokenTask
            extends com.garlalio.android.expensoor.util.AsyncTask<OnLoginTokenRetrieved, Void, String> {

        private OnLoginTokenRetrieved runnable;

        public GetLoginTokenTask(Activity activity) {
            super(activity);
        }

        @Override
        protected String doInBackground(OnLoginTokenRetrieved... runnables) {
            // Only the first callback passed is kept and later run from onPostExecute.
            this.runnable = runnables[0];

            ApiRequest request = new LoginTokenRequest(getActivity());

            // Stays empty unless a non-error response holds a token field; optString with a
            // default of "" also yields empty when that field is missing.
            String token = "";

            try {
                ApiResponse response = request.get();

                if(! response.isError() ) {
                    JSONObject responseMessage = response.getResponse();
                    token = responseMessage.optString("token", "");
                }
            }
            catch(ApiRequestException e) {
                e.printStackTrace();
            }

            return token;
        }

        @Override
        protected void onPostExecute(String result) {
            // The token is set before run() so the callback can read it through getToken.
            runnable.setToken(result);

            runnable.run();
        }
    }

    /**
     * Callback that carries the fetched token; callers check for an empty token to tell failure
     * from success.
     */
    private static abstract class OnLoginTokenRetrieved implements Runnable {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return this.token;
        }
    }

    /**
     * Clears all local user data and restarts from the launcher activity.
     */
    private void signOutOperations() {
        Log.i("Expensoor::signOutOperations - user's data will be deleted.");

        // The database is closed before it is deleted; the log only records whether deletion
        // worked, and the sign-out goes on either way.
        DbAdapter.getInstance(getActivity()).close();
        if (getActivity().deleteDatabase("telbelia.db")) {
            Log.i("Sign out - user's database deleted.");
        } else {
            Log.i("Sign out - user's database could not be deleted.");
        }

        ReminderSettings.setReminder(getActivity(), false);

        // Stored preferences are cleared before the singletons are reset, so the next getInstance
        // calls rebuild them from the cleared state.
        Preferences.getInstance(getActivity()).clear();

        Account.resetInstance();
        Oauth.resetInstance();
        DbAdapter.resetInstance();
        DateFormat.resetInstance();
        NumberFormat.resetInstance();
        Preferences.resetInstance();

        Log.i("Sign out - finished.");

        // The current activity is finished and the launcher activity started, so the app comes
        // back as after a fresh install.
        getActivity().finish();

        Intent intent = new Intent(getActivity(), Expensoor.class);
        startActivity(intent);
    }

    private void showWhatIsNewDialog() {
        // Shown once: the flag is set to false straight after the dialog is shown.
        if(Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_show_whats_new")) {

            final Dialog dialog = new Dialog(getActivity(), R.style.SplashScreen);
            dialog.setContentView(R.layout.view_what_is_new);
            // Not cancelable, so only its button closes it.
            dialog.setCancelable(false);
            Button dialogButton = (Button) dialog.findViewById(R.id.dialog_button);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

            Preferences.getInstance(getActivity()).putAndSave("Telbelia_pref_show_whats_new", false);

            GoogleAnalyticsHelper.trackView(getActivity(), "/whatsnew");
        }
    }

    /**
     * The stored first-open timestamp carries three states: -1 means not yet recorded, 0 means the
     * dialog was already shown, and any other value is when the app first opened.
     */
    private void showRateDialog() {
        if(
            Expensoor.isRatingAvailable()
        ) {
            long firstTimeAppOpenedTimestamp = Preferences.getInstance(getActivity()).getLong("Telbelia_pref_first_time_app_opened_timestamp", -1L);

            // On the first call the current time is stored and nothing is shown.
            if(-1 == firstTimeAppOpenedTimestamp) {
                firstTimeAppOpenedTimestamp = SimpleDate.getRealUtcTimestamp();

                Preferences.getInstance(getActivity()).putAndSave("Telbelia_pref_first_time_app_opened_timestamp", firstTimeAppOpenedTimestamp);
            } else if(
                0 != firstTimeAppOpenedTimestamp &&
                14 <= (((SimpleDate.getRealUtcTimestamp() - firstTimeAppOpenedTimestamp) / 60) / 60) / 24
            ) {
                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setRateDialog();
                dialog.setNegativeButton(
                    (String) getText(R.string.button_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.dismiss();
                        }
                    }
                );

                // Delayed messages act on the chosen rating: what 1 opens the store rating page,
                // what 2 opens an email draft whose subject holds the rounded rating in arg1 and
                // the account email.
                final Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1: {
                                Intent intent = Settings.createRateIntent();
                                startActivity(intent);

                                dialog.dismiss();

                                break;
                            }
                            case 2: {
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.parse(
                                            "mailto:info@tracker.example" +
                                            "?subject=" + Uri.encode(
                                                String.format(
                                                    getString(R.string.view_main_rate_email_subject),
                                                    msg.arg1,
                                                    Account.getActive(getActivity()).email
                                                )
                                            ) +
                                            "&body=" + Uri.encode(
                                                getString(R.string.view_main_rate_email_text)
                                            )
                                        )
                                );
                                // Starting the email intent can fail when no app handles it; the
                                // error is only logged and the dialog still closes.
                                try {
                                    startActivity(intent);
                                }
                                catch(Exception e) {
                                    Log.e("Main::onCreateDialog - could not send email with user's rating: " + e.getMessage());
                                }

                                dialog.dismiss();

                                break;
                            }
                        }

                        return true;
                    }
                });

                // Closing the dialog removes any pending message, so cancelling during the delay
                // starts nothing.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        handler.removeMessages(2);
                        handler.removeMessages(1);
                    }
                });

                RatingBar ratingBarValue = (RatingBar) dialog.findViewById(R.id.ratingBar);
                ratingBarValue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Each new rating removes earlier pending messages, so only the last
                        // rating chosen acts after the delay.
                        handler.removeMessages(2);
                        handler.removeMessages(1);

                        dialog.setTitle(getString(R.string.view_main_rate_dialog_thank_you));
                        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
                        dialogTitle.setTextSize(50);

                        // Ratings of 3 or less lead to the email draft; for example 2.5 rounds to
                        // 3 in arg1. Higher ratings show the store text and lead to the rating
                        // page.
                        if(3.0f >= rating) {
                            // low rating --> offer to send feedback by e-mail

                            Message message = new Message();
                            message.what = 2;
                            message.arg1 = Math.round(rating);

                            // The 1500 ms delay leaves the thank-you title on screen before the
                            // next screen opens.
                            handler.sendMessageDelayed(message, 1500);
                        }
                        else {
                            TextView pleaseRateTextView = (TextView)dialog.findViewById(R.id.textViewPleaseRateOnGooglePlay);

                            if(Expensoor.isBlackBerry()) {
                                pleaseRateTextView.setText(R.string.dialog_layout_rate_please_rate_telbelia_on_blackberry_world);
                            }

                            pleaseRateTextView.setVisibility(View.VISIBLE);

                            handler.sendEmptyMessageDelayed(1, 1500);
                        }
                    }
                });

                dialog.show();

                // make it 0 so that rating dialog won't be reopened next time
                Preferences.getInstance(getActivity()).putAndSave("Telbelia_pref_first_time_app_opened_timestamp", 0L);
            }
        }
    }

    /**
     * Reminds pro users when their pro period ends in 7 or 3 days, each reminder at most once,
     * with two pref flags marking what was shown.
     */
    private void showPromotionReminderDialog() {
        Account account = Account.getActive(getActivity());

        if(account.isPro()) {
            SimpleDate accountProTimestamp = new SimpleDate(account.pro);

            // Expiry more than 7 days away: nothing is shown, but if the first reminder flag is
            // set the second one is set too.
            if(
                (new SimpleDate()).addDay(7).isEarlier(accountProTimestamp)
            ) {
                // The dialog is shown when the expiry date is exactly 7 days from today and the
                // first reminder is unshown, or exactly 3 days from today and the second reminder
                // is unshown.
                if(
                    Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_promotion_pro_expiration_reminder_shown", false)
                ) {
                    Preferences.getInstance(getActivity()).putAndSave("Telbelia_pref_promotion_pro_expiration_second_reminder_shown", true);
                }
            } else if(
                (
                    (new SimpleDate()).addDay(7).getDateTimestamp() == accountProTimestamp.getDateTimestamp() &&
                    ! Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_promotion_pro_expiration_reminder_shown", false)
                ) ||
                (
                    (new SimpleDate()).addDay(3).getDateTimestamp() == accountProTimestamp.getDateTimestamp() &&
                    ! Preferences.getInstance(getActivity()).getBoolean("Telbelia_pref_promotion_pro_expiration_second_reminder_shown", false)
                )
            ) {
                // Picks the flag to mark: the first for the 7-day match, otherwise the second. For
                // example, expiry on today plus 3 marks the second reminder.
                String preferenceKey = (
                    (new SimpleDate()).addDay(7).getDateTimestamp() == accountProTimestamp.getDateTimestamp()
                ) ? "Telbelia_pref_promotion_pro_expiration_reminder_shown" : "Telbelia_pref_promotion_pro_expiration_second_reminder_shown";

                // The flag is saved before the dialog is shown, so it counts as shown even if the
                // user dismisses it.
                Preferences.getInstance(getActivity()).putAndSave(preferenceKey, true);

                // Shown instead of the browser when no token could be fetched.
                final CustomDialog errorDialog = new CustomDialog(getActivity());
                errorDialog.setTitle("");
                errorDialog.setMessage("This action could not be performed. Please make sure that you're connected to the internet.");
                errorDialog.setPositiveButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                    }
                });

                final CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setDeleteDialog();
                dialog.setTitle("");
                dialog.setMessage("Please extend your Telbelia Pro subscription if you want to continue using the Pro features.");
                dialog.switchButtons();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                // One task serves both buttons; the PENDING check lets only the first click on
                // either button start it, since a task runs only once.
                final GetLoginTokenTask setupTask = new GetLoginTokenTask(getActivity());
                dialog.setPositiveButton("Extend Pro", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(setupTask.getStatus().equals(android.os.AsyncTask.Status.PENDING)) {
                            OnLoginTokenRetrieved runnable = new OnLoginTokenRetrieved() {
                                @Override
                                public void run() {
                                    dialog.dismiss();

                                    // An empty token means the fetch failed, so the error dialog
                                    // opens; otherwise the browser opens a login link carrying the
                                    // token and an encoded next address.
                                    if(this.getToken().equals("")) {
                                        errorDialog.show();
                                    }
                                    else {
                                        Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://tracker.example/mobile/login?token=" + getToken() + "&next=" + Uri.encode("https://tracker.example/mobile/getpro?start=1")
                                            )
                                        );
                                        startActivity(intent);
                                    }
                                }
                            };

                            // The request runs in the background; the callback runs after it
                            // finishes, closes this dialog and opens either the browser or the
                            // error dialog.
                            setupTask.execute(runnable);
                        }
                    }
                });
                dialog.setNegativeButton("Learn more", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same token flow as the other button, but the login link adds a web flag
                        // and points to a different next page.
                        if(setupTask.getStatus().equals(android.os.AsyncTask.Status.PENDING)) {
                            OnLoginTokenRetrieved runnable = new OnLoginTokenRetrieved() {
                                @Override
                                public void run() {
                                    dialog.dismiss();

                                    if(this.getToken().equals("")) {
                                        errorDialog.show();
                                    }
                                    else {
                                        Intent intent = new Intent(
                                            Intent.ACTION_VIEW,
                                                Uri.parse("https://tracker.example/mobile/login?token=" + getToken() + "&force_web=1&next=" + Uri.encode("https://tracker.example/getpro"))
                                        );
                                        startActivity(intent);
                                    }
                                }
                            };

                            setupTask.execute(runnable);
                        }
                    }
                });

                // Shown last, after both buttons and the shared task are set up.
                dialog.show();
            }
        }
    }
}
