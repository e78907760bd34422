/*
 * Shows and edits an entry form's repeat settings: the preset (frequency, interval and weekdays),
 * how the repeat ends (never, on a date, after a count), the end value, and whether the exchange
 * rate stays fixed when the entry's currency differs from the user's main currency. The parent
 * must call setForm before the view is created, because loadUiComponents, bindForm and refreshUi
 * all read the form. bindForm observes nine form fields, and any change to them re-runs refreshUi,
 * which recomputes texts and visibilities. Child dialogs are opened under fixed tags and wired in
 * onFragmentAttached, and their results are written back into the form, which fires those
 * callbacks again. Users with the repeat limit get an upgrade notice instead of the end-type and
 * end-value editors.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.edit.repeat.EndRepeatDialog;
import com.garlalio.android.expensoor.activities.entry.edit.repeat.RepeatPresetsDialog;
import com.garlalio.android.expensoor.activities.entry.edit.repeat.UpdateRateDialog;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.fragments.DatePickerDialog;
import com.garlalio.android.expensoor.fragments.NumberPickerDialog;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.entry.RepeatFrequency;
import com.garlalio.android.expensoor.utils.Convert;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.ProLimitHelper;
import com.garlalio.android.expensoor.utils.RecurrenceHelper;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class EntryRepeatFragment extends Fragment implements OnFragmentAttached {
    /**
     * Bounds passed to NumberPickerDialog when the end type is AFTER_COUNT, so a picked count is
     * between 2 and 128 inclusive.
     */
    private static final int MIN_REPEAT_COUNT = 2;
    private static final int MAX_REPEAT_COUNT = 128;
    /**
     * Child dialog tags. Dialogs are shown under these tags and onFragmentAttached matches on them
     * to attach listeners, so each tag must stay distinct.
     */
    private static final String DIALOG_ID_END_DATE = "end_date";
    private static final String DIALOG_ID_COUNT = "count";
    private static final String DIALOG_ID_END_TYPE = "end_type";
    private static final String DIALOG_ID_REPEAT_PRESETS = "presets";
    private static final String DIALOG_ID_UPGRADE_NOTICE = "upgrade";
    private static final String DIALOG_ID_UPDATE_RATE = "exchange_rate";

    /**
     * Request code for starting LearnMoreActivity. It is also handed to the pro banner and to the
     * presets dialog helper. onActivityResult does not check it.
     */
    private static final int INTENT_REQUEST_CODE_UPGRADE = 2;


    /*
     * Core dependencies
     */

    private TelbeliaCore core;
    private DateFormatter dateFormatter;
    private UserSession userSession;

    /*
     * Views
     */

    private LinearLayout llRepeatPresetSection;
    private LinearLayout llRepeatEndSection;
    private LinearLayout llRepeatEndOnAfterSection;
    private LinearLayout lUpdateExchangeRate;
    private TextView tvRepeatPreset;
    private TextView tvRepeatPresetLabel;
    private TextView tvRepeatEnd;
    private TextView tvUpdateExchangeRateValue;
    private TextView tvEndDate;
    private TextView tvRepeatEndOnAfterValue;
    private TextView tvRepeatEndOnAfterLabel;

    /*
     * Listeners
     */

    private Observable.OnPropertyChangedCallback onEndChanged;
    private Observable.OnPropertyChangedCallback onIntervalChanged;
    private Observable.OnPropertyChangedCallback onByDateChanged;
    private Observable.OnPropertyChangedCallback onFrequencyChanged;
    private Observable.OnPropertyChangedCallback onCountChanged;
    private Observable.OnPropertyChangedCallback onEndTypeChanged;
    private Observable.OnPropertyChangedCallback onCurrencyChanged;
    private Observable.OnPropertyChangedCallback onAccountCurrencyChanged;
    private Observable.OnPropertyChangedCallback onTransactionAccountCurrencyChanged;

    /*
     * UI Listeners
     */

    private View.OnClickListener repeatPresetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RepeatPresetsDialog.createDialog(
                    form.repeat.interval.get(),
                    form.repeat.frequency.get(),
                    form.repeat.byDay.get(),
                    getEnabledPresets()
            ).show(getChildFragmentManager(), DIALOG_ID_REPEAT_PRESETS);
        }
    };

    private View.OnClickListener repeatEndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With the repeat limit set, the end-type chooser is replaced by the upgrade notice.
            // Its positive button is wired in onFragmentAttached under the upgrade tag.
            if (userSession.getUserModel().isLimitRepeats()) {
                ProLimitHelper.createNotice(getActivity()).show(getChildFragmentManager(), DIALOG_ID_UPGRADE_NOTICE);
            } else {
                EndRepeatDialog.createDialog(form.repeat.endType.get()).show(getChildFragmentManager(), DIALOG_ID_END_TYPE);
            }
        }
    };

    /*
     * Form
     */

    private EditEntryForm form;

    /**
     * Pulls the formatter, core and session from the application component. This runs before
     * onCreateView, so refreshUi and the click handlers can rely on them. It assumes the
     * application is App.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        app.di.AppComponent component = ((App) getActivity().getApplication()).getApplicationComponent();
        dateFormatter = component.createDateFormatter();
        core = component.createTelbeliaCore();
        userSession = component.createUserSession();
    }

    /**
     * First registers with the parent fragment, which must implement OnFragmentAttached or the
     * cast throws. Then it builds the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((OnFragmentAttached)getParentFragment()).onFragmentAttached(this);
        View v = inflater.inflate(R.layout.fragment_entry_repeat, container, false);

        loadUiComponents(v);

        ProLimitHelper.addBanner(getActivity(), this, (ViewGroup) v,
                userSession.getUserModel().isLimitRepeats(),
                userSession.getUserModel().isLimitFreeUpgrade(),
                getResources().getDrawable(R.drawable.monster_non_pro),
                INTENT_REQUEST_CODE_UPGRADE);

        // Order matters. Views must be looked up before bindForm can trigger refreshUi.
        // enableDisableFormField must run after loadUiComponents, because it clears the preset
        // click listener that loadUiComponents set.
        bindForm();
        refreshUi();
        enableDisableFormField(form);

        return v;
    }

    /**
     * Detaches every callback added in bindForm. Otherwise a form change after the view is gone
     * would call refreshUi on stale views, and a recreated view would register a second set of
     * callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        form.repeat.end.removeOnPropertyChangedCallback(onEndChanged);
        form.repeat.interval.removeOnPropertyChangedCallback(onIntervalChanged);
        form.repeat.frequency.removeOnPropertyChangedCallback(onFrequencyChanged);
        form.repeat.count.removeOnPropertyChangedCallback(onCountChanged);
        form.repeat.endType.removeOnPropertyChangedCallback(onEndTypeChanged);
        form.repeat.byDay.removeOnPropertyChangedCallback(onByDateChanged);

        form.amount.currency.removeOnPropertyChangedCallback(onCurrencyChanged);
        form.accountCurrency.removeOnPropertyChangedCallback(onAccountCurrencyChanged);
        form.transaction.accountCurrency.removeOnPropertyChangedCallback(onTransactionAccountCurrencyChanged);
    }

    /**
     * Any returning activity result, such as coming back from the upgrade screen, refreshes the
     * banner from the user model's current flags.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ProLimitHelper.refreshView((ViewGroup) getView(),
                userSession.getUserModel().isLimitReminders(),
                userSession.getUserModel().isLimitFreeUpgrade());
    }

    /**
     * Each callback is kept in a field only so onDestroyView can remove that same instance. All
     * nine just call refreshUi. start, byMonthDay and bySetPos are not observed, so changes to
     * them alone do not refresh the end date text.
     */
    private void bindForm() {
        onEndChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.end.addOnPropertyChangedCallback(onEndChanged);

        onIntervalChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.interval.addOnPropertyChangedCallback(onIntervalChanged);

        onByDateChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.byDay.addOnPropertyChangedCallback(onByDateChanged);

        onFrequencyChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.frequency.addOnPropertyChangedCallback(onFrequencyChanged);

        onCountChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.count.addOnPropertyChangedCallback(onCountChanged);

        onEndTypeChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.repeat.endType.addOnPropertyChangedCallback(onEndTypeChanged);

        onCurrencyChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.amount.currency.addOnPropertyChangedCallback(onCurrencyChanged);

        onAccountCurrencyChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.accountCurrency.addOnPropertyChangedCallback(onAccountCurrencyChanged);

        onTransactionAccountCurrencyChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshUi();
            }
        };
        form.transaction.accountCurrency.addOnPropertyChangedCallback(onTransactionAccountCurrencyChanged);
    }

    /**
     * Requires form to be set already, since the label depends on form.entryType.
     */
    private void loadUiComponents(View v) {
        llRepeatPresetSection = (LinearLayout) v.findViewById(R.id.llRepeatPresetSection);
        llRepeatEndSection = (LinearLayout) v.findViewById(R.id.llRepeatEndSection);
        llRepeatEndOnAfterSection = (LinearLayout) v.findViewById(R.id.llRepeatEndOnAfterSection);
        lUpdateExchangeRate = (LinearLayout) v.findViewById(R.id.lUpdateExchangeRate);

        tvRepeatPresetLabel = (TextView) v.findViewById(R.id.tvRepeatPresetLabel);
        tvRepeatPreset = (TextView) v.findViewById(R.id.tvRepeatPreset);
        tvRepeatEnd = (TextView) v.findViewById(R.id.tvRepeatEnd);
        tvRepeatEndOnAfterValue = (TextView) v.findViewById(R.id.tvRepeatEndOnAfterValue);
        tvRepeatEndOnAfterLabel = (TextView) v.findViewById(R.id.tvEndRepeatOnAfterLabel);
        tvUpdateExchangeRateValue = (TextView) v.findViewById(R.id.tvUpdateExchangeRateValue);
        tvEndDate = (TextView) v.findViewById(R.id.tvEndDate);

        // INCOME and TRANSACTION get their own labels. Every other type falls to the expense
        // label; the position of default among the cases does not change that.
        switch (form.entryType) {
            case INCOME:
                tvRepeatPresetLabel.setText(getString(R.string.entry_add_edit_repeat_income));
                break;
            default:
                tvRepeatPresetLabel.setText(getString(R.string.entry_add_edit_repeat_expense));
                break;
            case TRANSACTION:
                tvRepeatPresetLabel.setText(getString(R.string.transaction_add_edit_repeat_transaction));
                break;
        }

        // The end-value row opens a date picker for ON_END_DATE and otherwise the count picker.
        // The row is hidden when the end type is NEVER, so the count picker is effectively reached
        // only for AFTER_COUNT.
        llRepeatEndOnAfterSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userSession.getUserModel().isLimitRepeats()) {
                    ProLimitHelper.createNotice(getActivity()).show(getChildFragmentManager(), DIALOG_ID_UPGRADE_NOTICE);
                } else {
                    if(form.repeat.endType.get().equals(EditEntryRepeatForm.EndType.ON_END_DATE)) {
                        DatePickerDialog.createDialog(form.repeat.end.get()).show(getChildFragmentManager(), DIALOG_ID_END_DATE);
                    } else {
                        NumberPickerDialog.createDialog(MIN_REPEAT_COUNT, MAX_REPEAT_COUNT, form.repeat.count.get()).show(getChildFragmentManager(), DIALOG_ID_COUNT);
                    }
                }
            }
        });

        llRepeatPresetSection.setOnClickListener(repeatPresetClickListener);
        llRepeatEndSection.setOnClickListener(repeatEndClickListener);

        // The rate dialog is seeded with whether any relevant currency is currently fixed. The
        // choice comes back through onFragmentAttached.
        lUpdateExchangeRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateRateDialog.createDialog(
                        form.entryType, isCurrencyFixed()
                ).show(getChildFragmentManager(), DIALOG_ID_UPDATE_RATE);
            }
        });
    }

    /**
     * Returns without touching views while frequency or interval is still null, which avoids
     * unboxing a null interval in getQuantityString.
     */
    private void refreshUi() {
        if (form.repeat.frequency.get() == null || form.repeat.interval.get() == null) {
            return;
        }

        setUiVisibilities();

        /*
         * Repeat preset
         */

        if (form.repeat.frequency.get().equals(RepeatFrequency.NEVER)) {
            tvRepeatPreset.setText(getResources().getString(R.string.entry_add_edit_repeat_never));
        } else if (form.repeat.frequency.get().equals(RepeatFrequency.DAILY)) {
            // The interval is both the plural quantity and the format argument. For example,
            // interval 3 selects the plural form for 3 and inserts 3 into the text.
            tvRepeatPreset.setText(getResources().getQuantityString(R.plurals.recurrence_every_daily, form.repeat.interval.get(), form.repeat.interval.get()));
        } else if (form.repeat.frequency.get().equals(RepeatFrequency.WEEKLY)) {
            // Weekly rules whose byDay matches the weekday or weekend set get a fixed label. Only
            // other weekly rules show "every N weeks".
            if (RecurrenceHelper.isOnWeekday(form.repeat.frequency.get(), form.repeat.byDay.get())) {
                tvRepeatPreset.setText(getResources().getString(R.string.entry_add_edit_repeat_every_weekday));
            } else if (RecurrenceHelper.isOnWeekend(form.repeat.frequency.get(), form.repeat.byDay.get())) {
                tvRepeatPreset.setText(getResources().getString(R.string.entry_add_edit_repeat_every_weekend));
            } else {
                tvRepeatPreset.setText(getResources().getQuantityString(R.plurals.recurrence_every_weekly, form.repeat.interval.get(), form.repeat.interval.get()));
            }
        } else if (form.repeat.frequency.get().equals(RepeatFrequency.MONTHLY)) {
            tvRepeatPreset.setText(getResources().getQuantityString(R.plurals.recurrence_every_monthly, form.repeat.interval.get(), form.repeat.interval.get()));
        } else if (form.repeat.frequency.get().equals(RepeatFrequency.YEARLY)) {
            tvRepeatPreset.setText(getResources().getQuantityString(R.plurals.recurrence_every_yearly, form.repeat.interval.get(), form.repeat.interval.get()));
        }

        /*
         * Repeat end
         */

        if (!form.repeat.frequency.get().equals(RepeatFrequency.NEVER)) {
            // NEVER only sets the summary text. The end-value row and end date are hidden for it
            // by setUiVisibilities.
            switch (form.repeat.endType.get()) {
                case NEVER:
                    tvRepeatEnd.setText(getString(R.string.entry_add_edit_repeat_end_never));
                    break;
                case ON_END_DATE:
                    tvRepeatEnd.setText(getString(R.string.entry_add_edit_repeat_end_on));
                    tvRepeatEndOnAfterLabel.setText(getString(R.string.entry_add_edit_repeat_end_on_date));

                    tvRepeatEndOnAfterValue.setText(dateFormatter.formatDateMedium(getActivity(), form.repeat.end.get(), true));
                    break;
                case AFTER_COUNT:
                    tvRepeatEnd.setText(getString(R.string.entry_add_edit_repeat_end_after));
                    tvRepeatEndOnAfterLabel.setText(getString(R.string.entry_add_edit_repeat_end_after));
                    // The count drives both plural selection and the number shown. For example,
                    // count 5 picks the plural form for 5 and shows 5.
                    String repeatAfterText = getResources().getQuantityString(R.plurals.entry_add_edit_repeat_end_after_times, form.repeat.count.get(), form.repeat.count.get());
                    tvRepeatEndOnAfterValue.setText(repeatAfterText);
                    // Asks the core for the date of the count-th occurrence from the start date
                    // and the full recurrence rule. It converts that result to a Joda date and
                    // shows it without the extra formatting flag used for the end date.
                    tvEndDate.setText(getResources().getString(R.string.entry_add_edit_repeat_ending_on, dateFormatter.formatDateMedium(
                            getActivity(),
                            Convert.isoToJoda(core.getIterationDate(
                                    form.repeat.count.get(),
                                    form.repeat.start.get(),
                                    form.repeat.frequency.get(),
                                    form.repeat.interval.get(),
                                    form.repeat.byDay.get(),
                                    form.repeat.byMonthDay.get(),
                                    form.repeat.bySetPos.get()
                            )),
                            false))
                    );
                    break;
            }
        }

        /*
         * Exchange rate
         */

        if (!isCurrencySame()) {
            tvUpdateExchangeRateValue.setText(getString(isCurrencyFixed()
                    ? R.string.entry_add_edit_update_rate_fixed_short
                    : R.string.entry_add_edit_update_rate_refresh_short));
        }
    }

    /**
     * When repeating is disabled for this form, the preset row loses its listener and clickability
     * and its value text is greyed out. The end settings are left as they are.
     */
    private void enableDisableFormField(EditEntryForm form) {
        // Disable preset selection when repeating is disabled for this form
        if(form.repeatDisabled) {
            llRepeatPresetSection.setOnClickListener(null);
            llRepeatPresetSection.setClickable(false);
            tvRepeatPreset.setEnabled(false);
        }
    }

    /**
     * With frequency NEVER, only the preset row shows. Otherwise the end-type row shows, the
     * end-value row shows unless the end type is NEVER, and the rate row shows only when
     * currencies differ. The computed end date shows only for AFTER_COUNT.
     */
    private void setUiVisibilities() {
        if (form.repeat.frequency.get().equals(RepeatFrequency.NEVER)) {
            llRepeatPresetSection.setVisibility(View.VISIBLE);
            llRepeatEndSection.setVisibility(View.GONE);
            llRepeatEndOnAfterSection.setVisibility(View.GONE);
            lUpdateExchangeRate.setVisibility(View.GONE);
        } else {
            if (form.repeat.endType.get().equals(EditEntryRepeatForm.EndType.NEVER)) {
                llRepeatPresetSection.setVisibility(View.VISIBLE);
                llRepeatEndSection.setVisibility(View.VISIBLE);
                llRepeatEndOnAfterSection.setVisibility(View.GONE);
            } else {
                llRepeatPresetSection.setVisibility(View.VISIBLE);
                llRepeatEndSection.setVisibility(View.VISIBLE);
                llRepeatEndOnAfterSection.setVisibility(View.VISIBLE);
            }
            lUpdateExchangeRate.setVisibility(isCurrencySame() ? View.GONE : View.VISIBLE);
        }

        tvEndDate.setVisibility(!form.repeat.frequency.get().equals(RepeatFrequency.NEVER)
                &&
                (form.repeat.endType.get().equals(EditEntryRepeatForm.EndType.AFTER_COUNT)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares currency codes against the user's main currency. For transactions, both account
     * currencies must match, and a null account currency counts as matching. For example, an
     * account in the main currency with a null transaction account gives true. Other entry types
     * compare only the amount currency, which must be non-null.
     */
    private boolean isCurrencySame() {
        EntityCurrency currency = userSession.getMainCurrencyAsEntityCurrency();
        if (form.entryType.equals(EntryModel.Type.TRANSACTION)) {
            EntityCurrency accountCurrency = form.accountCurrency.get();
            EntityCurrency accountTransactionCurrency = form.transaction.accountCurrency.get();

            boolean accountsOk = true;
            if(accountCurrency != null) {
                accountsOk = (accountCurrency.getCode().equals(currency.getCode()));
            }

            if(accountTransactionCurrency != null) {
                return accountsOk && (accountTransactionCurrency.getCode().equals(currency.getCode()));
            } else {
                return accountsOk;
            }
        } else {
            return  form.amount.currency.get().getCode().equals(currency.getCode());
        }
    }

    /**
     * For transactions, the rate counts as fixed if either non-null account currency is fixed; a
     * null one counts as not fixed. Other types use only the amount currency's flag.
     */
    private boolean isCurrencyFixed() {
        if (form.entryType.equals(EntryModel.Type.TRANSACTION)) {
            EntityCurrency accountCurrency = form.accountCurrency.get();
            EntityCurrency accountTransactionCurrency = form.transaction.accountCurrency.get();

            boolean accountsOk = false;
            if(accountCurrency != null) {
                accountsOk = accountCurrency.isFixed();
            }

            if(accountTransactionCurrency != null) {
                return accountsOk || accountTransactionCurrency.isFixed();
            } else {
                return accountsOk;
            }
        } else {
            return form.amount.currency.get().isFixed();
        }
    }

    /**
     * Exposes only the repeat part of the shared form that the parent passed in.
     */
    public EditEntryRepeatForm getForm() {
        return form.repeat;
    }

    /**
     * Must be called before onCreateView. The form is shared, and this fragment writes dialog
     * results straight into it.
     */
    public void setForm(EditEntryForm form) {
        this.form = form;
    }

    /**
     * Invoked as child dialogs attach, including dialogs recreated by the fragment manager, so
     * listeners are attached by tag rather than when the dialog is created. Each result writes
     * into the form, and the bound callbacks then refresh the UI.
     */
    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (DIALOG_ID_END_DATE.equals(fragment.getTag())) {
            ((DatePickerDialog) fragment).setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based and Joda months are one-based. For example,
                    // monthOfYear 0 becomes month 1 (January). The time is set to midnight.
                    form.repeat.end.set(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0));
                }
            });
        } else if (DIALOG_ID_COUNT.equals(fragment.getTag())) {
            ((NumberPickerDialog) fragment).setOnNumberSetListener(new NumberPickerDialog.OnNumberSetListener() {
                @Override
                public void onNumberSet(int number) {
                    form.repeat.count.set(number);
                }
            });
        } else if(DIALOG_ID_UPGRADE_NOTICE.equals(fragment.getTag())) {
            ((ConfirmationDialog) fragment).setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(LearnMoreActivity.createIntent(getActivity()), INTENT_REQUEST_CODE_UPGRADE);
                }
            });
        } else if (DIALOG_ID_UPDATE_RATE.equals(fragment.getTag())) {
            ((UpdateRateDialog) fragment).setOnItemSelected(new UpdateRateDialog.OnItemSelected() {
                @Override
                public void onItemSelected(boolean isFixed) {
                    // Each currency's flag is changed, then a clone is set. ObservableField only
                    // notifies when the new value is a different instance, so setting the same
                    // mutated object would not fire refreshUi or any other observers.
                    if (form.entryType.equals(EntryModel.Type.TRANSACTION)) {
                        EntityCurrency accountCurrency = form.accountCurrency.get();
                        if(accountCurrency != null) {
                            accountCurrency.setFixed(isFixed);
                            form.accountCurrency.set(accountCurrency.clone());
                        }

                        EntityCurrency accountTransactionCurrency = form.transaction.accountCurrency.get();
                        if(accountTransactionCurrency != null) {
                            accountTransactionCurrency.setFixed(isFixed);
                            form.transaction.accountCurrency.set(accountTransactionCurrency.clone());
                        }
                    } else {
                        EntityCurrency currency = form.amount.currency.get();
                        currency.setFixed(isFixed);
                        form.amount.currency.set(currency.clone());
                    }
                }
            });
        } else if (DIALOG_ID_END_TYPE.equals(fragment.getTag())) {
            ((EndRepeatDialog) fragment).setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen item index is mapped to an EndType by ordinal, so the dialog's
                    // item order must match the enum's declaration order.
                    form.repeat.endType.set(EditEntryRepeatForm.EndType.values()[which]);
                }
            });
        }
        // Runs for every attached child fragment after the tag checks above. The helper receives
        // the presets tag to decide whether the fragment is its dialog and wires it against this
        // form.
        RepeatPresetsDialog.onFragmentAttachedStatic(fragment, DIALOG_ID_REPEAT_PRESETS, form, this, INTENT_REQUEST_CODE_UPGRADE);
    }

    /**
     * For a loaded form whose original entry was repeating, only two presets are offered: NEVER
     * and the preset matching the current frequency, interval and byDay. In every other case it
     * returns null, which the presets dialog receives unchanged.
     */
    private ArrayList<Integer> getEnabledPresets() {
        if(form.loaded) {
            if(form.originalModelIsRepeat) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(RepeatPresetsDialog.RepeatPreset.NEVER.ordinal());
                RepeatPresetsDialog.RepeatPreset p = RepeatPresetsDialog.getPreset(form.repeat.frequency.get(), form.repeat.interval.get(), form.repeat.byDay.get());
                list.add(p.ordinal());
                return list;
            }
        }

        return null;
    }
}
