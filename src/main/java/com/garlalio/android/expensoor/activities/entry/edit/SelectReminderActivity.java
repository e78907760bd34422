/*
 * Lets the user choose when an entry's reminder fires and returns that choice to the caller.
 * createIntent packs the starting reminder into extras: a count, a ReminderPeriod, a time of day,
 * an opaque position and the entry type. onCreate reads these into fields, binds the views, syncs
 * the pickers and selects the matching preset. The preset radio buttons, the number and period
 * pickers and the hour and minute pickers all write into the same fields and then call updateUi,
 * which redraws every picker from them. The toolbar back icon sends those fields back as a
 * RESULT_OK intent under the same keys, while an overlay shown for users with limited reminders
 * leads to the upgrade flow.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.EntriesBrowserFragment;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.reminder.ReminderPeriod;
import com.garlalio.android.expensoor.utils.ProLimitHelper;
import com.garlalio.android.expensoor.utils.UiHelper;

import org.joda.time.DateTime;

public class SelectReminderActivity extends BaseToolbarActivity implements OnFragmentAttached {

    /**
     * Request code for the upgrade screen, whether it is started from the banner or from the
     * upgrade notice; onActivityResult matches it to refresh the limit views.
     */
    private static final int INTENT_REQUEST_CODE_UPGRADE = 1;
    /**
     * The same keys are used by createIntent and by the result intent, so a caller reads the
     * result back with these constants.
     */
    public final static String INTENT_VALUE_POSITION = "ordinal";
    public static final String INTENT_VALUE_NUMBER = "number";
    public static final String INTENT_VALUE_PERIOD = "period";
    public static final String INTENT_VALUE_AT = "at";
    public static final String INTENT_VALUE_ENTRY_TYPE = "entryType";

    private static final String DIALOG_ID_UPGRADE_PRO = "upgrade";

    /**
     * Opaque position that arrives in the intent and is returned unchanged by finishWithResult;
     * nothing here alters it.
     */
    private int ordinal;
    /**
     * Reminder count; with a period, 0 is read as on the due day and 1 with DAY as the day before,
     * while a null period selects never whatever the count.
     */
    private int number;
    private ReminderPeriod period;
    /**
     * Time of day for the reminder; it must be non-null, because initUi and updateUi read its hour
     * and minute without a check.
     */
    private DateTime at;
    private EntryModel.Type type;
    private String[] periodStrings;

    /**
     * Range of the number picker; the custom preset raises a count below the minimum up to it.
     */
    public static final int MIN_NUMBER_VALUE = 1;
    public static final int MAX_NUMBER_VALUE = 100;

    //Views
    private RadioGroup rgRemindersPresets;
    private TextView tvRemindAt;
    private NumberPicker npNumber;
    private NumberPicker npPeriod;
    private NumberPicker npHour;
    private NumberPicker npMinutes;
    private LinearLayout llNumberPeriodsPickers;
    private LinearLayout llTimePicker;
    private View lOverlay;

    /**
     * Screen name reported to analytics in onStart and onStop.
     */
    private static final String GA_ENTRY_REMINDER = "/entry_reminder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout scrollView = addScrollViewToContentView();
        getLayoutInflater().inflate(R.layout.activity_select_reminder, scrollView, true);

        Intent intent = getIntent();
        // A missing extra gives -1 for both ints and null for the serializable ones, and a null
        // period means no reminder.
        this.ordinal = intent.getIntExtra(INTENT_VALUE_POSITION, -1);
        this.number = intent.getIntExtra(INTENT_VALUE_NUMBER, -1);
        this.period = (ReminderPeriod) intent.getSerializableExtra(INTENT_VALUE_PERIOD);
        this.at = (DateTime) intent.getSerializableExtra(INTENT_VALUE_AT);
        this.type = (EntryModel.Type) intent.getSerializableExtra(INTENT_VALUE_ENTRY_TYPE);
        this.periodStrings = getResources().getStringArray(R.array.reminders_periods);

        // initUi must run first, because it binds the views that updateUi and preselectRadioGroup
        // write to.
        initUi();
        updateUi();

        ProLimitHelper.addBanner(this, null, (ViewGroup) findViewById(R.id.lMain),
                userSession.getUserModel().isLimitReminders(), userSession.getUserModel().isLimitFreeUpgrade(),
                this.getResources().getDrawable(R.drawable.monster_non_pro), INTENT_REQUEST_CODE_UPGRADE);

        refreshPro();
        // Runs after updateUi, so the pickers already hold the incoming values when the custom
        // preset reveals them.
        preselectRadioGroup();
    }

    private void refreshPro() {
        // Shows the overlay, whose click opens the upgrade notice, only while reminders are
        // limited for the user.
        lOverlay.setVisibility(userSession.getUserModel().isLimitReminders() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        analyticsHelper.onScreenStart(GA_ENTRY_REMINDER);
    }

    @Override
    public void onStop() {
        super.onStop();

        analyticsHelper.onScreenStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The upgrade screen may lift the limit, so the banner and the overlay are rebuilt from
        // the current user model.
        if (requestCode == INTENT_REQUEST_CODE_UPGRADE) {
            ProLimitHelper.refreshView((ViewGroup) findViewById(R.id.lMain), userSession.getUserModel().isLimitReminders(), userSession.getUserModel().isLimitFreeUpgrade());
            refreshPro();
        }
    }

    public void onRadioButtonClick(View view) {
        // Any preset choice closes the time picker; only the custom one shows the period pickers.
        llTimePicker.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.rbNever:
                llNumberPeriodsPickers.setVisibility(View.GONE);
                // preselectRadioGroup reads any null period as never, so the count set here does
                // not affect the preset.
                this.period = null;
                this.number = 0;

                break;
            case R.id.rbDayBefore:
                llNumberPeriodsPickers.setVisibility(View.GONE);
                this.period = ReminderPeriod.DAY;
                this.number = 1;

                break;
            case R.id.rbOnDueDay:
                llNumberPeriodsPickers.setVisibility(View.GONE);
                this.period = ReminderPeriod.DAY;
                // A count of 0 with a period maps back to this preset in preselectRadioGroup.
                this.number = 0;

                break;
            case R.id.rbCustom:
                llNumberPeriodsPickers.setVisibility(View.VISIBLE);
                // Keeps a period that a preset already set; for example, after "day before" the
                // custom pickers show 1 day. Only after "never" does it take the period picker's
                // current value; a number below 1 becomes 1, as the number picker shows.
                if (period == null) {
                    this.period = ReminderPeriod.values()[npPeriod.getValue()];
                    this.number = 1;
                } else if (number < MIN_NUMBER_VALUE) {
                    this.number = MIN_NUMBER_VALUE;
                }

                break;
        }

        // Pushes the new fields into the pickers; for example, the day before sets npNumber to 1
        // and npPeriod to the index of DAY.
        updateUi();
    }

    /**
     * Maps the incoming fields to a preset, in this order: a null period is never, 1 with DAY is
     * the day before, any other count of 0 is on the due day, and anything else, such as 3 of any
     * period, is custom.
     */
    private void preselectRadioGroup() {
        if (period == null) {
            rgRemindersPresets.check(R.id.rbNever);
        } else if (number == 1 && period.equals(ReminderPeriod.DAY)) {
            rgRemindersPresets.check(R.id.rbDayBefore);
        } else if (number == 0) {
            rgRemindersPresets.check(R.id.rbOnDueDay);
        } else {
            // check() marks the button without a click, so onRadioButtonClick does not run and the
            // custom layout is set up here instead.
            rgRemindersPresets.check(R.id.rbCustom);
            llNumberPeriodsPickers.setVisibility(View.VISIBLE);
            llTimePicker.setVisibility(View.GONE);
        }
    }

    private void initUi() {
        this.rgRemindersPresets = (RadioGroup) findViewById(R.id.rgReminderPresets);
        this.tvRemindAt = (TextView) findViewById(R.id.tvRemindAt);
        this.tvRemindAt.setOnClickListener(tvAtOnClickListener);
        this.npNumber = (NumberPicker) findViewById(R.id.npNumber);
        this.npPeriod = (NumberPicker) findViewById(R.id.npPeriod);

        this.npHour = (NumberPicker) findViewById(R.id.npHours);
        this.npMinutes = (NumberPicker) findViewById(R.id.npMinutes);

        this.npNumber.setOnValueChangedListener(pickersListener);
        this.npPeriod.setOnValueChangedListener(pickersListener);

        this.npHour.setOnValueChangedListener(pickersListener);
        this.npMinutes.setOnValueChangedListener(pickersListener);

        this.llNumberPeriodsPickers = (LinearLayout) findViewById(R.id.lPeriodPickers);

        this.llTimePicker = (LinearLayout) findViewById(R.id.lTimePicker);
        this.lOverlay = findViewById(R.id.vOverlay);

        // Local copy that shadows the field; index 0 is used when there is no period, so the
        // picker starts in range.
        int period = 0;
        if (this.period != null) {
            period = this.period.ordinal();
        }

        UiHelper.initNumberPicker(this.npNumber,
                MIN_NUMBER_VALUE,
                MAX_NUMBER_VALUE,
                this.number,
                false,
                R.drawable.rect_red,
                null);


        // A range of 0 to values().length - 1 lets a picker value index ReminderPeriod.values()
        // directly, as onRadioButtonClick and pickersListener do; the labels come from the
        // reminders_periods array, so its order has to follow the enum order.
        UiHelper.initNumberPicker(this.npPeriod,
                0,
                ReminderPeriod.values().length - 1,
                period,
                false,
                R.drawable.rect_red,
                this.periodStrings);


        // Hours 0 to 23 and minutes 0 to 59 match the ranges that Joda's withTime accepts, so
        // pickersListener can pass picker values straight through.
        UiHelper.initNumberPicker(this.npHour,
                0,
                23,
                at.getHourOfDay(),
                true,
                R.drawable.rect_red,
                null);


        UiHelper.initNumberPicker(this.npMinutes,
                0,
                59,
                at.getMinuteOfHour(),
                true,
                R.drawable.rect_red,
                null);

        lOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tag equals DIALOG_ID_UPGRADE_PRO, so onFragmentAttached wires the notice's
                // positive button to the upgrade screen.
                ProLimitHelper.createNotice(SelectReminderActivity.this).show(getSupportFragmentManager(), "upgrade");
            }
        });

        setupToolbar();
    }

    /**
     * Redraws every picker and the time label from the fields; each state change in
     * onRadioButtonClick and pickersListener calls it, so the views follow the state.
     */
    private void updateUi() {
        this.npNumber.setValue(this.number);
        this.npPeriod.setValue(this.period == null ? 0 : this.period.ordinal());

        this.npHour.setValue(this.at.getHourOfDay());
        this.npMinutes.setValue(this.at.getMinuteOfHour());

        tvRemindAt.setText(dateFormatter.formatTime(this, this.at));
    }

    private void setupToolbar() {
        setToolbarTitleAndColor(getString(R.string.entry_add_edit_reminder_title),
                EntriesBrowserFragment.getToolbarColor(getResources(),type),
                EntriesBrowserFragment.getDarkToolbarColor(getResources(),type),
                true);
        setTitleTextColor(getResources().getColor(R.color.light));
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back, R.color.light);
        // finishWithResult is called only from here, so leaving through the back icon always
        // reports RESULT_OK with the current fields.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    // Toggles between the period pickers and the time picker
    private View.OnClickListener tvAtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (llTimePicker.getVisibility() == View.GONE) {
                llNumberPeriodsPickers.setVisibility(View.GONE);
                llTimePicker.setVisibility(View.VISIBLE);
            } else {
                llNumberPeriodsPickers.setVisibility(View.VISIBLE);
                llTimePicker.setVisibility(View.GONE);
            }
        }
    };

    private void finishWithResult() {
        Intent data = new Intent();
        // The entry type is not sent back, and the period may be null, which means never.
        data.putExtra(INTENT_VALUE_POSITION, this.ordinal);
        data.putExtra(INTENT_VALUE_NUMBER, this.number);
        data.putExtra(INTENT_VALUE_PERIOD, this.period);
        data.putExtra(INTENT_VALUE_AT, this.at);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds the launch intent; at must be non-null because this activity reads it without a
     * check, and the entry type only sets the toolbar colors.
     */
    public static Intent createIntent(Context from, int ordinal, int number, ReminderPeriod period, DateTime at, EntryModel.Type entryType) {
        Intent intent = new Intent(from, SelectReminderActivity.class);
        intent.putExtra(INTENT_VALUE_POSITION, ordinal);
        intent.putExtra(INTENT_VALUE_NUMBER, number);
        intent.putExtra(INTENT_VALUE_PERIOD, period);
        intent.putExtra(INTENT_VALUE_AT, at);
        intent.putExtra(INTENT_VALUE_ENTRY_TYPE, entryType);

        return intent;
    }

    private NumberPicker.OnValueChangeListener pickersListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
            int value = numberPicker.getValue();

            switch (numberPicker.getId()) {
                case R.id.npNumber:
                    number = value;
                    break;
                case R.id.npPeriod:
                    // Always a valid index, since the picker's range is 0 to values().length - 1.
                    period = ReminderPeriod.values()[value];
                    break;
                case R.id.npHours:
                    // Replaces the hour, keeps the minutes and seconds and zeroes the millis; for
                    // example, 14:35:20.500 with hour 9 becomes 09:35:20.000.
                    at = at.withTime(value, at.getMinuteOfHour(), at.getSecondOfMinute(), 0);
                    break;
                case R.id.npMinutes:
                    at = at.withTime(at.getHourOfDay(), value, at.getSecondOfMinute(), 0);
                    break;
            }
            // Rewrites every picker, including the one that fired, and refreshes the formatted
            // time label.
            updateUi();
        }
    };

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Matches the notice that the overlay click shows under the same tag; any other fragment
        // is ignored.
        if (DIALOG_ID_UPGRADE_PRO.equals(fragment.getTag())) {
            ConfirmationDialog thisDialog = (ConfirmationDialog) fragment;
            thisDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Uses the banner's request code, so onActivityResult refreshes the limit
                    // views when the upgrade screen returns.
                    startActivityForResult(LearnMoreActivity.createIntent(SelectReminderActivity.this), INTENT_REQUEST_CODE_UPGRADE);
                }
            });
        }
    }
}
