/*
 * Collects an expense's amount, currency, date, description, tags and repeat setting, then writes
 * it through the database layer. It either inserts a new expense, optionally with a repeat series,
 * or updates the expense held in the static editedExpense. Amount and currency are kept in static
 * fields of PriceInput and SelectCurrency. This activity opens those as separate screens and reads
 * the fields back in onResume and when saving, and reset puts them back to defaults before a fresh
 * entry. The add button runs addClickListener: for edits it chooses which expenses to change and
 * calls processEdit, and for new entries it validates with checkForErrors and inserts inside one
 * transaction.
 */
package com.garlalio.android.expensoor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.manager.SoundManager;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.util.CalendarUtill;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.FontHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.TimeHelper;
import com.garlalio.android.expensoor.view.control.CurrencySelectDialog;
import com.garlalio.android.expensoor.view.control.CustomAutoComplete;
import com.garlalio.android.expensoor.view.control.CustomSpinner;
import com.garlalio.android.expensoor.view.control.OptionsButton;
import com.garlalio.android.expensoor.view.control.SelectorButtonDate;
import com.garlalio.android.expensoor.view.control.TagSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Whether the screen edits or inserts is decided by editedExpense, so the launching code has to
 * set it, or clear it through reset, before this activity starts.
 */
public class ExpenseAdd extends Activity {
    /**
     * If this is not null then we are editing this expense, rather than
     * inserting a new one.
     */
    public static Expense editedExpense = null;
    
    /** 
     * If this is not null while editing, the currency button shows the
     * active account currency on resume.
     */
    public static Currency editedCurrency = null;
    
    /**
     * The start date of a new expense, and the date written back when exactly one expense is
     * edited.
     */
    protected SelectorButtonDate selectDate;
    /**
     * Shown only for repeat choices with an odd index. Its visibility also decides whether the end
     * date is checked against the start date on save.
     */
    protected SelectorButtonDate selectEndDate;
    protected EditText descriptionInput;
    /**
     * Its text is parsed into the tag list that is saved, and tagSelector is kept in step with it
     * by the text watcher set up in onCreate.
     */
    protected CustomAutoComplete tagInput = null;
    protected CustomSpinner selectRepeat;
    protected Button priceInputButton = null;
    protected Button selectCurrencyButton = null;
    protected TagSelector tagSelector = null;
    protected ToggleButton showHideDetails;
    protected TextView title;
    protected ScrollView scrollView;
    protected LinearLayout detailsLayout;

	/**
	 * Used in onResume to size the price button text from the length of the formatted amount.
	 */
	protected FontHelper fontHelper;

    /**
     * Holds the sound registered under id 1, which is played after a new expense is saved when
     * sounds are enabled.
     */
    private SoundManager mSoundManager;

    /**
     * Read from the "sounds" preference at save time; the default of 1 turns the sound on.
     */
    Integer _sounds;
    /**
     * Default shared preferences, read for the "FirstStart" flag and the "sounds" setting.
     */
    private SharedPreferences app_preferences;
    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any of the findViewById calls below can find their
        // views.
        setContentView(R.layout.view_add_expense);

		this.fontHelper = new FontHelper(this);

        Log.i(editedExpense == null ? "editedExpense is null" : "editedExpense is not null");
        scrollView = (ScrollView) findViewById(R.id.ScrollView1);
        selectDate = (SelectorButtonDate) findViewById(R.id.add_expense_date);
        descriptionInput = (EditText) findViewById(R.id.inputExpenseDescription);
        tagInput = (CustomAutoComplete) findViewById(R.id.inputExpenseTags);
        selectRepeat = (CustomSpinner) findViewById(R.id.add_expense_repeat);
        priceInputButton = (Button) findViewById(R.id.inputExpenseValue);
        selectCurrencyButton = (Button) findViewById(R.id.inputExpenseCurrency);
        tagSelector = (TagSelector) findViewById(R.id.tag_selector);
        showHideDetails = (ToggleButton) findViewById(R.id.toggle_details);
        title = (TextView) findViewById(R.id.title);
        detailsLayout = (LinearLayout) findViewById(R.id.details_grid);
        selectEndDate = (SelectorButtonDate) findViewById(R.id.add_expense_end_date);
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The first child of the options bar is taken to be the add button, so reordering that
        // layout would attach the save listener to a different view.
        LinearLayout optionsBar = (LinearLayout) findViewById(R.id.options_bar);
        OptionsButton addButton = (OptionsButton) optionsBar.getChildAt(0);
        addButton.setOnClickListener(addClickListener);


