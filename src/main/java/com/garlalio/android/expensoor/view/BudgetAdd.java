/*
 * Screen for creating a new budget or editing an existing one, chosen by the id extra that
 * createIntent puts on the intent: a budget that loads and is editable fills the form, and
 * anything else leaves it blank for a new budget. Widget listeners keep the end-date picker, the
 * tag inputs, the start date and a suggested name in step with the chosen repeat and tag-filter
 * options. The amount comes back from a separate price-input screen through onActivityResult. The
 * save listener turns the form into a Budget and writes it through a BudgetBlock, replacing the
 * stored budget with a fresh one when its start date or repeat type changed. The delete listener
 * removes the budget's history on a background task, and form state survives recreation through
 * onSaveInstanceState, whose keys onCreate reads back after loading the budget.
 */
package com.garlalio.android.expensoor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.BudgetBlock;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.ErrorCode;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.Config;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.FontHelper;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.KeyboardHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CustomAutoComplete;
import com.garlalio.android.expensoor.view.control.CustomSpinnerDatePicker;
import com.garlalio.android.expensoor.view.control.CustomSpinnerRadioList;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;
import com.garlalio.android.expensoor.view.control.OptionsButton;
import com.garlalio.android.expensoor.view.control.TagSelector;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

/**
 * Extends the app's own Activity component; the listeners are attached in initializeComponents and
 * all read and write the form fields below.
 */
public class BudgetAdd extends Activity
{
    /**
     * Request code for the price-input screen; onActivityResult only acts on this code.
     */
    public static final int INTENT_REQUEST_GET_AMOUNT = 0;
    /** The integer corresponding to the budget's ID */
    public static final String INTENT_VALUE_ID = "id";

    /**
     * Null means a new budget is being added. The save listener keeps it when a changed budget
     * has to be replaced, so a failed save can be retried.
     */
    private Budget editedBudget = null;
    private CustomAutoComplete tagInput = null;
    private CustomSpinnerRadioList typeSelector = null;
    /**
     * Container of the tag inputs, shown only while the tag filter is not 0.
     */
    private LinearLayout tagsGrid = null;
    private CustomSpinnerRadioList repeatSelector = null;
    private CustomSpinnerDatePicker startDatePicker = null;
    private CustomSpinnerDatePicker endDatePicker = null;
    private Button priceInputButton = null;
    private TextView titleText;
    private EditText nameInput = null;
    private Button currencyButton = null;
    private OnOffToggleButton rolloverCheckbox = null;
    private Button deleteBudget;
    /**
     * Budget limit kept scaled by 100; onResume divides by 100 for display, so 12345 shows as
     * 123.45. Set from the edited budget, the saved state or the price-input result.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * True once the name field holds user text; while false, suggestBudgetName overwrites the name
     * whenever the options or tags change.
     */
    private boolean budgetNameChanged = false;
    private TagSelector tagSelector;
    private FontHelper fontHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponents();

        try {
            // An id of 0 is used when the extra is missing; a lookup that finds nothing, or a
            // budget that is not editable, ends in the empty catch below and leaves editedBudget
            // null, so the form opens for a new budget.
            Budget budget = Budget.getInstance(this);
            budget = (Budget)budget.findById(getIntent().getIntExtra(INTENT_VALUE_ID, 0));
            if (!budget.isEditable()) {
                throw new NoRecordsFoundException("Budget is either deleted or not active.");
            }
            this.editedBudget = budget;
        }    
        catch (NoRecordsFoundException e) { 
        }
            
