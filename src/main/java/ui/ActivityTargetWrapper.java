/*
 * Adapts one Object target to several callback and builder interfaces, so a single class can act
 * as many different listeners. Most instance methods cast target to the one type they need: a
 * ContentInfo.Builder, a settings JsonObject, an activity or a fragment. Calling a method whose
 * type does not match the wrapped object fails with ClassCastException. The settings accessors
 * read and write keys of the JsonObject directly, so what setTimespanType writes is what
 * getTimespanType later parses. The ContentInfo methods act on the builder that the ClipData
 * constructor creates.
 */
package ui;

import app.budget.card.OnBudgetedButtonClickListener;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.ContentInfo;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

import app.signup.AuthCallback;

import app.validation.BindableValue;

import callbacks.ResultCallback;

import app.bank.login.LoginCallback;

import bank.InstitutionsUseCase;
import bank.sync.RepeatsTable;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.welcome.LogInActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import compat.ContentBuilder;
import compat.ContentExtras;
import compat.ContentInfoPayload;

import app.sheet.ViewBuilderHelper;

import app.time.DateValue;


import app.dialog.SubmitListener;

import app.util.ErrorCodeMapper;

import app.dialogs.EditEntryFragment;
import app.dialogs.EditTransactionFragment;
import app.dialogs.RepeatFragment;


import app.items.ItemBase;

import app.keypad.KeypadSettings;

import loadstate.FixedState;
import loadstate.LoadCallback;

import adapter.delegates.PageEndListener;

import app.ui.widgets.DateChangeListener;

import remote.ClientCall;






import usecases.UseCase;

import app.layout.ValueHolder;

import compat.PlatformContent;

import swipe.SwipeTarget;

import java.math.BigDecimal;

/**
 * Wraps a single target object; each method casts the target to the type it works with.
 */
public final class ActivityTargetWrapper implements AuthCallback, ClientCall, SubmitListener, DateChangeListener, PageEndListener, ContentBuilder, ResultCallback, OnBudgetedButtonClickListener {

    /**
     * Public and mutable; the object stored here decides which of the methods below can run
     * without a ClassCastException.
     */
    public Object target;

    public ActivityTargetWrapper() {
    }

    public ActivityTargetWrapper(Object target) {
        this.target = target;
    }

    /**
     * Static and independent of any target: builds a batch, lets the user record add its update
     * operation to it, then commits the batch in one call through the record's application content
     * resolver.
     */
    public static void attachResolver(UserRecord userRecord) {
        BatchOperationList operationList = new BatchOperationList();
        userRecord.addUpdateOperation(operationList, null);
        operationList.commit(userRecord.appContext.getContentResolver());
    }

    @Override
    public void setLinkUri(Uri uri) {
        ViewBuilderHelper.setLinkUri((ContentInfo.Builder) target, uri);
    }

    /**
     * Sends target, a Parcelable request, to the client's bound service as a one-way binder
     * transaction, then completes the task with null.
     */
    @Override
    public void accept(Object client, Object completionSource) {
        TaskCompletionSource taskSource = (TaskCompletionSource) completionSource;
        Parcel parcel = Parcel.obtain();
        try {
            IBinder service = ((BaseGmsClient<?>) client).getService().asBinder();
            Parcelable request = (Parcelable) target;
            // The interface token must precede the payload so the receiving binder stub accepts
            // the call; writeTypedObject then writes a non-null marker and the request with no
            // write flags.
            parcel.writeInterfaceToken(service.getInterfaceDescriptor());
            parcel.writeTypedObject(request, 0);
            // FLAG_ONEWAY with a null reply parcel makes transact return once the call is
            // dispatched, so the null result says only that sending succeeded, not that the
            // service handled it.
            service.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // The return keeps setResult from running after setException, which a
            // TaskCompletionSource rejects with an IllegalStateException.
            taskSource.setException(e);
            return;
        } finally {
            // Runs on both the success and the failure path, handing the parcel taken from
            // obtain() back to its pool.
            parcel.recycle();
        }
        taskSource.setResult(null);
    }

