package com.garlalio.android.expensoor.domain;

import com.telbelia.api.rest.model.Account;
import com.telbelia.sdk.java.ApiResponse;

import io.reactivex.Single;

/** The account requests of the domain layer. */
public interface AccountRepository {

    Single<ApiResponse> deleteAccount(String accountId, String password, boolean force);

    Single<Account> getAccount(String accountId);

    /** Moves every entry of one account to another. */
    Single<ApiResponse> moveAccountData(String fromAccountId, String toAccountId);
}
