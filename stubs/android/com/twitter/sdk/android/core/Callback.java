package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK (a sign-in service, not rebuilt): the result of an authorization. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
