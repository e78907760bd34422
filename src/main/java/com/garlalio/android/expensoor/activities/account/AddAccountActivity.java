/*
 * Adds a new account or edits an existing one through a harmonica with three rows: title, currency
 * and initial balance. onCreate builds one AccountModel from the "account_id" extra, and each row
 * label reads that model through a label adapter. The currency and balance rows open
 * SelectCurrencyActivity and KeypadActivity, and onActivityResult writes their answers back into
 * the model and refreshes the labels. On confirm, Form validates the model, a create or update is
 * queued in a BatchRequestList and executed on the content resolver, then a sync is requested and
 * the account id is returned to the caller.
 */
package com.garlalio.android.expensoor.activities.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.AccountModel;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.sync.SyncAdapterRequestsBuilder;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.sync.action.ActionName;
import com.garlalio.android.expensoor.sync.resource.AccountsResource;
import com.garlalio.android.expensoor.sync.resource.MeResource;
import com.garlalio.android.expensoor.utils.AnimationHelper;
import com.garlalio.android.expensoor.utils.CommonHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.KeyboardHelper;
import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.harmonica.GeneralIconGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.GroupViewLabelAdapter;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.amountview.AbstractDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadMathDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadNormalDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.amountview.GeneralKeypadPercentageMathDisplayView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AddAccountActivity extends BaseToolbarActivity {

  /**
   * Id handed to the AccountModel constructor; whether that model reports isLoaded decides between
   * edit and add titles, screen names and save paths.
   */
  public static final String INTENT_VALUE_ACCOUNT_ID = "account_id";
  /**
   * Uses the same "account_id" key as the input extra, so finishWithResult, which reuses the
   * incoming intent, overwrites any id that was passed in.
   */
  public static final String INTENT_RESULT_ACCOUNT_ID = "account_id";

  /**
   * Request code that onActivityResult matches to read a keypad result; the currency picker uses
   * INTENT_REQUEST_CODE_CURRENCY.
   */
  private static final int INTENT_RESULT_REQUEST_CODE_KEYPAD = 321;
  private static final String INTENT_VALUE_NAME = "name";
  private static final String GA_ACCOUNT_ADD = "account_add";
  private static final String GA_ACCOUNT_EDIT = "/account_edit";

  public static final int INTENT_REQUEST_CODE_EDIT_ACCOUNT = 4535;

  private static final int INTENT_REQUEST_CODE_CURRENCY = 1;

  @Inject
  CurrencyFormatter currencyFormatter;

  @Inject
  CurrencyList currencyList;

  private HarmonicaView harmonica;

  private HarmonicaViewItem viewItemTitle;
  private HarmonicaViewItem viewItemCurrency;
  private HarmonicaViewItem viewItemInitialBalance;

  /**
   * The one model that the labels, the title watcher, the result handlers and the save path all
   * read and write.
   */
  private AccountModel account;
  private EditText etAccountTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((App) getApplication()).getApplicationComponent().inject(this);

    // Must exist before refreshView runs below, because every label adapter reads this field.
    account = new AccountModel(getBaseContext(), getIntent().getStringExtra(INTENT_VALUE_ACCOUNT_ID), userSession.getUserModel());
    getLayoutInflater().inflate(R.layout.activity_add_account, (ViewGroup) findViewById(R.id.mainContent), true);

    AnimationHelper.adjustHarmonicaTransition((ViewGroup) findViewById(R.id.lOuter));

    // Must run before populateElements, which writes to etAccountTitle, and that field is only
    // assigned inside loadHarmonica.
    loadHarmonica();

    // Setting the title text fires the TextWatcher added in loadHarmonica, so the model's name is
    // written back through setName; a "name" extra then replaces it.
    populateElements();
    refreshView();
    // Shows the soft keyboard while the title field has focus and hides it when focus leaves.
    etAccountTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View v, boolean hasFocus) {
        KeyboardHelper keyboardHelper = new KeyboardHelper();
        keyboardHelper.setImeVisibility(etAccountTitle, hasFocus);
      }
    });
    // Opens the title row so the screen starts on the name field.
    harmonica.expandGroup(viewItemTitle);
  }

  @Override
  public void onStart() {
    super.onStart();
    analyticsHelper.onScreenStart(account.isLoaded() ? GA_ACCOUNT_EDIT : GA_ACCOUNT_ADD);
  }

  @Override
  public void onStop() {
    super.onStop();
    analyticsHelper.onScreenStop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the toolbar title always matches add or edit mode.
    setupToolbar();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.confirm, menu);

    UiHelper.changeMenuIconColor(this, menu.findItem(R.id.action_confirm));

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
    case R.id.action_confirm:
      // When validation fails nothing is queued and the activity stays open.
      if (!hasErrors()) {
        // For an editable account that carries a sync error, sets that error syncable again before
        // the save is queued.
        if (account.isEditable() && account.hasSyncError()) {
          account.getSyncError().setSyncable(true);
        }

        BatchRequestList batchRequestList = new BatchRequestList();

        // Both branches only add requests to batchRequestList; nothing is written until execute on
        // the next step. An existing account also has its sync state set to update first.
        if (account.isLoaded()) {
          account.setUpdateSyncState();
          account.batchUpdate(batchRequestList);
        }
        else {
          account.batchCreate(batchRequestList);
        }

        batchRequestList.execute(getContentResolver());
        finishWithResult(account.getId());
      }
      break;
    }
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The keypad returns its state in the "settings" extra. The amount and currency of its value
    // become the initial balance, the balance and the account currency.
    if (resultCode == RESULT_OK && requestCode == INTENT_RESULT_REQUEST_CODE_KEYPAD) {
      app.keypad.KeypadSettings settings = (app.keypad.KeypadSettings) data.getSerializableExtra("settings");
      app.items.ItemBase value = (app.items.ItemBase) settings.value;
      BigDecimal amount = value.amount;
      EntityCurrency currency = new EntityCurrency(value.currency);
      // Sets the main rate equal to the currency's own rate; this step is repeated for the
      // currency picker result.
      currency.setMainRate(currency.getRate());
      updateInitialAmount(amount, currency);
    }
    else if (INTENT_REQUEST_CODE_CURRENCY == requestCode && RESULT_OK == resultCode) {
      EntityCurrency currency = new EntityCurrency((ui.Amount) data.getSerializableExtra("currency"));
      currency.setMainRate(currency.getRate());
      account.setCurrency(currency);

      refreshView();
    }
  }

  /**
   * Labels are pulled from the model through the adapters set in loadHarmonica, so this must run
   * after every model change that is made outside the title watcher.
   */
  private void refreshView() {
    ((GeneralIconGroupView) viewItemTitle.getGroupView()).refreshLabel();
    ((GeneralIconGroupView) viewItemCurrency.getGroupView()).refreshLabel();
    ((GeneralIconGroupView) viewItemInitialBalance.getGroupView()).refreshLabel();
  }

  /**
   * Finds the harmonica rows and binds each label adapter and click handler to the shared account
   * model; it also assigns etAccountTitle.
   */
  private void loadHarmonica() {
    harmonica = (HarmonicaView) findViewById(R.id.harmonica);
    final GeneralIconGroupView groupViewTitle = (GeneralIconGroupView) findViewById(R.id.gvTitle);
    groupViewTitle.setLabelAdapter(new GroupViewLabelAdapter() {
      @Override
      public String getLabel() {
        return account.getName();
      }
    });

    LinearLayout cvTitle = (LinearLayout) findViewById(R.id.cvTitle);
    etAccountTitle = (EditText) cvTitle.findViewById(R.id.etAccountTitle);
    // Each edit copies the whole text into the model and refreshes the title label right away, so
    // the model always holds what the field shows.
    etAccountTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        account.setName(s.toString());
        groupViewTitle.refreshLabel();
      };
    });
    viewItemTitle = (HarmonicaViewItem) findViewById(R.id.viTitle);

    GeneralIconGroupView groupViewCurrency = (GeneralIconGroupView) findViewById(R.id.gvCurrency);
    groupViewCurrency.setLabelAdapter(new GroupViewLabelAdapter() {
      @Override
      public String getLabel() {
        return account.getCurrency().getCode();
      }
    });
    // This row never expands (see setExpandOnGroupViewTap below). A tap closes any open row and
    // opens the currency picker, passing the user's main currency as an Amount.
    groupViewCurrency.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        harmonica.collapseGroups();
        startActivityForResult(
            SelectCurrencyActivity.createIntent(AddAccountActivity.this, userSession.getMainCurrencyAsEntityCurrency().toAmount(), R.style.AppTheme),
            INTENT_REQUEST_CODE_CURRENCY);
      }
    });
    viewItemCurrency = (HarmonicaViewItem) findViewById(R.id.viCurrency);
    viewItemCurrency.setExpandOnGroupViewTap(false);

    GeneralIconGroupView groupViewInitialBalance = (GeneralIconGroupView) findViewById(R.id.gvInitialBalance);
    groupViewInitialBalance.setLabelAdapter(new GroupViewLabelAdapter() {
      @Override
      public String getLabel() {
        return currencyFormatter.format(account.getInitialBalance(), account.getCurrency());
      }
    });
    groupViewInitialBalance.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        harmonica.collapseGroups();

        // Chooses the display view for each keypad mode: MODE_DEFAULT shows the plain amount,
        // MODE_ACTION1 shows math and MODE_ACTION2 shows percentage math.
        Map<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>> hm = new HashMap<GeneralKeypadView.KeypadMode, Class<? extends AbstractDisplayView>>();
        hm.put(GeneralKeypadView.KeypadMode.MODE_DEFAULT, GeneralKeypadNormalDisplayView.class);
        hm.put(GeneralKeypadView.KeypadMode.MODE_ACTION1, GeneralKeypadMathDisplayView.class);
        hm.put(GeneralKeypadView.KeypadMode.MODE_ACTION2, GeneralKeypadPercentageMathDisplayView.class);

        // The keypad opens on the current initial balance in the account's currency. setShowMinus
        // lets the user enter a negative value, which Form then checks against MIN_AMOUNT.
        KeypadValue value = new KeypadAmountValue(account.getCurrency(), account.getInitialBalance());
        KeypadViewSettings settings = new KeypadViewSettings(hm, AbstractKeypadView.KeypadColour.GREY, value);
        settings.setShowMinus(true);
        startActivityForResult(KeypadActivity.createIntent(getBaseContext(), settings), INTENT_RESULT_REQUEST_CODE_KEYPAD);
      }
    });
    viewItemInitialBalance = (HarmonicaViewItem) findViewById(R.id.viInitialBalance);
    viewItemInitialBalance.setExpandOnGroupViewTap(false);
  }

  private void populateElements() {
    updateUiComponents();

    // Extra set by createIntent. When it is present it replaces the name that updateUiComponents
    // just loaded from the model.
    String name = getIntent().getStringExtra(INTENT_VALUE_NAME);
    if (name != null) {
      etAccountTitle.setText(name);
    }

  }

  /**
   * Sets the initial balance and the current balance to the same value; entering 150 on the keypad
   * makes both 150.
   */
  private void updateInitialAmount(BigDecimal amount, EntityCurrency currency) {
    account.setInitialBalance(amount);
    account.setBalance(amount);
    account.setCurrency(currency);
    refreshView();
  }

  private void updateUiComponents() {
    etAccountTitle.setText(account.getName());
  }

  private void setupToolbar() {
    int prColor = getResources().getColor(R.color.telbelia_appbar_grey);
    int pdColor = getResources().getColor(R.color.telbelia_appbar_grey_dark);
    String title;
    if (account.isLoaded()) {
      title = getResources().getString(R.string.account_add_edit_title_edit);
    }
    else {
      title = getResources().getString(R.string.account_add_edit_title_add);
    }

    setToolbarTitleAndColor(title, prColor, pdColor, true);
    setToolbarNavIcon(R.drawable.telbelia_2_icon_close, R.color.light);
    setToolbarNavIconClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  /**
   * Hides the keyboard and requests a sync of the accounts list (MODIFY_LIST) and the single "me"
   * resource. It then returns RESULT_OK with the account id on the reused launch intent.
   */
  private void finishWithResult(String newAccountId) {
    CommonHelper.hideSoftKeyboard(this);

    SyncUtils.sync(this, new SyncAdapterRequestsBuilder().add(AccountsResource.class, ActionName.MODIFY_LIST)
        .add(MeResource.class, ActionName.GET_SINGLE).build());

    Intent intent = getIntent();
    intent.putExtra(INTENT_RESULT_ACCOUNT_ID, newAccountId);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Validates the live model rather than a copy, so any change that Form makes during processing,
   * such as trimming the name, stays on the account that is then saved.
   */
  private boolean hasErrors() {
    Form form = new Form();
    form.setModel(account);
    form.process(this);
    return form.hasErrors();
  }

  /**
   * Builds a launch intent that prefills the title. It sets no "account_id" extra.
   */
  public static Intent createIntent(Context context, String name) {
    Intent createIntent = new Intent(context, AddAccountActivity.class);
    createIntent.putExtra(INTENT_VALUE_NAME, name);

    return createIntent;
  }

}
