/*
 * Drives the screen for adding or editing one expense or income (entry type 0 or 1, read from the
 * launching intent), and for turning that entry into, out of, or between repeating series.
 * onCreateView inflates and wires the controls, then fills the fields in layers: first from the
 * active account, then from intent defaults, then from the entry being edited, and last from saved
 * rotation state. onResume renders the amount and currency and only then sets isInitialized, so
 * edit-scope updates are skipped until the view is filled. Amount, rate and currency arrive from
 * the PriceInput and EntrySelectCurrency activities through onActivityResult into the shared
 * fields amount, exchangeRate and currencyCode. The add button opens a database transaction,
 * validates, and then calls processAddEntry for new data or processEditEntry for edits, which may
 * delete and recreate entries and repeats through EntryBlock and RepeatBlock before finishing the
 * activity.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.ErrorCode;
import com.garlalio.android.expensoor.model.Income;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.RepeatBlock;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.Validator;
import com.garlalio.android.expensoor.model.entry.FutureEntry;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.Decimal;
import com.garlalio.android.expensoor.util.FontHelper;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.KeyboardHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.util.SoundEngine;
import com.garlalio.android.expensoor.view.control.CustomAutoComplete;
import com.garlalio.android.expensoor.view.control.CustomSpinnerDatePicker;
import com.garlalio.android.expensoor.view.control.CustomSpinnerRadioList;
import com.garlalio.android.expensoor.view.control.OptionsButton;
import com.garlalio.android.expensoor.view.control.TagSelector;

import java.math.BigDecimal;
import java.util.List;

public class EntryAddFragment extends Fragment
{
	/**
	 * Indexes into the update-scope list (selectRepeatUpdateScope), so their order must match the
	 * order of the repeat_delete_types and repeat_delete_types_income string arrays.
	 */
	public final static int EDIT_THIS_EXPENSE		= 0;
	public final static int EDIT_ALL_EXPENSES		= 1;
	public final static int EDIT_FROM_NOW_ON		= 2;	

	/**
	 * Bundle keys written by onSaveInstanceState and read back by loadSavedState; a key renamed in
	 * one place and not the other silently loses that value across rotation.
	 */
	private final static String SAVED_STATE_DATE = "date";
	private final static String SAVED_STATE_AMOUNT = "amount";
	private final static String SAVED_STATE_TAGS = "tags";
	private final static String SAVED_STATE_EXCHANGE_RATE = "exchange_rate";
	private final static String SAVED_STATE_CURRENCY_CODE = "currency_code";
	private final static String SAVED_STATE_REPEAT = "repeat";
	private final static String SAVED_STATE_END_REPEATING = "end_repeating";
	private final static String SAVED_STATE_END_DATE = "end_date";
	private final static String SAVED_STATE_END_AFTER = "end_after";

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell an
	 * amount result from a currency result.
	 */
	public static final int INTENT_REQUEST_GET_AMOUNT = 0;
	public static final int INTENT_REQUEST_CURRENCY = 1;
	
	private ScrollView scrollView;
	private CustomSpinnerDatePicker selectDate;
	private EditText descriptionInput;
	private OptionsButton addButton;
	private CustomAutoComplete tagInput;
	private CustomSpinnerRadioList selectRepeatFrequency;
	private CustomSpinnerRadioList selectRepeatDuration;
	private CustomSpinnerRadioList selectRepeatUpdateScope;
	private com.garlalio.android.expensoor.view.control.EditText repeatEndAfter;
	private LinearLayout repeatEndAfterLayout;
	private TagSelector tagSelector;
	private Button priceInputButton;
	private Button selectCurrencyButton;
	private TextView title;
	private CustomSpinnerDatePicker selectRepeatStartDate;
	private CustomSpinnerDatePicker selectRepeatEndDate; 

	/**
	 * 0 for an expense and 1 for an income, taken from the intent extra "entry_type" in onCreate;
	 * it picks titles, colours, string arrays and the model class throughout.
	 */
	private int entryType;
	private FontHelper fontHelper;
	
	/**
	 * Non-null only when editing; both the add button and updateEditScopeDropdown use null to mean
	 * a new entry is being added.
	 */
	private Entry editedEntry = null;
	/**
	 * Starts as an empty Repeat and is replaced in setDataForEntry by the repeat of an edited
	 * repeating entry; isAnyRepeatingOptionChanged compares the controls against it.
	 */
	private Repeat editedRepeat = null;
	private Currency editedCurrency = null;

	/**
	 * Set at the end of onResume; until then, listener callbacks fired while controls are filled
	 * must not rewrite the scope list.
	 */
	private boolean isInitialized = false;
	/**
	 * Kept in minor units, so the display in onResume divides by 100 and intent defaults are
	 * multiplied by 100.
	 */
	private BigDecimal amount = BigDecimal.ZERO;
	private BigDecimal exchangeRate = Currency.MULTIPLIER;
	/**
	 * Overwritten in onCreateView by the active account currency, and afterwards by intent
	 * defaults, the edited entry or saved state.
	 */
	private String currencyCode = "EUR";

	/**
	 * Set only when editing a future iteration of a repeat; the add button then materialises the
	 * real entry for that date before saving.
	 */
	private Repeat futureEntryRepeat;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Read before the view is built because initializeComponents uses it to pick the income or
		// expense look.
		entryType = getIntentEntryType();
		editedRepeat = new Repeat(getActivity());
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = initializeComponents(inflater);

		if (view == null)
		{
			view =  null;
		}
		else
		{
			// Repeat detail controls start hidden; updateRepeatControls below shows the ones the
			// chosen frequency and duration need.
			hideRepeatDetailFields();
			currencyCode = Account.getActive(getActivity()).currency_active;
			exchangeRate = Account.getActive(getActivity()).currency_rate;
			
			// Intent defaults run after the account values so that a passed amount, currency or
			// rate overrides them, and before setDataForEntry so that an edited entry overrides
			// both.
			setDataForEntryFromIntent();
			fontHelper = new FontHelper(priceInputButton);
			
			// An edit needs both "entry_uuid" and "entry_type" extras; otherwise the screen adds a
			// new entry.
			if (hasEntry(getActivity().getIntent()))
			{
				try
				{
					Entry entry;
					// A positive "repeat_iteration_date" means the uuid names a repeat rather than
					// an entry, and the date picks one of its future iterations.
					if (0 < getActivity().getIntent().getLongExtra("repeat_iteration_date", 0))
					{
						// the user is trying to edit a future entry which is represented by an iteration of expense.
						// the iteration of an expense is a pseudo entry which together with the repeat_iteration_date is an unique identifier.
						Repeat repeat = new Repeat(getActivity());
						repeat = (Repeat)repeat.findByUuid(getActivity().getIntent().getStringExtra("entry_uuid"));
						
						// create a fake entry for the iteration date received and edit it instead of editing the original iteration.
						entry = repeat.createEntry(new FutureEntry(getActivity(), repeat), getActivity().getIntent().getLongExtra("repeat_iteration_date", 0));
						// Remembering the repeat lets the add button generate the real entries up
						// to this date when saving, instead of saving the unsaved entry built
						// here.
						futureEntryRepeat = repeat;
					}
					else
					{
						// normal edit
						entry = (Entry) Entry.createEntry(getActivity().getIntent().getIntExtra("entry_type", -1), getActivity()).findByUuid(getActivity().getIntent().getStringExtra("entry_uuid"));
					}
					
					setDataForEntry(entry);
				}
				catch (NoRecordsFoundException e) 
				{
					// Closing the activity and returning null leaves no half-filled edit screen
					// when the uuid matches no record.
					Log.w("EntryAdd::onCreate - Entry could not be loaded because it could not be found.");
					getActivity().finish();
					return null;
				}
			}
			else if (savedInstanceState == null)
			{
				// Only a new entry on first creation opens the amount input straight away; after a
				// rotation savedInstanceState is set, so the amount screen is not opened a second
				// time.
				startAmountInputActivity();
			}
			
			if (savedInstanceState != null)
			{
				// Saved state is applied last so that values changed before rotation win over the
				// intent and the stored entry.
				loadSavedState(savedInstanceState);
			}
			updateRepeatControls();
			// The scope list always starts showing the "this entry" label, whatever index
			// setValues selected, and updateEditScopeDropdown may switch it once the fragment is
			// initialized.
			selectRepeatUpdateScope.setValueFieldText(
				(1 == entryType ? getResources().getStringArray(R.array.repeat_delete_types_income)[EDIT_THIS_EXPENSE] :
										getResources().getStringArray(R.array.repeat_delete_types)[EDIT_THIS_EXPENSE]));
			selectDate.enableShowDialogOnCustomButtonClick();
		}

		return view;
	}


	/**
	 * after view components are initialized and states are loaded from 
	 * a screen rotation or data is loaded from an edit entry intent, 
	 * setup the view components properly.
	 */
    @Override
	public void onResume()
    {
		super.onResume();
		// Runs on every resume, including the return from PriceInput or EntrySelectCurrency, so
		// the button shows values that onActivityResult just stored; for example an amount of 1250
		// is shown formatted as 12.50 in the chosen currency.
		priceInputButton.setText(CurrencyFormat.format(amount.divide(new BigDecimal(100)), Currency.getInstance(getActivity()).find(currencyCode), true, null));
		
		// update amount button font size
		fontHelper.updateFontSize();

		Currency currency = new Currency(getActivity());
		selectCurrencyButton.setText(currency.find(currencyCode).symbol);
		// The flag is set before updateEditScopeDropdown so that this call is the first one that
		// actually updates the scope list.
		isInitialized = true;
		updateEditScopeDropdown();
	}
	
	
    @Override
	public void onStart()
	{
		super.onStart();
		// Any entry type other than 0 is tracked under the income path.
		GoogleAnalyticsHelper.trackView(getActivity(), (0 == entryType ? "/expenses/edit" : "/incomes/edit"));
	}
    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled result leaves amount, rate and currency as they were; the new values become
		// visible in onResume, which runs after this callback.
		if (resultCode == Activity.RESULT_OK) {
			// The amount screen returns a new amount, rate and currency code (under "currency"),
			// while the currency screen returns only a rate and code (under "currency_code").
			if (requestCode == INTENT_REQUEST_GET_AMOUNT) {
				amount = (BigDecimal) data.getSerializableExtra("amount");
				exchangeRate = (BigDecimal) data.getSerializableExtra("exchange_rate");
				currencyCode = data.getStringExtra("currency");
			} else if (requestCode == INTENT_REQUEST_CURRENCY) {
				exchangeRate = (BigDecimal) data.getSerializableExtra("exchange_rate");
				currencyCode = data.getStringExtra("currency_code");
			}
		}
	}
	
	
	/**
	 * Add a single entry or repeating entry depending on the current configuration
	 * 
	 * @param repeatStartDate - repeat start date used instead of the date field when adding
	 * a repeat as the result of updating a repeat. If null, the date field is used.
	 * @param forceNonRepeatingEntry - Add the entry as normal (even if repeat details are active).
	 *
     * @return created entry
	 *  
	 * @throws SaveException 
	 */
	private EntryBlock processAddEntry(SimpleDate repeatStartDate, boolean forceNonRepeatingEntry) throws SaveException
	{
		// Tags and the entry date are read before branching so that both the repeating and the
		// single path use the same values; the date is cut to midnight.
		List<Tag> tags = getTagList();
		SimpleDate date = new SimpleDate(selectDate.getDateAsLong()).resetTime();
		SimpleDate endDate = new SimpleDate(selectRepeatEndDate.getDateAsLong()).resetTime();
		EntryBlock returnEntry = null;

		// forceNonRepeatingEntry lets processEditEntry replace a single iteration of a repeat with
		// a plain entry even while the repeat controls are still set.
		if (isRepeatingExpense() && forceNonRepeatingEntry == false)
		{
			// Throws a ValidationException before anything is written when a non-Pro user asks for
			// a repeating income.
			checkProNoRepeatingIncome();
			// get enddate value
			boolean repeatForever = false;
			int endAfter = 0;

			// Index 0 repeats forever, 1 ends on the picked end date, and 2 ends after the typed
			// count; any other index keeps forever false with no end-after count.
			switch (selectRepeatDuration.getSelectedIndex())
			{
				// forever
				case 0:
					repeatForever = true;
					break;

				// end on
				case 1:
					endDate = new SimpleDate(selectRepeatEndDate.getDateAsLong());
					repeatForever = false;
					break;

				// end after
				case 2:
					endAfter = getRepeatEndAfter();
					repeatForever = false;
					break;
			}
			
			// When processEditEntry passes a start date (an edit of all entries or of following
			// entries), that date replaces the entry date as the repeat start.
			Repeat repeat = generateRepeat(
				repeatStartDate != null ? repeatStartDate : date, 
				repeatForever, endDate, getRepeatType(), endAfter, entryType);
			// Rejects a new repeat that starts too far in the past for its frequency before the
			// RepeatBlock insert.
			repeatValidation(repeat);
			
			new RepeatBlock(repeat, new ClientAdapterFactory(), tags).insert();
			
			// generate all missing expenses until today for repeat option we just created
			List<EntryBlock> entries = repeat.generateExpenses(SimpleDate.getCurrentDayTimestamp());
			
			if (false == entries.isEmpty()) {
				returnEntry = entries.get(0);
			}
		}
		else
		{
			Entry entry = generateEntry(date, entryType);
			// For a non-Pro user this throws when another income already exists in the same
			// calendar month.
			checkProOneIncomePerMonth(entry);

			returnEntry = new EntryBlock(entry, new ClientAdapterFactory(), tags);
			returnEntry.insert();
		}

		// The sound plays only after a successful insert, because every validation above throws
		// first.
		SoundEngine.getInstance(getActivity()).play(SoundEngine.Sounds.EXPENSE_ADDED);
		return returnEntry;
	}


	/**
	 * make sure that a user who is not pro only reports one income per month.
	 * 
	 * @param entry - newly generated entry
	 *
	 * @throws ValidationException when user is not pro and there is more than one income per month.
	 */
	private void checkProOneIncomePerMonth(Entry entry) throws ValidationException
	{
		// Expenses and Pro accounts skip the check.
		if ((entry instanceof Income) == false ||
			Account.getActive(getActivity()).isPro() == true)
		{
			// user not adding/editing an income or is paying us...
			return;
		}

		try
		{
			// free users can only add one
			SimpleDate date = new SimpleDate(entry.date);
			// The month window runs from the first of the entry's month to the first of the next
			// month; an income dated 15 March is checked against 1 March to 1 April.
			SimpleDate startDate = new SimpleDate(date.getDateTimestamp()).setDay(1);
			SimpleDate endDate = new SimpleDate(startDate.getDateTimestamp()).addMonth(1);
	
			// and, no other entry exists in the merged period of time?
			// make sure to exclude yourself..
			List<Model> models = entry.findGeneratedEntriesForPeriod(startDate.getDateTimestamp(), endDate.getDateTimestamp(), entryType);

			// When the only income found in the window is this entry itself (an edit), throwing
			// NoRecordsFoundException reuses the catch below and lets the save go through.
			if (1 == models.size() &&
				((Entry)models.get(0)).id == entry.id)
			{
				throw new NoRecordsFoundException();
			}

			// Reached when the window holds another income, for example a second March income
			// while one already exists.
			Validator validator = new Validator();
			validator.addError(ErrorCode.ERROR_NOT_PRO_ONLY_ONE_INCOME);
			throw new ValidationException(validator);
		}
		catch (NoRecordsFoundException e) 
		{
			// no other income in this month - the entry can be saved
		}
	}
	
	
	private void checkProNoRepeatingIncome() throws ValidationException
	{
		// Uses the intent extra instead of the entryType field, with the same "entry_type" source,
		// so 1 still means income.
		if (1 != getIntentEntryType() ||
			Account.getActive(getActivity()).isPro() == true)
		{
			// only a repeating income of a user who is not pro is rejected
			return;
		}

		Validator validator = new Validator();
		validator.addError(ErrorCode.ERROR_NOT_PRO_NO_REPEATING_INCOME);
		throw new ValidationException("User cannot add/edit a repeating income because they are not Pro.", validator);
	}


	private void processEditEntry(Context context) throws Exception 
	{
		List<Tag> tagList = getTagList();
		// Scope index from the list: 0 this entry, 1 all entries, 2 this entry and following ones,
		// matching the EDIT_* constants.
		int repeatType = selectRepeatUpdateScope.getSelectedIndex();
		Currency currency = new Currency(getActivity());
		currency.code = currencyCode;

		// Default result when a branch below only updates in place; branches that recreate data
		// overwrite it with the newly added entry.
		EntryBlock returnEntry = new EntryBlock(editedEntry, new ClientAdapterFactory());

		// are we editing a simple entry? then don't use repeatType
		if (isRepeatingExpense() == false)
		{
			// Repeat controls now say "no repeat" while the stored entry belongs to a repeat, so
			// the repeat is ended at this entry's date instead of changing fields.
			if (editedEntry.isRepeat()) // is expense is repeat. update repeat entity
			{
				checkProNoRepeatingIncome();
				// get the repeat entity associated and end it
				Repeat repeat = editedEntry.getRepeat();
				// delete all expenses after this date.
				repeat.terminateAt(editedEntry, editedEntry.date);
			}
			else
			{
				// Plain entry stays plain: fields are copied from the controls and updated in
				// place, after the one-income-per-month check, since the date may move into
				// another month.
				editedEntry.amount = amount;
				editedEntry.currency = currency;
				editedEntry.exchange_rate = exchangeRate;
				editedEntry.description = descriptionInput.getText().toString();
				editedEntry.date = new SimpleDate(selectDate.getDateAsLong()).getDateTimestamp();
				checkProOneIncomePerMonth(editedEntry);
				new EntryBlock(editedEntry, new ClientAdapterFactory(), tagList).update();
			}
		}
		// the entry is to be saved as a repeating entry
		else
		{
			checkProNoRepeatingIncome();
			// All repeat settings are read once up front so the scope cases below compare the same
			// values.
			SimpleDate startDate = new SimpleDate(selectRepeatStartDate.getDateAsLong()).resetTime();
			int repeatFrequency = repeatFrequencyIndexToModelValue(selectRepeatFrequency.getSelectedIndex());
			Repeat.RepeatDuration repeatDuration = repeatDurationIndexToModelValue(selectRepeatDuration.getSelectedIndex());
			int endAfter = getRepeatEndAfter();
			// The end date is cut to midnight here, so the equality checks against the stored
			// repeat compare day timestamps.
			long endDate = getRepeatEndDate().getDateTimestamp();
			
			// A plain entry that has become repeating is deleted and a fresh repeat is inserted
			// starting at the entry date.
			if (editedEntry.isRepeat() == false)
			{
				new EntryBlock(editedEntry, new ClientAdapterFactory()).delete();
				returnEntry = processAddEntry(null, false); 
			}
			else
			{
				Repeat repeat = editedEntry.getRepeat();

				switch (repeatType)
				{
					// process only selected entry
					case EDIT_THIS_EXPENSE:
						// For a single iteration, a changed date cannot be stored inside the
						// repeat, so the entry is deleted and re-added as a plain entry; the same
						// date keeps it in the repeat and only updates its fields.
						long date = new SimpleDate(selectDate.getDateAsLong()).getDateTimestamp();
						
						if (date != editedEntry.date)
						{
							new EntryBlock(editedEntry, new ClientAdapterFactory()).delete();
							returnEntry = processAddEntry(null, true); 
						}
						else
						{
							editedEntry.amount = amount;
							editedEntry.currency = currency;
							editedEntry.exchange_rate = exchangeRate;
							editedEntry.description = descriptionInput.getText().toString();
							new EntryBlock(editedEntry, new ClientAdapterFactory(), tagList).update();
						}
						
						break;

					// process all repeats
					case EDIT_ALL_EXPENSES:
						long newStartDate = startDate.getDateTimestamp();
	
	
						// When start date, frequency, duration and the end-after count or end date
						// (whichever the duration uses) all match the stored repeat, only amount,
						// currency, rate, description and tags change and are pushed to every
						// generated entry.
						if (newStartDate == repeat.start_date &&			// no change to its date, or entry date, nor to any of its fields (repeat_type, repeat_duration) 
							repeatFrequency == repeat.repeat &&				// then update the fields and exit
							repeatDuration.equals(repeat.getDuration()) && 
							(repeatDuration.equals(Repeat.RepeatDuration.END_AFTER) == false || 
							 repeat.end_after == endAfter) &&
							(repeatDuration.equals(Repeat.RepeatDuration.END_ON) == false || 
							 repeat.end_date == endDate))
						{
							repeat.amount = amount;
							repeat.currency = currency;
							repeat.exchange_rate = exchangeRate;
							repeat.description = descriptionInput.getText().toString();
							new RepeatBlock(repeat, new ClientAdapterFactory(), tagList).update();
							repeat.updateAllExpenses();
						}
						else
						{
							// first, delete old data
							try
							{
								// Otherwise every entry of the repeat is deleted with the repeat
								// itself, and a new repeat is added from the picked start date; a
								// repeat with no stored entries raises NoRecordsFoundException,
								// which is ignored.
								for (Model model : editedEntry.findForRepeat(repeat.id))
								{
									Entry entry = (Entry)model;
									new EntryBlock(entry, new ClientAdapterFactory()).delete();
								}
							}
							catch (NoRecordsFoundException e){}
							new RepeatBlock(repeat, new ClientAdapterFactory()).delete();
	
							returnEntry = processAddEntry(startDate, false);
						}
						break;
	
					// process selected and following + save chain of repeats
					case EDIT_FROM_NOW_ON:
						// we are updating all entries from now on. 
						// we are checking if we really have to do work. 
						if (startDate.getDateTimestamp() == repeat.start_date &&			// no change to its date, or entry date, nor to any of its fields (repeat_type, repeat_duration)
								repeatFrequency == repeat.repeat && 
								repeatDuration.equals(repeat.getDuration()) && 
								(repeatDuration.equals(Repeat.RepeatDuration.END_AFTER) == false || 
								repeat.end_after == endAfter) &&
								(repeatDuration.equals(Repeat.RepeatDuration.END_ON) == false || 
								repeat.end_date == endDate))
						{
							repeat.amount = amount;
							repeat.currency = currency;
							repeat.exchange_rate = exchangeRate;
							repeat.description = descriptionInput.getText().toString();
							new RepeatBlock(repeat, new ClientAdapterFactory(), tagList).update();
							// Same unchanged-schedule test as the all-entries case, but only
							// entries from the edited entry's date on are rewritten, leaving
							// earlier ones as they were.
							repeat.updateEntriesFrom(editedEntry.date);
						}
						else
						{
							// we are ending this repeat at the previous iteration and create a new repeat.
							// if there is no previous iteration, the whole repeat is deleted.
							long finalDate = repeat.getPreviousIterationDate(repeat.start_date, editedEntry.date, repeat.repeat);
	
							// A non-negative date means an earlier iteration exists, so history up
							// to it is kept; -1 means the edited entry is the first iteration and
							// the whole series is replaced.
							if (-1 < finalDate)
							{
								// The old repeat is cut off at the iteration before the edited
								// entry. The edited entry itself is then deleted, because the new
								// repeat added below replaces it from the edited entry on.
								repeat.terminateAt(editedEntry, finalDate);
								new EntryBlock(editedEntry, new ClientAdapterFactory()).delete();
							}
							else
							{
								try
								{
									for (Model model : editedEntry.findForRepeat(repeat.id))
									{
										Entry entry = (Entry)model;
										new EntryBlock(entry, new ClientAdapterFactory()).delete();
									}
								}
								catch (NoRecordsFoundException e){}
								new RepeatBlock(repeat, new ClientAdapterFactory()).delete();
							}
							
							// The new repeat starts at the edited entry's date when history was
							// kept and the picked start lies before that entry; for example with
							// start 1 Jan and edited entry 1 Mar, the new repeat starts 1 Mar, so
							// it does not overlap the kept part. Otherwise the picked start date
							// is used.
							returnEntry = processAddEntry((-1 < finalDate && startDate.getDateTimestamp() < editedEntry.date) ? new SimpleDate(editedEntry.date).resetTime() : startDate, false);
						}
						break;
				}
			}
		}
		
		Intent intent = new Intent();
		// The caller receives the id of the new entry, or 0 when nothing was created or the add
		// produced no entry.
		intent.putExtra("new_entry_id", returnEntry != null ? returnEntry.getModel().id : 0);
		getActivity().setResult(1, intent);
	}
	
	
	private Entry generateEntry(SimpleDate date, int entryType)
	{
		// The model class (expense or income) comes from entryType; every value is copied from the
		// controls and the shared fields.
		Entry entry = Entry.createEntry(entryType, getActivity());
		entry.rel_account_id	= Account.getActive(getActivity()).id;
		entry.amount = amount;
		
		// set Currency & Exchange
		entry.currency = Currency.getInstance(getActivity()).find(currencyCode);
		entry.exchange_rate = exchangeRate;
		
		entry.description = descriptionInput.getText().toString();
		entry.date = date.getDateTimestamp();
		
		return entry;
	}
	

	/**
	 * @param entryType - 0 if the repeat is an expense, 1 if it is an income
	 */
	private Repeat generateRepeat(SimpleDate startDate, boolean repeatForever, SimpleDate endDate, int repeatType, int endAfter, int entryType)
	{
		Repeat repeat = new Repeat(getActivity());
		
		repeat.rel_account_id	= Account.getActive(getActivity()).id;
		repeat.amount = amount;
		repeat.exchange_rate = exchangeRate;
		repeat.description = descriptionInput.getText().toString();
		repeat.start_date = startDate.getDateTimestamp();
		// With no end the end date takes the start date; with an end-after count it is replaced
		// below by the date of the final iteration.
		repeat.end_date = repeatForever ? startDate.getDateTimestamp() : endDate.getDateTimestamp();
		repeat.type = entryType;
		repeat.repeat = repeatType;
		repeat.currency = Currency.getInstance(getActivity()).find(currencyCode);
		
		// The first iteration to generate is the start date itself.
		repeat.next_date = repeat.start_date;
		repeat.end_after = endAfter;

		// An end-after count of 0 means the count is unused, for example for forever or end-on
		// repeats.
		if (0 < repeat.end_after)
		{
			// we have the terminated after value but we need the exact end_date.
			repeat.end_date = repeat.getFinalDate(repeat.start_date, repeat.start_date, repeat.end_after, repeat.repeat);
		}

		return repeat;
	}
	

	private View initializeComponents(LayoutInflater inflater)
	{
		// Every view reference is taken from this single layout; a missing id makes the matching
		// field null and fails on first use.
		View view = inflater.inflate(R.layout.view_add_expense, null); 

		scrollView = (ScrollView)view.findViewById(R.id.ScrollView1);
		selectDate = (CustomSpinnerDatePicker)view.findViewById(R.id.add_expense_date);
		descriptionInput = (EditText)view.findViewById(R.id.inputExpenseDescription);
		tagInput = (CustomAutoComplete)view.findViewById(R.id.inputExpenseTags);
		selectRepeatFrequency = (CustomSpinnerRadioList)view.findViewById(R.id.add_expense_repeat);
		selectRepeatDuration = (CustomSpinnerRadioList)view.findViewById(R.id.add_expense_end_repeating);
		repeatEndAfter = (com.garlalio.android.expensoor.view.control.EditText)view.findViewById(R.id.add_expense_repeat_end_after);
		repeatEndAfterLayout = (LinearLayout)view.findViewById(R.id.add_expense_repeat_end_after_layout);
		priceInputButton = (Button)view.findViewById(R.id.inputExpenseValue);
		selectCurrencyButton = (Button)view.findViewById(R.id.inputExpenseCurrency);
		tagSelector = (TagSelector)view.findViewById(R.id.tag_selector);
		title = (TextView)view.findViewById(R.id.title);
		selectRepeatStartDate = (CustomSpinnerDatePicker)view.findViewById(R.id.add_expense_start_date);
		selectRepeatEndDate = (CustomSpinnerDatePicker)view.findViewById(R.id.add_expense_end_date);
		addButton = (OptionsButton)view.findViewById(R.id.options_bar);
		selectRepeatUpdateScope = (CustomSpinnerRadioList)view.findViewById(R.id.edit_entry_repeat_options);

		// Incomes get their own title and green field backgrounds; expenses keep the layout
		// defaults.
		if (1 == entryType)
		{
			title.setText(R.string.view_add_income_title);
			changeBackground(priceInputButton, R.drawable.seletor_layer_edittext_green);
			changeBackground(tagInput, R.drawable.seletor_layer_edittext_green);
			changeBackground(descriptionInput, R.drawable.seletor_layer_edittext_green);
			addButton.setStyle(7); // income style
		}

		priceInputButton.setOnClickListener(priceInputClickListener);
		selectCurrencyButton.setOnClickListener(selectCurrencyClickListener);
		tagInput.setOnClickListener(tagInputClickListener);
		tagInput.setOnKeyListener(tagInputKeyListener);
		addButton.setOnClickListener(addClickListener);
		selectRepeatFrequency.setOnIndexChangedListener(selectRepeatFrequencyIndexChanged);
		selectRepeatDuration.setOnIndexChangedListener(repeatDurationOnIndexChangedListener);
		selectDate.setOnDateSelectedListener(selectDateOnDateSelectedListener);
		selectRepeatStartDate.setOnDateSelectedListener(selectRepeatStartDateOnDateSelectedListener);
		// The end date picker shares the start date listener, since both only trigger
		// updateEditScopeDropdown.
		selectRepeatEndDate.setOnDateSelectedListener(selectRepeatStartDateOnDateSelectedListener);
		repeatEndAfter.addTextChangedListener(repeatEndAfterTextChangedListener);

		selectDate.setExtendedDatePicker(true);
		selectDate.setEntryType(entryType);
		Resources res = getResources();

		// translations
		String[] items2 = res.getStringArray(R.array.repeat_endon);
		// Each radio list is filled from a string array, so its indexes line up with the fixed
		// index mappings in this class (for example repeatDurationIndexToModelValue and
		// getRepeatType).
		selectRepeatDuration.setValues(getString(R.string.view_add_expense_end_repeating_label), items2, 1);
		
		selectRepeatUpdateScope.setValues(getString(R.string.view_add_expense_scope_label), 
			(1 == entryType ? getResources().getStringArray(R.array.repeat_delete_types_income) :
									getResources().getStringArray(R.array.repeat_delete_types)), 1);
		
		String[] items1 = res.getStringArray(R.array.repeat_repeatSelector);
		selectRepeatFrequency.setValues(getString(R.string.view_add_expense_dialog_repeat), items1, 1);
		
		// The tag selector writes into tagInput and filters tags by entry type.
		tagSelector.initialize(tagInput, entryType);
		// GONE frees the space in portrait, while INVISIBLE keeps the space in landscape;
		// setDataForEntry shows the list for repeating entries.
		selectRepeatUpdateScope.setVisibility(isPortrait() ? View.GONE : View.INVISIBLE);

		return view;
	}

	
	/**
	 * keep the padding of the view so setBackground doesn't modify it
	 */
	@SuppressWarnings("deprecation")
	private void changeBackground(View editText, int drawable) 
	{
		// setBackgroundDrawable replaces the padding with the drawable's own, so the four paddings
		// are saved first and restored after.
		int top = editText.getPaddingTop();
		int right = editText.getPaddingRight();
		int bottom = editText.getPaddingBottom();
		int left = editText.getPaddingLeft();
		
		editText.setBackgroundDrawable(getResources().getDrawable(drawable));
		editText.setPadding(left, top, right, bottom); 
	}

	
	private boolean isPortrait()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}	
	

	private List<Tag> getTagList()
	{
		// The tag text is parsed into Tag models for the current entry type each time it is
		// called, so add and edit use the text as it is at save time.
		return Tag.prepareTags(tagInput.getText().toString(), entryType, getActivity());
	}

	
	/** 
	 * @return True if repeat is set to more than 0 (non repeating expense). False otherwise.
	 */
	private boolean isRepeatingExpense()
	{
		// Index 0 of the frequency list is the non-repeating choice; any higher index is a repeat.
		return selectRepeatFrequency.getSelectedIndex() > 0;
	}

	
	/**
	 * Is the end after layout visible
	 * 
	 * @return True of end after is visible
	 */
	private boolean isEndAfter()
	{
		// Visibility stands in for the chosen duration here, so localValidation checks the
		// end-after count only when that field is shown.
		return repeatEndAfterLayout.getVisibility() == View.VISIBLE; 
	}

	
	private View.OnClickListener addClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// Every write below, including the deletes and re-inserts of processEditEntry,
				// happens inside one transaction, so a thrown error ends it without it being
				// marked successful.
				DbAdapter.beginTransaction(EntryAddFragment.this.getActivity());

				if (futureEntryRepeat != null)
				{
					// generate and obtain the expense represented by the iteration user attempted to edit.
					List<EntryBlock> entries = futureEntryRepeat.generateExpenses(editedEntry.date);
					// Generating the repeat up to the chosen iteration stores the entries, and the
					// last one generated is the iteration being edited, so it replaces the unsaved
					// entry before the edit runs.
					editedEntry = (Entry) entries.get(entries.size() - 1).getModel();
				}

				if (editedEntry != null)
				{
					// Errors from an earlier failed attempt are cleared so that a retry starts
					// fresh.
					editedEntry.clearErrors();
				}

				// Checks the repeat dates and counts before any write; it throws a
				// ValidationException that the catch below shows as a message.
				localValidation();
				
				if (editedEntry == null)
				{
					processAddEntry(null, false);
					((EntryAdd)getActivity()).setEntryAdded(true);
				}
				else
				{
					processEditEntry(getActivity());
				}

				// The transaction is marked successful only after the add or edit returns without
				// throwing; the activity then closes.
				DbAdapter.setTransactionSuccessfull(EntryAddFragment.this.getActivity());
				getActivity().finish();
			}
			catch (ValidationException e)
			{
				// A validation failure keeps the screen open and shows a message for the first
				// error code.
				DbAdapter.endTransaction(EntryAddFragment.this.getActivity());
				checkForErrors(e.getValidator());
			}
			catch (Exception e)
			{
				// Any other failure is reported with a generic dialog and the screen stays open.
				DbAdapter.endTransaction(EntryAddFragment.this.getActivity());
				CustomMessageDialog.ShowError(getActivity(), "error", "Error saving entries");
			}
		}
	};
	
	
	private View.OnClickListener selectCurrencyClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The current code and rate are passed so that the picker opens on them; its result
			// comes back under INTENT_REQUEST_CURRENCY.
			startActivityForResult(EntrySelectCurrency.createIntent(
				getActivity(), currencyCode, exchangeRate), INTENT_REQUEST_CURRENCY);
		}
	};


	private View.OnClickListener tagInputClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Scrolls the tag field into view when it is tapped.
			scrollView.smoothScrollTo(0, tagInput.getTop());
		}
	};
	
	
	private View.OnKeyListener tagInputKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			boolean result = false;

			// Returning true for Enter consumes the key, so it only hides the keyboard and does
			// not reach the field.
			if (keyCode == KeyEvent.KEYCODE_ENTER)
			{
				KeyboardHelper.hideKeyboard(getActivity(), tagInput);
				result = true;

			}
			return result;
		}
	};

	
	private View.OnClickListener priceInputClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			startAmountInputActivity();
		}
	};


	private int getIntentEntryType()
	{
		// Defaults to 0 (expense) when the extra is absent.
		return getActivity().getIntent().getIntExtra("entry_type", 0);
	}


	private void startAmountInputActivity()
	{
		// The current amount, currency and rate are passed so that the amount screen starts from
		// them; false and entryType are passed as given.
		startActivityForResult(PriceInput.createIntent(
			getActivity(), amount, currencyCode, exchangeRate, false, entryType), INTENT_REQUEST_GET_AMOUNT);
	}


	private void hideRepeatDetailFields()
	{
		// The duration list is GONE in portrait but INVISIBLE in landscape so that it keeps its
		// space there; the start date, end date and end-after fields always become GONE.
		int orientation = getResources().getConfiguration().orientation;
		switch (orientation)
		{
			case Configuration.ORIENTATION_PORTRAIT:
				selectRepeatDuration.setVisibility(View.GONE);
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				selectRepeatDuration.setVisibility(View.INVISIBLE);
				break;
		}
		selectRepeatStartDate.setVisibility(View.GONE);
		selectRepeatEndDate.setVisibility(View.GONE);
		repeatEndAfterLayout.setVisibility(View.GONE);
	}


	/**
	 * Reflect entry data into controls
	 *   
	 * @param entry - who's data to use
	 */
	private void setDataForEntry(Entry entry) throws NoRecordsFoundException
	{
		// The amount, rate and currency taken from the entry feed the later save and the display
		// in onResume.
		editedEntry = entry;
		amount = editedEntry.amount;
		exchangeRate = editedEntry.exchange_rate;
		currencyCode = editedEntry.currency.code;
		title.setText(1 == entryType ? R.string.view_edit_income_edit : R.string.view_edit_expense_edit);
		title.setFocusable(true);
		// Focus goes to the title so that the description or tag field does not take focus and
		// open the keyboard.
		title.requestFocus();
		selectDate.setDateAsLong(editedEntry.date);
		descriptionInput.setText(editedEntry.description);
		tagInput.setText(editedEntry.getTagString());
		
		// A plain entry selects "no repeat" and leaves the repeat controls hidden.
		if (editedEntry.isRepeat() == false)
		{
			selectRepeatFrequency.setSelectedIndex(0);
			return;
		}

		try
		{
			editedRepeat = entry.getRepeat();
			// Model frequency values are one lower than list indexes, because index 0 is the
			// non-repeating choice.
			selectRepeatFrequency.setSelectedIndex(repeatFrequencyModelValueToIndex(editedRepeat)); // use data from repeat
			selectRepeatDuration.setSelectedIndex(repeatDurationModelValueToIndex(editedRepeat));
			repeatEndAfter.setText(String.valueOf(editedRepeat.end_after));
			selectRepeatStartDate.setDateAsLong(editedRepeat.start_date);
			selectRepeatEndDate.setDateAsLong(editedRepeat.end_date);
			
			// Only the field the stored duration uses is shown; a forever repeat shows neither the
			// end date nor the count.
			if (editedRepeat.getDuration().equals(Repeat.RepeatDuration.END_AFTER)) {
				repeatEndAfterLayout.setVisibility(View.VISIBLE);
			} else if (editedRepeat.getDuration().equals(Repeat.RepeatDuration.END_ON)) {
				selectRepeatEndDate.setVisibility(View.VISIBLE);
			}
			
			// Unlike a new entry, an edited repeating entry shows the scope list and the start
			// date picker.
			selectRepeatUpdateScope.setVisibility(View.VISIBLE);
			selectRepeatDuration.setVisibility(View.VISIBLE);
			selectRepeatStartDate.setVisibility(View.VISIBLE);
		}
		catch (NoRecordsFoundException e)
		{
			Log.w("EntryAdd::onCreate - repeat for selected entry could not be found.");
		}
	}


	private CustomSpinnerRadioList.OnIndexChangedListener selectRepeatFrequencyIndexChanged = new CustomSpinnerRadioList.OnIndexChangedListener()
	{
		@Override
		public void onIndexChanged(int index)
		{
			// Showing or hiding the repeat fields first changes the layout height, which the
			// posted scroll below relies on.
			updateRepeatControls();
			// scroll down to show the Add button too. must be post so that scroll occurs after
			// new size is calculated because of new views added/removed and not before that.
			if (index > 0)
			{
				scrollView.post(new Runnable()
				{
					@Override
					public void run()
					{
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
			// A change of frequency may turn the edit into a series change, which limits the
			// allowed scopes.
			updateEditScopeDropdown();
		}
	};


	private CustomSpinnerRadioList.OnIndexChangedListener repeatDurationOnIndexChangedListener = new CustomSpinnerRadioList.OnIndexChangedListener()
	{
		@Override
		public void onIndexChanged(int index)
		{
			// Index 0 (forever) adds no field, so no scroll is needed; end on or end after reveals
			// a field below.
			updateRepeatControls();
			// scroll down to show the Add button too.
			if (index != 0) {
				scrollView.post(new Runnable()
				{
					@Override
					public void run()
					{
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
			}
			updateEditScopeDropdown();
		}
	};
	
	
	private CustomSpinnerDatePicker.OnDateSelectedListener selectDateOnDateSelectedListener = new CustomSpinnerDatePicker.OnDateSelectedListener()
	{
		@Override
		public void OnDateSelected(SimpleDate date)
		{
			// Changing the entry date of a repeating entry restricts the scope to this entry
			// alone.
			updateEditScopeDropdown();
		}
	};
	

	private CustomSpinnerDatePicker.OnDateSelectedListener selectRepeatStartDateOnDateSelectedListener = new CustomSpinnerDatePicker.OnDateSelectedListener()
	{
		@Override
		public void OnDateSelected(SimpleDate date)
		{
			// Start or end date changes count as repeat option changes and can disable the
			// single-entry scope.
			updateEditScopeDropdown();
		}
	};

	
	private TextWatcher repeatEndAfterTextChangedListener = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){}
		
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
	    public void afterTextChanged(Editable s)
		{
			// Each keystroke in the end-after count is compared against the stored repeat to
			// update the scopes.
			updateEditScopeDropdown();
		}
	};


	private void updateRepeatControls()
	{
		// Frequency is the list index minus one, so -1 means non-repeating and only hides the
		// detail fields.
		int frequency = getRepeatFrequency();

		hideRepeatDetailFields();

		if (-1 < frequency)
		{
			// The start date picker is shown only when editing an existing repeat; a new repeat
			// starts on the entry date.
			if (editedEntry != null && editedEntry.isRepeat())
			{
				selectRepeatStartDate.setVisibility(View.VISIBLE);
			}

			selectRepeatDuration.setVisibility(View.VISIBLE);

			// FOREVER matches no case, so no extra field is shown.
			switch (getRepeatDuration())
			{
				case END_ON:
					selectRepeatEndDate.setVisibility(View.VISIBLE);
					break;

				case END_AFTER:
					repeatEndAfterLayout.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
	
	
	private void loadSavedState(Bundle savedInstanceState)
	{
		// Every key is read without a presence check, so it relies on onSaveInstanceState always
		// having written all of them.
		selectDate.setDateAsLong(savedInstanceState.getLong(SAVED_STATE_DATE));
		amount = (BigDecimal)savedInstanceState.getSerializable(SAVED_STATE_AMOUNT);
		tagInput.setText(savedInstanceState.getString(SAVED_STATE_TAGS));
		exchangeRate = (BigDecimal)savedInstanceState.getSerializable(SAVED_STATE_EXCHANGE_RATE);
		currencyCode = savedInstanceState.getString(SAVED_STATE_CURRENCY_CODE);
		
		// A value of -1, written for non-repeating state, fails this test and leaves the repeat
		// controls untouched.
		if (savedInstanceState.getInt(SAVED_STATE_REPEAT) > 0) {
			selectRepeatFrequency.setSelectedIndex(savedInstanceState.getInt(SAVED_STATE_REPEAT));
			selectRepeatDuration.setSelectedIndex(savedInstanceState.getInt(SAVED_STATE_END_REPEATING));
			selectRepeatDuration.setVisibility(View.VISIBLE);

			// 1 = end on, 2 = end after
			if (savedInstanceState.getInt(SAVED_STATE_END_REPEATING) == 1) {
				selectRepeatEndDate.setDateAsLong(savedInstanceState.getLong(SAVED_STATE_END_DATE));
				selectRepeatEndDate.setVisibility(View.VISIBLE);
			} else if (savedInstanceState.getInt(SAVED_STATE_END_REPEATING) == 2) {
				// The end-after count is kept as text so that partial input comes back exactly as
				// typed.
				repeatEndAfter.setText(savedInstanceState.getString(SAVED_STATE_END_AFTER));
				repeatEndAfterLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	private void checkForErrors(Validator validator)
	{
		String errorMessage;
		// Only the first error key is shown; each throw site in this class adds exactly one error
		// before throwing.
		ErrorCode[] errors = validator.getErrors().keySet().toArray(new ErrorCode[]{});
		
		switch (errors[0])
		{
			case ERROR_AMOUNT_ZERO:
				errorMessage = getString(1 == entryType ? R.string.error_no_amount_income : R.string.error_no_amount);
				break;

			case ERROR_AMOUNT_INVALID:
				errorMessage = getString(R.string.error_valid_amount);
				break;

			case ERROR_DATE_INVALID:
				errorMessage = getString(R.string.error_valid_date);
				break;

			case ERROR_DESCRIPTION_INVALID:
				errorMessage = getString(R.string.error_valid_description);
				break;

			case ERROR_NOTAGS:
				errorMessage = getString(R.string.error_no_tag);
				break;

			case ERROR_TAG_INVALID:
				errorMessage = getString(R.string.error_valid_tag);
				break;

			case ERROR_EXCHANGE_RATE_INVALID:
				errorMessage = getString(R.string.error_valid_exchangerate);
				break;

			case ERROR_REPEAT_START_DATE_HIGHER_THAN_END_DATE:
				errorMessage = getString(R.string.error_end_date_expense);
				break;

			case ERROR_REPEAT_END_AFTER:
				errorMessage = getString(R.string.error_end_after_must_be_higher_than_one);
				break;

			case ERROR_REPEAT_START_DATE_TOO_MUCH_IN_THE_PAST:
				errorMessage = getString(R.string.error_start_date);
				break;

			case ERROR_NOT_PRO_NO_REPEATING_INCOME:
				errorMessage = getString(R.string.error_not_pro_no_repeating_income);
				break;

			case ERROR_NOT_PRO_ONLY_ONE_INCOME:
				errorMessage = getString(R.string.error_not_pro_one_income_per_month);
				break;
				
			case ERROR_START_DATE_NOT_WORKING_DAY:
				errorMessage = getString(R.string.error_start_date_must_be_working_day);
				break;

			case ERROR_START_DATE_NOT_WEEKEND:
				errorMessage = getString(R.string.error_start_date_must_be_weekend);
				break;

			case ERROR_END_DATE_NOT_WORKING_DAY:
				errorMessage = getString(R.string.error_end_date_must_be_working_day);
				break;

			case ERROR_END_DATE_NOT_WEEKEND:
				errorMessage = getString(R.string.error_end_date_must_be_weekend);
				break;
				
			// Unmapped codes still show a generic message and are logged with their name.
			default:
				Log.w("EntryAdd::checkForErrors - unhandled error when adding an expense: " + errors[0].toString());
				errorMessage = getString(R.string.error_expense);
				break;
		}

		// The title and message are both localised strings.
		CustomMessageDialog.ShowError(getActivity(), getString(R.string.invalid_data), errorMessage);
	}
	
	
	private int repeatFrequencyModelValueToIndex(Repeat repeat)
	{
		// For example a stored monthly value of 3 selects list index 4.
		return repeat.repeat + 1;
	}


	private int repeatFrequencyIndexToModelValue(int index)
	{
		// For example list index 1 (daily) gives model value 0, and index 0 gives -1 for
		// non-repeating.
		return index - 1;
	}


	private int repeatDurationModelValueToIndex(Repeat repeat)
	{
		// FOREVER and any other duration map to index 0.
		int index = 0;

		switch (repeat.getDuration())
		{
			case END_ON:
				index = 1;
				break;
			case END_AFTER:
				index = 2;
				break;
		}

		return index;
	}


	private Repeat.RepeatDuration repeatDurationIndexToModelValue(int index)
	{
		Repeat.RepeatDuration duration;

		// Indexes other than 1 and 2, including -1, fall back to FOREVER.
		switch (index)
		{
			case 1:
				duration = Repeat.RepeatDuration.END_ON;
				break;
			case 2:
				duration = Repeat.RepeatDuration.END_AFTER;
				break;
			default:
				duration = Repeat.RepeatDuration.FOREVER;
				break;
		}

		return duration;
	}


	private int getRepeatEndAfter()
	{
		int endAfter = 0;

		try
		{
			// Empty or non-numeric text leaves the count at 0, which localValidation rejects when
			// the field is visible.
			endAfter = Integer.parseInt(repeatEndAfter.getText().toString());
		}
		catch (NumberFormatException e){}

		return endAfter;
	}


	/**
	 * Validates the repeat options entered for a new repeating entry or for
	 * an edit of all or following entries of a repeat.
	 * 
	 * @throws ValidationException
	 * 		error code ERROR_REPEAT_START_DATE_HIGHER_THAN_END_DATE when the end date is not after the start date.
	 * 		error codes ERROR_START_DATE_NOT_WORKING_DAY / ERROR_END_DATE_NOT_WORKING_DAY for working day repeats.
	 * 		error codes ERROR_START_DATE_NOT_WEEKEND / ERROR_END_DATE_NOT_WEEKEND for weekend repeats.
	 * 		error code ERROR_REPEAT_END_AFTER when end after is lower than 2.
	 */
	private void localValidation() throws ValidationException
	{
		int repeatType = selectRepeatUpdateScope.getSelectedIndex();
		
		// Checks run for a new repeating entry, or for an edit scoped to all or to following
		// entries; a single-iteration edit keeps the repeat schedule and skips them.
		if (isRepeatingExpense() && (EDIT_ALL_EXPENSES == repeatType || EDIT_FROM_NOW_ON == repeatType || editedEntry == null))
		{
			// The repeat start picker is visible only when editing a repeat, so a new repeat is
			// validated from the entry date.
			SimpleDate startDate = new SimpleDate((selectRepeatStartDate.getVisibility() == View.VISIBLE ?
				selectRepeatStartDate.getDateAsLong() : selectDate.getDateAsLong())).resetTime();
			SimpleDate endDate = new SimpleDate(selectRepeatEndDate.getDateAsLong());
			Validator validator = new Validator();

			// isLater must hold strictly, so an end date equal to the start date is also rejected.
			if (selectRepeatEndDate.getVisibility() == View.VISIBLE && 
				false == endDate.isLater(startDate))
			{
				validator.addError(ErrorCode.ERROR_REPEAT_START_DATE_HIGHER_THAN_END_DATE);
				throw new ValidationException("Start date is higher than end date", validator);
			}
			
			// working days repeat
			if (5 == 
				repeatFrequencyIndexToModelValue(selectRepeatFrequency.getSelectedIndex()))
			{
				if (false == startDate.isWorkingDay())
				{
					validator.addError(ErrorCode.ERROR_START_DATE_NOT_WORKING_DAY);
					throw new ValidationException("Start date is not a working day.", validator);
				}
				if (selectRepeatEndDate.getVisibility() == View.VISIBLE &&
					false == endDate.isWorkingDay())
				{
					validator.addError(ErrorCode.ERROR_END_DATE_NOT_WORKING_DAY);
					throw new ValidationException("End date is not a working day.", validator);
				}
			}
			
			// weekend days repeat
			if (6 == 
				repeatFrequencyIndexToModelValue(selectRepeatFrequency.getSelectedIndex()))
			{
				if (startDate.isWeekendDay() == false)
				{
					validator.addError(ErrorCode.ERROR_START_DATE_NOT_WEEKEND);
					throw new ValidationException("Start date is not a weekend.", validator);
				}
				if (selectRepeatEndDate.getVisibility() == View.VISIBLE &&
					false == endDate.isWeekendDay())
				{
					validator.addError(ErrorCode.ERROR_END_DATE_NOT_WEEKEND);
					throw new ValidationException("End date is not a weekend.", validator);
				}
			}
			
			// A count below 2 is rejected, so an empty field (parsed as 0) or "1" fails and "2"
			// passes.
			if (isEndAfter() && getRepeatEndAfter() < 2)
			{
				validator.addError(ErrorCode.ERROR_REPEAT_END_AFTER);
				throw new ValidationException(validator);
			}
		}
	}

	private void repeatValidation(Repeat repeat) throws ValidationException
	{
		// Only repeats not yet loaded from storage are checked, so the start of an existing series
		// is never rejected here.
		if (repeat.isLoaded() == false)
		{
			Validator validator = new Validator();
			SimpleDate startDate = new SimpleDate(repeat.start_date);
			// The limit counts back from today at midnight, by an amount that depends on the
			// frequency.
			SimpleDate validStartDate = new SimpleDate().resetTime();
			
			// how far in the past a new repeat may start, depending on its frequency
			switch (repeat.repeat)
			{
				case 0: // daily
				case 5: // working days
				case 6: // weekend days
					validStartDate.subMonth(1);
					break;
	
				case 1: // weekly
					validStartDate.subMonth(6);
					break;
	
				case 2: // biweekly
					validStartDate.subYear(1);
					break;
	
				case 3: // monthly
					validStartDate.subYear(2);
					break;
	
				case 4: // yearly
					validStartDate.subYear(20);
					break;
			}
			
			// For example a monthly repeat starting three years ago is earlier than today minus
			// two years, so it is rejected; one starting a year ago passes.
			if (startDate.isEarlier(validStartDate))
			{
				validator.addError(ErrorCode.ERROR_REPEAT_START_DATE_TOO_MUCH_IN_THE_PAST);
				throw new ValidationException(validator);
			}
		}
	}
	
	
	private int getRepeatType()
	{
		// Index 0 and unknown indexes keep the default model value 3, so this result only matters
		// once isRepeatingExpense has already held.
		int repeatType = 3;
		
		// List index n maps to model value n - 1, the same as repeatFrequencyIndexToModelValue,
		// for indexes 1 to 7.
		switch (selectRepeatFrequency.getSelectedIndex())
		{
			case 0:
				Log.d("non repeating");
				break;
	
			case 1:
				Log.d("daily");
				repeatType = 0;
				break;
	
			case 2:
				Log.d("weekly");
				repeatType = 1;
				break;
	
			case 3:
				Log.d("biweekly");
				repeatType = 2;
				break;
	
			case 4:
				Log.d("monthly");
				repeatType = 3;
				break;
				
			case 5:
				Log.d("yearly");
				repeatType = 4;
				break;
				
			case 6:
				Log.d("weekdays");
				repeatType = 5;
				break;
				
			case 7:
				Log.d("weekends");
				repeatType = 6;
				break;
	
			default:
				Log.d("selectRepeat error", String.valueOf(selectRepeatFrequency.getSelectedIndex()));
				break;
		}
		
		return repeatType;
	}
	
	
	private void setDataForEntryFromIntent()
	{
		Intent intent = getActivity().getIntent();
		
		// set amount
		String defaultAmount = intent.getStringExtra("default_amount");
		// A parsable "12.5" becomes 1250 minor units; text that cannot be parsed is ignored, and
		// the amount is left as it was.
		if (defaultAmount != null) {
			try {
				// the amount is kept in minor currency units
				BigDecimal amount = new BigDecimal(defaultAmount).multiply(new BigDecimal(100));
				this.amount = amount;
			} catch (Exception e) {
			}
		}

		// set currency
		String defaultCurrencyCode = intent.getStringExtra("default_code");
		// The passed code replaces the account currency; a null extra keeps it.
		if (defaultCurrencyCode != null)
		{
			String currencyCode = defaultCurrencyCode;
			this.currencyCode = currencyCode;
		}

		// Set exchange rate
		// The exchange rate should be the rate of the SourceCurrency against the default main Currency of the Account.
		String targetCurrencyCode = intent.getStringExtra("target_code");
		String defaultExchangeRate = intent.getStringExtra("default_rate");
		
		try {
			// The passed rate is scaled by Currency.MULTIPLIER, the scale of the rate fields, and
			// applies only when the currency differs from the account's default currency.
			if (defaultExchangeRate != null)
			{
				BigDecimal exchangeRate = new BigDecimal(defaultExchangeRate).multiply(Currency.MULTIPLIER);

				if (this.currencyCode.equals(Account.getActive(getActivity()).currency_default) == false)
				{
					// If a target currency is given and it is not the default currency of the account,
					// the rate is computed from the stored rates of the source and the default currency.
					// Otherwise the passed rate is used.
					if (targetCurrencyCode != null &&
						Account.getActive(getActivity()).currency_default.equals(targetCurrencyCode) == false)
					{
						Currency currency = new Currency(getActivity());
						Currency sourceCurrency = currency.find(this.currencyCode);
						Currency mainCurrency = currency.find(Account.getActive(getActivity()).currency_default);
						// With a target currency that is not the account default, the passed rate
						// is ignored and the rate is the ratio of the stored rates of the source
						// and default currencies.
						this.exchangeRate = Decimal.divide(sourceCurrency.rate, mainCurrency.rate);
					} else {
						this.exchangeRate = exchangeRate;
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * Enable/disable relevant options based on what modification the user 
	 * is trying to achieve.
	 */
	private void updateEditScopeDropdown()
	{
		// Callbacks fired while onCreateView fills the controls arrive before onResume and are
		// ignored, and a new entry has no scope list to update.
		if (false == isInitialized ||
			editedEntry == null)
		{
			// view components not yet initialized but events triggered between onCreateView and onResume
			return;
		}
		
		// All choices are enabled first, so each pass starts from a clean list before the rules
		// below disable some again.
		selectRepeatUpdateScope.setDisabledIndexes(new int[]{});
		
		if (editedEntry.isRepeat() == false)
		{
			// just simple editing non repeat entry
			return;
		}
		
		// Ending a repeat is only possible from this entry on, so the other two scopes are
		// disabled.
		if (false == isRepeatingExpense())
		{
			// we are changing this repeat to non-repeat.
			selectRepeatUpdateScope.setSelectedIndex(EDIT_FROM_NOW_ON);
			selectRepeatUpdateScope.setDisabledIndexes(new int[]{EDIT_ALL_EXPENSES, EDIT_THIS_EXPENSE});
		}
		else
		{
			// A moved date can only apply to this one iteration, as processEditEntry re-adds it as
			// a plain entry.
			if (getDate().getDateTimestamp() != editedEntry.date)
			{
				// we are changing the date, only allow this expense
				selectRepeatUpdateScope.setSelectedIndex(EDIT_THIS_EXPENSE);
				selectRepeatUpdateScope.setDisabledIndexes(new int[]{EDIT_ALL_EXPENSES, EDIT_FROM_NOW_ON});
			}
			else
			{
				// Changed repeat options cannot apply to one iteration, so "this entry" is
				// disabled and, if it was selected, replaced by "all entries".
				if (isAnyRepeatingOptionChanged())
				{
					if (selectRepeatUpdateScope.getSelectedIndex() == EDIT_THIS_EXPENSE)
					{
						selectRepeatUpdateScope.setSelectedIndex(EDIT_ALL_EXPENSES);
					}
					
					selectRepeatUpdateScope.setDisabledIndexes(new int[]{EDIT_THIS_EXPENSE});
					// when one or more of the repeat options have changed, you can edit all or from this expense on
				}
			}	
		}
	}


	private SimpleDate getDate()
	{
		// The date is cut to midnight so that it can be compared with stored entry dates.
		return new SimpleDate(selectDate.getDateAsLong()).resetTime();
	}


	private SimpleDate getRepeatStartDate()
	{
		return new SimpleDate(selectRepeatStartDate.getDateAsLong()).resetTime();
	}


	private SimpleDate getRepeatEndDate()
	{
		return new SimpleDate(selectRepeatEndDate.getDateAsLong()).resetTime();
	}
	
	
	private int getRepeatFrequency()
	{
		// Returns the model value, so a non-repeating selection gives -1.
		return repeatFrequencyIndexToModelValue(selectRepeatFrequency.getSelectedIndex());
	}
	
	
	private Repeat.RepeatDuration getRepeatDuration()
	{
		return repeatDurationIndexToModelValue(selectRepeatDuration.getSelectedIndex());
	}
	
	
	private boolean isAnyRepeatingOptionChanged()
	{
		boolean result = false;
		
		// Nothing counts as changed for a new entry, or for a plain entry that stays plain.
		if (editedEntry == null ||
			(editedEntry.isRepeat() == false && isRepeatingExpense() == false))
		{
			// simple entries or edit of simple entry to normal entry, not a repeat entry edit
			return result;
		}
			
		// Switching from repeat to no repeat, or from plain to repeat, always counts as a change.
		if (isRepeatingExpense() == false)
		{
			result = true;
		}
		else if (editedEntry.isRepeat() == false)
		{
			result = true;
		}
		else
		{
			SimpleDate startDate = getRepeatStartDate();
			int repeatFrequency = getRepeatFrequency();
			Repeat.RepeatDuration repeatDuration = getRepeatDuration();
			int endAfter = getRepeatEndAfter();
			
			// Like processEditEntry, the end-after count and end date are compared only when the
			// stored duration uses them.
			if (startDate.getDateTimestamp() != editedRepeat.start_date ||
				repeatFrequency != editedRepeat.repeat || 
				repeatDuration.equals(editedRepeat.getDuration()) == false ||
				(editedRepeat.getDuration().equals(Repeat.RepeatDuration.END_AFTER) && editedRepeat.end_after != endAfter) ||
				(editedRepeat.getDuration().equals(Repeat.RepeatDuration.END_ON) && editedRepeat.end_date != getRepeatEndDate().getDateTimestamp()))
			{
				result = true;
			}
		}
		
		return result;
	}


	/**
	 * After changing orientation, preserve current data within view
	 * 
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The date is stored as a timestamp cut to midnight.
		outState.putLong(SAVED_STATE_DATE, getDate().getDateTimestamp());
		outState.putSerializable(SAVED_STATE_AMOUNT, amount);
		outState.putString(SAVED_STATE_TAGS, tagInput.getText().toString());
		outState.putSerializable(SAVED_STATE_EXCHANGE_RATE, exchangeRate);
		outState.putString(SAVED_STATE_CURRENCY_CODE, currencyCode);
		
		// Repeat values are written only when a frequency other than "no repeat" is selected.
		if (selectRepeatFrequency.getSelectedIndex() > 0) {
			outState.putInt(SAVED_STATE_REPEAT, selectRepeatFrequency.getSelectedIndex());
			outState.putInt(SAVED_STATE_END_REPEATING, selectRepeatDuration.getSelectedIndex());
			outState.putLong(SAVED_STATE_END_DATE, new SimpleDate(selectRepeatEndDate.getDateAsLong()).getDateTimestamp());
			outState.putString(SAVED_STATE_END_AFTER, repeatEndAfter.getText().toString());
		} else { // put -1 in the values in order to differentiate from 0 but keep the structure
			// Writing every key even for a plain entry keeps the bundle shape fixed, and
			// loadSavedState reads -1 as "no repeat".
			outState.putInt(SAVED_STATE_REPEAT, -1);
			outState.putInt(SAVED_STATE_END_REPEATING, -1);
			outState.putLong(SAVED_STATE_END_DATE, -1);
			outState.putString(SAVED_STATE_END_AFTER, "");
		}
	}
	
	
	private static boolean hasEntry(Intent intent) {
		return intent.hasExtra("entry_uuid") && intent.hasExtra("entry_type");
	}
}
