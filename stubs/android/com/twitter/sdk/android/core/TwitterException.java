package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK (a sign-in service, not rebuilt): a failed call. */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
