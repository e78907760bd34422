package com.garlalio.android.expensoor.domain;

import io.reactivex.Single;

/** The login requests of the domain layer. */
public interface OAuthRepository {

    /** The web app's login cookie for the token, to open the page next. */
    Single<String> getLoginCookie(String token, String next);
}
