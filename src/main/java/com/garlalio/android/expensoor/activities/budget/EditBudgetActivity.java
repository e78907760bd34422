/*
 * Lets the user create a budget or edit an existing one through a form of collapsible sections:
 * category or tag filter, accounts, time period, limit, name and rollover. onCreate builds a
 * BudgetModel from the intent id, inflates the binding around an EditBudgetForm, registers
 * property callbacks on the form, and then copies the model into the form so those callbacks drive
 * the widgets. User input flows back into the form through widget listeners, through keypad and
 * add-item activity results, and through dialog listeners wired in onFragmentAttached. Saving
 * validates the form and, for loaded recurring budgets, first asks for an edit scope. It then
 * copies the form into the model, writes it with a batch request and starts a budget sync before
 * finishing.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.databinding.Observable;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.AddCategoryActivity;
import com.garlalio.android.expensoor.activities.AddTagActivity;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.account.AddAccountActivity;
import com.garlalio.android.expensoor.adapters.horizontal_list.EntryAccountsDataAdapter;
import com.garlalio.android.expensoor.adapters.horizontal_list.EntryCategoriesDataAdapter;
import com.garlalio.android.expensoor.adapters.horizontal_list.EntryTagsDataAdapter;
import com.garlalio.android.expensoor.databinding.PartialEditBudgetBinding;
import com.garlalio.android.expensoor.fragments.DatePickerDialog;
import com.garlalio.android.expensoor.fragments.InputDialog;
import com.garlalio.android.expensoor.fragments.ProLimitDialog;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.EntryModel;
import com.garlalio.android.expensoor.model.budget.AccountsFilter;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.BudgetType;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.model.budget.EditScope;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;
import com.garlalio.android.expensoor.sync.resource.CategoriesResource;
import com.garlalio.android.expensoor.sync.resource.TagsResource;
import com.garlalio.android.expensoor.utils.AnimationHelper;
import com.garlalio.android.expensoor.utils.BudgetHelper;
import com.garlalio.android.expensoor.utils.Convert;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.DateHelper;
import com.garlalio.android.expensoor.utils.LaunchDelegate;
import com.garlalio.android.expensoor.utils.NumberHelper;
import com.garlalio.android.expensoor.utils.RecurrenceHelper;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.garlalio.android.expensoor.viewmodels.Amount;
import com.garlalio.android.expensoor.widgets.harmonica.GeneralIconGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.GroupViewLabelAdapter;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.amountview.AbstractDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadMathDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadNormalDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadPercentageMathDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadPercentageOfIncomeDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadPlusMinusIncomeDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.BudgetLimitKeypad;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadBudgetValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;
import com.telbelia.sdk.java.util.Joiner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.NotImplementedException;
import org.joda.time.DateTime;

import budget.types.RolloverMode;

/**
 * Implements OnFragmentAttached so each dialog this screen shows gets its listeners when it
 * attaches, not when it is created; onFragmentAttached is the single place those listeners are
 * set.
 */
public class EditBudgetActivity extends BaseToolbarActivity implements OnFragmentAttached {

    /**
     * Intent extra holding the budget id. createIntent(Context) stores null here, and loadData
     * passes whatever is stored straight to the BudgetModel constructor.
     */
    public static final String INTENT_VALUE_MODEL_ID = "id";

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell which
     * keypad or add screen returned, so each launching method must use its own code.
     */
    private static final int INTENT_REQUEST_CODE_KEYPAD_LIMIT = 1;
    private static final int INTENT_REQUEST_CODE_KEYPAD_ROLLOVER_AMOUNT = 2;
    private static final int INTENT_REQUEST_CODE_ADD_CATEGORY = 3;
    private static final int INTENT_REQUEST_CODE_ADD_TAG = 4;
    private static final int INTENT_REQUEST_CODE_ADD_ACCOUNT = 5;

    /**
     * Fragment tags for the dialogs. onFragmentAttached matches the repeat and both date dialogs
     * by these tags because the two date pickers share a class; the scope and input dialogs are
     * matched by type instead.
     */
    private static final String DIALOG_ID_REPEAT = "repeat";
    private static final String DIALOG_ID_TITLE = "title";
    private static final String DIALOG_ID_START_DATE = "start_date";
    private static final String DIALOG_ID_END_DATE = "end_date";
    private static final String FRAGMENT_ID_EDIT_SCOPE = "edit_scope";
    private static final String DIALOG_ID_PRO_LIMIT_ACCOUNTS = "accounts_limit";

    /**
     * Analytics screen names. onStart picks the edit name when the model was loaded from storage
     * and the add name otherwise.
     */
    private static final String GA_BUDGET_ADD = "/budget_add";
    private static final String GA_BUDGET_EDIT = "/budget_edit";

    /**
     * Loaded once in loadData. populateUi reads it into the form, and only populateModel on save
     * writes back, so edits live in form until the user confirms.
     */
    private BudgetModel model;
    /**
     * Holds every editable value as observable properties. The callbacks in bindUi react to its
     * changes, and the form is bound to the layout through binding.
     */
    private EditBudgetForm form;
    private PartialEditBudgetBinding binding;

    // views
    private HarmonicaView harmonica;
    /**
     * These views are looked up in initView and used by the callbacks in bindUi and by the label
     * adapters, so initView has to run before either can fire.
     */
    private GeneralIconGroupView gvCategoriesTagsFiltering;
    private RadioGroup rgCategoriesTagsFiltering;
    private RadioGroup rgAccountsFiltering;
    private HorizontalListView hlAccounts;
    private HarmonicaHorizontalListGroupView gvAccounts;
    private HorizontalListView hlCategories;
    private HarmonicaHorizontalListGroupView gvCategories;
    private HarmonicaViewItem viCategories;
    private HorizontalListView hlTags;
    private HarmonicaHorizontalListGroupView gvTags;
    private HarmonicaViewItem viTags;
    private GeneralIconGroupView gvTimePeriod;
    private SwitchCompat sRollover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injection that follows fills the inherited helpers used throughout, such as
        // userSession, core, currencyList and the formatters, so it must come before loadData and
        // initForm read them.
        super.onCreate(savedInstanceState);

        ((App) getApplication()).getApplicationComponent().inject(this);

        // The sync of categories, tags and accounts runs only on a fresh start; after recreation
        // savedInstanceState is non-null and it is skipped.
        if (savedInstanceState == null) {
            initialSync();
        }

