/*
 * Hands a source id and a target id to the repository's moveAccountData and returns its
 * ApiResponse as a Single. Params keeps the two ids in a fixed order, so swapping the arguments of
 * create reverses the direction of the move.
 */
package com.garlalio.android.expensoor.domain.usecase.account;

import com.garlalio.android.expensoor.domain.AccountRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.sdk.java.ApiResponse;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/** Moves every entry of one account to another, before the first is deleted. */
public class MoveAccountData extends UseCase<ApiResponse, MoveAccountData.Params> {

    private final AccountRepository accountRepository;

    @Inject
    MoveAccountData(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    @Override
    public Single<ApiResponse> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        // The first id is the account whose data leaves, the second the one that receives it. This
        // call only moves data; the source account is not deleted here.
        return accountRepository.moveAccountData(params.fromAccountId, params.toAccountId);
    }

    public final static class Params {
        private final String fromAccountId;
        private final String toAccountId;

        private Params(String fromAccountId, String toAccountId) {
            this.fromAccountId = fromAccountId;
            this.toAccountId = toAccountId;
        }

        public static Params create(String fromAccountId, String toAccountId) {
            return new Params(fromAccountId, toAccountId);
        }
    }
}
