/*
 * Settings screen that lets the user choose which screen id is stored as the default app screen.
 * onCreate inflates the layout into a scroll container. initView builds one radio button per
 * supported id in a fixed order, and loadData then checks the button matching the saved setting,
 * so initView must run first. A click saves the chosen id on the user's settings, sends an
 * analytics event and closes the activity. onStart and onStop bracket the visit with screen-level
 * analytics calls.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.adapters.LeftNavDrawerAdapter;

public class DefaultScreenActivity extends BaseToolbarActivity {
    /**
     * Analytics strings. Six of them label the chosen screen id in gaTrack; the rest are the event
     * category, the event action and the screen path.
     */
    private static final String GA_BUDGETS = "budgets";
    private static final String GA_EXPENSES = "expenses";
    private static final String GA_INCOMES = "incomes";
    private static final String GA_LAUNCH_SCREEN = "launch_screen";
    private static final String GA_LOCATIONS = "locations";
    private static final String GA_MONTHLY_OVERVIEW = "monthly_overview";
    private static final String GA_RIVER_FLOW = "river_flow";
    private static final String GA_SETTINGS_LAUNCH_SCREEN = "/settings_launch_screen";
    private static final String GA_USER_SETTINGS = "user_settings";

    private RadioGroup rgDefaultScreen;
    private RadioButton[] radioButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout scrollView = addScrollViewToContentView();

        getLayoutInflater().inflate(R.layout.activity_default_screen, scrollView, true);

        initView();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onScreenStop in onStop, so the analytics helper can tell when this settings
        // screen is visible.
        analyticsHelper.onScreenStart(GA_SETTINGS_LAUNCH_SCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    private void loadData() {
        // Maps the saved id to its button by position in the array built in initView, so 0 sits at
        // index 2 and 11 at index 0. An id outside the six leaves no button checked.
        int defaultScreen = userSession.getUserModel().getSettings().getDefaultAppScreen();
        RadioButton currentButton = null;
        switch (defaultScreen) {
            case 0:
                currentButton = radioButtons[2];
                break;
            case 2:
                currentButton = radioButtons[3];
                break;
            case 4:
                currentButton = radioButtons[4];
                break;
            case 5:
                currentButton = radioButtons[5];
                break;
            case 11:
                currentButton = radioButtons[0];
                break;
            case 12:
                currentButton = radioButtons[1];
                break;
        }
        if (currentButton != null) {
            currentButton.setChecked(true);
        }
    }

    private void initView() {
        rgDefaultScreen = (RadioGroup) findViewById(R.id.rgDefaultScreen);
        // This order sets both the on-screen order and the indexes that loadData relies on, so the
        // two must change together.
        int[] defaultScreens = { 11, 12, 0, 2, 4, 5 };
        radioButtons = new RadioButton[defaultScreens.length];

        for (int i = 0; i < defaultScreens.length; i++) {
            final int id = defaultScreens[i];
            // Inflated with attachToRoot false so the button can be set up before addView puts it
            // in the group.
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button, rgDefaultScreen, false);
            rb.setText(LeftNavDrawerAdapter.getItemLabel(id, getResources()));
            // Each listener captures its own id, so a button needs no other state to know which
            // value it saves.
            rb.setOnClickListener(getOnClickListener(id));
            rgDefaultScreen.addView(rb);
            radioButtons[i] = rb;
        }

        setupToolbar();
    }

    private View.OnClickListener getOnClickListener(final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is saved before the event is sent and the activity finishes, so the
                // new default is stored even though the screen closes right after.
                userSession.getUserModel().getSettings().setDefaultAppScreen(id).save(userSession.getUserModel());
                gaTrack(id);
                finish();
            }
        };
    }

    private void gaTrack(int screen) {
        String label = null;
        // Uses the same six ids as initView; any other id sends no event.
        switch (screen) {
            case 0:
                label = GA_EXPENSES;
                break;
            case 2:
                label = GA_INCOMES;
                break;
            case 4:
                label = GA_BUDGETS;
                break;
            case 5:
                label = GA_LOCATIONS;
                break;
            case 11:
                label = GA_MONTHLY_OVERVIEW;
                break;
            case 12:
                label = GA_RIVER_FLOW;
                break;
        }
        if (label != null) {
            analyticsHelper.event(GA_USER_SETTINGS, GA_LAUNCH_SCREEN, label);
        }
    }

    private void setupToolbar() {
        setToolbarTitleAndColor(getString(R.string.settings_open_app_on),
                getResources().getColor(R.color.telbelia_appbar_grey),
                getResources().getColor(R.color.telbelia_appbar_grey_dark),
                true);
        setTitleTextColor(getResources().getColor(R.color.light));
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back, R.color.light);
        // The back icon only finishes the activity and leaves the stored setting unchanged.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Carries no extras; the activity reads the current value from the user session itself.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DefaultScreenActivity.class);
        return intent;
    }
}
