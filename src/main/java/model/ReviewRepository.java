/*
 * execute wraps run in an Observable that runs on an io thread and delivers on MAIN. It keeps each
 * observer in subscriptions so that dispose stops them all. run unwraps the API edge, refuses to
 * start without a connection and then branches on the fixed kind. Each ResourceRequest is built
 * there from the OAuthManager found in the edge's state.
 */
package model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.telbelia.api.rest.model.Review;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.requests.InteractionEdge;
import app.auth.LinkHeaderResponse;
import app.auth.OAuthManager;
import app.dispatch.StringUtils;
import app.disposable.ResourceObserver;
import app.model.ReviewEntriesKt;
import app.support.ResourceRequest;
import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;
import app.wrap.SettingsHolder;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import network.NetworkUtils;
import network.NoConnectionException;

/**
 * Runs one kind of entries request against the API on a background thread and delivers the result
 * on the main thread. Kind 0 loads a page of reviews (ItemsParams), 2 deletes a transfer
 * (KeyHolder), 3 undoes a split (TagHolder, the parent id), 4 saves a review (ReviewHolder) and fetches
 * its entries back; any other kind fetches one review by id (KeyHolder).
 */
public final class ReviewRepository {
    /** Runs work on the main thread. */
    public static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Either a SettingsHolder, whose request field holds the InteractionEdge, or the
     * InteractionEdge itself; run unwraps it on every call.
     */
    public final Object repository;
    /**
     * Fixed per instance; the one-argument constructor gives 1, which run handles in its default
     * branch.
     */
    public final int kind;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public ReviewRepository(Object repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    public ReviewRepository(Object repository) {
        this(repository, 1);
    }

    /**
     * fromCallable defers run until subscription, so the network work happens on the io thread.
     * Any exception it throws, NoConnectionException included, reaches the observer's onError on
     * the main thread.
     */
    public void execute(ResourceObserver observer, Object params) {
        Observable.fromCallable(() -> run(params))
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN)
                .subscribe(observer);
        // The observer is also a disposable here, kept so dispose can stop a request still in
        // flight.
        subscriptions.add(observer);
    }

    /**
     * Same path as execute; what is done depends only on kind.
     */
    public void save(ResourceObserver observer, Object params) {
        execute(observer, params);
    }

    public void dispose() {
        // clear disposes everything added so far but, unlike dispose, leaves the composite open
        // for later execute calls.
        subscriptions.clear();
    }

    Object run(Object params) throws Exception {
        InteractionEdge api = (InteractionEdge) (repository instanceof SettingsHolder
                ? ((SettingsHolder) repository).request : repository);
        // Checked before any request, using the edge's receiver as the Context.
        if (!NetworkUtils.isConnected((Context) api.receiver)) {
            throw new NoConnectionException();
        }
        OAuthManager auth = (OAuthManager) api.state;
        switch (kind) {
            case 0: {
                ItemsParams page = (ItemsParams) params;
                HashMap<String, String> query = new HashMap<>();
                query.put("page", String.valueOf(page.page));
                query.put("per_page", String.valueOf(page.perPage));
                InteractionEdge.putJoinedList(query, "connections", page.queries);
                LinkHeaderResponse response = new ResourceRequest(auth, 6).fetchAll((Map) query, true);
                // Defaults to the items on this page. A case-insensitive X-Total-Count header
                // replaces it with the first value of its list, e.g. 20 items with header "135"
                // give 135. A non-numeric value makes parseInt throw, failing the request.
                int count = response.items.size();
                for (Object key : response.headers.keySet()) {
                    if ("X-Total-Count".equalsIgnoreCase(String.valueOf(key))) {
                        count = Integer.parseInt((String) ((List) response.headers.get(key)).get(0));
                    }
                }
                // Both stay 0 when there is no next link. Otherwise they are read from its query,
                // e.g. "?page=3&per_page=20" gives 3 and 20. A link missing either parameter makes
                // parseInt throw.
                int nextPage = 0;
                int perPage = 0;
                if (response.links.next != null) {
                    Uri next = Uri.parse(response.links.next);
                    nextPage = Integer.parseInt(next.getQueryParameter("page"));
                    perPage = Integer.parseInt(next.getQueryParameter("per_page"));
                }
                return ReviewEntriesKt.ReviewEntries(new ArrayList<>(response.items), count, nextPage, perPage);
            }
            case 2: {
                ResourceRequest request = new ResourceRequest(auth, 8);
                // The key is appended as a path segment: key 42 targets the endpoint plus "/42".
                return request.fetchRaw(request.getEndpoint() + "/" + ((KeyHolder) params).key);
            }
            case 3: {
                ResourceRequest request = new ResourceRequest(auth, 7);
                return request.fetchRaw(request.getEndpoint() + "/" + ((TagHolder) params).tag);
            }
            case 4: {
                Review review = ((ReviewHolder) params).review;
                ResourceRequest request = new ResourceRequest(auth, 6);
                // The review is written to its own id under the endpoint, and only the response
                // body is kept.
                Object saved = request.putItem(review, request.getEndpoint() + "/" + review.getId()).body;
                // The review changed its entry (and the entry it matched) on the server: both are
                // fetched back, as the review screen fetches a review's entries.
                ArrayList actions = new ArrayList();
                for (String id : new String[] {review.getId(), review.getMatch()}) {
                    // A review with no match has a null match id and is skipped, so one or two
                    // fetches are queued.
                    if (id != null) {
                        Action.SyncParams item = new Action.SyncParams();
                        item.setId(id);
                        item.setFullSync(true);
                        StringUtils.addAction(EntriesResource.class, SyncOperation.GET_LIST_ITEM, item, actions);
                    }
                }
                SyncScheduler.schedule((Context) api.receiver, actions, null);
                // The saved body returns without waiting for the scheduled entry fetches.
                return saved;
            }
            default:
                return new ResourceRequest(auth, 6).fetchById(((KeyHolder) params).key).body;
        }
    }
}
