/*
 * Hosts adding and editing an entry. onCreate loads or creates an EntryRecord, copies it into an
 * EntryFormState with buildForm, and shows the keypad or the form fragment; both receive that one
 * state through attachFragment. save validates the form, writes it back with applyForm and
 * buildRepeat, then runs sync actions, either directly or, for a repeating entry, after an
 * update-scope dialog. A new transfer is saved as two records that are linked to each other after
 * the batch completes. onTextChanged ends the activity with RESULT_OK, and the entry's saving flag
 * blocks a second save while one is running.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlalio.android.expensoor.R;
import com.google.android.gms.internal.play_billing.r1_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.amount.binding.AmountViewModel;
import app.dialog.AddEntryFragment;
import app.dialogs.EditEntryFragment;
import app.dialogs.EditTransactionFragment;
import app.dialogs.EntryBaseFragment;
import app.dialogs.EntryEditState;
import app.dialogs.EntryFormState;
import app.dialogs.RepeatEndType;
import app.dialogs.TextListener;
import app.dialogs.UpdateScope;
import app.dialogs.UpdateScopeDialogFragment;
import app.items.ItemBase;
import app.keypad.KeypadMode;
import app.keypad.KeypadSettings;
import app.layout.ValueHolder;
import app.listeners.ActionClickListener;
import app.main.BaseToolbarActivity;
import app.main.ExtendedContentHost;
import app.main.FragmentAttachListener;
import app.pdf.TimeCache;
import app.sync3.SyncUtils;
import app.time.DateValue;
import app.ui.keypad.AmountMathDisplay;
import app.ui.keypad.KeypadDefaultMode;
import datekeys.DateKeyFormat;
import entry.actions.EntryAction;
import entry.actions.ScopeAction;
import entry.actions.ScopeChangeAction;
import repeat.EntryRule;
import welcome.LoginFormValidator;
import ui.Account2;
import ui.ActivityTargetWrapper;
import ui.Amount;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.RecordType;
import ui.RepeatFrequency;
import ui.TransactionPair;

/**
 * Adds an expense, income or transfer, or edits one ("entry_id"). A new entry opens on the amount
 * keypad ("keypad"); its result fills the form ("commonForm"), which saves the entry through the
 * sync actions. Text or images shared to the app go to the form as its arguments.
 */
public class AddEntryActivity extends BaseToolbarActivity implements FragmentAttachListener, ExtendedContentHost, TextListener {
    public static final int requestCode = 3;

    /**
     * The one form state shared by every fragment of this screen, built in onCreate from model.
     */
    public EntryFormState entry;
    /** The entry as loaded, kept unchanged; null for a new entry. */
    public EntryRecord initialEntry;
    /** The entry being written. */
    public EntryRecord model;
    /**
     * Filled only when a repeating entry is edited; it maps each update scope offered in the
     * dialog to its actions.
     */
    public HashMap<UpdateScope, EntryAction[]> scopeActions;
    /**
     * Built on the first keypad show and reused after that; only its value is refreshed on later
     * shows.
     */
    public KeypadSettings keypadSettings;

    public static Intent createIntent(Context context, RecordType type) {
        Intent intent = new Intent(context, AddEntryActivity.class);
        // The type travels as a Serializable extra; onCreate also accepts a string under
        // "entry_type_string".
        intent.putExtra("entry_type", type);
        return intent;
    }

    /** The older entry type, as the record type of the same value. */
    public static Intent createIntent(Context context, com.garlalio.android.expensoor.model.EntryModel.Type type) {
        return createIntent(context, RecordType.fromValue(type.value));
    }

    public static Intent newIntent(Context context, RecordType type) {
        return createIntent(context, type);
    }