        // Order matters: initView reads model.isLoaded() and needs the model, bindUi registers
        // callbacks that touch the views, and populateUi runs last so the callbacks are in place
        // when the model's values are written into the form.
        loadData();
        initView();
        bindUi();
        populateUi();

        // For a new budget on its first creation, the category and tag filter section is opened so
        // the user starts there.
        if (savedInstanceState == null && !model.isLoaded()) {
            binding.harmonica.expandGroup(binding.gvCategoriesTagsFiltering);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the screen name and toolbar are set again each time the activity
        // returns to the foreground.
        analyticsHelper.onScreenStart(model.isLoaded() ? GA_BUDGET_EDIT : GA_BUDGET_ADD);

        initToolbar();
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed child screen leaves the form unchanged. Every case below also
        // assumes data is present when the result is OK.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case INTENT_REQUEST_CODE_KEYPAD_LIMIT: {
                // The keypad returns its whole settings object under the "settings" extra. The
                // value is cast back to the type that showLimitKeypad put in, so budget type,
                // amount and currency all come from one result.
                KeypadViewSettings settings = (KeypadViewSettings) data.getSerializableExtra("settings");
                KeypadBudgetValue value = (KeypadBudgetValue) settings.getValue();
                // Passing false marks these writes as not made by the form widgets. The callbacks
                // in bindUi then treat them like loaded values, and the type and amount callbacks
                // rebuild the limit label.
                form.type.set(value.getBudgetType(), false);
                form.amount.amount.set(value.getAmount(), false);
                form.amount.currency.set(value.getEntityCurrency(), false);
                break;
            }
            case INTENT_REQUEST_CODE_KEYPAD_ROLLOVER_AMOUNT: {
                // Same round trip as the limit keypad, but the value is a plain KeypadAmountValue
                // as built in showRolloverAmountKeypad, so there is no budget type to copy.
                KeypadViewSettings settings = (KeypadViewSettings) data.getSerializableExtra("settings");
                KeypadAmountValue value = (KeypadAmountValue) settings.getValue();
                form.rolloverAmount.amount.set(value.getAmount(), false);
                form.rolloverAmount.currency.set(value.getEntityCurrency(), false);
                break;
            }
            case INTENT_REQUEST_CODE_ADD_CATEGORY: {
                // The add-category screen returns the new id under the "tag_id" extra, the same
                // key the tag case reads.
                String categoryId = data.getStringExtra("tag_id");
                // A new list is built and extended instead of changing the list the form holds.
                // Because it is set with false, the categories callback pushes the selection into
                // hlCategories, and navigate then moves the list to the new item.
                List<String> categoryIds = new ArrayList<>(form.categories.get());
                categoryIds.add(categoryId);
                form.categories.set(categoryIds, false);
                hlCategories.navigate(categoryId);
                break;
            }
            case INTENT_REQUEST_CODE_ADD_TAG: {
                // Same pattern as categories: copy the current ids, append the new one, set it as
                // a non-form change so hlTags selects it, then navigate to it.
                String tagId = data.getStringExtra("tag_id");
                List<String> tagIds = new ArrayList<>(form.tags.get());
                tagIds.add(tagId);
                form.tags.set(tagIds, false);
                hlTags.navigate(tagId);
                break;
            }
            case INTENT_REQUEST_CODE_ADD_ACCOUNT: {
                // Accounts come back under the "account_id" extra and follow the same copy,
                // append, select and navigate steps.
                String accountId = data.getStringExtra("account_id");
                List<String> accountIds = new ArrayList<>(form.accounts.get());
                accountIds.add(accountId);
                form.accounts.set(accountIds, false);
                hlAccounts.navigate(accountId);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_budget, menu);

        MenuItem item = menu.findItem(R.id.action_confirm);
        // mutate() gives this icon its own drawable state, so the white color filter does not
        // spread to other users of the same drawable resource.
        Drawable icon = item.getIcon();
        icon.mutate().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        item.setIcon(icon);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // saveModel returns false while validation fails or while the scope dialog is
                // pending, and true once the budget has been saved and finish() called. The
                // listener returns the negation of that result.
                return !saveModel();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    // Actions
    // Initial sync of categories, tags and accounts
    private void initialSync() {
        // Asks the sync layer to fetch the category, tag and account lists so the horizontal lists
        // show current items; it is one request batch built from the three resources.
        SyncUtils.sync(getBaseContext(),
                new SyncAdapterRequestsBuilder()
                        .add(CategoriesResource.class, ActionName.GET_LIST)
                        .add(TagsResource.class, ActionName.GET_LIST)
                        .add(AccountsResource.class, ActionName.GET_LIST)
                        .build()
        );
    }

