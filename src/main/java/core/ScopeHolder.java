/*
 * Holds the screen's request helpers. Loads and saves run off the main thread and report back to
 * refresh subscribers on it. dispose must be called when the screen goes, so that no answer
 * reaches a released screen.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.requests.ApiRequestG;
import api.requests.InteractionEdge;
import app.auth.OAuthManager;
import app.bank.ConnectionRefreshSubscriber;
import app.observable.BudgetAccountsTable;
import app.rx.providers.SchedulerRegistry;
import app.support.ResourceRequest;
import app.wrap.FlowFactory;
import async.EmitterTask;
import bank.sync.RequestMapper;
import bank.sync.TokenRequest;
import com.telbelia.api.rest.model.BankConnection;
import errors.ApiException;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import network.NetworkUtils;

/**
 * Presenter of the connection edit screen: loads a connection, refreshes it (requestMapper) and
 * saves the changed settings, each answer going to a ConnectionRefreshSubscriber.
 */
public final class ScopeHolder {
    /**
     * Cleared by dispose. It is set by the screen, not here.
     */
    public Object activity;
    public final ApiRequestG api;
    public final RequestMapper loader;
    public final RequestMapper requestMapper;
    public final CompositeDisposable saves = new CompositeDisposable();

    public ScopeHolder(FlowFactory flowFactory) {
        this.api = flowFactory.client;
        // The loader and requestMapper share the factory but differ in kind, and each has its own
        // subscriptions.
        this.loader = new RequestMapper(flowFactory, 2);
        this.requestMapper = new RequestMapper(flowFactory, 10);
    }

    public void load(String connectionId) {
        // The load answer goes to subscriber kind 0; saves use kind 2.
        loader.execute(new ConnectionRefreshSubscriber(this, 0), new TokenRequest(connectionId));
    }

    /** PUT /bank/connections/{id} with the connection's name and switches. */
    public void save(BankConnection connection) {
        EmitterTask task = emitter -> {
            // Offline, it fails at once with the service-unavailable error instead of trying a
            // request.
            if (!NetworkUtils.isConnected((Context) api.receiver)) {
                emitter.onError(InteractionEdge.serviceUnavailableError());
                return;
            }
            ResourceRequest request = new ResourceRequest((OAuthManager) api.state, 1);
            try {
                // The item URL is the endpoint, a slash and the id; for id 42 that is endpoint +
                // "/42".
                Object saved = request.putItem(connection, request.getEndpoint() + "/" + connection.getId()).body;
                // A disposed subscriber gets no result, so a save finishing after the screen
                // closed is dropped.
                if (!emitter.isDisposed()) {
                    // RxJava forbids a null success value, so an empty body hands back the
                    // connection that was sent.
                    emitter.onSuccess(saved == null ? connection : saved);
                }
            } catch (ApiException | IOException e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        };
        ConnectionRefreshSubscriber subscriber = new ConnectionRefreshSubscriber(this, 2);
        // Work runs on the third scheduler, and each result is posted to the main looper before
        // the subscriber sees it.
        new BudgetAccountsTable(task, 0).subscribeOn(SchedulerRegistry.thirdScheduler)
                .observeOn(Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable))).subscribe(subscriber);
        // Tracked so that dispose cancels saves still running.
        saves.add(subscriber);
    }

    public void dispose() {
        activity = null;
        loader.dispose();
        requestMapper.dispose();
        // After this, a new save added to saves is disposed at once, so a late call does nothing.
        saves.dispose();
    }
}
