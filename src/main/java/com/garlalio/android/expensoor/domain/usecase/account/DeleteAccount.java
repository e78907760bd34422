/*
 * Deletes an account through the account repository, forwarding the account id, the password and a
 * force flag, and returns the repository's Single of the API response.
 */
package com.garlalio.android.expensoor.domain.usecase.account;

import com.garlalio.android.expensoor.domain.AccountRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.sdk.java.ApiResponse;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Account
 */
public class DeleteAccount extends UseCase<ApiResponse, DeleteAccount.Params> {

    private final AccountRepository accountRepository;

    @Inject
    DeleteAccount(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public Single<ApiResponse> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);

        // The third argument is the forceDelete field, which holds whatever boolean was passed
        // third to create.
        return accountRepository.deleteAccount(params.accountId, params.password, params.forceDelete);
    }

    /**
     * Delete account params
     */
    public final static class Params {

        private final String accountId;
        private final String password;
        private final boolean forceDelete;

        /**
         * The third value, whose parameter is named noAuth here, is stored in forceDelete and is
         * what the repository receives as its force flag.
         */
        private Params(String accountId, String password, boolean noAuth) {
            this.accountId = accountId;
            this.password = password;
            this.forceDelete = noAuth;
        }

        public static Params create(String accountId, String password, boolean noAuth) {
            return new Params(accountId, password, noAuth);
        }


    }

}