        // A launch from the widget carries the "widget" extra set to true; any other launch takes
        // the else branch.
        if (getIntent().getBooleanExtra("widget", false)){ // Widget clicked
            Log.e("from widget");

            // Until "FirstStart" is true, the main Expensoor activity is started instead and this
            // screen finishes at once.
            if (!app_preferences.getBoolean("FirstStart", false)){ // First start not completed
                startActivity(new Intent(this, Expensoor.class));
                finish();

            } else { // First start completed
                // Clears editedExpense and the stored price and currency, so a widget launch
                // always starts a fresh entry.
                reset(this);

                if (editedExpense == null){
                    Intent intent = new Intent(this, PriceInput.class);
                    startActivity(intent);
                }
               }
    } else {
                // Launched from application

                Log.e("from app");
                // From inside the app nothing is reset here, so the caller decides whether
                // editedExpense is set. For a new entry the price keypad opens straight away on
                // top of this screen.
                if (editedExpense == null) {
                    Intent intent = new Intent(this, PriceInput.class);
                    startActivity(intent);
                }
        }

        // The keypad's result is picked up from PriceInput.lastValue when onResume runs on return.
        priceInputButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ExpenseAdd.this, PriceInput.class));
            }
        });

        // The chosen currency and rate are read from SelectCurrency's static fields when saving;
        // the button text is refreshed in onResume.
        selectCurrencyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ExpenseAdd.this, SelectCurrency.class));
            }
        });

        tagInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Scrolls the tag field to the top of the scroll view so it stays visible while
                // typing.
                scrollView.smoothScrollTo(0, tagInput.getTop());
                // Imitation of hide onFocusLost
                tagSelector.hideNoTagsBubble();
            }
        });

        // Focus changes are handled as well as clicks, so moving focus with the keyboard also
        // brings the tag field into view.
        tagInput.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                scrollView.smoothScrollTo(0, tagInput.getTop());
               }
        });

        tagInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the tag text reparses all of it and reselects the matching tags
                // in the selector, so both controls show the same tags.
                tagSelector.reselectTags(Tag.ParseTags(tagInput.getText().toString()));
            }
        });


        // Shows or hides the details block and flips both arrow images to match. When showing, it
        // scrolls down 700 pixels to reveal the block; when hiding, it returns to the top.
        showHideDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                ImageView img1 = (ImageView) findViewById(R.id.img1);
                ImageView img2 = (ImageView) findViewById(R.id.img2);
                if (isChecked) {
                    Log.i("Showing details");
                    detailsLayout.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollBy(0, 700);
                    img1.setImageDrawable(getResources().getDrawable(
                            R.drawable.triangle_up));
                    img2.setImageDrawable(getResources().getDrawable(
                            R.drawable.triangle_up));
                } else {
                    Log.i("Hiding details");
                    detailsLayout.setVisibility(View.GONE);
                    scrollView.fullScroll(View.FOCUS_UP);
                    img1.setImageDrawable(getResources().getDrawable(
                            R.drawable.triangle_down));
                    img2.setImageDrawable(getResources().getDrawable(
                            R.drawable.triangle_down));
                }
            }
        });

        selectRepeat.setOnIndexChangedListener(new CustomSpinner.OnIndexChangedListener() {

            @Override
            public void onIndexChanged(int selectedIndex) {
                // Repeat choices with an even index (0 for none, and 2, 4, 6 and 8, which the save
                // switch marks as indefinite) hide the end date. Odd ones (1, 3, 5 and 7) need it.
                // For example, index 3 (weekly) shows the end date and index 4 hides it.
                if (selectedIndex % 2 == 0) {
                    selectEndDate.setVisibility(View.GONE);
                }
                else {
                    selectEndDate.setVisibility(View.VISIBLE);
                }

            }

        });

        // The order of these labels has to match the index switch in addClickListener, which turns
        // the index into a repeat type.
        String[] repeatItems = getResources()
                .getStringArray(R.array.repeat_repeatSelector);

        selectRepeat.setValues(getString(R.string.view_add_expense_page_repeat), repeatItems);

        mSoundManager = new SoundManager();
        mSoundManager.initSounds(getBaseContext());
        // Sound id 1 is the id later passed to playSound after a successful insert.
        mSoundManager.addSound(1, R.raw.ching);

        // Starts empty so the adapter still gets an array when findTopTags returns null.
        String[] sTagi = {};

        List<Tag> lTagi = Tag.getInstance(getApplicationContext()).findTopTags();

        if (lTagi != null) {
            Log.i("Tags loaded");
            Integer i = 0;
            sTagi = new String[lTagi.size()];
            for (Tag tag : lTagi) {
                sTagi[i] = tag.name;
                i++;
            }
        }

        // Feeds the names of the top tags to the tag field's autocomplete.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.auto_complete_horizontal_item,
                sTagi);

        tagInput.setAdapter(adapter);
        // The selector is given the same tagInput whose text changes drive reselectTags above.
        tagSelector.loadTags(tagInput, this.getWindowManager());

        // Shows zero until the edit branch below or onResume writes the real amount.
        priceInputButton.setText(NumberFormat.getInstance(this).format(0));

        // In edit mode the stored expense's currency and rate are copied into SelectCurrency, so
        // saving without visiting the currency screen keeps the expense's own values.
        if (editedExpense != null) {
            selectCurrencyButton.setText(editedExpense.currency.symbol);
            SelectCurrency.currency = editedExpense.currency;
            // Rates are stored multiplied by Currency.MULTIPLIER, so dividing restores the rate
            // shown to the user.
            SelectCurrency.exchangeRate = editedExpense.exchange_rate.divide(Currency.MULTIPLIER);
            title.setText(getString(R.string.view_edit_expense_page_edit));
            title.setFocusable(true);
            selectDate.setDate(editedExpense.date);
            // Amounts are stored in hundredths. A stored 1250 becomes 12.5 at the configured
            // scale, and both lastValue and currentValue receive it so the display and the saved
            // amount agree.
            PriceInput.lastValue = editedExpense.amount.divide(new BigDecimal(100),NumberFormat.roundingPrecision,NumberFormat.roundingMode);
            PriceInput.currentValue = editedExpense.amount.divide(new BigDecimal(100),NumberFormat.roundingPrecision,NumberFormat.roundingMode);
            priceInputButton.setText(NumberFormat.getInstance(this).format(PriceInput.lastValue));
            descriptionInput.setText(editedExpense.description);
            Log.d("editedExpense.repeat", String.valueOf(editedExpense.repeat));
            // If the stored repeat cannot be turned into a selector index, the selector falls back
            // to index 0.
            try {
                selectRepeat.setSelectedIndex(editedExpense.getRepeatTypeInt());
            } catch (Exception e){
                e.printStackTrace();
                selectRepeat.setSelectedIndex(0);
            }
            tagInput.setText(editedExpense.getTagString());
            tagSelector.reselectTags(Tag.ParseTags(editedExpense.getTagString()));
            // When editing, the repeat and end date controls are hidden; the scope of a repeat
            // edit is asked for in a dialog on save instead.
            selectEndDate.setVisibility(View.GONE);

            selectRepeat.setVisibility(View.GONE);
        } else {
            // A new entry starts with the active account's currency, and the end date follows the
            // same parity rule as the index listener.
            selectCurrencyButton.setText(Account.getActive(this).getActiveCurrency().symbol);
            if (selectRepeat.getSelectedIndex() % 2 == 0) {
                selectEndDate.setVisibility(View.GONE);
            }
            else {
                selectEndDate.setVisibility(View.VISIBLE);
            }

        }

    }

	@Override
	protected void onResume(){
		super.onResume();
        Log.d("ExpenseAdd onResume()");

        if (editedExpense != null) {
            // While editing, the button changes to the active account currency only when
            // editedCurrency is set; otherwise it keeps the expense's symbol set in onCreate.
            if (editedCurrency != null) {
                selectCurrencyButton.setText(Account.getActive(ExpenseAdd.this)
                        .getActiveCurrency().symbol);
            }

        }
        else {
            selectCurrencyButton.setText(Account.getActive(ExpenseAdd.this)
                    .getActiveCurrency().symbol);
		}
        // Always reformats PriceInput.lastValue, so a value entered on the keypad shows up on
        // return.
        priceInputButton.setText(NumberFormat.getInstance(ExpenseAdd.this).format(PriceInput.lastValue));
		fontHelper.updateFontSize(priceInputButton.getText().length(), priceInputButton);
	}

    /**
     * Expenses that processEdit will update. It is emptied on every save click and filled
     * according to the edit scope chosen.
     */
    List<Expense> editedExpenses = new ArrayList<Expense>();

    View.OnClickListener addClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Clears any list left by an earlier click so expenses from a previous attempt are not
            // edited again.
            editedExpenses.clear();
            final List<String> tagList = Tag.ParseTags(tagInput
                    .getText().toString());
            Log.d("number of tags", tagList.toString());
            // The account is flagged as changed before saving, whether or not the save then
            // succeeds.
            Account.getActive(getApplicationContext()).setDataChanged(true);

            if (editedExpense != null) {
                
               Resources res = getResources();
                final String[] items = res
                        .getStringArray(R.array.repeat_delete_types);
                // Editing an expense that belongs to a repeat opens a choice dialog with element 3
                // preselected. Per the log texts, element 0 means all expenses, 1 only this one,
                // and 2 from now on.
                if (editedExpense.isRepeat()) {
                    CurrencySelectDialog dialog = new CurrencySelectDialog(ExpenseAdd.this,items);
                    dialog.setTitle(getString(R.string.timespan_title));
                    dialog.setCancelable(true);
                    dialog.setSelected(3);
                    dialog.show();
                    dialog.setOnConfirmListener(new CurrencySelectDialog.OnElementClickListener() {

                        @Override
                        public void onClick(int elementIndex) {
                            // Loads every expense of the repeat, then falls through to update both
                            // the repeat and each loaded expense. If loading throws,
                            // editedExpenses stays empty and only the repeat is changed.
                            if (elementIndex == 0) {
                                try {
                                    Log.d("OnConfirmListener", "All expenses");
                                     editedExpenses = Expense.castList(Expense.getInstance(ExpenseAdd.this)
                                            .findForRepeat(editedExpense.repeat), Expense.class);
                                } catch (Exception e) {
                                    Log.e("Error loading all expenses: "
                                            + e.getMessage());
                                }
                            } else if (elementIndex == 1) {
                                // Changes only this expense; the repeat record is left untouched.
                                Log.d("OnConfirmListener", "Only this expense");
                                            editedExpenses.add(editedExpense);
                                processEdit(ExpenseAdd.this, tagList, false, true);
                                return;
                            } else if (elementIndex == 2) {
                                Log.d("OnConfirmListener", "From now on");
                                editedExpenses.clear();
                                processEdit(ExpenseAdd.this, tagList, true, false);
                                return;
                            }
                            // Reached for element 0 and for any other index above 2. For those
                            // other indices editedExpenses is still empty, so only the repeat is
                            // updated.
                            Log.i("Processing repeat expenses");
                            processEdit(ExpenseAdd.this, tagList, true, true);
                        }
                    });
                } else {
                    // normal expense
                                    editedExpenses.add(editedExpense);
                
    	            // An expense outside any repeat is edited alone, without touching a repeat.
    	            processEdit(ExpenseAdd.this,tagList,false, true);
                }
            } else {
                // Submit expense as new
                DbAdapter.beginTransaction(ExpenseAdd.this);
                // Every step of a new entry runs inside the transaction opened just above. Each
                // early exit ends it without marking it successful.
                try {

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(selectDate.getTimeInMilis());

                    Calendar endCal = Calendar.getInstance();
                    endCal.setTimeInMillis(selectEndDate.getTimeInMilis());

                    // The end date is checked only when it is visible and must be strictly later
                    // than the start, so equal times are rejected too.
                    if (selectEndDate.getVisibility() == View.VISIBLE && selectEndDate.getTimeInMilis() <= selectDate.getTimeInMilis()) {
                        CustomMessageDialog.ShowError(
                                ExpenseAdd.this,
                                getString(R.string.invalid_data),
                                getString(R.string.error_end_date_expense));
                        // This return leaves without an exception, so the transaction is ended
                        // here rather than in the catch block.
                        DbAdapter.endTransaction(ExpenseAdd.this);
                        return;
                    }
                    // Built from the current screen state and the PriceInput and SelectCurrency
                    // statics, with no repeat link yet.
                    Expense expense = generateExpense(cal);
                    Log.i(expense.toString());

                    // Each tag name is looked up or created through Tag.getTag, and its use count
                    // is raised and saved before validation runs.
                    for (int i = 0; i < tagList.size(); i++) {
                        Tag tag = Tag.getTag(v.getContext(), tagList.get(i));
                        tag.count++;
                        tag.update();
                        expense.addTag(tag);
                    }

                    // check for errors in expense
                    Log.i("Checking for errors: Expense: " + expense.toString());
                    // checkForErrors shows its own dialog. The throw sends control to the catch
                    // block, which ends the transaction without success.
                    if (checkForErrors(expense)) {
                        throw new Exception();
                    }

                    // Expense insert
                    Log.i("Insert expense");
                    // Budgets are updated only after the insert succeeds.
                    expense.insert();
                    Log.e("Updating budgets");
                    expense.updateBudgets();
                    // Index 0 means no repeat; every higher index creates a repeat series as well.
                    if (selectRepeat.getSelectedIndex() > 0) {    // Repeat

                        // Per the logs, type 1 is daily, 2 weekly, 3 bi-weekly and 4 monthly. The
                        // even indices also set indefinite.
                        int type = 0;
                        boolean indefinite = false;

                        switch (selectRepeat.getSelectedIndex()) {
                            case 0:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("non repeating");
                                break;
                            case 1:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("daily");
                                type = 1;
                                break;
                            case 2:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("daily f");
                                indefinite = true;
                                type = 1;
                                break;
                            case 3:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("weekly");
                                type = 2;
                                break;
                            case 4:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("weekly f");
                                indefinite = true;
                                type = 2;
                                break;
                            case 5:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("bi-weekly");
                                type = 3;
                                break;
                            case 6:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("bi-weekly f");
                                indefinite = true;
                                type = 3;
                                break;
                            case 7:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("monthly");
                                type = 4;
                                break;
                            case 8:
                                Log.d("selectRepeat", String.valueOf(selectRepeat.getSelectedIndex()));
                                Log.d("monthly f");
                                indefinite = true;
                                type = 4;
                                break;
                            default:
                                Log.d("selectRepeat error", String.valueOf(selectRepeat.getSelectedIndex()));
                                break;

                        }
                        // The series runs from the start of the chosen day to the end of the
                        // end-date day, both turned into Unix time by TimeHelper.
                        long startDate = TimeHelper.getUnix(CalendarUtill.toDayStart(cal));
                        long endDate = TimeHelper.getUnix(CalendarUtill.toDayEnd(endCal));

                        // Uses the same scaling as single expenses: the amount times 100 and the
                        // rate times MULTIPLIER. An indefinite repeat gets its start date as its
                        // end date.
                        Repeat repeat = new Repeat(ExpenseAdd.this,
                                PriceInput.currentValue.multiply(new BigDecimal(100)),
                                SelectCurrency.exchangeRate.multiply(Currency.MULTIPLIER),
                                descriptionInput.getText().toString(),
                                startDate,
                                indefinite ? startDate : endDate,
                                0,
                                SelectCurrency.currency.code,
                                type);

                        // Tags are attached to the repeat without raising their counts again.
                        for (int i = 0; i < tagList.size(); i++) {
                            Tag tag = Tag.getTag(v.getContext(), tagList.get(i));
                            repeat.addTag(tag);
                        }

                        // Success is judged by the repeat's error state after the insert.
                        repeat.insert(); boolean insertResult = !repeat.hasErrors();

                        Log.e("Repeat insert result: " + insertResult);
                        if (!insertResult) {
                            CustomMessageDialog.ShowError(
                                    ExpenseAdd.this,
                                    getString(R.string.error),
                                    getString(R.string.error_repeat));
                            throw new Exception();
                        }

                        // Each generated occurrence is inserted and its budgets updated. The first
                        // failure shows an error, logs the occurrence's error codes and throws,
                        // which abandons the whole transaction.
                        List<Expense> expenses = repeat.generateExpenses();
                        Log.e("Expenses generated: " + expenses.size());
                        for (int a = 0; a < expenses.size(); a++) {
                            Expense exp = expenses.get(a);
                            exp.insert(); insertResult = !exp.hasErrors();
                            exp.updateBudgets();
                            Log.e("Expense inserted: " + insertResult);
                            if (!insertResult) {
                                CustomMessageDialog.ShowError(
                                        ExpenseAdd.this,
                                        getString(R.string.error),
                                        getString(R.string.error_expense));
                                List<Integer> errors = expenses.get(a).getErrorCodes();
                                // Joins the codes with a leading space each, so codes 2 and 5 give
                                // " 2 5".
                                StringBuffer errorBuffer = new StringBuffer();
                                for (int c = 0; c < errors.size(); c++) {
                                    errorBuffer.append(" " + String.valueOf(errors.get(c)));
                                }
                                Log.e("Expense errors: " + errorBuffer.toString());
                                throw new Exception();
                            }
                        }

                        // The repeat only has an id after its insert, so the first expense is
                        // linked to it afterwards with a separate update.
                        expense.repeat = repeat.id;
                        expense.update();

                    }


                   
                    _sounds = app_preferences.getInt("sounds", 1);
                    // The sound plays only when the preference is 1 and this is a new entry.
                    if (_sounds == 1){
                        if (editedExpense == null){
                            Log.i("Music is playing");
                            mSoundManager.playSound(1);
                        }}

                    // end transaction
                    DbAdapter.setTransactionSuccessfull(ExpenseAdd.this);
                    finish();

                } catch (Exception ex) {
                    // Any exception thrown above lands here and ends the transaction without
                    // marking it successful, leaving the screen open.
                    DbAdapter.endTransaction(ExpenseAdd.this);
                    Log.e("Error inserting expense: " + ex.getMessage());
                }
            }
        }

    };

    /**
     * Process the editing of expenses or repeats
     * @param context context used for the transaction and tag lookup
     * @param tagList tag names to assign to the edited expenses
     * @param editRepeat whether the repeat of the edited expense is updated
     * @param editExpenses whether the expenses in editedExpenses are updated
     */
    void processEdit(Context context, List<String> tagList, boolean editRepeat, boolean editExpenses) {
        try {
            // Opened inside the try so that a failure at any later step reaches the catch block,
            // which ends it.
            DbAdapter.beginTransaction(context);
            
            if(editRepeat) {
                Log.i("Getting repeat");
                // The repeat gets the new amount, rate, description and currency, scaled as for
                // expenses; its dates and type are left as they are.
                Repeat repeat = editedExpense.getRepeat();
                Log.i("Got repeat");
                repeat.amount = PriceInput.currentValue.multiply(new BigDecimal(100));
                repeat.exchange_rate = SelectCurrency.exchangeRate.multiply(Currency.MULTIPLIER);
                repeat.description = descriptionInput.getText().toString();
                repeat.currency = SelectCurrency.currency;
                repeat.update();
            }
            if(editExpenses) {
	            for(int n=0;n<editedExpenses.size();n++) {
                	Expense expense = editedExpenses.get(n);
	                // Old budget amounts are removed before the expense's fields change, and the
	                // new ones are applied again near the end of the loop.
	                expense.removeBudgets();
	                expense.amount = PriceInput.currentValue.multiply(new BigDecimal(100));
	                expense.exchange_rate = SelectCurrency.exchangeRate.multiply(Currency.MULTIPLIER);
	                // Zero marks the expense as not synced after the change.
	                expense.synced = 0;
	                expense.description = descriptionInput.getText().toString();
	                expense.currency = SelectCurrency.currency;
	                //only change the date if we are editing a single expense
	                if(editedExpenses.size()==1) {
	                    expense.date = TimeHelper.getUnix(selectDate.getTimeInMilis());
	                }
	                
	                Log.i("editedExpense.amount: " + String.valueOf(PriceInput.currentValue.multiply(new BigDecimal(100)).longValue()));
	                Log.i("editedExpense.exchange_rate: " + SelectCurrency.exchangeRate.multiply(Currency.MULTIPLIER));
	                Log.i("editedExpense.description: " + descriptionInput.getText().toString());
	                Log.i("editedExpense.type: 0");
	                
	                // remove old tags
	                List<Tag> oldTags = editedExpense.getTags();
	                Log.i("editedExpense tag count: " + oldTags.size());
	                for (int i = 0; i < oldTags.size(); i++) {
	                    Tag tag = oldTags.get(i);
	                    tag.count--;
	                    tag.update();
	                }
	                // The expense's tags are cleared so that only the new list is attached.
	                expense.tags.clear();
	
	                // add new tags
	                for (int i = 0; i < tagList.size(); i++) {
	                    // Each new tag name is looked up or created, and its count is raised and
	                    // saved.
	                    Tag tag = Tag.getTag(context, tagList.get(i));
	                    tag.count++;
	                    tag.update();
	                    expense.addTag(tag);
	                }
	                // end add new tags
	                if(checkForErrors(expense))
	                	throw new Exception();
	                // Budgets are reapplied with the new values before the expense itself is
	                // saved.
	                expense.updateBudgets();
	                expense.update();
	            }
            }
            DbAdapter.setTransactionSuccessfull(context);
            // finish() is reached only after the whole edit is committed.
            finish();
        } catch(Exception e) {
            // The screen stays open after a failed edit so the user can correct the input.
            Log.e("Expense edit process failed: " + e.getMessage());
            DbAdapter.endTransaction(context);
        }

    }

    /**
     * Generates a new expense based on current state of the view
     * @param cal date of the expense
     * @return the generated expense
     */
    Expense generateExpense(Calendar cal) {

        // The amount is currentValue times 100, so 12.50 is saved as 1250, and the rate is
        // multiplied by MULTIPLIER. The date is the calendar's time turned into Unix time by
        // TimeHelper.
        Log.i("Generating expense with price value: " + PriceInput.lastValue);
        Log.i("Generating expense with converted price value: " + PriceInput.currentValue.multiply(new BigDecimal(100)).longValue());
        return new Expense(
                this,PriceInput.currentValue.multiply(new BigDecimal(100)),
                SelectCurrency.exchangeRate.multiply(Currency.MULTIPLIER),
                descriptionInput.getText().toString(),
                TimeHelper.getUnix(cal.getTimeInMillis()), 0, SelectCurrency.currency.code, 0);
    }

    /**
     * Puts the static state shared with PriceInput and SelectCurrency back to a fresh entry: no
     * edited expense, the active account's currency, and a zero price.
     */
    public static void reset(Context context){
        editedExpense = null;
        SelectCurrency.currency = Account.getActive(context).getActiveCurrency();
        // The account rate is stored times MULTIPLIER, so it is divided back and rounded to the
        // configured precision and mode.
        SelectCurrency.exchangeRate = Account.getActive(context)
                .currency_rate.divide(Currency.MULTIPLIER,NumberFormat.roundingPrecision,NumberFormat.roundingMode);
        Log.i("Exchange rate: " + Account.getActive(context)
                .currency_rate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode));
         PriceInput.isExpense = true;
         PriceInput.lastValue = new BigDecimal(0);
        PriceInput.currentValue = new BigDecimal(0);
         PriceInput.lastStringValue = "";
         PriceInput.stringValue = new StringBuffer();
        // Besides clearing the fields above, the zero price is also passed through
        // PriceInput.setPrice.
        PriceInput.setPrice(context, new BigDecimal(0));
    }

    // Only the first validation error is shown to the user
    boolean checkForErrors(Expense expense) {
        // Runs the expense's validation so its error codes are current before they are read.
        expense.validate(false);
        List<Integer> errors = expense.getErrorCodes();
        if (errors.size() > 0) {
            // Maps the first code to a message. A code with no case shows nothing, yet the method
            // still reports the error.
            switch (errors.get(0)) {
            case 3:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_valid_date));
                break;

            case 2:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_valid_amount));
                break;

            case 7:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_valid_exchangerate));
                break;

            case 5:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_valid_description));
                break;

            case 0:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_no_tag));
                break;

            case 1:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_valid_tag));
                break;

            case 8:
                CustomMessageDialog.ShowError(this,
                        getString(R.string.invalid_data),
                        getString(R.string.error_no_amount));
                break;

            default:
                break;
            }

        }
        // The result comes from hasErrors rather than from the code list read above.
        return expense.hasErrors();
    }
}
