/*
 * Re-authenticates an existing bank connection by forwarding its id and a theme value to the bank
 * repository, and returns the repository's Single of connection credentials unchanged.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Re-authenticate bank connection
 */
public class ReAuthBankConnection extends UseCase<BankConnectionCredentials, ReAuthBankConnection.Params> {

    private final BankRepository bankRepository;

    @Inject
    ReAuthBankConnection(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<BankConnectionCredentials> buildUseCaseObservable(Params params) {
        // A null params is rejected here, before the repository is called.
        Preconditions.checkNotNull(params);

        return bankRepository.reAuthConnection(params.connectionId, params.theme);
    }

    /**
     * Re-authenticate connection params
     */
    public final static class Params {

        /**
         * connectionId identifies the connection to re-authenticate, and theme is passed to the
         * repository untouched.
         */
        private final String connectionId;
        private final String theme;

        private Params(String connectionId, String theme) {
            this.connectionId = connectionId;
            this.theme = theme;
        }

        public static Params create(String connectionId, String theme) {
            return new Params(connectionId, theme);
        }
    }

}