    /**
     * Reads default_screen from the settings JSON as an int; when the key is absent the result is
     * 0.
     */
    public int getDefaultScreen() {
        int n = 0;
        JsonObject json = (JsonObject) target;
        if (json.has("default_screen")) {
            n = json.get("default_screen").getAsInt();
        }
        return n;
    }

    /**
     * Finishes the wrapped builder into a platform ContentInfo and returns it as PlatformContent
     * inside a ContentInfoPayload.
     */
    @Override
    public ContentInfoPayload build() {
        ContentInfo.Builder builder = (ContentInfo.Builder) target;
        ContentInfo contentInfo = builder.build();
        return new ContentInfoPayload(new PlatformContent(contentInfo));
    }

    /**
     * Returns the export object from the settings tree itself, so edits to it change the settings;
     * when the key is absent, a fresh empty object is returned that is not added to the settings.
     */
    public JsonObject getExportSettings() {
        JsonObject jsonSettings = (JsonObject) target;
        if (jsonSettings.has("export")) {
            return jsonSettings.getAsJsonObject("export");
        } else {
            return new JsonObject();
        }
    }

    /**
     * Takes the keypad result, writes its amount and currency into the entry fields of the
     * AddEntryActivity target, then leaves the keypad screen. The keypad's own sign is always
     * dropped through abs() before the entry type sets the sign.
     */
    @Override
    public void onSubmit(ValueHolder provider) {
        KeypadSettings keypadSettings = (KeypadSettings) provider.first;
        ItemBase item = keypadSettings.value;

        BigDecimal amount = item.amount;

        AddEntryActivity addEntryActivity = (AddEntryActivity) target;
        if (addEntryActivity.entry.entryType.equals(RecordType.TRANSACTION)) {
            // Keep the sign of the amount already entered for a transaction.
            if (-1 == ((BigDecimal) addEntryActivity.entry.stateHolder.sourceField.value).compareTo(BigDecimal.ZERO)) {
                // A current value below zero (compareTo gives -1) keeps the entry negative: a
                // current value of -20 and a keypad value of 35 store -35.
                addEntryActivity.entry.stateHolder.sourceField.updateValue(amount.abs().multiply(new BigDecimal(-1)), false);
            } else {
                // A zero or positive current value gives a positive amount: a current value of 0
                // and a keypad value of 35 store 35.
                addEntryActivity.entry.stateHolder.sourceField.updateValue(amount.abs(), false);
            }
        } else if (addEntryActivity.entry.entryType.equals(RecordType.EXPENSE)) {
            // Expenses are always stored negative: a keypad value of 12.50 stores -12.50.
            addEntryActivity.entry.stateHolder.sourceField.updateValue(amount.abs().multiply(new BigDecimal(-1)), false);
        } else {
            addEntryActivity.entry.stateHolder.sourceField.updateValue(amount.abs(), false);
        }

        // The currency is set after the amount, with true as the second argument where the amount
        // updates pass false.
        addEntryActivity.entry.stateHolder.currencyField.updateValue(item.currency, true);
        final String commonFormKey = "commonForm";
        final String keypadKey = "keypad";
        FragmentManager fragmentManager = addEntryActivity.getSupportFragmentManager();
        // With an empty back stack there is no earlier screen to return to, so the form for the
        // entry type is shown: the transaction form for transactions, the general entry form
        // otherwise. With a non-empty stack the top entry is popped instead.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            if (addEntryActivity.entry.entryType.equals(RecordType.TRANSACTION)) {
                addEntryActivity.showFragment(commonFormKey, new EditTransactionFragment(), keypadKey);
            } else {
                addEntryActivity.showFragment(commonFormKey, new EditEntryFragment(), keypadKey);
            }
        } else {
            FragmentManager fragmentManager2 = addEntryActivity.getSupportFragmentManager();
            fragmentManager2.popBackStack();
        }
    }

    /** The repeat screen's exchange-rate choice: a fixed rate, or one refreshed on each repeat. */
    public void setFixedRate(boolean fixed) {
        // Transactions keep a rate in two fields, formatOptions and the source holder's state, and
        // both get the same flag; other entry types keep it only in the currency field.
        RepeatFragment fragment = (RepeatFragment) target;
        if (RecordType.TRANSACTION.equals(fragment.entry.entryType)) {
            fixRate(fragment.entry.formatOptions, fixed);
            fixRate(fragment.entry.sourceHolder.state, fixed);
        } else {
            fixRate(fragment.entry.stateHolder.currencyField, fixed);
        }
        // The UI refreshes once, after all fields for this call are set.
        fragment.updateUi();
    }

    /**
     * Builds a clone of the field's Amount that has the original rate and the given inverted flag,
     * and sets it with updateValue; a null value leaves the field untouched.
     */
    private static void fixRate(BindableValue field, boolean fixed) {
        Amount rate = (Amount) field.value;
        if (rate != null) {
            Amount changed = rate.clone();
            changed.rate = rate.rate;
            changed.inverted = fixed;
            field.updateValue(changed, true);
        }
    }

    /**
     * A load state of 1 is EmojiCompat's LOAD_STATE_SUCCEEDED, so a loaded instance gets
     * FixedState(true) and no callback. Otherwise a mutable state starting at false, compared by
     * structural equality, is given to a LoadCallback registered with EmojiCompat together with
     * this wrapper. EmojiCompat.get() throws IllegalStateException if EmojiCompat was never
     * initialised.
     */
    public State getProgressObservable() {
        EmojiCompat loadManager = EmojiCompat.get();
        if (loadManager.getLoadState() == 1) {
            return new FixedState(true);
        } else {
            MutableState valueState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            loadManager.registerInitCallback(new LoadCallback(valueState, this));
            return valueState;
        }
    }

    /**
     * Parses timespan_type through TimespanType.byValue. A missing key gives FINANCIAL_MONTH. A
     * string that matches no value exactly, such as FINANCIAL_MONTH in capitals instead of
     * financial_month, throws IllegalArgumentException carrying that string.
     */
    public TimespanType getTimespanType() {
        TimespanType timespanType;
        JsonObject json = (JsonObject) target;
        if (json.has("timespan_type")) {
            String key = json.get("timespan_type").getAsString();
            timespanType = (TimespanType) TimespanType.byValue.get(key);
            if (timespanType == null) {
                throw new IllegalArgumentException(key);
            }
        } else {
            timespanType = TimespanType.FINANCIAL_MONTH;
        }

        return timespanType;
    }

    @Override
    public void setFlags(int n) {
        ContentInfo.Builder builder = (ContentInfo.Builder) target;
        ViewBuilderHelper.setFlags(builder, n);
    }

    /**
     * Hides the view only while it still has a parent, but dismisses the SwipeTarget with 0 in
     * every case, even for a detached view.
     */
    public void onViewHidden(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((SwipeTarget) target).dismiss(0);
    }

    /**
     * Stores the picked date in the transaction fragment's entry date field, passing propagate
     * through unchanged.
     */
    @Override
    public void onDateChanged(DateValue date, boolean propagate) {
        ((EditTransactionFragment) target).entry.dateField.updateValue(date, propagate);
    }

    /**
     * Asks for the next page of institutions when the list end is reached. The loadingMore flag is
     * set here and not cleared in this method, so repeated end-of-list calls start only one load.
     */
    @Override
    public void onPageEndReached(int pageSize) {
        BankInstitutionsSearchActivity bankInstitutionsSearchActivity = (BankInstitutionsSearchActivity) target;
        if (!bankInstitutionsSearchActivity.loadingMore) {
            bankInstitutionsSearchActivity.loadingMore = true;

            View institutionsList = bankInstitutionsSearchActivity.binding.lInstitutions.rvInstitutions;
            // Posting moves the loading-state update to a later pass of the UI thread's queue,
            // instead of running it inside the current list callback.
            institutionsList.post(() -> bankInstitutionsSearchActivity.updateLoadingState(false, true));

            int totalItemCount = bankInstitutionsSearchActivity.binding.lInstitutions.rvInstitutions.getAdapter().getItemCount();

            // Integer division turns the number of items shown into the next page index: 45 items
            // with a page size of 20 give page 2. A page size of 0 throws ArithmeticException.
            int page = totalItemCount / pageSize;

            SearchView searchView = bankInstitutionsSearchActivity.searchView;
            String q = searchView != null ? searchView.getQuery().toString() : null;

            androidx.room.l_2 presenter = bankInstitutionsSearchActivity.presenter;
            Integer pageNumber = page;
            Integer samePageSize = pageSize;
            if (presenter.c != null) {
                UseCase institutionsUseCase = (InstitutionsUseCase) presenter.e;
                LoginCallback observer = new LoginCallback(q, 1, presenter);
                String isoName = ((BankInstitutionCountry) presenter.c).getCode();
                boolean reload = !presenter.b;
                // The request carries the page number, the page size, the country code, the query
                // (null when there is no search view) and a reload flag; the LoginCallback
                // observer gets the query and the presenter.
                institutionsUseCase.execute(observer, new RepeatsTable(pageNumber, samePageSize, isoName, q, reload));
            }
        }
    }

    /**
     * Sets the inverted flag of each current Amount to recurring, then stores a clone of it. For
     * transactions this happens in both formatOptions and the source holder's state, skipping null
     * values; otherwise it happens in the currency field.
     */
    public void setRecurring(boolean recurring) {
        RepeatFragment repeatFragment = (RepeatFragment) target;
        RecordType type = repeatFragment.entry.entryType;
        if (type.equals(RecordType.TRANSACTION)) {
            BindableValue bindableValue = repeatFragment.entry.formatOptions;
            Amount a2 = (Amount) bindableValue.value;
            if (a2 != null) {
                a2.inverted = recurring;
                bindableValue.updateValue(a2.clone(), true);
            }

            bindableValue = repeatFragment.entry.sourceHolder.state;
            a2 = (Amount) bindableValue.value;
            if (a2 != null) {
                a2.inverted = recurring;
                bindableValue.updateValue(a2.clone(), true);
            }
        } else {
            BindableValue bindableValue = repeatFragment.entry.stateHolder.currencyField;
            Amount a2 = (Amount) bindableValue.value;
            a2.inverted = recurring;
            bindableValue.updateValue(a2.clone(), true);
        }
    }

    /**
     * Sign-in start hands control to LogInActivity.handleSignIn for the wrapped activity.
     */
    @Override
    public void onStart() {
        LogInActivity.handleSignIn((LogInActivity) target);
    }

    /**
     * Writes the type's value string, the same string getTimespanType looks up, so a type written
     * here reads back as itself.
     */
    public void setTimespanType(TimespanType timespanType) {
        JsonObject json = (JsonObject) target;
        json.addProperty("timespan_type", timespanType.value);
    }

    /**
     * The progress indicator is always hidden; the long toast with the Google login error text
     * appears only when ErrorCodeMapper.matches(errorCode, 2) is false.
     */
    @Override
    public void onError(int errorCode) {
        LogInActivity logInActivity = (LogInActivity) target;
        logInActivity.hideProgress();
        if (!ErrorCodeMapper.matches(errorCode, 2)) {
            Toast.makeText(logInActivity.getApplicationContext(),
                    logInActivity.getResources().getString(R.string.signup_error_login_google), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentExtras.setExtras((ContentInfo.Builder) target, bundle);
    }

    /**
     * Creates a ContentInfo.Builder for the clip and source as the target; setLinkUri, setFlags,
     * setExtras and build all cast the target to that builder.
     */
    public ActivityTargetWrapper(ClipData clip, int source) {
        this();
        target = ViewBuilderHelper.newContentInfoBuilder(clip, source);
    }
}
