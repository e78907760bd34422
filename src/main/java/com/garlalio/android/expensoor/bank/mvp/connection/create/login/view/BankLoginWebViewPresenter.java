/*
 * Each getCookie runs on SchedulerRegistry.thirdScheduler and calls the view's showCookie on the
 * main looper with the url it was given. setView must come first, since the result goes to the
 * view. subscribe does nothing, and unsubscribe disposes the pending request.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.view;

import android.os.Handler;
import android.os.Looper;

import app.rx.providers.SchedulerRegistry;
import app.wrapper.TypedWrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import singles.CreatedSingle;

import timber.log.Timber;

/** Signs the web login in with the user's token and hands the session cookie the server sets to the view. */
public class BankLoginWebViewPresenter implements BankLoginWebViewContract.Presenter {

    private BankLoginWebViewContract.View view;
    /**
     * Holds only the latest getCookie request; a new call replaces it, so unsubscribe disposes the
     * most recent one.
     */
    private Disposable request;

    @Inject
    public BankLoginWebViewPresenter() {
    }

    @Override
    public void setView(BankLoginWebViewContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        if (request != null) {
            request.dispose();
        }
    }

    @Override
    public void getCookie(String token, String url) {
        Handler main = new Handler(Looper.getMainLooper());
        // The cookie arrives as an Object and is cast to String; errors are only logged, and the
        // view gets no callback for them.
        request = new CreatedSingle(new TypedWrapper(null, token, null, 12), 0)
                .subscribeOn(SchedulerRegistry.thirdScheduler)
                .observeOn(Schedulers.from(main::post))
                .subscribe(cookie -> view.showCookie((String) cookie, url), error -> Timber.e(error, "Bank web login cookie failed"));
    }
}
