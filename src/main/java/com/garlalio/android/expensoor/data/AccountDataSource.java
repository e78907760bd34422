/*
 * Implements AccountRepository with deferred calls: each method returns a Single whose work runs
 * only when it is subscribed, on whatever scheduler the caller picks. Deleting and reading an
 * account go through a new AccountsEndpoint built from the shared ApiAuth, while moving data goes
 * through ConnectionTask.
 */
package com.garlalio.android.expensoor.data;

import android.content.Context;

import com.garlalio.android.expensoor.domain.AccountRepository;
import com.telbelia.api.rest.model.Account;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.endpoint.AccountsEndpoint;

import java.util.HashMap;
import java.util.Map;

import api.requests.ApiRequestB;
import api.requests.ConnectionTask;
import io.reactivex.Single;

/** The account requests, sent to the server through the SDK's accounts endpoint. */
public class AccountDataSource implements AccountRepository {

    private final Context context;
    private final ApiAuth apiAuth;

    public AccountDataSource(Context context, ApiAuth apiAuth) {
        // Keeping the application context lets this object outlive the screen that created it
        // without holding that screen's context.
        this.context = context.getApplicationContext();
        this.apiAuth = apiAuth;
    }

    /** A forced delete also removes the account's entries; it may need the user's password. */
    @Override
    public Single<ApiResponse> deleteAccount(String accountId, String password, boolean force) {
        return Single.fromCallable(() -> {
            AccountsEndpoint endpoint = new AccountsEndpoint(apiAuth);
            // Without force, the endpoint's plain delete is used and no credentials are sent, even
            // when a password is given.
            if (!force) {
                return endpoint.delete(accountId, null);
            }
            Map<String, String> credentials = new HashMap<>();
            // A null password leaves the credentials map empty rather than holding a null value.
            if (password != null) {
                credentials.put("password", password);
            }
            return endpoint.deleteWithForce(accountId, credentials);
        });
    }

    @Override
    public Single<Account> getAccount(String accountId) {
        return Single.fromCallable(() -> new AccountsEndpoint(apiAuth).get(accountId).getDataObject());
    }

    /** POST /entries/manage, as the current move screen sends it (api.requests.ConnectionTask kind 1). */
    @Override
    public Single<ApiResponse> moveAccountData(String fromAccountId, String toAccountId) {
        // The ConnectionTask's result is dropped; map emits a new ApiResponse with code 200 and
        // null other fields whenever the task succeeds, and an error from the task passes through
        // map unchanged.
        return Single.create(new ConnectionTask(new ApiRequestB(context, 0), fromAccountId, toAccountId, 1))
                .map(response -> new ApiResponse<>(200, null, null, null));
    }
}
