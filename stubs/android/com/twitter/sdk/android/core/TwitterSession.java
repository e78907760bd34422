package com.twitter.sdk.android.core;

/** Stand-in for the Twitter SDK (a sign-in service, not rebuilt): a signed-in user's session. */
public class TwitterSession {
    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
