/*
 * Routes a boolean completion result to one of three follow-ups chosen by kind, casting owner and
 * argument to the types that follow-up expects. Kind 0 finishes an OAuth login. On success it
 * starts a session for the token's user, writes the token into the user's settings JSON, commits
 * that through the content resolver and schedules a rates sync with a DeferredAction attached. On
 * failure it runs the ViewUpdateTask passed as argument. Kind 1 finishes a main-currency change
 * and then closes its dialog and activity, and any other kind loads an entry by id into
 * EntryDetailsActivity.
 */
package app.signup;

import android.content.Context;

import app.listeners.SessionManager;

import app.maps.internal.CoroutineUtils;

import app.auth.OAuthManager;

import callbacks.DeferredAction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.resource.RatesResource;
import com.telbelia.api.rest.model.OAuthToken;

import app.core2.Holder;

import app.dialog.LoadingDialog;

import java.util.ArrayList;

import logging.AppLog;
import logging.Logger;

import app.sync.batch.SyncScheduler;

import app.sync.action.SyncOperation;

import ui.ActivityTargetWrapper;
import ui.Amount;
import ui.BaseEntity;
import ui.BatchOperationList;
import ui.EntryRecord;
import ui.UserRecord;

public final class AuthResultHandler extends CoroutineUtils {
    /**
     * Selects the branch in onComplete: 0 is login, 1 is main-currency settings, and anything else
     * is entry reload. Owner and argument must match the types that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int    kind;
    public final Object owner;
    public final Object argument;

    public AuthResultHandler(int kind, Object owner, Object argument) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onComplete(boolean status) {
        int     kind     = this.kind;
        Object  argument = this.argument;
        Object  owner    = this.owner;
        switch (kind) {
            case 0: {
                AuthenticatorBase authenticator = (AuthenticatorBase)owner;
                Context context = authenticator.context;
                Logger logger = AppLog.logger;
                logger.debug("Currencies and user synced, status: %s", status);
                if (status) {
                    SessionManager sessionManager = authenticator.sessionManager;
                    OAuthManager oAuthManager = authenticator.oAuthManager;
                    // The user is looked up by the entity id from the freshly obtained token, so
                    // that user must already be stored locally before the session starts.
                    UserRecord user = (UserRecord)(new UserRecord(context)).findByEntityId(oAuthManager.token.getUser_id());
                    sessionManager.startSession(user);
                    // The session's current user is read back instead of reusing user, so the
                    // settings edits below land on the object the session holds.
                    final UserRecord user2 = sessionManager.currentUser;
                    final ActivityTargetWrapper userSettings = user2.getUserSettings();
                    final OAuthToken token = oAuthManager.token;
                    // Token fields are copied into a JSON object stored under the key oauth.
                    // token_type is stored as its string form and expires_in as a long, so neither
                    // getter may return null here.
                    final JsonObject wrapper = new JsonObject();
                    wrapper.addProperty("user_id", token.getUser_id());
                    wrapper.addProperty("access_token", token.getAccess_token());
                    wrapper.addProperty("token_type", token.getToken_type().toString());
                    wrapper.addProperty("expires_in", token.getExpires_in().longValue());
                    wrapper.addProperty("refresh_token", token.getRefresh_token());
                    wrapper.addProperty("token_scope", token.getScope());
                    wrapper.addProperty("token_issued_at", token.getCreated_at());
                    ((JsonObject)userSettings.target).add("oauth", wrapper);
                    // The settings were changed only in memory; queuing the user's update
                    // operation and committing the batch is what persists them.
                    final BatchOperationList list = new BatchOperationList();
                    user2.addUpdateOperation(list, null);
                    list.commit(context.getContentResolver());
                    logger.debug("User session loaded and OAuth data written to user %s.", user2.entityId);
                    ArrayList requests = new ArrayList();
                    requests.add(new SyncAdapterRequest(RatesResource.class, SyncOperation.GET_LIST, null));
                    // Only the exchange-rates resource is requested, as a list fetch, and a
                    // DeferredAction built from this handler and 2 is passed as the completion
                    // action.
                    SyncScheduler.schedule(context, requests, new DeferredAction(this, 2));
                    return;
                }
                ((ViewUpdateTask)argument).run();
                return;
            }
            case 1: {
                MainCurrencySettingsActivity activity = (MainCurrencySettingsActivity)argument;
                // On failure nothing is saved, but the dialog is still hidden and the activity
                // still finished below.
                if (status) {
                    int requestCode = MainCurrencySettingsActivity.requestCode;
                    // The sync stored the user with the new main currency: the session takes that
                    // user (the one it held keeps its currency cached), and the rates follow it.
                    UserRecord synced = (UserRecord) new UserRecord(activity).findByEntityId(activity.sessionManager.currentUser.entityId);
                    activity.sessionManager.updateUser(synced);
                    // The Holder wraps the session, the currency store and a dataset built from
                    // the session. Here it is used only to save the recent currency after the list
                    // is reset.
                    Holder holder = new Holder(activity.sessionManager, activity.currencyStore, activity.sessionManager.createDataSet(), 16);
                    Amount currentCurrency2 = activity.sessionManager.createDataSet();
                    UserRecord user3 = activity.sessionManager.currentUser;
                    ActivityTargetWrapper userSettings2 = user3.getUserSettings();
                    // recent_currencies is replaced with an empty array and committed first; only
                    // then is saveRecentCurrency called with the current amount.
                    JsonArray list2 = new JsonArray();
                    ((JsonObject)userSettings2.target).add("recent_currencies", list2);
                    BatchOperationList list3 = new BatchOperationList();
                    user3.addUpdateOperation(list3, null);
                    list3.commit(user3.appContext.getContentResolver());
                    holder.saveRecentCurrency(currentCurrency2);
                    ArrayList requests = new ArrayList();
                    requests.add(new SyncAdapterRequest(RatesResource.class, SyncOperation.GET_LIST, null));
                    // Unlike kind 0, no completion action is passed to this rates sync.
                    SyncScheduler.schedule(activity, requests, null);
                }
                ((LoadingDialog)owner).hide();
                activity.finish();
                return;
            }
            // Any kind other than 0 or 1 lands here: owner must be an EntryDetailsActivity and
            // argument a String entry id.
            default: {
                EntryDetailsActivity entryDetailsActivity = (EntryDetailsActivity)owner;
                String entryId = (String)argument;
                BaseEntity baseEntity = (new EntryRecord(entryDetailsActivity)).findByEntityId(entryId);
                EntryRecord model = (EntryRecord)baseEntity;
                // The field is assigned even when the lookup returns null, so the activity's entry
                // is cleared before it finishes.
                entryDetailsActivity.entry = model;
                if (model != null) {
                    entryDetailsActivity.showEntry(model);
                }
                else {
                    // A missing entry is logged and the screen closed instead of being shown
                    // empty.
                    AppLog.logger.error("Entry model should exist with this id %s", new Object[]{entryId});
                    entryDetailsActivity.finish();
                }
                return;
            }
        }
    }

    /**
     * Shortcut for the currency-settings branch: kind 1, with the activity as argument and the
     * dialog as owner.
     */
    public AuthResultHandler(MainCurrencySettingsActivity activity, LoadingDialog dialog) {
        super();
        this.kind = 1;
        this.argument = activity;
        this.owner = dialog;
    }
}
