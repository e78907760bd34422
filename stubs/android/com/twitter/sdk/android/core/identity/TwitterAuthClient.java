package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for the Twitter SDK's sign-in (an outside service, not rebuilt): there is no Twitter
 * app or account here, so every authorization reports failure.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available."));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