    /**
     * The rate between the entry's currency and the account's: a copy of the entry's rate info
     * whose amount is the entry currency's rate over the account currency's.
     */
    public static Amount resolveExchangeRate(Amount currency, Account2 account) {
        // The clone leaves the caller's rate info unchanged. When the account has no currency, or
        // a currency with the same name, the clone is returned with its amount unchanged.
        Amount result = currency.clone();
        if (account.currency != null && !account.currency.name.equals(currency.name)) {
            result.amount = r1_2.M(currency.amount, account.currency.amount);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The type is resolved in this order: the Serializable extra, then the string extra, then
        // EXPENSE.
        RecordType type = (RecordType) intent.getSerializableExtra("entry_type");
        if (type == null && intent.getStringExtra("entry_type_string") != null) {
            type = RecordType.fromValue(intent.getStringExtra("entry_type_string"));
        }
        if (type == null) {
            type = RecordType.EXPENSE;
        }
        String entryId = intent.getStringExtra("entry_id");
        if (entryId != null) {
            // An entry id means an edit: the record is loaded by id and a clone is kept unchanged
            // for comparison. initialEntry stays null for a new entry, which save, runActions,
            // applyForm and onTextChanged test to tell adding from editing.
            model = new EntryRecord(this, entryId);
            initialEntry = (EntryRecord) model.clone();
        } else {
            model = new EntryRecord(this, type, sessionManager.currentUser);
        }
        // entry must exist before any fragment attaches, since attachFragment hands it to every
        // EntryBaseFragment.
        entry = buildForm(model);

        // After a recreation the fragment manager brings the shown fragments back itself.
        if (savedInstanceState == null) {
            if (entryId != null) {
                // Edits skip the keypad and open directly on the form.
                showFragment("commonForm", createForm(), null);
            } else if (hasSharedContent(intent)) {
                Fragment form = createForm();
                form.setArguments(sharedArguments(intent));
                showFragment("commonForm", form, null);
            } else {
                // A new entry with nothing shared to it starts on the amount keypad.
                showFragment("keypad", new AddEntryFragment(), null);
            }
        }
    }

    public final Fragment createForm() {
        // The form is chosen from the form state's type, so a transfer gets the transaction form.
        return entry.entryType == RecordType.TRANSACTION ? new EditTransactionFragment() : new EditEntryFragment();
    }

    /** Shows the fragment in the content area; with a back-stack name, back returns to the one before. */
    public final void showFragment(String tag, Fragment fragment, String backStackName) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever was in mainContent, so the keypad and the form are never shown
        // together.
        transaction.replace(R.id.mainContent, fragment, tag);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    @Override
    public void attachFragment(Fragment fragment) {
        if (fragment instanceof EntryBaseFragment) {
            ((EntryBaseFragment) fragment).setEntry(entry);
        } else if (fragment instanceof UpdateScopeDialogFragment) {
            ((UpdateScopeDialogFragment) fragment).listener = new ActionClickListener(this, 13);
        }
    }

    /** The keypad edits the entry's amount in its currency; its result comes back to onSubmit. */
    @Override
    public void showResult(AddEntryFragment fragment) {
        // The keypad modes and the entry-type code are fixed for the activity's life, so they are
        // set up only once.
        if (keypadSettings == null) {
            HashMap modes = new HashMap();
            modes.put(KeypadMode.MODE_DEFAULT, KeypadDefaultMode.class);
            modes.put(KeypadMode.MODE_ACTION1, AmountMathDisplay.class);
            keypadSettings = new KeypadSettings(modes, EntryRecord.typeToCode(entry.entryType), null);
        }
        // The keypad shows the absolute amount because expenses are stored negative. A stored
        // -12.50 opens as 12.50, and a new entry with no amount opens at zero.
        BigDecimal amount = (BigDecimal) entry.stateHolder.sourceField.value;
        keypadSettings.value = new ItemBase((Amount) entry.stateHolder.currencyField.value, amount == null ? BigDecimal.ZERO : amount.abs(), null);
        fragment.entry = new ValueHolder(22, keypadSettings, new ActivityTargetWrapper(this));
    }

    /** Validates the form, then saves a new entry, or asks which occurrences an edit changes. */
    public void save() {
        // runActions sets this flag and onTextChanged clears it, so a second tap during a save
        // does nothing.
        if (entry.saving) {
            return;
        }
        entry.execute(this);
        // execute validates the form. Any message stops the save and leaves the form open for
        // correction.
        if (entry.result.hasMessages()) {
            return;
        }
        entry.validated = true;
        // The record is written before the actions are built, so every branch below saves the
        // form's current values.
        applyForm(model);
        if (initialEntry == null) {
            runActions(new EntryAction[]{new ScopeAction(model, 0)});
        } else if (initialEntry.repeat == null) {
            runActions(new EntryAction[]{new ScopeChangeAction(model, initialEntry, 1)});
        } else {
            // Actions are built per update scope, and only scopes that have actions are offered,
            // passed to the dialog by ordinal. For example, if two scopes have actions, the dialog
            // gets just those two ordinals.
            scopeActions = SyncUtils.buildRepeatActions(periodCalculator, entry, model, initialEntry);
            ArrayList<Integer> enabled = new ArrayList<>();
            for (UpdateScope scope : UpdateScope.values()) {
                if (scopeActions.containsKey(scope)) {
                    enabled.add(scope.ordinal());
                }
            }
            Bundle args = new Bundle();
            args.putSerializable("entry_type", entry.entryType);
            args.putIntegerArrayList("enabled_scopes", enabled);
            UpdateScopeDialogFragment dialog = new UpdateScopeDialogFragment();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "update_scope");
        }
    }

