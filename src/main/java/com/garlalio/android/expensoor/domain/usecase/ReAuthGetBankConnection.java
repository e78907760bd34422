/*
 * Chains two repository calls into one Single. It first re-authenticates the connection against
 * the given institution, then loads that same connection and pairs it with the returned token in a
 * BankConnectionReAuthModel. Params carries both ids and can only be built through create.
 */
package com.garlalio.android.expensoor.domain.usecase;

import app.model.BankConnectionReAuthModel;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/** Re-authenticates a bank connection, then loads it and pairs it with the new credentials. */
public class ReAuthGetBankConnection extends UseCase<BankConnectionReAuthModel, ReAuthGetBankConnection.Params> {

    private final BankRepository bankRepository;

    @Inject
    ReAuthGetBankConnection(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<BankConnectionReAuthModel> buildUseCaseObservable(Params params) {
        // A null params fails here, before any request is made.
        Preconditions.checkNotNull(params);
        // flatMap starts the load only after re-authentication succeeds with a token; if
        // re-authentication fails, the error ends the chain and getConnection is never called.
        return bankRepository.reAuthConnection(params.connectionId, params.institutionId)
                .flatMap(token -> bankRepository.getConnection(params.connectionId)
                        .map(connection -> BankConnectionReAuthModel.create(connection, token)));
    }

    public final static class Params {

        private final String connectionId;
        private final String institutionId;

        private Params(String connectionId, String institutionId) {
            this.connectionId = connectionId;
            this.institutionId = institutionId;
        }

        public static Params create(String connectionId, String institutionId) {
            return new Params(connectionId, institutionId);
        }
    }
}
