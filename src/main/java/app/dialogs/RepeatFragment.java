/*
 * Child panel of the entry form that shows and edits the repeat schedule through four rows: the
 * preset row, the end rule row, the end detail row and the exchange rate row. It works on the
 * shared EntryFormState set by the parent's attachFragment. onCreateView registers a
 * BindingChangeCallback on each of nine observable fields, onDestroyView removes them, and
 * updateUi redraws the rows from the state. Child dialogs announce themselves through
 * attachFragment, which wires each one to a listener by tag. Services come from the app component
 * in onAttach, and the user's repeat limit decides whether an upgrade notice is requested.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.bank3.MultiCallback;
import app.budget.PeriodCalculator;
import app.core2.Holder;
import app.di.AppComponent;
import app.dialog.ConfirmationDialog;
import app.dialog.DatePickerFragment;
import app.dialog.NumberPickerDialog;
import app.listeners.DialogActionListener;
import ipc.CharUtils;
import app.main.FragmentAttachListener;
import app.ui.rate.EndRepeatDialogFragment;
import app.ui.rate.RepeatCustomDialogFragment;
import app.ui.rate.RepeatPresetsDialogFragment;
import app.ui.rate.UpdateExchangeRateDialog;
import ui.RepeatFrequency;
import rrule.RepeatRules;
import app.listeners.SessionManager;
import app.time.DateValue;
import ui.ActivityTargetWrapper;
import ui.Amount;
import ui.RecordType;
import app.pdf.DateFormats;
import app.pdf.TimeCache;
import app.ui.widgets.DatePickerListener;

public class RepeatFragment extends Fragment implements FragmentAttachListener {

    public LinearLayout presetSection;
    public LinearLayout endSection;
    public LinearLayout endAfterSection;
    public LinearLayout exchangeRateSection;

    public TextView presetLabel;
    public TextView presetValue;
    public TextView endDateText;
    public TextView endAfterLabel;
    public TextView endValue;
    public TextView endAfterValue;
    public TextView exchangeRateValue;

    /**
     * Kept so onDestroyView removes the same instances it added. The pairing follows onCreateView,
     * not the names: countListener watches interval, intervalListener watches byWeekDay, and
     * presetListener watches the currency field.
     */
    public BindingChangeCallback endDateListener;
    public BindingChangeCallback intervalListener;
    public BindingChangeCallback presetListener;
    public BindingChangeCallback countListener;
    public BindingChangeCallback endCountListener;
    public BindingChangeCallback repeatTypeListener;
    public BindingChangeCallback endTypeListener;
    public BindingChangeCallback exchangeListener;
    public BindingChangeCallback exchangeRateListener;

    /**
     * Shared form state, set by the parent's attachFragment during onCreateView before anything
     * below reads it.
     */
    public EntryFormState entry;

    /**
     * Formatter, calculator and session are filled in onAttach; the session's current user decides
     * whether repeats are limited.
     */
    public DateFormats formatter;
    public PeriodCalculator repeatCalculator;
    public SessionManager session;

    /**
     * Click handlers for the preset and end rows, held as fields; when the repeat is locked, the
     * preset row's handler is cleared.
     */
    public final SettingsClickListener presetClick = new SettingsClickListener(this, 2);
    public final SettingsClickListener endClick = new SettingsClickListener(this, 3);

    @Override
    public final void attachFragment(Fragment fragment) {
        if ("end_date".equals(fragment.getTag())) {
            ((DatePickerFragment) fragment).dateSetListener = new DatePickerListener(this, 1);
        } else if ("count".equals(fragment.getTag())) {
            ((NumberPickerDialog) fragment).listener = new MultiCallback(this);
        } else if ("upgrade".equals(fragment.getTag())) {
            ((ConfirmationDialog) fragment).positiveListener = new DialogClickListener(this, 0);
        } else if ("exchange_rate".equals(fragment.getTag())) {
            ((UpdateExchangeRateDialog) fragment).listener = new ActivityTargetWrapper(this);
        } else if ("end_type".equals(fragment.getTag())) {
            ((EndRepeatDialogFragment) fragment).presenter = new DialogClickListener(this, 1);
        }
        // The presets dialog receives this Holder over entry, the dialog and this fragment
        // directly, while custom_repeat receives it wrapped in a MultiCallback.
        Holder entryListener = new Holder(entry, fragment, this, 15);

        if ("presets".equals(fragment.getTag())) {
            ((RepeatPresetsDialogFragment) fragment).presenter = entryListener;
        } else if ("custom_repeat".equals(fragment.getTag())) {
            ((RepeatCustomDialogFragment) fragment).presenter = new MultiCallback(entryListener);
        } else if ("upgrade_notice".equals(fragment.getTag())) {
            ConfirmationDialog dialog = (ConfirmationDialog) fragment;
            // The positive button of the upgrade notice is wired to a DialogActionListener bound
            // to this fragment.
            dialog.positiveListener = new DialogActionListener(this, 7);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewGroup layout = (ViewGroup) getView();
        boolean unlocked = !session.currentUser.isRepeatsLimited();
        View v = layout.getChildAt(1);
        if (v != null && unlocked) {
            v.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application must be an App. The session set here must exist before onCreateView,
        // which reads it immediately.
        AppComponent appComponent = ((App) getActivity().getApplication()).getComponent();
        formatter = appComponent.getMapper();
        repeatCalculator = (PeriodCalculator) appComponent.periodCalculator.get();
        session = appComponent.getEventBus();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((FragmentAttachListener) getParentFragment()).attachFragment(this);

        // The parent's attachFragment call above has already set entry, which everything below
        // dereferences; the parent must implement FragmentAttachListener.
        View view = inflater.inflate(R.layout.fragment_entry_repeat, container, false);

        this.presetSection = view.findViewById(R.id.llRepeatPresetSection);
        this.endSection = view.findViewById(R.id.llRepeatEndSection);
        this.endAfterSection = view.findViewById(R.id.llRepeatEndOnAfterSection);
        this.exchangeRateSection = view.findViewById(R.id.lUpdateExchangeRate);
        this.presetLabel = view.findViewById(R.id.tvRepeatPresetLabel);
        this.presetValue = view.findViewById(R.id.tvRepeatPreset);
        this.endValue = view.findViewById(R.id.tvRepeatEnd);
        this.endAfterValue = view.findViewById(R.id.tvRepeatEndOnAfterValue);
        this.endAfterLabel = view.findViewById(R.id.tvEndRepeatOnAfterLabel);
        this.exchangeRateValue = view.findViewById(R.id.tvUpdateExchangeRateValue);
        this.endDateText = view.findViewById(R.id.tvEndDate);

        // Entry type ordinal 1 selects the income title, 2 the transaction title, and any other
        // the expense title; entryType must not be null.
        int title;

        // the title depends on the position of the entry type
        switch (entry.entryType.ordinal()) {
            case 1:
                title = R.string.entry_add_edit_repeat_income;
                break;
            case 2:
                title = R.string.transaction_add_edit_repeat_transaction;
                break;
            default:
                title = R.string.entry_add_edit_repeat_expense;
        }
        this.presetLabel.setText(getString(title));
        // Rows open their editors through SettingsClickListener instances, told apart by the
        // number passed with this fragment.
        endAfterSection.setOnClickListener(new SettingsClickListener(this, 0));
        this.presetSection.setOnClickListener(this.presetClick);
        this.endSection.setOnClickListener(this.endClick);
        this.exchangeRateSection.setOnClickListener(new SettingsClickListener(this, 1));

        FragmentActivity context = getActivity();
        ViewGroup placeholder = (ViewGroup) view;
        // The upgrade notice is requested with the crown icon when the current user's repeats are
        // limited.
        boolean unlocked = !session.currentUser.isRepeatsLimited();
        CharUtils.showUpgradeNotice(context, this, placeholder, !unlocked, getResources().getDrawable(R.drawable.ic_crown), 2);

        // Each callback is added to one field of the shared form state and must be removed in
        // onDestroyView; otherwise that state keeps referencing this fragment after its view is
        // gone.
        this.endDateListener = new BindingChangeCallback(this, 0);
        this.entry.entryModel.endDate.addOnPropertyChangedCallback(this.endDateListener);

        this.countListener = new BindingChangeCallback(this, 1);
        this.entry.entryModel.interval.addOnPropertyChangedCallback(this.countListener);

        this.intervalListener = new BindingChangeCallback(this, 2);
        this.entry.entryModel.byWeekDay.addOnPropertyChangedCallback(this.intervalListener);

        this.endCountListener = new BindingChangeCallback(this, 3);
        this.entry.entryModel.frequency.addOnPropertyChangedCallback(this.endCountListener);

        this.repeatTypeListener = new BindingChangeCallback(this, 4);
        this.entry.entryModel.count.addOnPropertyChangedCallback(this.repeatTypeListener);

        this.endTypeListener = new BindingChangeCallback(this, 5);
        this.entry.entryModel.endType.addOnPropertyChangedCallback(this.endTypeListener);

        this.presetListener = new BindingChangeCallback(this, 6);
        this.entry.stateHolder.currencyField.addOnPropertyChangedCallback(this.presetListener);

        this.exchangeListener = new BindingChangeCallback(this, 7);
        this.entry.formatOptions.addOnPropertyChangedCallback(this.exchangeListener);

        this.exchangeRateListener = new BindingChangeCallback(this, 8);
        this.entry.sourceHolder.state.addOnPropertyChangedCallback(this.exchangeRateListener);

        // Draws the initial state once, since property callbacks fire only on later changes.
        updateUi();

        // A locked repeat makes the preset row inert: its handler is removed, it is no longer
        // clickable, and its value is shown disabled.
        if (entry.repeatLocked) {
            presetSection.setOnClickListener(null);
            presetSection.setClickable(false);
            presetValue.setEnabled(false);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.entry.entryModel.endDate.removeOnPropertyChangedCallback(this.endDateListener);
        this.entry.entryModel.interval.removeOnPropertyChangedCallback(this.countListener);
        this.entry.entryModel.frequency.removeOnPropertyChangedCallback(this.endCountListener);
        this.entry.entryModel.count.removeOnPropertyChangedCallback(this.repeatTypeListener);
        this.entry.entryModel.endType.removeOnPropertyChangedCallback(this.endTypeListener);
        this.entry.entryModel.byWeekDay.removeOnPropertyChangedCallback(this.intervalListener);
        this.entry.stateHolder.currencyField.removeOnPropertyChangedCallback(this.presetListener);
        this.entry.formatOptions.removeOnPropertyChangedCallback(this.exchangeListener);
        this.entry.sourceHolder.state.removeOnPropertyChangedCallback(this.exchangeRateListener);
    }

    /**
     * Reads Amount.inverted as the fixed-rate flag. For a TRANSACTION the result is true if either
     * the formatOptions amount or the source amount is inverted, with a missing amount counting as
     * not fixed; for example, base false and source true give true. Other types use the
     * stateHolder currency amount, which must be set.
     */
    public final boolean isFixedExchange() {

        if (entry.entryType.equals(RecordType.TRANSACTION)) {
            Amount base = (Amount) entry.formatOptions.b;
            Amount source = (Amount) entry.sourceHolder.state.b;
            boolean baseFixed = base != null ? base.inverted : false;
            boolean sourceFixed = source != null ? source.inverted : false;
            if (source != null) {
                return baseFixed || sourceFixed;
            }
            return baseFixed;
        } else {
            Amount base = (Amount) entry.stateHolder.currencyField.b;
            return base.inverted;
        }

    }

    public final boolean isBaseCurrency() {
        // The user's currency name, taken from a new Amount built from the currency settings, is
        // what each entry amount is compared against.
        String current = new Amount(session.currentUser.getCurrencySettings()).name;

        // For a TRANSACTION, each present amount must match and a missing one counts as matching,
        // so two missing amounts give true. With the base in the user's currency and the source in
        // another, the result is false. Other types read the stateHolder amount, which must be
        // set.
        if (entry.entryType.equals(RecordType.TRANSACTION)) {
            Amount base = (Amount) entry.formatOptions.b;
            Amount source = (Amount) entry.sourceHolder.state.b;
            boolean baseBase = base != null ? base.name.equals(current) : true;
            boolean sourceBase = source != null ? source.name.equals(current) : true;
            if (source != null) {
                return baseBase && sourceBase;
            }
            return baseBase;
        } else {
            Amount base = (Amount) entry.stateHolder.currencyField.b;
            return base.name.equals(current);
        }
    }

    public final void updateUi() {
        // Nothing is drawn until both frequency and interval hold values.
        if (entry.entryModel.frequency.b != null && entry.entryModel.interval.b != null) {
            // A non-repeating entry shows only the preset row.
            if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.NEVER)) {
                presetSection.setVisibility(View.VISIBLE);
                endSection.setVisibility(View.GONE);
                endAfterSection.setVisibility(View.GONE);
                exchangeRateSection.setVisibility(View.GONE);
            } else {
                // With a repeat, the end row is always shown, its detail row only when the end
                // type is not NEVER, and the exchange row only when some amount is in a currency
                // other than the user's. endType must hold a value.
                if (entry.entryModel.endType.b.equals(RepeatEndType.NEVER)) {
                    presetSection.setVisibility(View.VISIBLE);
                    endSection.setVisibility(View.VISIBLE);
                    endAfterSection.setVisibility(View.GONE);
                } else {
                    presetSection.setVisibility(View.VISIBLE);
                    endSection.setVisibility(View.VISIBLE);
                    endAfterSection.setVisibility(View.VISIBLE);
                }

                exchangeRateSection.setVisibility(isBaseCurrency() ? View.GONE : View.VISIBLE);
            }

            // The computed ending-on line appears only for a repeating entry that ends after a
            // count.
            endDateText.setVisibility(!((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.NEVER) && entry.entryModel.endType.b.equals(RepeatEndType.AFTER_COUNT) ? View.VISIBLE : View.GONE);

            if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.NEVER)) {
                presetValue.setText(getResources().getString(R.string.entry_add_edit_repeat_never));
            } else if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.DAILY)) {
                // The interval both picks the plural form and fills the number; for example,
                // interval 3 selects the form for 3 and inserts 3.
                presetValue.setText(getResources().getQuantityString(R.plurals.recurrence_every_daily, ((Integer) entry.entryModel.interval.b), ((Integer) entry.entryModel.interval.b)));
            } else if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.WEEKLY)) {

                // RepeatRules decides whether byWeekDay forms the weekday or weekend set; either
                // gets a named label instead of the interval text.
                if (RepeatRules.isWeekdays((RepeatFrequency) entry.entryModel.frequency.b, (String) entry.entryModel.byWeekDay.b)) {
                    presetValue.setText(getResources().getString(R.string.entry_add_edit_repeat_every_weekday));
                } else if (RepeatRules.isWeekend((RepeatFrequency) entry.entryModel.frequency.b, (String) entry.entryModel.byWeekDay.b)) {
                    presetValue.setText(getResources().getString(R.string.entry_add_edit_repeat_every_weekend));
                } else {
                    presetValue.setText(getResources().getQuantityString(R.plurals.recurrence_every_weekly, ((Integer) entry.entryModel.interval.b), ((Integer) entry.entryModel.interval.b)));
                }

            } else if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.MONTHLY)) {
                presetValue.setText(getResources().getQuantityString(R.plurals.recurrence_every_monthly, ((Integer) entry.entryModel.interval.b), ((Integer) entry.entryModel.interval.b)));
            } else if (((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.YEARLY)) {
                presetValue.setText(getResources().getQuantityString(R.plurals.recurrence_every_yearly, ((Integer) entry.entryModel.interval.b), ((Integer) entry.entryModel.interval.b)));
            }

            if (!((RepeatFrequency) entry.entryModel.frequency.b).equals(RepeatFrequency.NEVER)) {

                // the end row depends on the position of the end type
                switch (((RepeatEndType) entry.entryModel.endType.b).ordinal()) {
                    // Ordinal 1 ends on a date, which is shown through formatSmartDate with its
                    // flag set to true.
                    case 1:

                        endValue.setText(getString(R.string.entry_add_edit_repeat_end_on));
                        endAfterLabel.setText(getString(R.string.entry_add_edit_repeat_end_on_date));
                        endAfterValue.setText(formatter.formatSmartDate(getActivity(), (DateValue) entry.entryModel.endDate.b, true));

                        break;
                    // Ordinal 2 ends after a count. repeatCalculator works from count, start date,
                    // frequency, interval and the by-day, by-month-day and set-position parts; its
                    // result passes through TimeCache.getCached and is shown in the ending-on
                    // line.
                    case 2:

                        int times = ((Integer) entry.entryModel.count.b);

                        endValue.setText(getString(R.string.entry_add_edit_repeat_end_after));
                        endAfterLabel.setText(getString(R.string.entry_add_edit_repeat_end_after));
                        endAfterValue.setText(getResources().getQuantityString(R.plurals.entry_add_edit_repeat_end_after_times, times, ((Integer) entry.entryModel.count.b)));
                        endDateText.setText(getResources().getString(R.string.entry_add_edit_repeat_ending_on, formatter.formatSmartDate(getActivity(), TimeCache.getCached(repeatCalculator.recurrenceText((int) entry.entryModel.count.b, (DateValue) entry.entryModel.startDate.b, (RepeatFrequency) entry.entryModel.frequency.b, (int) entry.entryModel.interval.b, (String) entry.entryModel.byWeekDay.b, (String) entry.entryModel.byMonthDay.b, (String) entry.entryModel.bySetPosition.b)), false)));

                        break;
                    // Ordinal 0 sets only the end row text and leaves the detail texts as they
                    // were.
                    case 0:
                        endValue.setText(getString(R.string.entry_add_edit_repeat_end_never));
                        break;
                }
            }

            // The label is set only when some amount is in another currency, choosing fixed or
            // refresh text from isFixedExchange. Otherwise the text is left unchanged, and the row
            // is hidden in both branches above.
            if (!isBaseCurrency()) {
                exchangeRateValue.setText(getString(isFixedExchange() ? R.string.entry_add_edit_update_rate_fixed_short : R.string.entry_add_edit_update_rate_refresh_short));
            }
        }

    }
}
