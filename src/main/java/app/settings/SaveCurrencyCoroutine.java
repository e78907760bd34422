/*
 * Saves the main currency settings inside a coroutine. It fetches the current user and copies the
 * activity's main currency name, update type, custom rate and update accounts flag into the user's
 * currency block. It then puts the user back to the request's endpoint. If that succeeds, the
 * app's sync requests are queued for the activity's timespan, with a handler built from the
 * activity and the loading dialog. On an API or IO error it prints the trace and launches
 * RefreshCurrencyCoroutine on the main dispatcher to report the failure.
 */
package app.settings;

import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;
import com.telbelia.api.rest.model.User;
import com.telbelia.api.rest.model.UserCurrency;

import errors.ApiException;
import app.dialog.LoadingDialog;
import presenter.MediciPresenter;
import app.signup.AuthResultHandler;
import app.support.UserRequest;
import app.sync.SyncAction;
import app.util3.AppUtils;

import coroutines.CoroutineHelper;


import java.io.IOException;
import java.util.HashMap;

public final class SaveCurrencyCoroutine extends continuation.ArityLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainCurrencySettingsActivity activity;
    /**
     * Passed as is into the saved user's update accounts value, and may be null.
     */
    public final Boolean enableUpdateAccounts;
    /**
     * Handed to AuthResultHandler only after a successful save.
     */
    public final LoadingDialog callback;

    public SaveCurrencyCoroutine(MainCurrencySettingsActivity mainCurrencySettingsActivity, Boolean bool, LoadingDialog loadingDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainCurrencySettingsActivity;
        this.enableUpdateAccounts = bool;
        this.callback = loadingDialog;
    }


    /**
     * Keeps the activity, flag and dialog, and swaps in only the new continuation.
     */
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        Boolean bool = this.enableUpdateAccounts;
        LoadingDialog loadingDialog = this.callback;
        return new SaveCurrencyCoroutine(this.activity, bool, loadingDialog, continuation);
    }


    public final Object invoke(Object obj, Object obj2) {
        SaveCurrencyCoroutine saveCurrencyCoroutine = (SaveCurrencyCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        saveCurrencyCoroutine.invokeSuspend(unit);
        return unit;
    }


    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed Result is rethrown here, before any request is made.
        kotlin.ResultKt.throwOnFailure(obj);
        MainCurrencySettingsActivity mainCurrencySettingsActivity = this.activity;
        MediciPresenter mediciPresenter = mainCurrencySettingsActivity.presenter;
        int i = MainCurrencySettingsActivity.defaultFlag;
        UserRequest request = new UserRequest(mainCurrencySettingsActivity.apiClient);
        try {
            HashMap hashMap = new HashMap();
            User user = (User) request.fetchAll(hashMap, true).body;
            // When mainCurrency is null, the main currency name and the custom exchange rate are
            // both set to null instead of throwing.
            user.getCurrency().setMain(mainCurrencySettingsActivity.mainCurrency != null ? mainCurrencySettingsActivity.mainCurrency.name : null);
            // updateType must be non-null here; its value is converted through
            // UserCurrency.Update.fromValue.
            user.getCurrency().setUpdate(UserCurrency.Update.fromValue(mainCurrencySettingsActivity.updateType.value));
            user.getCurrency().setUpdate_accounts(enableUpdateAccounts);
            user.getCurrency().setCustom_exchange_rate(mainCurrencySettingsActivity.mainCurrency != null ? mainCurrencySettingsActivity.mainCurrency.amount : null);
            HashMap hashMap2 = new HashMap();
            String actionUri = request.getEndpoint();
            if (!hashMap2.isEmpty()) {
                actionUri = SyncAction.appendQuery(actionUri, hashMap2);
            }
            request.putItem(user, actionUri);
            // Sync requests are queued only when both the fetch and putItem return without
            // throwing.
            AppUtils.enqueueSyncRequests(mainCurrencySettingsActivity, mainCurrencySettingsActivity.timespanModel, new AuthResultHandler(mainCurrencySettingsActivity, callback));
        } catch (ApiException e) {
            e.printStackTrace();
            // ApiException and IOException take the same path. Each uses a different
            // RefreshCurrencyCoroutine index, and both indexes do the same work.
            CoroutineHelper.launch(mediciPresenter, kotlinx.coroutines.Dispatchers.getMain(), null, new RefreshCurrencyCoroutine(mainCurrencySettingsActivity, null, 0), 2);
        } catch (IOException e) {
            e.printStackTrace();
            CoroutineHelper.launch(mediciPresenter, kotlinx.coroutines.Dispatchers.getMain(), null, new RefreshCurrencyCoroutine(mainCurrencySettingsActivity, null, 1), 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