    public final void runActions(EntryAction[] actions) {
        // Set before the sync starts so that save returns early until the sync completes.
        entry.saving = true;
        BatchOperationList operations = new BatchOperationList();
        // Only a new transfer needs linking; an edited one already carries its counterpart's id
        // from applyForm.
        if (initialEntry == null && model.isTransaction()) {
            // Both halves of a new transfer get their ids in this batch; then each is linked to the other.
            operations.addCallback(this::linkTransfer);
        }
        // The activity is passed as the final listener, so its onTextChanged runs when the sync
        // completes.
        SyncUtils.runSyncActions(this, actions, getContentResolver(), model, sessionManager, widgetRegistry, filterState, operations, this);
    }

    /** Points each half of a new transfer at the other's row and saves both, as a copied transfer is linked. */
    public final void linkTransfer() {
        // Relies on applyForm having set pairedEntry. By this point the batch has given both
        // records their local ids.
        EntryRecord paired = model.pairedEntry;
        model.transactionPair.entryId = paired.localId;
        paired.transactionPair.entryId = model.localId;
        BatchOperationList operations = new BatchOperationList();
        model.addUpdateOperation(operations, null);
        paired.addUpdateOperation(operations, null);
        // A separate commit after the sync batch rewrites both rows with their cross-links.
        operations.commit(getContentResolver());
    }

    /** Called once the entry is saved. */
    @Override
    public void onTextChanged(String id) {
        // Cleared even though the activity finishes, so the form state is left consistent.
        entry.saving = false;
        // Only a new expense sets the flag. The key includes the user's email, so each signed-in
        // user is tracked separately.
        if (initialEntry == null && model.objectType == RecordType.EXPENSE) {
            // read by MainActivity's upgrade prompt schedule
            filterSettings.getEditor().putBoolean("key_added_first_expense" + sessionManager.currentUser.user.getEmail(), true).commit();
        }
        // RESULT_OK tells the caller that an entry was saved.
        setResult(RESULT_OK);
        finish();
    }

