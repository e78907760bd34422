/*
 * Requests a login cookie string from the OAuth repository for a token and a next value, and
 * returns the repository's Single unchanged.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.domain.OAuthRepository;
import com.garlalio.android.expensoor.domain.UseCase;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Get login cookie use case
 */
public class GetLoginCookie extends UseCase<String, GetLoginCookie.Params> {
    private final OAuthRepository oAuthRepository;


    @Inject
    GetLoginCookie(OAuthRepository oAuthRepository) {
        this.oAuthRepository = oAuthRepository;
    }

    @Override
    public Single<String> buildUseCaseObservable(Params params) {
        // Rejects a null params object before the repository is called.
        Preconditions.checkNotNull(params);
        return oAuthRepository.getLoginCookie(params.token, params.next);
    }

    /**
     * Login cookie params
     */
    public static final class Params {

        /**
         * Both values are forwarded as they are, and nothing here checks them for null or empty.
         */
        private final String token;
        private final String next;

        private Params(String token, String next) {
            this.token = token;
            this.next = next;
        }

        public static Params create(final String token, final String next) {
            return new Params(token, next);
        }
    }

}