    private boolean saveModel() {
        // process() validates the form against the context before anything is copied into the
        // model. With errors the method returns false and the screen stays open.
        form.process(getBaseContext());

        if (form.hasErrors()) {
            return false;
        }

        // For an editable model carrying a stored sync error, that error is flagged syncable again
        // before the new values are saved.
        if (model.isEditable() && model.hasSyncError()) {
            model.getSyncError().setSyncable(true);
        }

        // Ask for scope if model is loaded from database and is not one time
        if (
            !model.isLoaded()
            || model.getRecurrence().getFrequency().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)
        ) {
            // New budgets and one-time budgets are saved at once. A loaded recurring budget
            // instead opens EditScopeDialog and returns false; the save then happens from the
            // dialog listener set in onFragmentAttached, which stores the chosen scope and calls
            // saveModelAfterDialog.
            return saveModelAfterDialog();
        } else {
            EditScopeDialog dialog = EditScopeDialog.createDialog(getAvailableScopes());

            dialog.setParent(this);
            dialog.show(getSupportFragmentManager(), FRAGMENT_ID_EDIT_SCOPE);

            return false;
        }
    }

    private EditScopeDialog.Scope[] getAvailableScopes() {
        // Both ALL and TAIL are offered by default. TAIL is dropped only for an existing budget
        // whose currency or category/tag filter changed. For example, a budget stored in one
        // currency code and now set to another leaves ALL as the only scope.
        List<EditScopeDialog.Scope> scopes = new ArrayList<>();
        scopes.add(EditScopeDialog.Scope.ALL);
        scopes.add(EditScopeDialog.Scope.TAIL);
        
        if (form.id != null) {
            boolean currenciesChanged;
            boolean filtersChanged;

            // The comparison is done on currency codes, so two currency objects with the same code
            // count as unchanged.
            currenciesChanged = !model.getCurrency().getCode().equals(form.amount.currency.get().getCode());
            filtersChanged = !form.categoriesTagsFilter.get().equals(model.getCategoriesTagsFilter());

            if (currenciesChanged || filtersChanged) {
                scopes.remove(EditScopeDialog.Scope.TAIL);
            }
        }

        // Returned as an array because EditScopeDialog.createDialog takes an array of scopes.
        return scopes.toArray(new EditScopeDialog.Scope[scopes.size()]);
    }

    private boolean saveModelAfterDialog() {
        // The form is copied into the model first, so both the update and the create paths below
        // write the edited values.
        populateModel();

        BatchRequestList batchRequestList = new BatchRequestList();

        if (model.isLoaded()) {
            // A loaded budget gets its update sync state and adds update requests to the batch. A
            // new budget goes through BudgetHelper.onPreCreated before its create requests are
            // added.
            model.setUpdateSyncState();
            model.batchUpdate(batchRequestList);
        } else {
            BudgetHelper.onPreCreated(model);
            model.batchCreate(batchRequestList, null);
        }

        // Nothing is written until the batch runs against the content resolver. The budget sync
        // and finish() follow only after the write.
        batchRequestList.execute(getContentResolver());

        BudgetsResource.sync(this, filteringSettings);

        finish();

        return true;
    }

    private void showLimitKeypad() {
        // Each keypad mode is given its own display view: the default shows a plain amount,
        // ACTION1 a plus/minus relative to income, and ACTION2 a percentage of income.
        Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> displayViews = new HashMap<>();
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_DEFAULT, GeneralKeypadNormalDisplayView.class);
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_ACTION1, GeneralKeypadPlusMinusIncomeDisplayView.class);
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_ACTION2, GeneralKeypadPercentageOfIncomeDisplayView.class);

        // The keypad starts from the form's current currency, amount and budget type, and the
        // keypad activity sends them back in the same value object.
        KeypadBudgetValue value = new KeypadBudgetValue(form.amount.currency.get(), form.amount.amount.get(), form.type.get());
        KeypadViewSettings settings = new KeypadViewSettings(displayViews, EntryModel.getKeypadColour(EntryModel.Type.BUDGET), value);
        settings.setKeypadViewClass(BudgetLimitKeypad.class);

        BudgetType type = value.getBudgetType();
        // The opening mode follows the budget type: DELTA opens the plus/minus mode, PERCENT opens
        // the percentage mode, and any other type opens the plain amount mode. This lets an
        // existing delta or percent limit reopen in the view it was entered in.
        if (type.equals(BudgetType.DELTA)) {
            settings.setSelectedKeypadMode(GeneralKeypadView.KeypadMode.MODE_ACTION1);
        } else if (type.equals(BudgetType.PERCENT)) {
            settings.setSelectedKeypadMode(GeneralKeypadView.KeypadMode.MODE_ACTION2);
        } else {
            settings.setSelectedKeypadMode(GeneralKeypadView.KeypadMode.MODE_DEFAULT);
        }

        settings.setTheme(R.style.AppTheme_Blue);

        Intent intent = KeypadActivity.createIntent(getBaseContext(), settings);
        startActivityForResult(intent, INTENT_REQUEST_CODE_KEYPAD_LIMIT);
    }

    private void showRolloverAmountKeypad() {
        // The rollover keypad reuses the plain display for the default mode but maps the two
        // action modes to math displays rather than the income-based ones used for the limit.
        Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> displayViews = new HashMap<>();
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_DEFAULT, GeneralKeypadNormalDisplayView.class);
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_ACTION1, GeneralKeypadMathDisplayView.class);
        displayViews.put(GeneralKeypadView.KeypadMode.MODE_ACTION2, GeneralKeypadPercentageMathDisplayView.class);

        KeypadValue value = new KeypadAmountValue(form.rolloverAmount.currency.get(), form.rolloverAmount.amount.get());
        KeypadViewSettings settings = new KeypadViewSettings(displayViews, EntryModel.getKeypadColour(EntryModel.Type.BUDGET), value);
        // A minus key is offered, so the rollover amount can be negative. The currency picker is
        // disabled because populateUi gives the rollover amount the budget's own currency.
        settings.setShowMinus(true);
        settings.setDisableCurrencyPicker(true);

        settings.setTheme(R.style.AppTheme_Blue);

        Intent intent = KeypadActivity.createIntent(getBaseContext(), settings);
        startActivityForResult(intent, INTENT_REQUEST_CODE_KEYPAD_ROLLOVER_AMOUNT);
    }

    // Private
    private void loadData() {
        // The id extra may be null. model.isLoaded() is checked afterwards throughout the screen
        // to tell editing from adding.
        model = new BudgetModel(getBaseContext(), getIntent().getStringExtra(INTENT_VALUE_MODEL_ID), userSession.getUserModel());
    }

    private void initToolbar() {
        // Title, colors and close icon are set each time from onStart. The close icon calls
        // finish() without saving, which drops any unsaved form values.
        setToolbarTitle(getString(model.isLoaded() ? R.string.budget_add_edit_title_edit : R.string.budget_add_edit_title_add));

        setToolbarBackgroundColor(
                getResources().getColor(R.color.telbelia_blue_1),
                getResources().getColor(R.color.telbelia_appbar_blue_dark),
                true
        );

        setToolbarNavIcon(R.drawable.telbelia_2_icon_close, R.color.white);
        setToolbarNavIconClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    private void initView() {
        // initForm inflates the binding, and it must come first because this method already uses
        // binding's radio buttons and the form's view properties.
        initForm();

        LinearLayout lOuter = (LinearLayout) findViewById(R.id.lOuter);
        AnimationHelper.adjustHarmonicaTransition(lOuter);

        harmonica = (HarmonicaView) findViewById(R.id.harmonica);

        // gvCategoriesTagsFiltering
        gvCategoriesTagsFiltering = (GeneralIconGroupView) findViewById(R.id.gvCategoriesTagsFiltering);
        // The section label follows the current filter. NONE and any other value not listed fall
        // to the default "all" text.
        gvCategoriesTagsFiltering.setLabelAdapter(new GroupViewLabelAdapter() {
            @Override
            public String getLabel() {
                String label;

                switch (form.categoriesTagsFilter.get()) {
                    case CATEGORIES:
                        label = getString(R.string.budget_add_edit_section_for_category);
                        break;
                    case EXCEPT_CATEGORIES:
                        label = getString(R.string.budget_add_edit_section_for_except_category);
                        break;
                    case TAGS:
                        label = getString(R.string.budget_add_edit_section_for_tag);
                        break;
                    case EXCEPT_TAGS:
                        label = getString(R.string.budget_add_edit_section_for_except_tag);
                        break;
                    default:
                        label = getString(R.string.budget_add_edit_section_for_all);
                }

                return label;
            }
        });
        // The two "except" radio buttons get a second styled line with an explanation under their
        // own text.
        formatRadioButtonText(
                binding.rbExceptCategories,
                getString(R.string.budget_add_edit_section_for_except_category_details)
        );
        formatRadioButtonText(
                binding.rbExceptTags,
                getString(R.string.budget_add_edit_section_for_except_tag_details)
        );

        // rgAccountsFiltering
        rgAccountsFiltering = (RadioGroup) findViewById(R.id.rgAccountsFiltering);
        // The radio group writes the accounts filter with the single-argument set, as a change
        // made from the form, so the accountsFilter callback does not check the radio button
        // again.
        rgAccountsFiltering.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAllAccounts:
                        form.accountsFilter.set(AccountsFilter.NONE);
                        break;
                    case R.id.rbSelectedAccounts:
                        form.accountsFilter.set(AccountsFilter.ACCOUNTS);
                        break;
                }

                // Button visibility depends on both the filter and whether the group is expanded,
                // so it is recomputed here and again when the group changes state.
                updateAccountsGroupView();
            }
        });

        // hlAccounts
        hlAccounts = (HorizontalListView) findViewById(R.id.hlAccounts);
        hlAccounts.setDataAdapter(new EntryAccountsDataAdapter(getBaseContext(), getSupportFragmentManager()));
        hlAccounts.addOnSelectionChangedListener(new HorizontalListView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChangedListener(List<String> selectedIds, boolean isSelf) {
                // isSelf from the list is passed as the form flag. Selections the list itself
                // reports are not pushed back into it by the accounts callback.
                form.accounts.set(selectedIds, isSelf);
            }
        });

        gvAccounts = (HarmonicaHorizontalListGroupView) findViewById(R.id.gvAccounts);
        gvAccounts.init(hlAccounts);
        gvAccounts.setLabelAdapter(new GroupViewLabelAdapter() {
            @Override
            public String getLabel() {
                // With no account filter the label reads "all accounts"; otherwise it joins the
                // selected account labels with ", ". An empty selection gives an empty label.
                return (form.accountsFilter.get().equals(AccountsFilter.NONE))
                        ? getString(R.string.budget_add_edit_section_accounts_all)
                        : Joiner.on(", ").join(hlAccounts.getSelectedLabels());
            }
        });
        gvAccounts.setOnStateChanged(new HarmonicaGroupView.OnStateChanged() {
            @Override
            public void onStateChanged(HarmonicaGroupView.State state) {
                updateAccountsGroupView();
            }
        });
        gvAccounts.setOnAddButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users whose user model limits accounts get the pro-limit dialog instead of the
                // add-account screen.
                if (userSession.getUserModel().isLimitAccounts()) {
                    // Show dialog
                    ProLimitDialog.createDialog(ProLimitDialog.ResourceType.ACCOUNT)
                            .show(getSupportFragmentManager(), DIALOG_ID_PRO_LIMIT_ACCOUNTS);
                } else {
                    // The current search text is handed to the add screen, and onActivityResult
                    // adds the returned account id to the selection.
                    Intent addAccount = AddAccountActivity.createIntent(getBaseContext(), hlAccounts.getSearchQuery());
                    startActivityForResult(addAccount, INTENT_REQUEST_CODE_ADD_ACCOUNT);
                }
            }
        });

        // hlCategories
        hlCategories = (HorizontalListView) findViewById(R.id.hlCategories);
        // Category and tag lists are built for the EXPENSE entry type, and the add screens below
        // are launched with the same type.
        hlCategories.setDataAdapter(new EntryCategoriesDataAdapter(getBaseContext(), EntryModel.Type.EXPENSE));
        hlCategories.addOnSelectionChangedListener(new HorizontalListView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChangedListener(List<String> selectedIds, boolean isSelf) {
                form.categories.set(selectedIds, isSelf);
            }
        });

        gvCategories = (HarmonicaHorizontalListGroupView) findViewById(R.id.gvCategories);
        gvCategories.init(hlCategories);
        gvCategories.setOnAddButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current search text is passed to the add-category screen; the new id comes
                // back under request code 3.
                Intent addCategory = AddCategoryActivity.createIntent(EditBudgetActivity.this, EntryModel.Type.EXPENSE, hlCategories.getSearchQuery());
                startActivityForResult(addCategory, INTENT_REQUEST_CODE_ADD_CATEGORY);
            }
        });

        viCategories = (HarmonicaViewItem) findViewById(R.id.viCategories);

        // hlTags
        hlTags = (HorizontalListView) findViewById(R.id.hlTags);
        hlTags.setDataAdapter(new EntryTagsDataAdapter(getBaseContext(), EntryModel.Type.EXPENSE));
        hlTags.addOnSelectionChangedListener(new HorizontalListView.OnSelectionChangedListener() {
            @Override
            public void onSelectionChangedListener(List<String> selectedIds, boolean isSelf) {
                form.tags.set(selectedIds, isSelf);
            }
        });

        gvTags = (HarmonicaHorizontalListGroupView) findViewById(R.id.gvTags);
        gvTags.init(hlTags);
        gvTags.setOnAddButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AddTagActivity.createIntent(getBaseContext(), EntryModel.Type.EXPENSE, null, hlTags.getSearchQuery());
                startActivityForResult(intent, INTENT_REQUEST_CODE_ADD_TAG);
            }
        });

        viTags = (HarmonicaViewItem) findViewById(R.id.viTags);

        // Radio button handling
        binding.rbAllExpenses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                form.categoriesTagsFilter.set(CategoriesTagsFilter.NONE);
            }
        });

        binding.rbCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harmonica.expandGroup(viCategories);
                form.categoriesTagsFilter.set(CategoriesTagsFilter.CATEGORIES);
            }
        });

        binding.rbExceptCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harmonica.expandGroup(viCategories);
                form.categoriesTagsFilter.set(CategoriesTagsFilter.EXCEPT_CATEGORIES);
            }
        });

        binding.rbTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harmonica.expandGroup(viTags);
                form.categoriesTagsFilter.set(CategoriesTagsFilter.TAGS);
            }
        });

        binding.rbExceptTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                harmonica.expandGroup(viTags);
                form.categoriesTagsFilter.set(CategoriesTagsFilter.EXCEPT_TAGS);
            }
        });

        // rgCategoriesTagsFiltering
        rgCategoriesTagsFiltering = (RadioGroup) findViewById(R.id.rgCategoriesTagsFiltering);

        // The time period section label is the same text as the repeat row, taken from
        // getRepeatLabel.
        GroupViewLabelAdapter labelAdapter = new GroupViewLabelAdapter() {
            @Override
            public String getLabel() {
                return getRepeatLabel();
            }
        };

        // gvTimePeriod
        gvTimePeriod = (GeneralIconGroupView) findViewById(R.id.gvTimePeriod);
        gvTimePeriod.setLabelAdapter(labelAdapter);

        // If budget is loaded, do not allow to change frequency; for recurrent budgets also start date
        if (model.isLoaded()) {
            binding.bRepeat.getRoot().setEnabled(false);
        }
        // The start date row is disabled only for loaded recurring budgets. A loaded one-time
        // budget can still move its start, which populateModel also writes.
        if (model.isLoaded() && !model.getRecurrence().getFrequency().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)) {
            binding.bStartDate.getRoot().setEnabled(false);
        }

        // OnClick listeners
        form.viewRepeat.label.set(getString(R.string.budget_add_edit_section_period_repeat));
        // The dialog opens on the form's current interval and frequency. Its result arrives
        // through the listener set in onFragmentAttached under the repeat tag.
        form.viewRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BudgetRepeatDialog.createDialog(form.interval.get(), form.frequency.get())
                        .show(EditBudgetActivity.this.getSupportFragmentManager(), DIALOG_ID_REPEAT);
            }
        });

        form.viewStartDate.label.set(getString(R.string.budget_add_edit_section_period_start));
        form.viewStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both date rows open the same DatePickerDialog class. Only the fragment tag tells
                // onFragmentAttached whether the picked date is the start or the end.
                DatePickerDialog.createDialog(form.startDate.get())
                        .show(EditBudgetActivity.this.getSupportFragmentManager(), DIALOG_ID_START_DATE);
            }
        });

        form.viewEndDate.label.set(getString(R.string.budget_add_edit_section_period_end));
        form.viewEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog.createDialog(form.endDate.get())
                        .show(EditBudgetActivity.this.getSupportFragmentManager(), DIALOG_ID_END_DATE);
            }
        });

        form.viewAmount.label.set(getString(R.string.budget_add_edit_limit));
        form.viewAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLimitKeypad();
            }
        });

        form.viewTitle.label.set(getString(R.string.budget_add_edit_name));
        form.viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The input dialog starts with the current title. Its positive button writes the
                // text into form.title through the listener set in onFragmentAttached.
                InputDialog dialog = InputDialog.createDialog(
                        getString(R.string.budget_add_edit_name),
                        form.title.get(),
                        null
                );
                dialog.show(getSupportFragmentManager(), DIALOG_ID_TITLE);
            }
        });

        form.viewRolloverAmount.label.set(getString(R.string.budget_add_edit_rollover_amount));
        form.viewRolloverAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRolloverAmountKeypad();
            }
        });

        sRollover = (SwitchCompat) findViewById(R.id.sRollover);
        // A click reads the switch state after it toggles and stores it as a form change, so the
        // rollover callback does not set the switch again.
        sRollover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                form.rollover.set(sRollover.isChecked());
            }
        });
    }

    private void formatRadioButtonText(RadioButton rb, String subtext) {
        // Text and subtext are joined with a newline, and each part gets its own text appearance.
        // For a 6-character label and a 10-character subtext, the first span covers 0 to 6 and the
        // second covers 6 to 17, taking in the newline.
        String text = rb.getText().toString();

        Spannable spannable = new SpannableString(text + "\n" + subtext);

        spannable.setSpan(
                new TextAppearanceSpan(this, R.style.TelbeliaTextStyle_RadioButton),
                0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(new TextAppearanceSpan(this, R.style.TelbeliaTextStyle_RadioButton_Subtitle),
                text.length(), text.length() + "\n".length() + subtext.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rb.setText(spannable);
    }

    private String getRepeatLabel() {
        BudgetRecurrence.BudgetFrequency frequency = form.frequency.get();
        Integer interval = form.interval.get();

        // While the form is not yet populated, either value can be null and the label is empty.
        if (frequency == null || interval == null) {
            return "";
        }

        if (frequency.equals(BudgetRecurrence.BudgetFrequency.DAILY)) {
            // The interval is used both to pick the plural form and as the format argument. For
            // example, WEEKLY with interval 2 gives the weekly plural with the number 2, and any
            // frequency not listed, such as ONE_TIME, gives the fixed one-time text.
            return getResources().getQuantityString(R.plurals.recurrence_daily, interval, interval);
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.WEEKLY)) {
            return getResources().getQuantityString(R.plurals.recurrence_weekly, interval, interval);
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.MONTHLY)) {
            return getResources().getQuantityString(R.plurals.recurrence_monthly, interval, interval);
        } else if (frequency.equals(BudgetRecurrence.BudgetFrequency.YEARLY)) {
            return getResources().getQuantityString(R.plurals.recurrence_yearly, interval, interval);
        } else {
            return getString(R.string.recurrence_onetime);
        }
    }

    private void initForm() {
        // The budget layout is inflated into the mainContent frame of the base toolbar layout and
        // attached to it.
        binding = PartialEditBudgetBinding.inflate(getLayoutInflater(), (FrameLayout) findViewById(R.id.mainContent), true);
        form = new EditBudgetForm();
        // Both amounts use the injected currency list and formatter.
        form.amount = new Amount(currencyList, currencyFormatter);

        form.rolloverAmount = new Amount(currencyList, currencyFormatter);
        // Only the rollover amount turns off the absolute view setting, matching the minus key its
        // keypad allows.
        form.rolloverAmount.setAbsoluteViewAmount(false);

        binding.setForm(form);
    }

    private void updateAccountsGroupView() {
        // Search and add buttons show only when the accounts group is expanded and a
        // specific-accounts filter is chosen; they are hidden in every other combination.
        if (gvAccounts.isExpanded()) {
            // Hide search and add button if accounts filter is all
            boolean searchVisible = !form.accountsFilter.get().equals(AccountsFilter.NONE);
            gvAccounts.setSearchButtonVisibility(searchVisible);
            gvAccounts.setAddButtonVisibility(searchVisible);
        } else {
            // Hide search and add button if group is not expanded
            gvAccounts.setSearchButtonVisibility(false);
            gvAccounts.setAddButtonVisibility(false);
        }
    }

    // Binding
    private void bindUi() {

        // Each callback below reacts to one form property. Where a callback tests isFromForm(), it
        // copies the value into the widget only when the change did not come from that widget,
        // which avoids feeding a widget its own change back.
        form.categoriesTagsFilter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // At most one of the categories and tags items is shown, according to the filter;
                // NONE hides both.
                switch (form.categoriesTagsFilter.get()) {
                    case NONE:
                        harmonica.hideView(viCategories);
                        harmonica.hideView(viTags);
                        break;
                    case CATEGORIES:
                    case EXCEPT_CATEGORIES:
                        harmonica.hideView(viTags);
                        harmonica.showView(viCategories);
                        break;
                    case TAGS:
                    case EXCEPT_TAGS:
                        harmonica.hideView(viCategories);
                        harmonica.showView(viTags);
                        break;
                }

                gvCategoriesTagsFiltering.refreshLabel();

                // Set group background colors depending on the categories/tags
                if (form.categoriesTagsFilter.get().equals(CategoriesTagsFilter.NONE)) {
                    binding.gvAccounts.setBackgroundColorResId(getResources().getColor(R.color.telbelia_blue_1));
                    binding.gvTimePeriod.setBackgroundColorResId(getResources().getColor(R.color.telbelia_blue_2));
                } else {
                    binding.gvAccounts.setBackgroundColorResId(getResources().getColor(R.color.telbelia_blue_02));
                    binding.gvTimePeriod.setBackgroundColorResId(getResources().getColor(R.color.telbelia_blue_03));
                }

                // Loaded values and other non-form changes check the matching radio button, with
                // the "all expenses" button as the fallback for NONE.
                if (!form.categoriesTagsFilter.isFromForm()) {

                    int checkedRadioButton;

                    switch (form.categoriesTagsFilter.get()) {
                        case CATEGORIES:
                            checkedRadioButton = R.id.rbCategories;
                            break;
                        case EXCEPT_CATEGORIES:
                            checkedRadioButton = R.id.rbExceptCategories;
                            break;
                        case TAGS:
                            checkedRadioButton = R.id.rbTags;
                            break;
                        case EXCEPT_TAGS:
                            checkedRadioButton = R.id.rbExceptTags;
                            break;
                        default:
                            checkedRadioButton = R.id.rbAllExpenses;
                    }

                    rgCategoriesTagsFiltering.check(checkedRadioButton);
                }
                // The generated title can include the filter, so it is recomputed after every
                // filter change.
                updateTitle();
            }
        });
        form.tags.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Non-form changes to tags or categories select the ids in the list, and the title
                // is then recomputed because it can be built from the selected labels.
                if (!form.tags.isFromForm()) {
                    hlTags.selectElements(form.tags.get());
                }

                updateTitle();
            }
        });
        form.categories.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!form.categories.isFromForm()) {
                    hlCategories.selectElements(form.categories.get());
                }

                updateTitle();
            }
        });

        form.accountsFilter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The account list is hidden entirely when the filter is NONE.
                hlAccounts.setVisibility(form.accountsFilter.get().equals(AccountsFilter.NONE) ? View.GONE : View.VISIBLE);

                if (!form.accountsFilter.isFromForm()) {
                    // Only NONE and ACCOUNTS have radio buttons. A non-form change to
                    // EXCEPT_ACCOUNTS throws NotImplementedException.
                    switch (form.accountsFilter.get()) {
                        case NONE:
                            rgAccountsFiltering.check(R.id.rbAllAccounts);
                            break;
                        case ACCOUNTS:
                            rgAccountsFiltering.check(R.id.rbSelectedAccounts);
                            break;
                        case EXCEPT_ACCOUNTS:
                            throw new NotImplementedException();
                    }
                }

                gvAccounts.refreshLabel();
            }
        });
        form.accounts.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (!form.accounts.isFromForm()) {
                    hlAccounts.selectElements(form.accounts.get());
                }
            }
        });

        // A frequency change snaps the start date first, so a switch to MONTHLY moves the start
        // onto a financial month start.
        form.frequency.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                limitStartDatePicker();

                // The end date row exists only for ONE_TIME budgets, because recurring budgets
                // take no end date from the form.
                binding.bEndDate.getRoot().setVisibility(form.frequency.get().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME) ? View.VISIBLE : View.GONE);
                form.viewRepeat.value.set(getRepeatLabel());

                gvTimePeriod.refreshLabel();

                // Set default start/end dates if form has changed but model is not yet loaded
                if (form.frequency.isFromForm() && !model.isLoaded()) {
                    form.startDate.set(model.getDefaultStartDate(form.frequency.get(), userSession.getUserModel()), false);
                    form.endDate.set(model.getDefaultEndDate(form.frequency.get(), userSession.getUserModel()), false);
                }

                updateTitle();
            }
        });
        form.interval.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                form.viewRepeat.value.set(getRepeatLabel());
                gvTimePeriod.refreshLabel();

                updateTitle();
            }
        });

        form.startDate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Every new start date is snapped before it is shown. If the snap writes startDate
                // again, the repeated pass finds the date already at the month start and changes
                // nothing.
                limitStartDatePicker();

                form.viewStartDate.value.set(dateFormatter.formatDateMedium(EditBudgetActivity.this, form.startDate.get(), true));
            }
        });
        form.endDate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                form.viewEndDate.value.set(dateFormatter.formatDateMedium(EditBudgetActivity.this, form.endDate.get(), true));
            }
        });

        // The limit label depends on type, amount and currency, so type changes and
        // formatted-amount changes both rebuild it.
        form.type.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                onAmountPropertiesChanged();
            }
        });
        form.amount.viewFormattedAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                onAmountPropertiesChanged();
            }
        });

        form.title.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                form.viewTitle.value.set(form.title.get());
            }
        });

        // Rollover
        form.rollover.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (!form.rollover.isFromForm()) {
                    sRollover.setChecked(form.rollover.get());
                }

                // The rollover amount row shows only for a loaded budget with rollover on. A new
                // budget never shows it.
                binding.bRolloverAmount.getRoot().setVisibility(model.isLoaded() && form.rollover.get() ? View.VISIBLE : View.GONE);
            }
        });

        form.rolloverAmount.viewFormattedAmount.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // The rollover row shows the Amount's own formatted text, with no delta or percent
                // handling as the limit has.
                form.viewRolloverAmount.value.set(form.rolloverAmount.viewFormattedAmount.get());
            }
        });
    }

    private void limitStartDatePicker() {
        // Until populateUi has set both values there is nothing to snap.
        if (
                form.startDate.get() == null
             || form.frequency.get() == null
        ) {
            return;
        }

        /* If monthly recurrence type is selected, need to snap to start of financial month */
        if (form.frequency.get().equals(BudgetRecurrence.BudgetFrequency.MONTHLY)) {

            // The financial month is computed from the current start date and the user's chosen
            // start day. If the start date is not on the first day of that month, it is replaced
            // by that first day, set as a non-form change.
            TelbeliaCore.FinancialMonthTimeSpan financialMonth = core.getFinancialMonth(
                    form.startDate.get(),
                    userSession.getUserModel().getStartDay(),
                    DateTime.now()
            );

            if (!DateHelper.isSame(form.startDate.get(), financialMonth.getFrom())) {
                form.startDate.set(financialMonth.getFrom(), false);
            }
        }
    }
    private void updateTitle() {
        // Any of these still being null means populateUi has not finished, and no title is
        // generated.
        if (
                form.categoriesTagsFilter.get() == null
                || form.frequency.get() == null
                || form.interval.get() == null
                || form.tags.get() == null
                || form.categories.get() == null
        ) {
            // Form is not ready
            return;
        } else if (!form.title.get().isEmpty() && model.isLoaded()) {
            // Do not change title once we load existing model unless title is empty
            return;
        }

        // The title is built by the core from the filter, frequency, interval and the labels
        // currently selected in the tag and category lists. It is set as a non-form change, which
        // updates the title row through the title callback.
        form.title.set(core.getBudgetTitle(
                getBaseContext(),
                form.categoriesTagsFilter.get(),
                form.frequency.get(),
                form.interval.get(),
                hlTags.getSelectedLabels(),
                hlCategories.getSelectedLabels()
        ), false);
    }

    private void onAmountPropertiesChanged() {
        // Before type, amount and currency are all set there is nothing to format, so the label is
        // left as it is.
        if (
                form.type.get() == null
                || form.amount.amount.get() == null
                || form.amount.currency.get() == null
        ) {
            // Form is not ready
            return;
        }

        String label;
        BudgetType type = form.type.get();

        // DELTA shows an explicit sign and the absolute amount. For example, 50 gives "+" with 50
        // formatted, and -20 gives "-" with 20 formatted; any amount not above zero takes "-".
        if (type.equals(BudgetType.DELTA)) {
            BigDecimal amount = form.amount.amount.get();
            label = getString(
                    R.string.budget_add_edit_amount_delta,
                    (amount.compareTo(BigDecimal.ZERO) > 0) ? "+" : "-",
                    currencyFormatter.format(amount.abs(), form.amount.currency.get())
            );
        } else if (type.equals(BudgetType.PERCENT)) {
            // PERCENT formats the bare number with the number formatter, using the arguments 15
            // and 3, and appends "%". No currency is shown.
            BigDecimal amount = form.amount.amount.get();
            label = getString(
                    R.string.budget_add_edit_amount_percent,
                    numberFormatter
                            .format(amount, 15, 3)
                            .concat("%")
            );
        } else {
            // Any other type shows the Amount's formatted currency value unchanged.
            label = form.amount.viewFormattedAmount.get();
        }

        form.viewAmount.value.set(label);
    }

    private void populateUi() {
        // form.id carries the model id so getAvailableScopes can tell an existing budget from a
        // new one.
        form.id = model.getId();
        form.title.set(model.getName(), false);
        form.categoriesTagsFilter.set(model.getCategoriesTagsFilter(), false);
        form.categories.set(model.getCategoriesField().getModelIds(), false);
        form.tags.set(model.getTagsField().getModelIds(), false);
        form.accountsFilter.set(model.getAccountsFilter(), false);
        form.accounts.set(model.getAccountsField().getModelIds(), false);
        form.interval.set(model.getRecurrence().getInterval(), false);
        form.frequency.set(model.getRecurrence().getFrequency(), false);
        form.startDate.set(Convert.isoToJoda(model.getRecurrence().getStart()), false);
        form.endDate.set(Convert.isoToJoda(model.getRecurrence().getEnd()), false);
        form.type.set(model.getType(), false);

        BigDecimal limit;
        // The model keeps separate fields for percent, delta and limit. Only the one matching the
        // budget type is loaded into the single form amount, and populateModel splits it back the
        // same way.
        if (model.getType().equals(BudgetType.PERCENT)) {
            limit = model.getPercent();
        } else if (model.getType().equals(BudgetType.DELTA)) {
            limit = model.getDelta();
        } else {
            limit = model.getLimit();
        }

        form.amount.amount.set(limit, false);
        form.amount.currency.set(model.getCurrency(), false);

        form.rollover.set(model.isRollover(), false);
        form.rolloverAmount.amount.set(model.getRolloverAmount(), false);
        // The rollover amount takes the budget currency too, which is why its keypad disables
        // currency picking.
        form.rolloverAmount.currency.set(model.getCurrency(), false);
    }

    private void populateModel() {
        model.setName(form.title.get());
        model.setCategoriesTagsFilter(form.categoriesTagsFilter.get());
        model.getCategoriesField().setModelIds(form.categories.get());
        model.getTagsField().setModelIds(form.tags.get());
        model.setAccountsFilter(form.accountsFilter.get());
        model.getAccountsField().setModelIds(form.accounts.get());

        // Frequency and interval are written only for new budgets, matching the disabled repeat
        // row for loaded ones.
        if (!model.isLoaded()) {
            BudgetRecurrence recurrence = model.getRecurrence();
            recurrence.setInterval(form.interval.get());
            recurrence.setFrequency(form.frequency.get());
        }

        // The start date is written for new budgets and for one-time budgets, again matching when
        // the start row is enabled. RecurrenceHelper.setLeapStartDate then adjusts the recurrence
        // using that start.
        if (!model.isLoaded() || form.frequency.get().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)) {
            BudgetRecurrence recurrence = model.getRecurrence();

            DateTime date = form.startDate.get();
            recurrence.setStart(DateFormatter.formatDateIso(date));

            RecurrenceHelper.setLeapStartDate(recurrence);
        }

        // One-time budgets store the form's end date. A new recurring budget gets a null end,
        // while a loaded recurring budget keeps its existing end.
        if (form.frequency.get().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)) {
            BudgetRecurrence recurrence = model.getRecurrence();

            DateTime date = form.endDate.get();
            recurrence.setEnd(DateFormatter.formatDateIso(date));
        } else {
            if (!model.isLoaded()) {
                model.getRecurrence().setEnd(null);
            }
        }

        // A new recurring budget gets its first period here: from equals the recurrence start, and
        // to is one day before the date the core returns for iteration 2 with the same recurrence
        // rules. The period therefore ends the day before that date.
        if (!model.isLoaded() && !form.frequency.get().equals(BudgetRecurrence.BudgetFrequency.ONE_TIME)) {
            model.setFrom(model.getRecurrence().getStart());

            DateTime to = Convert.isoToJoda(
                            core.getIterationDate(
                                    2,
                                    model.getFromAsDate(),
                                    model.getRecurrence().getFrequency(),
                                    model.getRecurrence().getInterval(),
                                    model.getRecurrence().getByDay(),
                                    model.getRecurrence().getByMonthDay(),
                                    model.getRecurrence().getBySetPos()
                            )
                    ).minusDays(1);

            model.setTo(DateFormatter.formatDateIso(to));
        }

        model.setType(form.type.get());

        // All three amount fields are cleared before the matching one is set. For example, PERCENT
        // with amount 10 stores percent 10 and leaves limit and delta at zero.
        model.setLimit(BigDecimal.ZERO);
        model.setDelta(BigDecimal.ZERO);
        model.setPercent(BigDecimal.ZERO);

        BigDecimal amount = form.amount.amount.get();
        if (form.type.get().equals(BudgetType.DELTA)) {
            model.setDelta(amount);
        } else if (form.type.get().equals(BudgetType.PERCENT)) {
            model.setPercent(amount);
        } else {
            model.setLimit(amount);
        }

        model.setCurrency(form.amount.currency.get());

        model.setRollover(form.rollover.get());

        // Mark rollover amount as overridden if it was changed
        if (
                form.rollover.get()
                && !NumberHelper.equals(form.rolloverAmount.amount.get(), model.getRolloverAmount())
        ) {
            model.setRolloverOverride(true);
        }

        model.setRolloverAmount(form.rolloverAmount.amount.get());
    }

    // Fragment callbacks
    @Override
    public void onFragmentAttached(Fragment fragment) {

        // EditScopeDialog is matched by type; its listener records the chosen scope on the model's
        // modifiers and then runs the deferred save.
        if (fragment instanceof EditScopeDialog) {
            ((EditScopeDialog) fragment).setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RolloverMode scope;

                    // which is the index of the tapped option: index 0 maps to TAIL and any other
                    // index to ALL.
                    switch (which) {
                        case 0:
                            scope = EditScope.TAIL;
                            break;
                        default:
                            scope = EditScope.ALL;
                    }

                    ((BudgetModifiers) model.getModifiers()).scope = scope;

                    saveModelAfterDialog();
                }
            });
        } else if (fragment instanceof InputDialog) {
            InputDialog dialog = (InputDialog) fragment;
            dialog.setOnPositiveButtonClickListener(new InputDialog.OnClickListener() {

                @Override
                public boolean onClick(DialogInterface dialog, int which, String text, Bundle extras) {

                    // The typed text becomes the title as a form change, and the title callback
                    // copies it into the title row.
                    form.title.set(text);
                    return true;
                }
            });
        } else if (DIALOG_ID_REPEAT.equals(fragment.getTag())) {
            BudgetRepeatDialog dialog = (BudgetRepeatDialog) fragment;
            dialog.setOnConfirmed(new BudgetRepeatDialog.OnConfirmed() {
                @Override
                public void onConfirmed(int interval, BudgetRecurrence.BudgetFrequency budgetFrequency) {
                    // Interval is set before frequency, so the frequency callback sees the new
                    // interval when it rebuilds the repeat label and the title.
                    form.interval.set(interval);
                    form.frequency.set(budgetFrequency);
                }
            });
        } else if (DIALOG_ID_START_DATE.equals(fragment.getTag())) {
            DatePickerDialog dialog = (DatePickerDialog) fragment;
            dialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The Android DatePicker reports a zero-based month while Joda's DateTime uses
                    // one-based months, so monthOfYear 0 becomes month 1. The time is midnight.
                    form.startDate.set(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0));
                }
            });
        } else if (DIALOG_ID_END_DATE.equals(fragment.getTag())) {
            DatePickerDialog dialog = (DatePickerDialog) fragment;
            dialog.setOnDateSetListener(new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    form.endDate.set(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0));
                }
            });
        } else {
            // Any other fragment is handed to EntryAccountsDataAdapter, whose list was created
            // with the support fragment manager in initView.
            EntryAccountsDataAdapter.handleOnFragmentAttached(
                    this,
                    fragment,
                    new LaunchDelegate(this)
            );
        }
    }

    // Intent
    public static Intent createIntent(Context context) {
        // Creates an intent with no budget id, so loadData builds a model from a null id.
        return createIntent(context, null);
    }

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, EditBudgetActivity.class);
        // The id travels under INTENT_VALUE_MODEL_ID, the key loadData reads.
        intent.putExtra(INTENT_VALUE_MODEL_ID, id);

        return intent;
    }
}
