/*
 * Wraps the account repository's lookup of a single account in the shared UseCase pipeline. The id
 * arrives in Params, which only create builds, and is passed on unchanged.
 */
package com.garlalio.android.expensoor.domain.usecase.account;

import com.garlalio.android.expensoor.domain.AccountRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.Account;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/** Loads one account from the server. */
public class GetAccount extends UseCase<Account, GetAccount.Params> {

    private final AccountRepository accountRepository;

    @Inject
    GetAccount(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public Single<Account> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        // Nothing checks the id itself, so an empty or unknown id reaches the repository as it is.
        return accountRepository.getAccount(params.accountId);
    }

    public final static class Params {
        private final String accountId;

        private Params(String accountId) {
            this.accountId = accountId;
        }

        public static Params create(String accountId) {
            return new Params(accountId);
        }
    }
}
