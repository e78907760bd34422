/*
 * Runs two repository calls strictly in sequence. getConnection is subscribed only after
 * refreshConnection succeeds, so the loaded connection reflects its state after the refresh. An
 * error from either call ends the Single with that error, and the second call is skipped if the
 * first fails.
 */
package com.garlalio.android.expensoor.domain.usecase;

import android.util.Pair;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.BankConnection;
import com.telbelia.api.rest.model.BankConnectionCredentials;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Refreshes a bank connection, then loads it and pairs it with the returned credentials
 */
public class RefreshGetBankConnection extends UseCase<Pair<BankConnection, BankConnectionCredentials>, RefreshGetBankConnection.Params>  {
    private final BankRepository bankRepository;

    @Inject
    RefreshGetBankConnection(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<Pair<BankConnection, BankConnectionCredentials>> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);

        // flatMap defers getConnection until the refresh emits, and the credentials are captured
        // in the lambda so the inner map can place them second in the Pair.
        return bankRepository.refreshConnection(params.connectionId, params.theme)
                             .flatMap(token -> bankRepository.getConnection(params.connectionId)
                                     .map(connection -> new Pair<>(connection, token)));
    }
    /**
     * Refresh connection params
     */
    public final static class Params {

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
