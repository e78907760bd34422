/*
 * Custom time span page with preset buttons, four calendar-year buttons, and start and end date
 * views that open date pickers. onCreate fetches the time span model, period calculator, date
 * formats and session manager from the app component. onCreateView binds the views and listeners,
 * draws the current state, and registers a model listener that onDestroyView removes.
 * updateSelection shows the model's current dates and highlights at most one button matching that
 * span. The static helpers push a range into the model and write it into the user's settings JSON
 * as a custom time span. attachFragment wires listeners onto the date pickers and the long-span
 * warning dialog, matching them by the tags they were shown with.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.budget.PeriodCalculator;
import app.time.DateValue;
import app.dialog.ConfirmationDialog;
import app.dialog.DatePickerFragment;
import app.filter.ConfirmActionListener;
import app.listeners.ActionClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;
import app.pdf.DateFormats;
import app.planning.ActivityCallback;
import app.timespan.IndexedTimeSpan;
import app.timespan.PresetTimeSpan;
import app.timespan.RangeTimeSpan;
import app.timespan.TimeSpan;
import ui.TimespanModel;
import ui.ActivityTargetWrapper;
import ui.TimespanType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeSpanPresetsFragment extends Fragment implements FragmentAttachListener {

    public Button allTimeButton;
    public Button last2MonthsButton;
    public Button last3MonthsButton;
    public Button last6MonthsButton;
    public Button lastYearButton;
    public Button last30DaysButton;
    public Button last90DaysButton;
    public Button last180DaysButton;
    public Button last365DaysButton;
    public Button yearBack3Button;
    public Button yearBack2Button;
    public Button yearBack1Button;
    public Button yearCurrentButton;
    public TextView startDateView;
    public TextView endDateView;

    public SessionManager settingsController;
    public TimespanModel timeSpanManager;
    public PeriodCalculator periodCalculator;
    public DateFormats dateFormatter;
    public ActivityCallback timespanListener;

    public ArrayList<Button> presetButtons;

    /**
     * Selects the span with this fragment as the source, marks the settings type as CUSTOM, and
     * writes both bounds as full-format dates under "timespan_from" and "timespan_to". The
     * settings target must be a JsonObject or the cast fails. attachResolver is called on the
     * current user only after both properties are written.
     */
    public static void applyCustomTimespan(TimeSpanPresetsFragment tc, RangeTimeSpan span){
        tc.timeSpanManager.selectTimespan(span, tc);

        tc.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.CUSTOM);
        ActivityTargetWrapper settings = tc.settingsController.currentUser.getUserSettings();
        DateValue begin = span.start;
        ((JsonObject) settings.target).addProperty("timespan_from", DateFormats.formatFull(begin));
        settings = tc.settingsController.currentUser.getUserSettings();
        DateValue end = span.end;
        ((JsonObject) settings.target).addProperty("timespan_to", DateFormats.formatFull(end));
        tc.settingsController.currentUser.getUserSettings();
        ActivityTargetWrapper.attachResolver(tc.settingsController.currentUser);
    }

    /**
     * Same steps as applyCustomTimespan, but with a whole calendar year and a model passed in by
     * the caller. An offset of 0 selects January 1 to December 31 of the current year.
     */
    public static void selectYearTimespan(TimeSpanPresetsFragment tc, int offset, TimespanModel timeSpanManager){
        RangeTimeSpan span = yearTimespan(offset);
        timeSpanManager.selectTimespan(span, tc);

        tc.settingsController.currentUser.getUserSettings().setTimespanType(TimespanType.CUSTOM);
        ActivityTargetWrapper settings = tc.settingsController.currentUser.getUserSettings();
        DateValue begin = span.start;
        ((JsonObject) settings.target).addProperty("timespan_from", DateFormats.formatFull(begin));
        settings = tc.settingsController.currentUser.getUserSettings();
        DateValue end = span.end;
        ((JsonObject) settings.target).addProperty("timespan_to", DateFormats.formatFull(end));
        tc.settingsController.currentUser.getUserSettings();
        ActivityTargetWrapper.attachResolver(tc.settingsController.currentUser);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView and updateSelection dereference these fields, and onCreate always runs
        // before onCreateView.
        App app = (App) getActivity().getApplication();
        timeSpanManager = (TimespanModel) app.appComponent.viewModule.get();
        periodCalculator = (PeriodCalculator) app.appComponent.retryConfig.get();
        dateFormatter = (DateFormats) app.appComponent.mapper.get();
        settingsController = (SessionManager) app.appComponent.eventBus.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timespan_custom, container, false);

        // buttons
        startDateView = (TextView) view.findViewById(R.id.bStartDate);
        endDateView = (TextView) view.findViewById(R.id.bEndDate);
        // Codes 0 and 1 tie each view to the start or end bound, like the DateRangeSetListener
        // codes given to the "fragment_custom_from" and "fragment_custom_to" pickers.
        startDateView.setOnClickListener(new DateRangeClickListener(this, 0));
        endDateView.setOnClickListener(new DateRangeClickListener(this, 1));

        allTimeButton = (Button) view.findViewById(R.id.btnAllTime);
        last2MonthsButton = (Button) view.findViewById(R.id.btnLast2Months);
        last3MonthsButton = (Button) view.findViewById(R.id.btnLast3Months);
        last6MonthsButton = (Button) view.findViewById(R.id.btnLast6Months);
        lastYearButton = (Button) view.findViewById(R.id.btnLastYear);
        last30DaysButton = (Button) view.findViewById(R.id.btnLast30Days);
        last90DaysButton = (Button) view.findViewById(R.id.btnLast90Days);
        last180DaysButton = (Button) view.findViewById(R.id.btnLast180Days);
        last365DaysButton = (Button) view.findViewById(R.id.btnLast365Days);

        yearBack3Button = (Button) view.findViewById(R.id.btnYearBack3);
        yearBack2Button = (Button) view.findViewById(R.id.btnYearBack2);
        yearBack1Button = (Button) view.findViewById(R.id.btnYearBack1);
        yearCurrentButton = (Button) view.findViewById(R.id.btnYearCurrent);
        // With current year Y the labels read Y-2, Y-1, Y and Y+1. updateSelection compares
        // against yearTimespan with the same offsets, -2 to 1, so each label matches its
        // highlight.
        yearBack3Button.setText(String.valueOf(yearOffset(-2)));
        yearBack2Button.setText(String.valueOf(yearOffset(-1)));
        yearBack1Button.setText(String.valueOf(yearOffset(0)));
        yearCurrentButton.setText(String.valueOf(yearOffset(1)));

        // Holds all 13 buttons. updateSelection walks it to keep at most one selected, and every
        // click listener receives the same list.
        presetButtons = new ArrayList<>();
        presetButtons.add(allTimeButton);
        presetButtons.add(last2MonthsButton);
        presetButtons.add(last3MonthsButton);
        presetButtons.add(last6MonthsButton);
        presetButtons.add(lastYearButton);
        presetButtons.add(last30DaysButton);
        presetButtons.add(last90DaysButton);
        presetButtons.add(last180DaysButton);
        presetButtons.add(last365DaysButton);
        presetButtons.add(yearBack3Button);
        presetButtons.add(yearBack2Button);
        presetButtons.add(yearBack1Button);
        presetButtons.add(yearCurrentButton);

        // listeners
        bindPresetClick(allTimeButton, presetButtons);
        bindPresetClick(last2MonthsButton, presetButtons);
        bindPresetClick(last3MonthsButton, presetButtons);
        bindPresetClick(last6MonthsButton, presetButtons);
        bindPresetClick(lastYearButton, presetButtons);
        bindPresetClick(last30DaysButton, presetButtons);
        bindPresetClick(last90DaysButton, presetButtons);
        bindPresetClick(last180DaysButton, presetButtons);
        bindPresetClick(last365DaysButton, presetButtons);

        bindPresetClick(yearBack3Button, presetButtons);
        bindPresetClick(yearBack2Button, presetButtons);
        bindPresetClick(yearBack1Button, presetButtons);
        bindPresetClick(yearCurrentButton, presetButtons);

        // initial update
        updateSelection();

        // listeners
        timespanListener = new ActivityCallback(this, 10);
        // Registered after updateSelection has run, so the views exist before any callback.
        // onDestroyView removes this instance.
        timeSpanManager.listeners.add(timespanListener);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        timeSpanManager.removeListener(timespanListener);
    }

    public final void updateSelection() {
        // Dates come from currentTimespan, but the indexed check below looks at
        // timeSpanManager.timespan. When that is an IndexedTimeSpan no button matches, and the
        // loop at the end clears them all.
        TimeSpan timeSpan = timeSpanManager.currentTimespan;

        startDateView.setText(DateFormats.formatSmartDate(getActivity(), timeSpan.getStart(), true));
        endDateView.setText(DateFormats.formatSmartDate(getActivity(), timeSpan.getEnd(), true));

        Button selected = null;
        if(!(timeSpanManager.timespan instanceof IndexedTimeSpan)) {
            if(timeSpan instanceof PresetTimeSpan){
                PresetTimeSpan preset = (PresetTimeSpan) timeSpan;
                // Ordinals 0 to 8 map to the preset buttons in the order they were added to
                // presetButtons. Any other ordinal leaves the selection null.
                switch (preset.type.ordinal()){
                    case 0:
                        selected = allTimeButton;
                        break;
                    case 1:
                        selected = last2MonthsButton;
                        break;
                    case 2:
                        selected = last3MonthsButton;
                        break;
                    case 3:
                        selected = last6MonthsButton;
                        break;
                    case 4:
                        selected = lastYearButton;
                        break;
                    case 5:
                        selected = last30DaysButton;
                        break;
                    case 6:
                        selected = last90DaysButton;
                        break;
                    case 7:
                        selected = last180DaysButton;
                        break;
                    case 8:
                        selected = last365DaysButton;
                        break;
                    default:
                        break;
                }
            } else if(timeSpan instanceof RangeTimeSpan) {
                RangeTimeSpan range = (RangeTimeSpan) timeSpan;
                // Checked from two years back up to next year; the first equal range wins.
                if(range.isSameRange(yearTimespan(-2))){
                    selected = yearBack3Button;
                }else if(range.isSameRange(yearTimespan(-1))){
                    selected = yearBack2Button;
                }else if(range.isSameRange(yearTimespan(0))){
                    selected = yearBack1Button;
                }else if(range.isSameRange(yearTimespan(1))){
                    selected = yearCurrentButton;
                }
            }
        }

        // The reference comparison selects at most one button, and a null selection clears every
        // button.
        for(Button btn : presetButtons){
            btn.setSelected(btn == selected);
        }
    }

    // whole calendar year, shifted by the given number of years from now
    public static RangeTimeSpan yearTimespan(int yearOffset){
        // The calendar starts at the current moment, with only its year replaced before both
        // copies are made. Calendar months are zero-based, so 0 is January and 11 is December:
        // offset -1 with current year Y gives Y-1 January 1 to Y-1 December 31.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, yearOffset(yearOffset));
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.MONTH, 0);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) calendar.clone();
        end.set(Calendar.MONTH, 11);
        end.set(Calendar.DAY_OF_MONTH, 31);
        return new RangeTimeSpan(new DateValue(start), new DateValue(end));
    }

    public static int yearOffset(int yearOffset){
        // Returns the current year shifted by the offset: an offset of -2 gives two years before
        // now.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, yearOffset);
        return cal.get(Calendar.YEAR);
    }

    public static void showLongTimespanWarning(TimeSpanPresetsFragment tc, RangeTimeSpan span){
        ConfirmationDialog ld = ConfirmationDialog.newInstance(null, tc.getString(R.string.filter_long_timespan_warning), tc.getString(R.string.ok), tc.getString(R.string.cancel), Boolean.FALSE);
        // The span goes into the dialog's arguments, and the tag lets attachFragment give this
        // dialog its listeners.
        ld.getArguments().putSerializable("timespan", span);
        ld.show(tc.getChildFragmentManager(), "long_time_span_warning");
    }

    @Override
    public final void attachFragment(final Fragment fragment) {
        // The "from" picker gets code 0 and the "to" picker code 1, for the start and end bound.
        if("fragment_custom_from".equals(fragment.getTag())){
            DatePickerFragment picker = (DatePickerFragment) fragment;
            picker.dateSetListener = new DateRangeSetListener(this, 0);
        }
        if("fragment_custom_to".equals(fragment.getTag())){
            DatePickerFragment picker = (DatePickerFragment) fragment;
            picker.dateSetListener = new DateRangeSetListener(this, 1);
            return;
        }

        if("long_time_span_warning".equals(fragment.getTag())){
            ConfirmationDialog cd = (ConfirmationDialog) fragment;
            // The positive listener receives the dialog fragment itself, whose arguments hold the
            // span under "timespan". The negative listener uses code 8.
            cd.positiveListener = new ConfirmActionListener(this, fragment, 6);
            cd.negativeListener = new ActionClickListener(this, 8);
        }
    }

    public final void bindPresetClick(View view, List<Button> presetButtons) {
        // Every preset and year button uses code 3 and the shared button list, so a click handler
        // can reach all buttons.
        view.setOnClickListener(new ButtonClickListener(this, view, presetButtons, 3));
    }

}