        if (editedBudget != null) {
            amount = editedBudget.amount_limit;
            titleText.setText(getString(R.string.view_add_budget_edit));
            // The watcher stays attached here, so a non-empty stored name sets budgetNameChanged
            // and keeps suggestBudgetName from replacing it.
            setBudgetName(editedBudget.name, false);
            
            //Edit start pickers date to start date
            try {
                // A budget with a parent shows the parent's start date, the same date the save
                // listener compares against to decide whether the budget must be replaced. A
                // failed lookup is ignored and leaves the month-start default.
                if (editedBudget.hasParent()) {
                    startDatePicker.setDateAsLong(editedBudget.findParent().start_date);
                } else {
                    startDatePicker.setDateAsLong(editedBudget.start_date);
                }
            } catch (Exception e) { }
            
            //Edit end pickers date to next date
            endDatePicker.setDateAsLong(editedBudget.next_date);
            // Only a one-time budget (type 0) has a user-chosen end, and its next_date serves as
            // that end date.
            if (editedBudget.type == 0) {
                endDatePicker.setVisibility(View.VISIBLE);
            }
            
            //Select repeat spinner
            repeatSelector.setSelectedIndex(repeatDropdownModelValueToIndex(editedBudget));
            
            //Select tag filter spinner
            typeSelector.setSelectedIndex(filterDropdownModelValueToIndex(editedBudget));
            
            // The tag inputs are shown only for a budget with a tag filter, that is tags other
            // than 0.
            tagsGrid.setVisibility(editedBudget.tags == 0 ? View.GONE : View.VISIBLE);
            
            //Add comma separated tags
            tagInput.setText(editedBudget.getTagsString());
            
            //Check rollover
            rolloverCheckbox.setChecked(editedBudget.has_rollover);

        } else {
            // A new budget has nothing to delete, so the delete listener only ever runs with
            // editedBudget set.
            deleteBudget.setVisibility(View.GONE);
        }

        // Saved state wins over the loaded budget; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null)
        {
            budgetNameChanged = savedInstanceState.getBoolean("budget_name_changed");
            setBudgetName(savedInstanceState.getString("budget_name"), true);
            amount = (BigDecimal)savedInstanceState.getSerializable("amount");        
            startDatePicker.setDateAsLong(savedInstanceState.getLong("start_date"));
            endDatePicker.setDateAsLong(savedInstanceState.getLong("end_date"));
            repeatSelector.setSelectedIndex(savedInstanceState.getInt("frequency"));
            // Only the one-time repeat (value 0) re-shows the end picker here.
            if (repeatDropdownIndexToModelValue(repeatSelector.getSelectedIndex()) == 0) {
                endDatePicker.setVisibility(View.VISIBLE);
            }
            typeSelector.setSelectedIndex(savedInstanceState.getInt("filter"));
            tagsGrid.setVisibility(filterDropdownIndexToModelValue(typeSelector) == 0 ? View.GONE : View.VISIBLE);
            tagSelector.reselectTags(Tag.parseTags(tagInput.getText().toString(), false));
            tagInput.setText(savedInstanceState.getString("tags"));
            rolloverCheckbox.setChecked(savedInstanceState.getBoolean("rollover"));
        } else {
            // A fresh screen gets a name built from the current options; an edited budget with a
            // non-empty name keeps it because budgetNameChanged is already true.
            suggestBudgetName();
        }

