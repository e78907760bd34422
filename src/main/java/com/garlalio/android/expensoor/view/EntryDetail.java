/*
 * Shows one expense or income in a read-only screen, or an iteration computed from a repeat, with
 * edit and delete actions. onCreate reads the uuid, type and iteration date from the intent (or
 * from the static expense), loadEntry fills entry and, for iterations, repeat, and
 * updateEntryDetails renders the fields. Edit opens EntryAdd for a result, and onActivityResult
 * reloads the saved entry by id. Delete asks for confirmation, then removes a plain entry
 * directly, or for a repeat offers a choice that runs on a worker thread inside a database
 * transaction while a Handler swaps the dialogs on the main thread.
 */
package com.garlalio.android.expensoor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Entry;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.EntryBlock;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.entry.FutureEntry;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CurrencySelectDialog;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.List;

public class EntryDetail extends Activity {
	
	/**
	 * keys for intent data 
	 */
	private static final String INTENT_VALUE_REPEAT_ITERATION_DATE = "repeat_iteration_date";

	/** The expense to show when started without extras (older screens set it). */
	public static Expense expense = null;
	
	
	/**
	 * Labels are switched to their income texts in onCreate; the expense texts come from the
	 * layout.
	 */
	private TextView dateLabel;
	private TextView typeLabel;
	private ImageView ribbon;
	/**
	 * Hidden for iterations the repeat reports as not editable.
	 */
	private LinearLayout linearLayoutOptionsBar;
	
	protected TextView amount;
	protected TextView tags;
	protected TextView date;
	protected TextView entryType;
	protected TextView description;
	protected TextView title;
	protected TextView valueInMainCurrency;
	protected TextView textExchangeRate;
	protected TextView exchangeRateView;
	
	
	protected LinearLayout descriptionGrid;
	protected LinearLayout typeGrid;
	protected LinearLayout forenerCurrencyLayout;
	
	protected OptionsButton deleteButton;
    protected OptionsButton editButton;

    
	/**
     * Entry that should be displayed on this activity
     */
	private Entry entry = null;
	/**
	 * Non-null only while a computed repeat iteration is shown; edit, delete and the options bar
	 * all branch on it, and updateEntryDetails dereferences it when the entry was not loaded from
	 * storage.
	 */
	private Repeat repeat = null;
	
	/**
     * OnCreate handler
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        this.initializeComponents();
        
        // load entry
        try {
        	// These extra keys must match the ones written by createIntent.
        	String entryUuid = getIntent().getStringExtra("entry_uuid");
        	int type = getIntent().getIntExtra("entry_type", -1);
        	// Older screens hand the expense over in the static field instead of extras.
        	if (entryUuid == null && expense != null) { entryUuid = expense.uuid; type = expense.getType(); }
        	
        	// -1 is the default when neither the extras nor the static expense supplied a type;
        	// this RuntimeException is not caught by the handler below, so the activity fails to
        	// start.
        	if (type == -1) {
        		throw new RuntimeException("EntryDetail::onCreate - invalid expense type");
        	}
        	
        	
        	
        	// 0 means load a stored entry; any positive value is the date of a repeat iteration to
        	// build instead.
        	long repeatDate = getIntent().getLongExtra(EntryDetail.INTENT_VALUE_REPEAT_ITERATION_DATE, 0);
        	this.loadEntry(entryUuid, type, repeatDate);
        } catch (NoRecordsFoundException e) {
        	Log.e("EntryDetail::onCreate - entry could not be loaded: " + e.getMessage());
        	
        	// if there was a problem loading entry, finish the activity
        	this.finish();
        	// Returning here matters: entry stays null, and the label switch and render below
        	// would dereference it.
        	return;
        }
        
        
        // Type 1 is income; 0 is expense throughout this screen.
        if (this.entry.getType() == 1) {
        	this.dateLabel.setText(R.string.view_entry_detail_purchaseDate_income);
        	this.typeLabel.setText(R.string.view_entry_detail_entryType_income);
        }
        
        this.updateEntryDetails();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	GoogleAnalyticsHelper.onActivityStop(this);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	GoogleAnalyticsHelper.onActivityStart(this);
    	// Any type other than 0 is tracked under the income path.
    	GoogleAnalyticsHelper.trackView(this, this.entry.getType() == 0 ? "/expenses/detail" : "/incomes/detail");
    }

    /**
     * Handler for activity completion
     */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.i("activity completed: " + resultCode);
        
