/*
 * Sets up a settings screen for the financial month from services on the application component: a
 * label with the current range, a spinner of days 1 to 31 for the start day, and the include
 * planned switch. onCreate must fill the model, formatter, session and calculator before
 * onCreateView uses them. In onCreateView the views are found and their listeners attached, then
 * the label and day list are filled, and only then is a callback registered with the shared
 * TimespanModel; onDestroyView removes it. FinancialMonthChangeDialog's listener reads and writes
 * selectedDay, includePlanned, startDaySpinner and the services to confirm or undo a start day
 * change.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.Locale;

import app.budget.PeriodCalculator;
import app.time.DateValue;
import app.budget.DateRange;
import app.listeners.ItemSelectionHandler;
import app.listeners.SessionManager;
import app.listeners2.ToggleCheckListener;
import app.pdf.DateFormats;
import com.garlalio.android.expensoor.utils.OrdinalHelper;
import com.garlalio.android.expensoor.utils.OrdinalHelper.OrdinalProperties;
import app.planning.ActivityCallback;
import app.settings.SelectionAdapter;
import ui.TimespanModel;

/**
 * Financial month settings: shows the current range label, a start day spinner for days 1 to 31,
 * and the include planned switch.
 */
public class FinancialMonthFragment extends Fragment
{
    public TextView timeSpanLabel;
    public Spinner startDaySpinner;
    public SwitchCompat includePlannedSwitch;

    /**
     * DayOption items built by populateStartDays, where index i holds ordinal i + 1, so a spinner
     * index and selectedDay point at the same day.
     */
    public ArrayList days;
    /**
     * Zero-based spinner index, equal to the day of month minus one. Cancelling the change dialog
     * restores the spinner to it.
     */
    public int selectedDay;

    /**
     * The cancel branch of DialogClickListener sets this back to false.
     */
    public boolean includePlanned;

    /**
     * Filled in onCreate. DialogClickListener reaches these four directly to save a confirmed
     * start day and rebuild the range.
     */
    public TimespanModel timeSpanManager;
    public PeriodCalculator periodCalculator;
    public DateFormats dateFormatter;
    public SessionManager settingsController;

    public ActivityCallback listener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each service comes from the application's component, so this fragment shares them with
        // the other drawer fragments.
        App app = (App) getActivity().getApplication();
        timeSpanManager = (TimespanModel) app.appComponent.viewModule.get();
        dateFormatter = (DateFormats) app.appComponent.mapper.get();
        settingsController = (SessionManager) app.appComponent.eventBus.get();
        periodCalculator = (PeriodCalculator) app.appComponent.retryConfig.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timespan_fin_month, container, false);

        timeSpanLabel = (TextView) view.findViewById(R.id.tvTimeSpan);
        startDaySpinner = (Spinner) view.findViewById(R.id.sStartDay);
        // startDayListener is a field created with the instance, so it already exists when it is
        // attached here.
        startDaySpinner.setOnItemSelectedListener(startDayListener);

        includePlannedSwitch = (SwitchCompat) view.findViewById(R.id.swIncludePlanned);
        includePlannedSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 7));

        // Must follow the lookups above, since it writes to timeSpanLabel and
        // includePlannedSwitch.
        updateLabel();

        // setup days
        populateStartDays();

        // listeners
        listener = new ActivityCallback(this, 13);
        // Registered after the views exist, so a callback from the model never finds them unset.
        timeSpanManager.listeners.add(listener);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the callback added in onCreateView, so later model changes do not reach views of
        // a destroyed layout.
        timeSpanManager.removeListener(listener);
    }

    //Spinners
    public final ItemSelectionHandler startDayListener = new ItemSelectionHandler(this, 3);

    /**
     * Builds "start - end" from the financial month range and syncs the switch with the model.
     */
    public final void updateLabel() {
        DateRange holder = timeSpanManager.financialMonth.span;
        DateValue start = (DateValue) holder.first;
        DateValue end = (DateValue) holder.second;

        timeSpanLabel.setText(DateFormats.formatDayMonthName(start).concat(" - ").concat(DateFormats.formatDayMonthName(end)));

        // The check listener is already attached, so a change of state here fires it.
        includePlannedSwitch.setChecked(timeSpanManager.includePlanned);
    }

    //period selection
    public final void populateStartDays() {
        // Only the start of the financial month range sets the day. The end is not read.
        DateValue current = (DateValue) timeSpanManager.financialMonth.span.first;

        // A range starting on the 15th selects index 14.
        selectedDay = current.getDayOfMonth() - 1;
        ArrayList<DayOption> mDays = new ArrayList<>();
        // Always builds 31 options, whatever the length of the current month.
        for(int i = 0; i < 31; i++)
        {
            int ordinal = i + 1;
            // The language picks which of the three OrdinalProperties slots holds the indicator:
            // the third for zh, the second for de, ru and sl, and the first otherwise, with es
            // adding "." in the second.
            Locale locale = Locale.getDefault();
            OrdinalProperties label;
            // placement of the ordinal text depends on the language
            if(locale.getLanguage().equals(new Locale("zh").getLanguage())){
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties("", "", text);
            }else if(locale.getLanguage().equals(new Locale("de").getLanguage())){
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties("", text, "");
            }else if(locale.getLanguage().equals(new Locale("ru").getLanguage())){
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties("", text, "");
            }else if(locale.getLanguage().equals(new Locale("sl").getLanguage())){
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties("", text, "");
            }else if(locale.getLanguage().equals(new Locale("es").getLanguage())){
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties(text, ".", "");
            }else {
                String text = OrdinalHelper.getOrdinalIndicator(ordinal, locale);
                label = new OrdinalProperties(text, "", "");
            }
            DayOption day = new DayOption();
            day.dayOrdinal = ordinal;
            day.dayLabel = label;
            mDays.add(day);
        }
        // The adapter below gets this list, so its order decides what each spinner index means.
        days = mDays;

        // Fill in spinners
        SelectionAdapter adapter = new SelectionAdapter();
        adapter.setData(days);
        adapter.setSource(LayoutInflater.from(getContext()));
        // Set before setSelection, because a selection needs the adapter's items to index into.
        startDaySpinner.setAdapter(adapter);

        // Select current choices
        startDaySpinner.setSelection(selectedDay);
    }

}
