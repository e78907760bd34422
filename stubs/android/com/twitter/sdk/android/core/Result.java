package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK (a sign-in service, not rebuilt): a successful call's data. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