        // Only result code 1 triggers a reload; RESULT_CANCELED (0) or RESULT_OK (-1) leave the
        // shown entry untouched.
        if (resultCode == 1) {
        	// reload entry
        	try {
        		// The edit screen reports a numeric id, not a uuid; a missing extra gives 0.
        		int id = data.getIntExtra("new_entry_id", 0);

        		this.entry = (Entry) Entry.createEntry(this.entry.getType(), this).findById(id);
        		// After an edit the screen shows a stored entry, so clearing repeat makes edit and
        		// delete act on that entry rather than on the repeat.
        		this.repeat = null;
                        
        		if (this.entry.isDeleted()) {
        			// Thrown inside the same try so a deleted record closes the screen just like a
        			// missing one.
        			throw new NoRecordsFoundException("Could not display entry because it is deleted.");
        		}
        		
        		this.updateEntryDetails();
        	} catch (NoRecordsFoundException e) {
        		// if entry has been deleted somehow, close detail view
        		this.finish();
        	}
        }
    }
    
    /**
     * Loads entry or repeat into the view
     * @param entryUuid ID of the entry to load
     * @param entryType entry type to be loaded
     * @param repeatIterationDate a date to load iteration from repeat, 0 if want to load entry
     * @throws NoRecordsFoundException if such entry does not exist
     */
    private void loadEntry(String entryUuid, int entryType, long repeatIterationDate) throws NoRecordsFoundException {
    	Entry.createEntry(entryType, this);
    	Entry loadedEntry;
    	
    	// Iteration dates are positive; 0 selects the stored-entry branch.
    	if (repeatIterationDate > 0) {
    		// A throwaway instance used only to run the lookup.
    		Repeat _repeat = new Repeat(this);
    		
    		// also load expense for editing
    		Repeat repeat = (Repeat) _repeat.findByUuid(entryUuid);
    		

    		//create expense with provided iteration date
    		// and provide future expense just so that setEntry function will 
    		// not recieve null
    		loadedEntry = repeat.createEntry(new FutureEntry(this, repeat), repeatIterationDate);

    		// Kept so the edit and delete handlers know the shown entry is a computed iteration of
    		// this repeat.
    		this.repeat = repeat;
    	} else {
    		loadedEntry = (Entry) Entry.createEntry(entryType, this).findByUuid(entryUuid);
    		
    		// Soft-deleted rows are still found by the lookup, so they are rejected here and the
    		// screen closes in onCreate.
    		if (loadedEntry.isDeleted()) {
    			throw new NoRecordsFoundException("Entry could not be shown because it is deleted.");
    		}
    	}
    	
    	// Assigned only after a successful load; on an exception the field keeps its previous
    	// value.
    	this.entry = loadedEntry;
    }
    
    /**
     * Initialize all necessary components
     */
    private void initializeComponents() {
    	// The layout must be set before the findViewById calls below, otherwise they return null.
    	this.setContentView(R.layout.view_entry_detail);
        
        // locate components
    	this.title = (TextView) this.findViewById(R.id.title);
    			
        this.amount = (TextView) this.findViewById(R.id.amount);
        this.tags = (TextView) this.findViewById(R.id.tags);
        this.date =	(TextView) this.findViewById(R.id.date);
        this.dateLabel = (TextView) this.findViewById(R.id.date_label);
        this.entryType = (TextView) this.findViewById(R.id.entry_type);
        this.typeLabel = (TextView) this.findViewById(R.id.type_label);
        this.description = (TextView) this.findViewById(R.id.description);
        this.ribbon = (ImageView) this.findViewById(R.id.img_ribbon);
        this.descriptionGrid = (LinearLayout) this.findViewById(R.id.description_grid);
        this.typeGrid = (LinearLayout) this.findViewById(R.id.type_grid);
        this.linearLayoutOptionsBar = (LinearLayout) this.findViewById(R.id.options_bar);
        
        this.deleteButton = (OptionsButton) this.findViewById(R.id.entry_detail_delete_button);
        this.editButton =  (OptionsButton) this.findViewById(R.id.entry_detail_edit_button);
        
        this.forenerCurrencyLayout = (LinearLayout) this.findViewById(R.id.forenerCurrencyLayout);
        this.valueInMainCurrency = (TextView) this.findViewById(R.id.valueInMainCurrency);
        this.textExchangeRate = (TextView) this.findViewById(R.id.textExcganeRate);
        
        // bind events
        deleteButton.setOnClickListener(deleteClickListener);
        // Listeners are fields initialized before onCreate runs, so they are non-null here.
        editButton.setOnClickListener(editButtonOnClickListener);
    }
    
    
    /**
     * Prepares intent to create EntryDetail activity
     * @param context context
     * @param entryUuid ID of the entry to load
     * @param entryType entry type to load
     * @param repeatIterationDateToLoad a date of repeat iteration to load, setting it to 0 will load an entry
     * @return intent that starts this activity
     */
    public static Intent createIntent(Context context, String entryUuid, int entryType, long repeatIterationDateToLoad) {
    	Intent intent = new Intent(context, EntryDetail.class);
    	// CLEAR_TOP reuses an existing instance of this activity in the task and drops the
    	// activities above it.
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.putExtra("entry_type", entryType);
    	intent.putExtra("entry_uuid", entryUuid);
    	// Pass 0 for stored entries; loadEntry treats only positive values as iteration dates.
    	intent.putExtra(EntryDetail.INTENT_VALUE_REPEAT_ITERATION_DATE, repeatIterationDateToLoad);

    	return intent;
    }
    
    /**
     * Two steps: a warning dialog first, then the inner listener performs the deletion chosen by
     * the user.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {	
		public void onClick(View v) {
			View.OnClickListener listener = new View.OnClickListener() {
				
				public void onClick(View v) {
					try {
						// A non-repeating entry is deleted at once on the main thread, without a
						// transaction or progress dialog.
						if (!entry.isRepeat()) {
							try {
								// delete entry
								EntryBlock block = new EntryBlock(entry, new ClientAdapterFactory());
								block.delete();
								
								EntryDetail.this.finish();
							} catch (SaveException e) {
								// if entry could not be deleted
								throw new Exception();
							}
						} else {
							Resources res = getResources();
							// Income uses its own option texts; list positions 0, 1 and 2 map to
							// the three branches handled in the worker thread.
							int itemsResId = 1 == entry.getType() ? R.array.repeat_delete_types_income : R.array.repeat_delete_types;
							String[] items = res.getStringArray(itemsResId);
							// The currency select dialog is used here as a generic list picker
							// over the delete options.
							final CurrencySelectDialog currencySelect = new CurrencySelectDialog(EntryDetail.this, items);

							String title = 1 == entry.getType() ? getString(R.string.view_delete_entry_income) : getString(R.string.view_delete_entry);
							currencySelect.setTitle(title);
							currencySelect.setCancelable(true);
							currencySelect.show();

							// progress dialog, shown once the select dialog is hidden
							final ProgressDialog progressDialog = ProgressDialog.show(EntryDetail.this, "", getString(R.string.progress_dialog_processing), true);
							// Created up front and hidden so the handler can reveal it once a
							// choice is confirmed.
							progressDialog.hide();

							// a cancelled choice never reveals the progress dialog, so release it
							currencySelect.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									progressDialog.dismiss();
								}
							});
							
							// swaps the select dialog for the progress dialog on the main thread
							final Handler hideSelectorHandler = new Handler() {
								// Created on the main thread, so its messages run there even when
								// sent from the worker thread below.
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									progressDialog.show();
									progressDialog.setCancelable(false);
									currencySelect.hide();
									currencySelect.dismiss();
									progressDialog.show();
								}
							};
							
							currencySelect.setOnConfirmListener(new CurrencySelectDialog.OnElementClickListener() {

								public void onClick(final int elementIndex) {
									// Database work runs off the main thread so the progress
									// dialog can stay visible.
									Thread thread = new Thread() { 
										public void run() {
											// let the main thread sort out the dialogs
											hideSelectorHandler.sendEmptyMessage(0);

											Log.i("Deleting expense");
											
											// Every branch below runs in one transaction, marked
											// successful only if no exception is thrown.
											DbAdapter.beginTransaction(EntryDetail.this);
											
											try {
												// A shown iteration may not exist as a stored row;
												// generating entries up to its date and taking the
												// last generated block gives a model to delete or to
												// terminate the repeat at.
												if (repeat != null) {
													// if an iteration is shown, generate the entries up to it
													// and use the last one
													List<EntryBlock> blocks = repeat.generateExpenses(entry.date);
													
													entry = (Entry) blocks.get(blocks.size()-1).getModel();
												}
												
												// Position 0 removes only this occurrence and leaves
												// the repeat running.
												if (elementIndex == 0) {
													// delete current
													EntryBlock block = new EntryBlock(entry, new ClientAdapterFactory());
													block.delete();
												} else if (elementIndex == 1) {
													// terminate the repeat
													Repeat  repeat = (Repeat) Repeat.getInstance(getApplicationContext()).findById(entry.repeat);
													// -1L is passed as the end date to terminateAt
													// together with this entry.
													repeat.terminateAt(entry, -1L);
												} else if (elementIndex == 2){
													// terminate the repeat before this iteration
													Repeat  repeat = (Repeat) Repeat.getInstance(getApplicationContext()).findById(entry.repeat);
													// The end date is computed from the repeat's start
													// date, its interval and this entry's date, so the
													// repeat is cut at the iteration preceding this one.
													long endDate = repeat.getPreviousIterationDate(repeat.start_date, entry.date, repeat.repeat);
													repeat.terminateAt(entry, endDate);
												}
												
												// An exception before this line skips the success
												// flag, so the transaction ends without committing.
												DbAdapter.setTransactionSuccessfull(EntryDetail.this);
											} catch (Exception e) {
												// end the transaction on error
												DbAdapter.endTransaction(getApplicationContext());
												Log.e("EntryDetail.java", "Error deleting expenses: " + e.getMessage());
											}
											
											// Runs whether the deletion succeeded or failed, and
											// the screen closes in both cases.
											progressDialog.dismiss();
											
											
											EntryDetail.this.finish();
										}
									};
			
									thread.start();
								}	
							});
						}
					} catch (Exception e) {
						// failed to delete entry
						Log.e("EntryDetail - deleteOnClickListener::onClick - an error occurred: " + e.getMessage());
					}
				}
			};
	
			// show confirmation of deletion
			CustomMessageDialog.ShowWarning(EntryDetail.this, EntryDetail.this.getString(1 == entry.getType() ? R.string.messagebox_expense_delete_message_income : R.string.messagebox_expense_delete_message), EntryDetail.this.getString(1 == entry.getType() ? R.string.messagebox_expense_delete_income : R.string.messagebox_expense_delete), listener);
		}
    };   
    
    private View.OnClickListener editButtonOnClickListener = new View.OnClickListener() {	
		public void onClick(View v) {
			// For an iteration the editor gets the repeat's uuid and the iteration date; otherwise
			// the entry's uuid and 0, matching the repeatIterationDate convention used here. The
			// result comes back through onActivityResult.
			EntryDetail.this.startActivityForResult(EntryAdd.createIntent(EntryDetail.this, EntryDetail.this.repeat != null ? EntryDetail.this.repeat.uuid : EntryDetail.this.entry.uuid, EntryDetail.this.entry.getType(), EntryDetail.this.repeat != null ? EntryDetail.this.entry.date : 0, false, false), 0);
		}
    };
    
    /**
    * Update all fields
    */
    public void updateEntryDetails() {
	   this.title.setText(this.entry.getType() == 1 ? R.string.view_entry_detail_title_income : R.string.view_entry_detail_title);
	   // Red ribbon for expenses (type 0), green for anything else.
	   this.ribbon.setImageDrawable(getResources().getDrawable(this.entry.getType() == 0 ? R.drawable.ribbon_red_big : R.drawable.ribbon_green_big));
	   this.amount.setText(" " + this.entry.getFormattedAmount(EntryDetail.this));
	   this.tags.setText(this.entry.getTagString());
	   this.date.setText(DateFormat.getInstance(EntryDetail.this).format(new SimpleDate(this.entry.date), 1, false, this));
	   // Visible only when the type grid is expanded below, which happens for repeating entries.
	   this.entryType.setText(this.getString(R.string.view_entry_detail_repeating) + " (" + this.entry.getRepeateTypeString() + ")");
	   this.description.setText(this.entry.description);
	   
	   ViewGroup.LayoutParams params = this.typeGrid.getLayoutParams();
	   // The rows are collapsed through a zero height rather than through visibility.
	   params.height = this.entry.isRepeat() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0; 
	   this.typeGrid.setLayoutParams(params);
	   
	   params = this.descriptionGrid.getLayoutParams();
	   // Collapses the description row when the text is empty; description must be non-null.
	   params.height = this.entry.description.length() > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0; 
	   this.descriptionGrid.setLayoutParams(params);
	   
	   if (this.entry.isNotInMainCurrency())
	   {
		   this.forenerCurrencyLayout.setVisibility(View.VISIBLE);
		   Currency currency = Account.getActive(this).getCurrency();
		   Currency currencyDefault = Account.getActive(this).getCurrency();
		   
		   // The rounded true amount is formatted with the active account's currency.
		   this.valueInMainCurrency.setText(" " + CurrencyFormat.format(this.entry.getRoundedTrueAmount(), currency));
		   this.textExchangeRate.setText(
				   this.getString(R.string.view_entry_detail_exchange_rate) + " 1 " + currencyDefault.code +
				   " " + this.getString(R.string.view_entry_detail_is) + " " + 
				   CurrencyFormat.formatAsExchangeRate(this.entry.exchange_rate.divide(Currency.MULTIPLIER,NumberFormat.roundingPrecision,NumberFormat.roundingMode), 4) +	
				   " "+this.entry.currency.code
		   );
	   }
	   else
	   {
		   this.forenerCurrencyLayout.setVisibility(View.GONE);
	   }
	   
	   
	   // if amount has more than 10 chars, decrease text size
	   if (this.amount.getText().length() > 10) {
		   this.amount.setTextSize(20);
	   }
	   
	   // if this entry is a non-editable repeat iteration (iteration in past), 
	   // don't show the options
	   if (!this.entry.isLoaded() && !this.repeat.isIterationEditable(this.entry.date)) {
		   this.linearLayoutOptionsBar.setVisibility(View.GONE);
	   } else {
		   this.linearLayoutOptionsBar.setVisibility(View.VISIBLE);
	   }
   }

}