        // Created before onResume, which sets the amount text and then asks the helper to resize
        // the font.
        fontHelper = new FontHelper(priceInputButton);
    } 
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onActivityResult delivers a new amount, so
        // the button shows the latest value. Dividing by 100 always terminates, so the unscaled
        // divide cannot throw; 12345 becomes 123.45 in the active account's currency.
        priceInputButton.setText(
                CurrencyFormat.format(
                        amount.divide(new BigDecimal(100)), 
                        Account.getActive(this).getCurrency(), 
                        true, 
                        null
        ));
        fontHelper.updateFontSize();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }
    
    @Override
    protected void onStart() {
        // Reports the screen to analytics under one path for both adding and editing.
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
        GoogleAnalyticsHelper.trackView(this, "/budgets/edit");
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled price input leaves amount unchanged; the intent data is read only on
        // RESULT_OK.
        if (resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
                case INTENT_REQUEST_GET_AMOUNT:
                    amount = (BigDecimal)data.getSerializableExtra("amount");
                    break;
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Stores selector indices rather than model values, and the raw tag and name text, so
        // onCreate can reapply them directly to the widgets.
        super.onSaveInstanceState(outState);
        outState.putSerializable("amount", amount);
        outState.putInt("frequency", repeatSelector.getSelectedIndex());
        outState.putInt("filter", typeSelector.getSelectedIndex());
        outState.putString("tags", tagInput.getText().toString());
        outState.putLong("start_date", startDatePicker.getDate().getDateTimestamp());
        outState.putLong("end_date", endDatePicker.getDate().getDateTimestamp());
        outState.putBoolean("rollover", rolloverCheckbox.isChecked());
        outState.putBoolean("budget_name_changed", budgetNameChanged);
        outState.putString("budget_name", nameInput.getText().toString());
    }  

    /**
     * Inflates the layout, attaches the listeners and sets the defaults for a new budget: no tag
     * filter (index 0), repeat index 4, which maps to value 4 and the monthly name, and a start
     * date on the first day of the current month to match.
     */
    private void initializeComponents() {
        setContentView(R.layout.view_add_budget);
        tagsGrid = (LinearLayout) findViewById(R.id.tags_grid);
        titleText = (TextView) findViewById(R.id.budget_add_title);
        nameInput = (EditText) findViewById(R.id.name);
        priceInputButton = (Button) findViewById(R.id.inputBudgetValue);
        typeSelector = (CustomSpinnerRadioList) findViewById(R.id.add_budget_fortags);
        tagInput = (CustomAutoComplete) findViewById(R.id.inputExpenseTags);
        tagSelector = (TagSelector) findViewById(R.id.tag_selector);
        repeatSelector = (CustomSpinnerRadioList) findViewById(R.id.add_budget_repeat);
        startDatePicker = (CustomSpinnerDatePicker) findViewById(R.id.add_budget_startDate);
        endDatePicker = (CustomSpinnerDatePicker) findViewById(R.id.add_budget_endDate);
        currencyButton = (Button) findViewById(R.id.inputBudgetCurrency);
        deleteBudget = (Button)findViewById(R.id.delete_budget);
        rolloverCheckbox = ((OnOffToggleButton)findViewById(R.id.checkbox_rollover));
        // Only the first child of the options bar is wired, and it acts as the save button.
        LinearLayout optionsBar = (LinearLayout) findViewById(R.id.options_bar);        
        ((OptionsButton)optionsBar.getChildAt(0)).setOnClickListener(addOnClickListener());
        deleteBudget.setOnClickListener(deleteBudgetOnClickListener());
        typeSelector.setOnIndexChangedListener(typeSelectOnIndexChangedListener());
        repeatSelector.setOnIndexChangedListener(repeatSelectorOnIndexChangedListener());
        priceInputButton.setOnClickListener(priceInputButtonOnClickListener());
        tagInput.setOnKeyListener(tagInputKeyListener);
        nameInput.setOnKeyListener(nameInputOnKeyListener);
        nameInput.addTextChangedListener(nameInputTextWatcher);
        
        // The currency is fixed to the active account's and shown only as its symbol, so the
        // button is made inert.
        currencyButton.setFocusable(false);
        currencyButton.setClickable(false);
        currencyButton.setEnabled(false);
        currencyButton.setText(Account.getActive(this).getCurrency().symbol);
        
        Resources res = getResources(); 
        String[] items = res.getStringArray(R.array.filterSelector);
        typeSelector.setValues(getString(R.string.view_add_budget_dialog_selectBudgetType), items, 1);
        typeSelector.setSelectedIndex(0);
        
        String[] items2 = res.getStringArray(R.array.budget_repeatSelector);
        repeatSelector.setValues(getString(R.string.view_add_budget_dialog_selectBudgetType), items2, 1);
        repeatSelector.setSelectedIndex(4);
        
        
        SimpleDate date = new SimpleDate();   
        date.toMonthStart();
        startDatePicker.setDateAsLong(date.getDateTimestamp());   
        
        // The extra watcher regenerates the suggested name as tags are typed.
        tagSelector.initialize(tagInput, 0);
        tagSelector.addTagsInputExternalTextWatcher(tagSelectorTextWatcher);
    }
    
    /**
     * Asks for confirmation, then deletes on an AsyncTask behind a non-cancelable progress dialog,
     * so the user cannot interact or back out mid-delete; the activity closes when the task ends,
     * whether or not deletion succeeded.
     */
    private android.view.View.OnClickListener deleteBudgetOnClickListener() {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {
                CustomMessageDialog.ShowWarning(
                        BudgetAdd.this, 
                        getString(R.string.messagebox_budget_delete_message), 
                        getString(R.string.messagebox_budget_delete),
                        new View.OnClickListener() 
                        {
                            @Override
                            public void onClick(View v)
                            {
                                ProgressDialog progressDialog = ProgressDialog.show(BudgetAdd.this, "", BudgetAdd.this.getText(R.string.progress_dialog_processing), true);
                                progressDialog.setCancelable(false);
                                // The dialog is passed through as both parameter and result so
                                // onPostExecute, which runs on the UI thread, can dismiss it.
                                AsyncTask<ProgressDialog, Void, ProgressDialog> task = new AsyncTask<ProgressDialog, Void, ProgressDialog>() {
                                    @Override
                                    protected ProgressDialog doInBackground(ProgressDialog... params) {
                                        Log.i("Budget - delete - budget with id "+editedBudget.id + " will be deleted.");
                                        
                                        try {
                                            // Every budget returned by findHistory(true) is
                                            // deleted through its own BudgetBlock. No records is
                                            // silent; any other failure is only logged and ends
                                            // the loop at the failing record.
                                            List<Model> budgets = editedBudget.findHistory(true);
                                            for (Model currModel : budgets) {
                                                Budget currBudget = (Budget) currModel;
                                                BudgetBlock block = new BudgetBlock(currBudget, new ClientAdapterFactory());
                                                block.delete();
                                            }
                                        } catch (NoRecordsFoundException e) {  
                                        } catch (Exception e) {
                                            Log.e("Budget - delete - budget deletion failed: "+e.getMessage());
                                        }
                                        Log.i("Budget - delete - deletion finished");
                                        // Returned on every path, so the dialog is always
                                        // dismissed and the screen closed.
                                        return params[0];
                                    }        
                                    
                                    @Override
                                    protected void onPostExecute(ProgressDialog result) {
                                        super.onPostExecute(result);
                                        result.dismiss();
                                        finish();
                                    }
                                };
                                task.execute(progressDialog);
                            }
                        }
                );
            }
        };
    }

    /**
     * Saves the form. Values are read from the widgets first, the edited budget is compared
     * against them to decide on replacement, and only then is a Budget filled, checked and
     * written; any error leaves the screen open.
     */
    private android.view.View.OnClickListener addOnClickListener() {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {                        
                long startDate = startDatePicker.getDate().getDateTimestamp();
                int tagsFilter = filterDropdownIndexToModelValue(typeSelector);
                int budgetType = repeatDropdownIndexToModelValue(repeatSelector.getSelectedIndex());
                Budget deleteBudget = null;

                if (editedBudget != null) {
                    // Errors left on the budget by an earlier failed attempt are cleared so they
                    // are not reported again.
                    editedBudget.clearErrors();
                    
                    // Child budgets are compared against their parent's start date, matching what
                    // onCreate showed in the start picker; if the parent cannot be found the
                    // edited budget itself is used.
                    Budget parentBudget = editedBudget;
                    if (editedBudget.hasParent()) {
                        try {
                            parentBudget = editedBudget.findParent();
                        } catch (NoRecordsFoundException e) { }
                    }
                    
                    // A changed start date or repeat type is not applied in place: a new budget is
                    // built below and the edited one is deleted after the new one is saved.
                    // Example: moving a monthly budget's start to a later day marks it for
                    // deletion.
                    if (parentBudget.start_date != startDate || budgetType != editedBudget.type) {
                        //We have to delete this budget.
                        deleteBudget = editedBudget;
                    }
                }
                
                long nextDate = 0;

                // One-time budgets need an end strictly after the start; an equal day is rejected
                // too, and the method returns before any budget field is written.
                if (budgetType == 0)
                {
                    SimpleDate startDateCalendar = new SimpleDate(startDatePicker.getDate().getTimestamp());
                    SimpleDate nextDateCalendar = new SimpleDate(endDatePicker.getDate().getTimestamp());
                    
                    nextDate = nextDateCalendar.getDateTimestamp();
                    
                    if (nextDateCalendar.getDateTimestamp() <= startDateCalendar.getDateTimestamp() ){
                        CustomMessageDialog.ShowError(
                                BudgetAdd.this, 
                                getString(R.string.invalid_data), 
                                getString(R.string.error_end_date));
                        return;
                    } 
                }
                
                Budget budget;
                // New budgets, and replacements for a changed one, get status 1, the active
                // account and a start date of their own; for repeating types next_date is the
                // first period end from getNextDate, for one-time it is the picked end.
                if(editedBudget == null || deleteBudget != null) {                       
                    SimpleDate date = new SimpleDate(startDatePicker.getDate().getTimestamp());
                    budget = new Budget(BudgetAdd.this);
                    budget.rel_account_id = Account.getActiveID();
                    budget.start_date = date.getDateTimestamp();
                    if (budgetType != 0) {
                        budget.next_date = budget.getNextDate(budget.start_date, budget.start_date, budgetType);
                    } else {
                        //One time budget period is defined by user in date picker
                        budget.next_date = nextDate;
                    }
                    budget.status = 1;
                } else {
                    // An in-place edit keeps its start date and, for repeating types, its
                    // next_date; only a one-time end date is taken from the picker.
                    budget = editedBudget;
                    if (budgetType == 0) {
                        //One time budget period is defined by user in date picker
                        budget.next_date = nextDate;
                    }
                }
                // Fields set on both paths. The name is trimmed, so a name of only spaces counts
                // as empty in localValidation.
                budget.name = nameInput.getText().toString().trim();
                budget.amount_limit = amount;
                budget.tags = tagsFilter;
                budget.type = budgetType;
                budget.has_rollover = rolloverCheckbox.isChecked();
                
                // For a stored budget, which here is editedBudget with its amount just
                // overwritten, the stored copy is re-read to compare. The new amount is rounded up
                // to a whole value first: 5000.4 becomes 5001, differs from a stored 5000 and
                // resets the rollover. If the re-read fails, the budget is compared with its own
                // rounded amount.
                if (budget.isLoaded()) {
                    Budget originalBudget = budget;                        
                    try {
                        originalBudget = (Budget) budget.findById(budget.id);
                    } catch (NoRecordsFoundException e) { }
                    if (!originalBudget.amount_limit.equals(budget.amount_limit.setScale(0, BigDecimal.ROUND_UP))) {
                        //When the amount changes, the rollover of this budget is reset.
                        budget.rel_rollover_parent_id = 0;
                        budget.rollover = BigDecimal.ZERO;
                    }
                }
                
                //Reactivate/Deactivate the budget as needed
                if (budget.isOneTime()) {
                    // Times are reset so only the day counts: a one-time budget ending after today
                    // gets status 1, one ending today or earlier gets status 2.
                    SimpleDate today = new SimpleDate().resetTime();
                    SimpleDate nextSimpleDate = new SimpleDate(budget.next_date).resetTime();
                    if (nextSimpleDate.isLater(today)) {
                        budget.status = 1;
                    } else {
                        budget.status = 2;
                    }
                }

                // Tags are only parsed when a tag filter is chosen; with filter 0 the BudgetBlock
                // gets null.
                List<Tag> tagList = null;
                if (tagsFilter != 0)
                    tagList = Tag.prepareTags(tagInput.getText().toString(), 0, v.getContext());  

                // Checked before any write, so a rejected start date leaves storage untouched and
                // the screen open.
                if (!validateStartDate(budget)) {
                    CustomMessageDialog.ShowError(
                            BudgetAdd.this, 
                            getString(R.string.invalid_data), 
                            getString(R.string.error_start_date));  
                }
                else
                {
                    BudgetBlock budgetBlock = new BudgetBlock(budget, new ClientAdapterFactory(), tagList);
    
                    try{
                        // These checks record error codes on the budget instead of throwing, so
                        // they are reported by the error loop below together with any other codes
                        // the budget holds.
                        localValidation(budget);
                        
                        if(budget.isLoaded()) {
                            budgetBlock.update();
                            Log.i("Budget edit - budget updated, id "+String.valueOf(budget.id));
                        }
                        else {
                            budgetBlock.insert();   
                            // Children are generated only for a newly inserted budget, after
                            // insert, using the same tag list.
                            budget.generateChildren(tagList);
                            Log.i("Budget add - budget inserted, id "+String.valueOf(budget.id));
                        }
                        // The replaced budget is deleted only when the save above finished without
                        // a SaveException, so a failed save keeps the original and editedBudget
                        // for a retry.
                        if (deleteBudget != null) {
                                new BudgetBlock(deleteBudget, new ClientAdapterFactory()).delete();
                        } 
                    }
                    catch(SaveException e){ }
                    
                    // Each distinct error code opens its own dialog; with no codes the save counts
                    // as done and the screen closes.
                    if(budget.hasErrors()){
                        Set<ErrorCode> errors = budget.getErrors().keySet();
                        for (ErrorCode e : errors) {
                            switch (e) {
                                case ERROR_NOTAGS:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_budget_tags));
                                    break;
                                case ERROR_TAG_INVALID:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_valid_tags)
                                    );
                                    break;
                                case ERROR_AMOUNT_INVALID:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_valid_amount)
                                    );
                                    break;
                                case ERROR_DATE_INVALID:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_valid_date)
                                    );
                                    break;
                                case ERROR_DESCRIPTION_INVALID:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_valid_description)
                                    );
                                    break;
                                case ERROR_NAME_INVALID:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_valid_name)
                                    );
                                    break;
                                // Codes without a specific message get the generic budget error.
                                default:
                                    CustomMessageDialog.ShowError(
                                            BudgetAdd.this, 
                                            getString(R.string.invalid_data), 
                                            getString(R.string.error_budget)
                                    );
                                    break;
                            }
                        }
                    }  
                    else {
                        finish();
                    }
                }
             
            }

            // The name must be non-empty, the start timestamp positive, and the limit in the range
            // (0, BUDGET_AMOUNT_MAX]; the maximum itself is accepted.
            private void localValidation(Budget budget) throws ValidationException {
                if (budget.name.length() == 0) {
                    budget.addError(ErrorCode.ERROR_NAME_INVALID);
                }
                
                if (budget.start_date <= 0) {
                    budget.addError(ErrorCode.ERROR_DATE_INVALID);
                }
                
                if (budget.amount_limit.compareTo(BigDecimal.ZERO) <= 0 || budget.amount_limit.compareTo(Config.BUDGET_AMOUNT_MAX) > 0) {
                    budget.addError(ErrorCode.ERROR_AMOUNT_INVALID);
                }
            }
        };
    }
    
    /**
     * Opens the price-input screen with the current amount and the account's currency code; its
     * result comes back to onActivityResult under INTENT_REQUEST_GET_AMOUNT.
     */
    private android.view.View.OnClickListener priceInputButtonOnClickListener() {
        return new View.OnClickListener()
        {
            public void onClick(View v)
            {
                startActivityForResult(
                        PriceInput.createIntent(
                            BudgetAdd.this,
                            amount,
                                Account.getActive(BudgetAdd.this).getCurrency().code,
                                Currency.MULTIPLIER,
                            true,
    		                0
                        ),
                        INTENT_REQUEST_GET_AMOUNT);
            }
        };
    }
    
    /**
     * Keeps the end picker and start date in step with the repeat choice, then refreshes the
     * suggested name.
     */
    private CustomSpinnerRadioList.OnIndexChangedListener repeatSelectorOnIndexChangedListener() {
        return new CustomSpinnerRadioList.OnIndexChangedListener()
        {
            public void onIndexChanged(int selectedItem)
            {
                //Make the period disappear for multiple occurring budgets
                if (selectedItem > 0) {
                    // In landscape the hidden picker keeps its space (INVISIBLE), in portrait it
                    // is removed from the layout (GONE).
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        endDatePicker.setVisibility(View.INVISIBLE);
                    } else {
                        endDatePicker.setVisibility(View.GONE);
                    }
                } else {
                    endDatePicker.setVisibility(View.VISIBLE);
                }
                
                SimpleDate date = new SimpleDate();
                
                // Start dates snap to the start of the chosen period, counted from today: value 1
                // uses today, 2 and 3 the week start, 4 the month start, 5 the year start. For
                // value 0 the start is kept and the end is set one month after it.
                switch (repeatDropdownIndexToModelValue(selectedItem)) {
                    case 0:
                        date = new SimpleDate(startDatePicker.getDate().getTimestamp());
                        date.addMonth(1);
                        endDatePicker.setDateAsLong(date.getDateTimestamp());
                        break;
                    case 1:
                        startDatePicker.setDateAsLong(date.getDateTimestamp());
                        break;
                    case 2:
                        //no break!
                    case 3:
                        startDatePicker.setDateAsLong(date.toWeekStart().getDateTimestamp());
                        break;
                    case 4:
                        startDatePicker.setDateAsLong(date.toMonthStart().getDateTimestamp());
                        break;
                    case 5:
                        startDatePicker.setDateAsLong(date.toYearStart().getDateTimestamp());
                        break;
                }       
                
                suggestBudgetName();
            }
        };
    }
    
    private CustomSpinnerRadioList.OnIndexChangedListener typeSelectOnIndexChangedListener() {
        return new CustomSpinnerRadioList.OnIndexChangedListener()
        {
            // Shows the tag inputs for any filter index above 0 and refreshes the suggested name.
            public void onIndexChanged(int selectedItem)
            {
                tagsGrid.setVisibility(selectedItem > 0 ? View.VISIBLE : View.GONE);   
                
                suggestBudgetName();
            }
        };
    }

    /**
     * Index and model value are the same for filters 1 and 2; any other index, including an
     * out-of-range one, becomes 0, no tag filter.
     */
    private int filterDropdownIndexToModelValue(CustomSpinnerRadioList tagFilterDropdown) {
        int tagsFilter;
        switch (tagFilterDropdown.getSelectedIndex()) {
            case 1: tagsFilter = 1; break;
            case 2: tagsFilter = 2; break;
            default: tagsFilter = 0; break;
        }
        return tagsFilter;
    }
        
    /**
     * Inverse of the mapping above; an unknown tags value selects index 0.
     */
    private int filterDropdownModelValueToIndex(Budget budget) {
        int index;
        switch (budget.tags) {
            case 1: index = 1; break;
            case 2: index = 2; break;
            default: index = 0; break;
        }
        return index;
    }
    
    /**
     * Repeat types 0 to 5 map to the same index; an unknown type falls back to index 0, the
     * one-time entry.
     */
    private int repeatDropdownModelValueToIndex(Budget budget) {
        int index;
        switch (budget.type) {
            case 0: index = 0; break;
            case 1: index = 1; break;
            case 2: index = 2; break;
            case 3: index = 3; break;
            case 4: index = 4; break;
            case 5: index = 5; break;
            default: index = 0; break;
        }
        return index;
    }
    
    /**
     * The reverse mapping falls back the other way: the default label shares case 4, so an unknown
     * index becomes value 4, the monthly one.
     */
    private int repeatDropdownIndexToModelValue(int index) {
        int value;
        switch (index) {
            case 0: value = 0; break;
            case 1: value = 1; break;
            case 2: value = 2; break;
            case 3: value = 3; break;
            case 5: value = 5; break;
            default:
            case 4: value = 4; break;
        }
        return value;
    }
    
    /**
     * Only new budgets are checked, so editing an older budget never fails here. The earliest
     * allowed start depends on type: one month back for 1, six months for 2, one year for 3 and
     * two years for 0, 4 and 5; any other type leaves the bound at today. Example: a type 1 budget
     * starting two months ago is rejected.
     */
    private boolean validateStartDate(Budget budget) {
        if (!budget.isLoaded()) {
            SimpleDate validStartDate = new SimpleDate();
            switch (budget.type) {
                case 0:
                    validStartDate.subYear(2);
                    break;
                case 1:
                    validStartDate.subMonth(1);
                    break;
                case 2:
                    validStartDate.subMonth(6);
                    break;
                case 3:
                    validStartDate.subYear(1);
                    break;
                case 4:
                    validStartDate.subYear(2);
                    break;
                case 5:
                    validStartDate.subYear(2);
                    break;
            }
            if (budget.start_date < validStartDate.getDateTimestamp()) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Rebuilds the name only while the user has not typed one. With tags a, b, c the loop keeps
     * the first two and gives "a, b..."; with a, b it gives "a, b", and with one tag just "a".
     */
    private void suggestBudgetName() {
        if (!budgetNameChanged) {
            String tags = "";
            switch (filterDropdownIndexToModelValue(typeSelector)) {
                case 1:
                case 2:
                    List<String> tagsList = Tag.parseTags(tagInput.getText().toString(), false);
                    for (int i = 0; i < tagsList.size(); i++) {
                        if (i < 2) {
                            tags += tagsList.get(i);
                            if (i + 1 < tagsList.size()) {
                                tags += (1 == i ? "..." : ", ");
                            }
                        }
                    }
                default:
                    break;
            }
            
            String period = "";
            // Values 0 to 5 pick the period word; any other value leaves it empty.
            switch (repeatDropdownIndexToModelValue(repeatSelector.getSelectedIndex())) {
                case 0:
                    period = getString(R.string.frequency_cap_one_time);
                    break;
                case 1:
                    period = getString(R.string.frequency_cap_daily);
                    break;
                case 2:
                    period = getString(R.string.frequency_cap_weekly);
                    break;
                case 3:
                    period = getString(R.string.frequency_cap_bi_weekly);
                    break;
                case 4:
                    period = getString(R.string.frequency_cap_monthly);
                    break;
                case 5:
                    period = getString(R.string.frequency_cap_yearly);
                    break;
            }
            
            String format = "";
            // The tag text is only used by the two tag-filter formats; filter 0 uses the period
            // alone.
            switch (filterDropdownIndexToModelValue(typeSelector)) {
                case 0: 
                    format = getString(R.string.view_budget_detail_name_suggestion, period); 
                    break;
                case 1: 
                    format = getString(R.string.view_budget_detail_name_suggestion_with_tags, period, tags);
                    break;
                case 2: 
                    format = getString(R.string.view_budget_detail_name_suggestion_without_tags, period, tags); 
                    break;
            }
            // Set with the watcher removed, so the suggestion does not count as a user edit.
            setBudgetName(format, true);
        }
    }
    
    /**
     * Detaching the watcher around setText keeps budgetNameChanged as it was; with suppress false
     * the change counts as typed text, as in onCreate for a stored name.
     */
    private void setBudgetName(String name, boolean suppressTextChangeEvent) {
        if (suppressTextChangeEvent) {
            nameInput.removeTextChangedListener(nameInputTextWatcher);
        }
        nameInput.setText(name);
        if (suppressTextChangeEvent) {
            nameInput.addTextChangedListener(nameInputTextWatcher);
        }
    }
    
    /**
     * Enter hides the keyboard and is consumed for both key-down and key-up, so the field does not
     * handle Enter itself.
     */
    private View.OnKeyListener tagInputKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;

            if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                KeyboardHelper.hideKeyboard(BudgetAdd.this, tagInput);
                result = true;
            }

            return result;
        }
    };

    /**
     * Same Enter handling for the name field.
     */
    private View.OnKeyListener nameInputOnKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;

            if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                KeyboardHelper.hideKeyboard(BudgetAdd.this, nameInput);
                result = true;
            }

            return result;
        }
    };
    
    /**
     * Fires on each change of the tag text, keeping the suggested name in step with the typed
     * tags.
     */
    private TextWatcher tagSelectorTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            suggestBudgetName();
        }

        public void afterTextChanged(Editable s) { }
    };
    
    /**
     * Clearing the name field resets budgetNameChanged, so the next option or tag change fills in
     * a suggested name again.
     */
    private TextWatcher nameInputTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            budgetNameChanged = !s.toString().equals("");
        }

        public void afterTextChanged(Editable s) { }
    };

    
    /**
     * The id is read back in onCreate; an id that does not match an editable budget opens the
     * screen for a new budget.
     */
    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, BudgetAdd.class);
        intent.putExtra(INTENT_VALUE_ID, id);
        return intent;
    }


}