    /** The form's fields from the record, as the other entry forms fill them. */
    public final EntryFormState buildForm(EntryRecord record) {
        EntryFormState form = new EntryFormState();
        form.entryId = record.localId;
        form.entryType = record.objectType;
        form.stateHolder = new AmountViewModel(widgetRegistry, moneyFormatter);
        form.stateHolder.sourceField.updateValue(record.amount, false);
        form.stateHolder.currencyField.updateValue(record.getRateInfo(), false);
        form.accountField.updateValue(record.accountLink.getCachedString(), false);
        form.categoryField.updateValue(record.categoryLink.getCachedString(), false);
        // The tag list is copied, so editing the form's list does not change the record's list.
        form.tagsField.updateValue(new ArrayList(record.tagLinks.getResult()), false);
        form.dateField.updateValue(TimeCache.getCached(record.date), false);
        form.description.updateValue(record.description, false);
        form.venue.updateValue(record.location, true);
        form.reminders.updateValue(record.splits != null ? record.splits : new ArrayList(), true);
        form.attachments.updateValue(new ArrayList(record.imageLinks.getSources()), true);
        form.entryModel = new EntryEditState();
        form.sourceHolder = new LoginFormValidator(1);
        // For a transfer with a counterpart account, that account's id and rate are loaded into
        // sourceHolder for the other side.
        if (record.isTransaction()) {
            form.formatOptions.updateValue(record.getRateInfo(), true);
            if (record.transactionPair != null && record.transactionPair.account != null) {
                form.sourceHolder.passwordState.updateValue(record.transactionPair.account.localId, false);
                form.sourceHolder.state.updateValue(record.transactionPair.rateInfo, false);
            }
        }
        EntryEditState repeat = form.entryModel;
        EntryRule rule = record.repeat;
        if (rule == null) {
            // A non-repeating entry gets defaults: it starts on its own date, with interval 1 and
            // no end.
            repeat.startDate.updateValue(TimeCache.getCached(record.date), false);
            repeat.interval.updateValue(1, false);
            repeat.frequency.updateValue(RepeatFrequency.NEVER, false);
            repeat.endType.updateValue(RepeatEndType.NEVER, false);
        } else {
            repeat.startDate.updateValue(TimeCache.getCached(rule.start), false);
            repeat.endDate.updateValue(rule.end == null ? null : TimeCache.getCached(rule.end), false);
            repeat.interval.updateValue(rule.interval, false);
            repeat.frequency.updateValue(rule.frequency, false);
            repeat.count.updateValue(rule.count, false);
            repeat.byWeekDay.updateValue(rule.byday, false);
            repeat.byMonthDay.updateValue(rule.bymonthday, false);
            repeat.bySetPosition.updateValue(rule.bysetpos, false);
            // A count wins over an end date.
            repeat.endType.updateValue(rule.count != null ? RepeatEndType.AFTER_COUNT
                    : rule.end != null ? RepeatEndType.ON_END_DATE : RepeatEndType.NEVER, false);
        }
        // Prefills the end choices so switching the end type in the form always has a value: 30
        // days from today, or 3 occurrences. buildRepeat stores only the chosen one.
        if (repeat.endDate.value == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 30);
            repeat.endDate.updateValue(new DateValue(calendar), false);
        }
        if (repeat.count.value == null) {
            repeat.count.updateValue(3, false);
        }
        Account2 account = record.resolveAccount();
        // An account with a bank connection is flagged for the form.
        form.hasBankConnection = account != null && account.connection != null;
        return form;
    }

    /**
     * Writes the form into the record; an expense is stored negative, an income positive. A new
     * transfer leaves its "from" account (the record, negative) for the "to" account (its
     * counterpart, positive); an edited transfer keeps its sign.
     */
    public final void applyForm(EntryRecord record) {
        BigDecimal amount = (BigDecimal) entry.stateHolder.sourceField.value;
        // Sign rules: an expense typed as 12.5 or -12.5 becomes -12.5, and an income becomes 12.5.
        // A new transfer is made negative, while an edited transfer keeps the sign it has.
        if (entry.entryType == RecordType.EXPENSE || (entry.entryType == RecordType.TRANSACTION && initialEntry == null)) {
            amount = amount.abs().negate();
        } else if (entry.entryType != RecordType.TRANSACTION) {
            amount = amount.abs();
        }
        record.objectType = entry.entryType;
        record.amount = amount;
        // A transfer takes its rate from formatOptions when it is set, and otherwise from the
        // currency field.
        Amount rateInfo = (Amount) (entry.entryType == RecordType.TRANSACTION && entry.formatOptions.value != null
                ? entry.formatOptions.value : entry.stateHolder.currencyField.value);
        record.applyRateInfo(rateInfo);
        record.accountLink.setValue((String) entry.accountField.value);
        record.categoryLink.setValue((String) entry.categoryField.value);
        // A null tag list is saved as an empty list.
        record.tagLinks.setValues(entry.tagsField.value == null ? new ArrayList() : new ArrayList((List) entry.tagsField.value));
        record.date = DateKeyFormat.INSTANCE.format((DateValue) entry.dateField.value);
        record.description = (String) entry.description.value;
        record.location = (ui.Venue) entry.venue.value;
        record.splits = (List) entry.reminders.value;
        record.setImages((List) entry.attachments.value);
        // Built after record.date is set, because the rule's start is copied from it.
        record.repeat = buildRepeat(record);
        if (entry.entryType == RecordType.TRANSACTION) {
            String targetId = (String) entry.sourceHolder.passwordState.value;
            Amount targetRate = (Amount) (entry.sourceHolder.state.value != null ? entry.sourceHolder.state.value : rateInfo);
            Account2 target = new Account2(this, targetId);
            // Keeps the existing counterpart id on an edit, so that row is loaded and updated
            // rather than created anew.
            String pairedId = record.transactionPair != null ? record.transactionPair.entryId : null;
            record.transactionPair = new TransactionPair(target, pairedId, targetRate);
            EntryRecord paired = pairedId != null ? new EntryRecord(this, pairedId) : new EntryRecord(this, RecordType.TRANSACTION);
            paired.objectType = RecordType.TRANSACTION;
            // The counterpart gets the opposite sign: -50 on the "from" side gives +50 on the "to"
            // side.
            paired.amount = amount.negate();
            paired.date = record.date;
            paired.description = record.description;
            paired.accountLink.setValue(targetId);
            paired.applyRateInfo(targetRate);
            // The counterpart points back at this record's account, id and rate. For a new
            // transfer, linkTransfer fills in the ids after the batch.
            paired.transactionPair = new TransactionPair(record.resolveAccount(), record.localId, rateInfo);
            record.pairedEntry = paired;
        }
    }

    /** The repeat rule of the form, or null when the entry does not repeat. */
    public final EntryRule buildRepeat(EntryRecord record) {
        EntryEditState repeat = entry.entryModel;
        // A null or NEVER frequency returns null, which drops any rule the record had.
        if (repeat.frequency.value == null || RepeatFrequency.NEVER.equals(repeat.frequency.value)) {
            return null;
        }
        // An existing rule object is reused, so an edit updates the same rule.
        EntryRule rule = record.repeat != null ? record.repeat : new EntryRule(EntryRule.class, this);
        rule.start = record.date;
        rule.frequency = (RepeatFrequency) repeat.frequency.value;
        rule.interval = (Integer) repeat.interval.value;
        rule.byday = (String) repeat.byWeekDay.value;
        rule.bymonthday = (String) repeat.byMonthDay.value;
        rule.bysetpos = (String) repeat.bySetPosition.value;
        RepeatEndType endType = (RepeatEndType) repeat.endType.value;
        // Only the chosen end kind is kept: a count for AFTER_COUNT, an end date for ON_END_DATE,
        // and neither for NEVER.
        rule.count = endType == RepeatEndType.AFTER_COUNT ? (Integer) repeat.count.value : null;
        rule.end = endType == RepeatEndType.ON_END_DATE ? DateKeyFormat.INSTANCE.format((DateValue) repeat.endDate.value) : null;
        return rule;
    }

    private static boolean hasSharedContent(Intent intent) {
        return Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction());
    }

    /** Shared text goes to the description, a shared image or images to the photos. */
    private static Bundle sharedArguments(Intent intent) {
        Bundle args = new Bundle();
        // Several shared streams go in as a list and a single stream as one image; otherwise the
        // shared text is passed, which may be null.
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> images = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            args.putParcelableArrayList("fragment_arg_share_images_path", images);
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            args.putParcelable("fragment_arg_share_image_path", intent.getParcelableExtra(Intent.EXTRA_STREAM));
        } else {
            args.putString("fragment_arg_share_text", intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        return args;
    }
}
