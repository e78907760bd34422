/*
 * Lets the user pick how an entry repeats and returns the choice to the caller. The caller builds
 * the launch intent with createIntent (entry type, frequency, interval, by-day string and an
 * optional list of enabled presets). onCreate reads these into fields, then calls initView, adds
 * the upgrade banner, sets the overlay and calls populateView, which maps the incoming values to a
 * preset with getPreset and checks its radio button. A preset click or the toolbar back icon leads
 * to finishWithResult, which turns the preset into frequency, interval and by-day extras and
 * finishes with RESULT_OK. When the user model limits repeats, an overlay covers the options and
 * its upgrade dialog can launch LearnMoreActivity, whose result refreshes the banner and the
 * overlay.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.EntriesBrowserFragment;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.entry.RepeatFrequency;
import com.garlalio.android.expensoor.utils.ProLimitHelper;
import com.garlalio.android.expensoor.utils.RecurrenceHelper;
import com.garlalio.android.expensoor.widgets.NumberPickerStylingUtils;

import java.util.ArrayList;

public class SelectRepeatActivity extends BaseToolbarActivity implements OnFragmentAttached {

    /**
     * Bounds of the interval picker. A CUSTOM result takes its interval from that picker, so it
     * always falls within 1..127.
     */
    public static final int MIN_INTERVAL_VALUE = 1;
    public static final int MAX_INTERVAL_VALUE = 127;

    private static final String DIALOG_ID_UPGRADE_NOTICE = "upgrade";
    private static final int INTENT_REQUEST_CODE_UPGRADE = 1;
    private static final String GA_REPEAT_FREQUENCY = "/repeat_frequency";

    /**
     * Request extra keys that createIntent writes and onCreate reads. The enabled-presets key is
     * private, so only createIntent can supply that list.
     */
    public static final String INTENT_VALUE_ENTRY_TYPE = "entry_type";
    public static final String INTENT_VALUE_FREQUENCY = "frequency";
    public static final String INTENT_VALUE_INTERVAL = "interval";
    public static final String INTENT_VALUE_BY_DAY = "by_day";
    private static final String INTENT_VALUE_ENABLED_PRESETS = "enabled_presets";

    /**
     * Result extra keys written by finishWithResult. They share their strings with the request
     * keys.
     */
    public static final String INTENT_RESULT_KEY_REPEAT_FREQUENCY = "frequency";
    public static final String INTENT_RESULT_KEY_REPEAT_INTERVAL = "interval";
    public static final String INTENT_RESULT_KEY_REPEAT_BY_DAY = "by_day";

    private View lOverlay;
    private RadioGroup rgRepeatPresets;
    private NumberPicker npInterval;
    private NumberPicker npFreq;
    private LinearLayout llPickersSection;


    private RadioButton
            rbNever,
            rbEveryDay,
            rbEveryWeek,
            rbEveryWeekday,
            rbEveryWeekendDay,
            rbEveryMonth,
            rbEveryYear,
            rbCustom;

    /**
     * Incoming repeat rule, read once in onCreate. populateView derives the preset and the initial
     * picker values from it.
     */
    private RepeatFrequency frequency;
    private String byDay;
    private int interval;
    /**
     * Ordinals of RepeatPreset values that stay selectable, or null when every preset is allowed.
     */
    private ArrayList<Integer> enabledPresets;
    private EntryModel.Type entryType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entryType = (EntryModel.Type) getIntent().getSerializableExtra(INTENT_VALUE_ENTRY_TYPE);
        frequency = (RepeatFrequency)getIntent().getSerializableExtra(INTENT_VALUE_FREQUENCY);
        // An absent interval defaults to 1, which getPreset treats as a plain named preset.
        // frequency has no default and must be supplied, because getPreset calls equals on it.
        interval = getIntent().getIntExtra(INTENT_VALUE_INTERVAL, 1);
        enabledPresets = getIntent().getIntegerArrayListExtra(INTENT_VALUE_ENABLED_PRESETS);
        byDay = getIntent().getStringExtra(INTENT_VALUE_BY_DAY);

        initView();
        // Must run after initView because it reads views from the inflated layout. The request
        // code routes a return from the banner's upgrade flow into onActivityResult, as the
        // overlay's dialog does.
        ProLimitHelper.addBanner(this, null, (ViewGroup) findViewById(R.id.lMain),
                userSession.getUserModel().isLimitRepeats(), userSession.getUserModel().isLimitFreeUpgrade(),
                getResources().getDrawable(R.drawable.monster_non_pro), INTENT_REQUEST_CODE_UPGRADE);
        refreshPro();
        populateView();

        // With a list given, each radio button is enabled only if its preset's ordinal is listed,
        // and both pickers are disabled whatever the list holds. Matching uses ordinals, so
        // reordering RepeatPreset would change what callers' lists mean.
        if(enabledPresets != null) {
            rbNever.setEnabled(enabledPresets.contains(RepeatPreset.NEVER.ordinal()));
            rbEveryDay.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_DAY.ordinal()));
            rbEveryWeek.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_WEEK.ordinal()));
            rbEveryWeekday.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_WEEK_DAY.ordinal()));
            rbEveryWeekendDay.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_WEEKEND_DAY.ordinal()));
            rbEveryMonth.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_MONTH.ordinal()));
            rbEveryYear.setEnabled(enabledPresets.contains(RepeatPreset.EVERY_YEAR.ordinal()));
            rbCustom.setEnabled(enabledPresets.contains(RepeatPreset.CUSTOM.ordinal()));
            npFreq.setEnabled(false);
            npInterval.setEnabled(false);
        }

    }

    /**
     * Shows the overlay only while repeats are limited. INVISIBLE, not GONE, keeps its layout
     * space.
     */
    private void refreshPro() {
        lOverlay.setVisibility(userSession.getUserModel().isLimitRepeats() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public void onStart() {
        super.onStart();
        analyticsHelper.onScreenStart(GA_REPEAT_FREQUENCY);
    }

    @Override public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so the title, colours and nav-icon listener are set up again each
        // time.
        setupToolbar();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the banner and overlay whatever the resultCode, since the user model may have
        // changed during the upgrade screen.
        if(INTENT_REQUEST_CODE_UPGRADE == requestCode) {
            ProLimitHelper.refreshView((ViewGroup) findViewById(R.id.lMain),
                    userSession.getUserModel().isLimitRepeats(), userSession.getUserModel().isLimitFreeUpgrade());
            refreshPro();
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // The tag matches the one used when the overlay shows the notice. The positive-button
        // listener is attached whenever that dialog fragment attaches, including when the fragment
        // manager recreates it.
        if(DIALOG_ID_UPGRADE_NOTICE.equals(fragment.getTag())) {
            ConfirmationDialog dialog = (ConfirmationDialog) fragment;
            dialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(LearnMoreActivity.createIntent(SelectRepeatActivity.this), INTENT_REQUEST_CODE_UPGRADE);
                }
            });
        }
    }

    /**
     * Repeat preset enum.
     */
    public enum RepeatPreset {
        /**
         * Declaration order matters: ordinals are the values in the enabled-presets list.
         */
        NEVER, EVERY_DAY, EVERY_WEEK, EVERY_WEEK_DAY, EVERY_WEEKEND_DAY, EVERY_MONTH, EVERY_YEAR, CUSTOM;
    }

    /**
     * Fills every view field used later, so it must run before the banner, populateView and the
     * enable logic in onCreate.
     */
    private void initView() {
        FrameLayout scrollView = addScrollViewToContentView();
        getLayoutInflater().inflate(R.layout.activity_select_repeat, scrollView, true);

        lOverlay = findViewById(R.id.vOverlay);
        llPickersSection = (LinearLayout)findViewById(R.id.llPickersSection);
        rgRepeatPresets = (RadioGroup)findViewById(R.id.rgRepeatPresets);
        npInterval = (NumberPicker)findViewById(R.id.npInterval);
        npFreq = (NumberPicker)findViewById(R.id.npFreq);
        rbNever = (RadioButton)findViewById(R.id.rbNever);
        rbEveryDay = (RadioButton)findViewById(R.id.rbEveryDay);
        rbEveryWeek = (RadioButton)findViewById(R.id.rbEveryWeek);
        rbEveryWeekday = (RadioButton)findViewById(R.id.rbEveryWeekDay);
        rbEveryWeekendDay = (RadioButton)findViewById(R.id.rbEveryWeekendDay);
        rbEveryMonth = (RadioButton)findViewById(R.id.rbEveryMonth);
        rbEveryYear= (RadioButton)findViewById(R.id.rbEveryYear);
        rbCustom = (RadioButton)findViewById(R.id.rbCustom);

        lOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProLimitHelper.createNotice(SelectRepeatActivity.this).show(getSupportFragmentManager(), DIALOG_ID_UPGRADE_NOTICE);
            }
        });

        initIntervalNumberPicker();
        initFrequencyNumberPicker();
    }

    /**
     * The switch covers every preset, so exactly one radio button ends up checked. CUSTOM also
     * preloads the pickers: WEEKLY with interval 3 gives CUSTOM, interval picker 3 and frequency
     * picker index 1. The pickers section's visibility is not changed here.
     */
    private void populateView() {
        switch (getPreset(frequency, interval, byDay)) {
            case NEVER:
                rgRepeatPresets.check(R.id.rbNever);
                break;
            case EVERY_DAY:
                rgRepeatPresets.check(R.id.rbEveryDay);
                break;
            case EVERY_WEEK:
                rgRepeatPresets.check(R.id.rbEveryWeek);
                break;
            case EVERY_WEEK_DAY:
                rgRepeatPresets.check(R.id.rbEveryWeekDay);
                break;
            case EVERY_WEEKEND_DAY:
                rgRepeatPresets.check(R.id.rbEveryWeekendDay);
                break;
            case EVERY_MONTH:
                rgRepeatPresets.check(R.id.rbEveryMonth);
                break;
            case EVERY_YEAR:
                rgRepeatPresets.check(R.id.rbEveryYear);
                break;
            case CUSTOM:
                rgRepeatPresets.check(R.id.rbCustom);
                npInterval.setValue(interval);
                npFreq.setValue(getCustomFrequencyIndex());
                break;
        }
    }

    private void initIntervalNumberPicker() {
        npInterval.setMinValue(MIN_INTERVAL_VALUE);
        npInterval.setMaxValue(MAX_INTERVAL_VALUE);
        // With wrapping off, the wheel stops at 1 and 127 instead of cycling.
        npInterval.setWrapSelectorWheel(false);
        initNumberPicker(npInterval);
    }

    private void initFrequencyNumberPicker() {
        String[] frequencyArray = getResources().getStringArray(R.array.repeat_custom_every);
        // Index order days, weeks, months, years must match getCustomFrequency and
        // getCustomFrequencyIndex.
        frequencyArray = new String[] { getResources().getString(R.string.days), getResources().getString(R.string.weeks),
                getResources().getString(R.string.months), getResources().getString(R.string.years) };
        npFreq.setMinValue(0);
        // Four labels give the range 0..3.
        npFreq.setMaxValue(frequencyArray.length-1);
        npFreq.setDisplayedValues(frequencyArray);

        initNumberPicker(npFreq);
    }

    private void initNumberPicker(NumberPicker picker) {
        NumberPickerStylingUtils utils = new NumberPickerStylingUtils(getApplicationContext());
        utils.applyStyling(picker, R.drawable.rect_red);
    }

    private void setupToolbar() {
        setToolbarTitleAndColor(getString(R.string.entry_add_edit_repeat_title),
                EntriesBrowserFragment.getToolbarColor(getResources(), entryType),
                EntriesBrowserFragment.getDarkToolbarColor(getResources(), entryType),
                true);
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back, R.color.light);
        // The back icon commits the checked preset instead of cancelling. The checked id is never
        // -1 here, because populateView always checks a button, so getRepeatPreset does not hit
        // its default.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPresetSelected(getRepeatPreset(rgRepeatPresets.getCheckedRadioButtonId()));
            }
        });
    }

    /**
     * Inverse of the switch in populateView. Any id outside the eight radio buttons throws.
     */
    private RepeatPreset getRepeatPreset(int radioButtonId) {
        RepeatPreset returnedPreset;
        switch (radioButtonId){
            case R.id.rbNever:
                returnedPreset = RepeatPreset.NEVER;
                break;
            case R.id.rbCustom:
                returnedPreset = RepeatPreset.CUSTOM;
                break;
            case R.id.rbEveryDay:
                returnedPreset = RepeatPreset.EVERY_DAY;
                break;
            case R.id.rbEveryWeek:
                returnedPreset = RepeatPreset.EVERY_WEEK;
                break;
            case R.id.rbEveryWeekDay:
                returnedPreset = RepeatPreset.EVERY_WEEK_DAY;
                break;
            case R.id.rbEveryWeekendDay:
                returnedPreset = RepeatPreset.EVERY_WEEKEND_DAY;
                break;
            case R.id.rbEveryMonth:
                returnedPreset = RepeatPreset.EVERY_MONTH;
                break;
            case R.id.rbEveryYear:
                returnedPreset = RepeatPreset.EVERY_YEAR;
                break;
            default:
                throw new RuntimeException("Invalid radio button id.");
        }
        return returnedPreset;
    }

    /**
     * Choosing Custom only toggles the pickers section. Custom is committed later through the
     * toolbar back icon, while every other preset finishes at once.
     */
    public void onRadioButtonClicked(View view) {
        RepeatPreset selectedPreset = getRepeatPreset(view.getId());

        if(R.id.rbCustom == view.getId()) {
            llPickersSection.setVisibility(llPickersSection.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            onPresetSelected(selectedPreset);
        }
    }

    private void onPresetSelected(RepeatPreset selectedPreset) {
        finishWithResult(selectedPreset);
    }

    /**
     * Converts a preset into the result extras and closes the screen. NEVER returns interval 0.
     * CUSTOM returns the picker values, for example interval 2 with index 2 gives MONTHLY every 2.
     * Weekday and weekend presets return WEEKLY with interval 1 and a fixed by-day list.
     */
    private void finishWithResult(RepeatPreset selectedPreset) {
        Intent returnIntent = new Intent();
        RepeatFrequency retFrequency;
        int retInterval;
        // This local shadows the field, so the incoming by-day value is never echoed back. Every
        // preset except the two day-list ones returns an empty string, CUSTOM included.
        String byDay = "";

        if(selectedPreset.equals(RepeatPreset.CUSTOM)) {
            retInterval = npInterval.getValue();
            retFrequency = getCustomFrequency();
        } else if(selectedPreset.equals(RepeatPreset.NEVER)) {
            retInterval = 0;
            retFrequency = RepeatFrequency.NEVER;
        } else if(selectedPreset.equals(RepeatPreset.EVERY_WEEK_DAY)) {
            retInterval = 1;
            retFrequency = RepeatFrequency.WEEKLY;
            // Weekday and weekend need their own branches because getFrequency would give plain
            // WEEKLY and drop the day list.
            byDay = "MO,TU,WE,TH,FR";
        } else if(selectedPreset.equals(RepeatPreset.EVERY_WEEKEND_DAY)) {
            retInterval = 1;
            retFrequency = RepeatFrequency.WEEKLY;
            byDay = "SA,SU";
        }else {
            retInterval = 1;
            // Only EVERY_DAY, EVERY_WEEK, EVERY_MONTH and EVERY_YEAR reach this call, always with
            // interval 1.
            retFrequency = getFrequency(selectedPreset);
        }

        returnIntent.putExtra(INTENT_RESULT_KEY_REPEAT_INTERVAL, retInterval);
        returnIntent.putExtra(INTENT_RESULT_KEY_REPEAT_FREQUENCY, retFrequency);
        returnIntent.putExtra(INTENT_RESULT_KEY_REPEAT_BY_DAY, byDay);

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Maps a preset to its frequency. The day-list presets collapse to WEEKLY, and the default
     * branch handles CUSTOM by reading the frequency picker.
     */
    private RepeatFrequency getFrequency(RepeatPreset selectedPreset) {
        RepeatFrequency returnedFrequency;

        switch (selectedPreset) {
            case NEVER:
                returnedFrequency = RepeatFrequency.NEVER;
                break;
            case EVERY_DAY:
                returnedFrequency = RepeatFrequency.DAILY;
                break;
            case EVERY_WEEK:
                returnedFrequency = RepeatFrequency.WEEKLY;
                break;
            case EVERY_WEEK_DAY:
                returnedFrequency = RepeatFrequency.WEEKLY;
                break;
            case EVERY_WEEKEND_DAY:
                returnedFrequency = RepeatFrequency.WEEKLY;
                break;
            case EVERY_MONTH:
                returnedFrequency = RepeatFrequency.MONTHLY;
                break;
            case EVERY_YEAR:
                returnedFrequency = RepeatFrequency.YEARLY;
                break;
            default:
                returnedFrequency = getCustomFrequency();
                break;
        }

        return returnedFrequency;
    }

    /**
     * Reads the frequency picker by index. Its 0..3 range means the throw fires only if the labels
     * grow without this switch being updated.
     */
    private RepeatFrequency getCustomFrequency() {
        RepeatFrequency returnedFrequency;
        switch (npFreq.getValue()) {
            case 0:
                returnedFrequency = RepeatFrequency.DAILY;
                break;
            case 1:
                returnedFrequency = RepeatFrequency.WEEKLY;
                break;
            case 2:
                returnedFrequency = RepeatFrequency.MONTHLY;
                break;
            case 3:
                returnedFrequency = RepeatFrequency.YEARLY;
                break;
            default:
                throw new RuntimeException("Invalid drop down frequency value.");
        }
        return returnedFrequency;
    }

    /**
     * Inverse of getCustomFrequency, used only when populateView selects CUSTOM. Any frequency
     * other than the four mapped ones falls back to index 3.
     */
    private int getCustomFrequencyIndex() {
        int freuencyIndex = 0;

        if(frequency.equals(RepeatFrequency.DAILY)) {
            freuencyIndex = 0;
        } else if (frequency.equals(RepeatFrequency.WEEKLY)) {
            freuencyIndex = 1;
        } else if (frequency.equals(RepeatFrequency.MONTHLY)) {
            freuencyIndex = 2;
        } else if (frequency.equals(RepeatFrequency.YEARLY)) {
            freuencyIndex = 3;
        } else {
            freuencyIndex = 3;
        }

        return freuencyIndex;
    }

    /**
     * Only interval 1 maps to a named preset. For example, DAILY with interval 2 gives CUSTOM, and
     * NEVER gives NEVER whatever the interval. For WEEKLY, the weekday test runs before the
     * weekend test, so a by-day string satisfying both is treated as EVERY_WEEK_DAY, and one
     * satisfying neither is EVERY_WEEK.
     */
    public static RepeatPreset getPreset(RepeatFrequency frequency, int interval, String byDay) {
        RepeatPreset returnedPreset;
        if (frequency.equals(RepeatFrequency.NEVER)) {
            returnedPreset = RepeatPreset.NEVER;
        } else if (1 == interval) {
            if (frequency.equals(RepeatFrequency.DAILY)) {
                returnedPreset = RepeatPreset.EVERY_DAY;
            } else if (frequency.equals(RepeatFrequency.WEEKLY)) {
                if (RecurrenceHelper.isOnWeekday(frequency, byDay)) {
                    returnedPreset = RepeatPreset.EVERY_WEEK_DAY;
                } else if (RecurrenceHelper.isOnWeekend(frequency, byDay)) {
                    returnedPreset = RepeatPreset.EVERY_WEEKEND_DAY;
                } else {
                    returnedPreset = RepeatPreset.EVERY_WEEK;
                }
            } else if (frequency.equals(RepeatFrequency.MONTHLY)) {
                returnedPreset = RepeatPreset.EVERY_MONTH;
            } else if (frequency.equals(RepeatFrequency.YEARLY)) {
                returnedPreset = RepeatPreset.EVERY_YEAR;
            } else {
                returnedPreset = RepeatPreset.CUSTOM;
            }
        } else {
            returnedPreset = RepeatPreset.CUSTOM;
        }
        return returnedPreset;
    }

    /**
     * Builds the intent onCreate expects. enabledPresets may be null to leave every preset and
     * both pickers enabled.
     */
    public static Intent createIntent(Context context, EntryModel.Type entryType, RepeatFrequency frequency, int interval, String byDay, ArrayList<Integer> enabledPresets) {
        Intent intent = new Intent(context, SelectRepeatActivity.class);

        intent.putExtra(INTENT_VALUE_ENTRY_TYPE, entryType);
        intent.putExtra(INTENT_VALUE_FREQUENCY, frequency);
        intent.putExtra(INTENT_VALUE_INTERVAL, interval);
        intent.putExtra(INTENT_VALUE_BY_DAY, byDay);
        intent.putExtra(INTENT_VALUE_ENABLED_PRESETS, enabledPresets);

        return intent;
    }
}
