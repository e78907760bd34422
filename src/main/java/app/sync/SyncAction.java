/*
 * Bundles three roles into one base class, each chosen by a constructor: a JSON REST client, a
 * writer of ContentProvider batch operations for one record, and a queue of RecyclerView item
 * animations. The four Object fields hold different things per constructor, and each method casts
 * them to the shapes its own role's constructor stored, so a method only works on an instance
 * built for that role. Requests go from buildHeaders into an HttpRequest, through
 * ActionHandler.execute and into parseResponse, which deserializes with Gson into the Class held
 * in params. Animations are collected by addToQueue, then flushBatch either hands them to
 * onItemRemoved or parks them as a batch in store behind a delayed task, and removeMatching and
 * removeFromQueue prune them.
 */
package app.sync;

import network.NetworkUtils;

import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.Resource;
import com.telbelia.api.rest.model.Item;

import http.HttpRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DispatchHolder;
import app.core.BankConnectionBaseBinding;

import app.sync.queue.SyncQueue;

import ui.BatchOperation;
import ui.BatchOperationList;
import ui.BudgetRecord;

import itemanimation.ItemAnimationInfo;

import app.json.JsonSerializer;

import app.query.BaseSource;

import compat.ViewCompatHelpers;

import app.support.ActionHandler;

import app.auth.OAuthManager;
import app.auth.BodyResponse;

import app.sync.action.SyncCallback;
import app.sync.action.SyncOperation;

import app.entries2.TaskRunnable;

import app.animation.AnimatorOwner;

import errors.ApiException;
import http.HttpResult;

import sync.SyncState;

public abstract class SyncAction {
    /**
     * Route fragments; entries containing {id} are templates whose placeholder must be replaced
     * before use, and BUDGET_HISTORY_PATH carries a %s slot for String.format.
     */
    public static final String PLANNING_PATH = "/planning";
    public static final String LOG_PATH = "/log";
    public static final String BANK_COUNTRIES_PATH = "/bank/countries";
    public static final String BANK_INSTITUTIONS_PATH = "/bank/institutions";
    public static final String POPULAR_PATH = "/popular";
    public static final String BANK_INSTITUTIONS_COUNT_PATH = "/bank/institutions/count";
    public static final String CONNECT_PATH = "/{id}/connect";
    public static final String BANK_CONNECTIONS_PATH = "/bank/connections";
    public static final String REFRESH_PATH = "/{id}/refresh";
    public static final String FORCE_DELETE_PATH = "/{id}/force_delete";
    public static final String REAUTH_PATH = "/{id}/reauth";
    public static final String TOTAL_COUNT_HEADER = "X-Total-Count";
    public static final String SET_COOKIE_HEADER = "Set-Cookie";
    public static final String PUSH_PATH = "/me/push";
    public static final String STEPS_PATH = "/me/steps";
    public static final String SKIP_STEPS_PATH = "/me/steps/skip";
    public static final String CURRENCIES_PATH = "/currencies";
    public static final String CATEGORIES_PATH = "/categories";
    public static final String ENTRIES_PATH = "/entries";
    public static final String ENTRIES_SPLIT_PATH = "/entries/split";
    public static final String ENTRIES_REVIEW_PATH = "/entries/review";
    public static final String MANAGE_PATH = "/manage";
    public static final String IMAGES_PATH = "/images";
    public static final String ACCOUNTS_PATH = "/accounts";
    /**
     * Same string as FORCE_DELETE_PATH.
     */
    public static final String FORCE_DELETE_TEMPLATE_PATH = "/{id}/force_delete";
    public static final String BUDGETS_PATH = "/budgets";
    public static final String BUDGET_HISTORY_PATH = "/budgets/%s/history";
    public static final String TAGS_PATH = "/tags";
    public static final String NOTIFICATIONS_PATH = "/me/notifications";
    public static final String RATES_PATH = "/rates";
    public static final String LOCATIONS_PATH = "/entries/locations";
    public static final String SETTINGS_PATH = "/me/settings";
    public static final String PAYMENTS_PATH = "/me/payments";
    public static final String EXPORTS_PATH = "/exports";
    public static final String REPORTS_PATH = "/reports";
    /**
     * Aliases over the constants above: RESOURCE_PATH and LOOKUP_PATH equal
     * BANK_INSTITUTIONS_PATH, USER_PATH and DETAIL_PATH equal BANK_CONNECTIONS_PATH, and
     * UPLOAD_PATH equals IMAGES_PATH.
     */
    public static final String RESOURCE_PATH = BANK_INSTITUTIONS_PATH;
    public static final String RESOURCE_THEME_TEMPLATE_PATH = CONNECT_PATH;
    public static final String RESOURCE_LIST_PATH = POPULAR_PATH;
    public static final String LOOKUP_PATH = BANK_INSTITUTIONS_PATH;
    public static final String USER_PATH = BANK_CONNECTIONS_PATH;
    public static final String USER_THEME_IMAGE_TEMPLATE_PATH = REAUTH_PATH;
    public static final String USER_THEME_ICON_TEMPLATE_PATH = REFRESH_PATH;
    public static final String USER_FORM_TEMPLATE_PATH = FORCE_DELETE_PATH;
    public static final String DETAIL_PATH = BANK_CONNECTIONS_PATH;
    public static final String UPLOAD_PATH = IMAGES_PATH;
    /**
     * Role-dependent: the Class to deserialize into (REST), a BaseSource of ids (record sync), the
     * unflushed ItemAnimationInfo list (animation), or a SyncOperation (Resource constructor).
     */
    public Object params;
    /**
     * Role-dependent: the JsonSerializer (REST), the column name written by appendSyncOperations,
     * or the list of view holders being animated; the Resource constructor leaves it null.
     */
    public Object queue;
    /**
     * Role-dependent: the ActionHandler that executes requests, the content Uri, the list of
     * delayed animation batches, or the callback list read by runPending.
     */
    public final Object store;
    /**
     * Role-dependent: the OAuthManager supplying language and token, the BudgetRecord, the
     * AnimatorOwner, or the Resource.
     */
    public final Object owner;

    /**
     * Builds url?k1=v1&k2=v2 in HashMap iteration order, so parameter order need not match the
     * caller's; keys and values must be Strings or the casts fail. Example: "/tags" with {"q":"x"}
     * gives "/tags?q=x&" before trimming, then "/tags?q=x".
     */
    public static String appendQuery(String url, HashMap params) {
        HashMap tmp = new HashMap();
        tmp.putAll(params);
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        Iterator it = tmp.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry item = (Map.Entry)(it.next());
            sb.append(((String)item.getKey()));
            sb.append("=");
            sb.append(((String)item.getValue()));
            sb.append("&");
        }
        // Drops the last character: the trailing "&", or for an empty map the lone "?", so an
        // empty map returns url unchanged.
        sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        return sb.toString();
    }

    /**
     * Runs each callback in store in list order; meant for the Resource-constructor instance,
     * where store starts as an empty list and every element must be a SyncCallback.
     */
    public void runPending() {
        for(Object item : ((ArrayList)this.store)) {
            ((SyncCallback)item).run();
        }
    }

    /**
     * Drains params into a snapshot first, so onItemRemoved implementations that queue new infos
     * do not disturb this pass; those new infos wait for the next flush.
     */
    public void flushBatch(long delayMillis, boolean delayed) {
        ArrayList tmp = new ArrayList();
        tmp.addAll(((ArrayList)(this.params)));
        ((ArrayList)(this.params)).clear();
        // Immediate path: each snapshot entry goes to onItemRemoved in queue order and the
        // snapshot is then discarded.
        if(!delayed) {
            Iterator it = tmp.iterator();
            while(it.hasNext()) {
                this.onItemRemoved(((ItemAnimationInfo)(it.next())));
            }
            tmp.clear();
        }
        else {
            ((ArrayList)this.store).add(tmp);
            // The task holds the same list object just added to store, so removeMatching pruning
            // that batch changes the list the task holds. This path reads the first entry to reach
            // its holder's view, so params must be non-empty when delayed is true.
            TaskRunnable dispatcher = new TaskRunnable(13, this, tmp);
            ((ItemAnimationInfo)tmp.get(0)).getHolder().a.postOnAnimationDelayed(dispatcher, delayMillis);
        }
    }

    /**
     * Wraps the info, holder and animator in one job and hands it to animator.d before the null
     * check, so the job is passed on even when item is null and the call then throws.
     */
    public void enqueue(ItemAnimationInfo info, RecyclerView.ViewHolder item, compat.ViewAnimation animator) {
        BankConnectionBaseBinding job = new BankConnectionBaseBinding();
        job.owner = this;
        job.info = info;
        job.item = item;
        job.animator = animator;
        animator.d(job);
        if(item == null) {
            throw new IllegalStateException("item is null");
        }
        else {
            ((ArrayList)this.queue).add(item);
            // The holder is recorded in queue before animator.e runs, which lets cancelPending and
            // hasAnyPending see it.
            animator.e();
            return;
        }
    }

    /**
     * Serializes item with the shared Gson as UTF-8 JSON and sends it to the given route with code
     * 3 and authorized headers; the reply is parsed as in the other calls, so parse errors
     * propagate.
     */
    public BodyResponse putItem(Object item, String route) throws IOException {
        HttpRequest builder = new HttpRequest(3, route, this.buildHeaders(true), ((JsonSerializer)this.queue).gson.toJson(item).getBytes(StandardCharsets.UTF_8), null, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        DispatchHolder parsed = this.parseResponse(result);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), parsed.primary, ((JsonElement)(parsed.secondary)));
    }

    /**
     * Rewrites the record's rows: a delete by the record's local _id, if it has one, then one
     * insert per id from the source, each tagged with a sync_state query parameter derived from
     * type. Example: localId "7" and ids ["a","b"] give a delete of _id 7, then two inserts built
     * while values holds column "a" and then "b", both with _id "7".
     */
    public void appendSyncOperations(BatchOperationList ops, int backReference, int type) {
        Uri endpoint = ((Uri)this.store);
        BudgetRecord entry = ((BudgetRecord)this.owner);
        if(entry.localId != null) {
            ops.add(new BatchOperation(android.content.ContentProviderOperation.newDelete(endpoint).withSelection("_id = ?", new String[]{entry.localId}).build()));
        }
        // A null result adds no inserts, leaving only the delete, if any.
        List ids = ((BaseSource)this.params).getResult();
        if(ids != null) {
            ContentValues values = new ContentValues();
            int idx = 0;
            for(; idx < ids.size(); ++idx) {
                // values is reused across iterations; each put replaces the previous id under the
                // same column key.
                values.put(((String)this.queue), ((String)ids.get(idx)));
                android.content.ContentProviderOperation.Builder operation = android.content.ContentProviderOperation.newInsert(endpoint.buildUpon().appendQueryParameter("sync_state", SyncState.toValue(type)).build());
                // A record without a local id has no row yet, so _id is taken from the result of
                // the batch operation at index backReference.
                if(entry.localId == null) {
                    operation.withValueBackReference("_id", backReference);
                }
                else {
                    values.put("_id", entry.localId);
                }

                operation.withValues(values);
                ops.add(new BatchOperation(operation.build()));
            }
        }
    }

    /**
     * Visits queued holders from last to first and passes each itemView to ViewCompatHelpers;
     * queue itself is not modified here.
     */
    public void cancelPending() {
        ArrayList jobs = ((ArrayList)this.queue);
        for(int i = jobs.size() - 1; i >= 0; --i) {
            ViewCompatHelpers.b(((RecyclerView.ViewHolder)jobs.get(i)).itemView).b();
        }
    }

    /**
     * An empty map makes appendQuery return the endpoint unchanged, so the route is exactly
     * getEndpoint(); the body is item serialized with the shared Gson.
     */
    public BodyResponse postItem(Object item) throws IOException {
        HashMap postParams = new HashMap();
        String route = SyncAction.appendQuery(this.getEndpoint(), postParams);
        return this.sendRequest(((JsonSerializer)this.queue).gson.toJson(item), route, null, null);
    }

    /**
     * Delegates to postItem unchanged.
     */
    public BodyResponse createValue(Object item) throws IOException {
        return postItem(item);
    }

    /**
     * Throws NullPointerException when owner is null, which can only happen if a constructor
     * received null.
     */
    public void requireBackend() {
        Objects.requireNonNull(this.owner);
    }

    /**
     * Reuses the id parameter to hold the full url: NetworkUtils.buildUrl of ACCOUNTS_PATH, a
     * slash, then the id.
     */
    public BodyResponse getChildResource(String id) throws IOException {
        id = NetworkUtils.buildUrl(ACCOUNTS_PATH) + "/" + id;
        return this.fetchRaw(id);
    }

    /**
     * Sends code 4 with an empty byte body and authorized headers and keeps only status and
     * headers; the reply body is not parsed, so both parsed fields are null.
     */
    public BodyResponse fetchRaw(String url) throws IOException {
        HashMap headers = this.buildHeaders(true);
        HttpRequest builder = new HttpRequest(4, url, headers, "".getBytes(), null, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), null, null);
    }

    /**
     * Walks the batches in store, and each batch's entries, from the end so index removals skip
     * nothing. A non-null item removes entries that matches accepts; a null item empties every
     * batch; any batch left empty is dropped from store. matches runs before the null test, so
     * overrides must accept a null holder.
     */
    public void removeMatching(RecyclerView.ViewHolder item) {
        int i = ((ArrayList)this.store).size() - 1;
       
        while(i >= 0) {
            List sublist = ((List)((ArrayList)this.store).get(i));
            int j = sublist.size() - 1;
           
            while(j >= 0) {
                if(this.matches(((ItemAnimationInfo)(sublist.get(j))), item) && item != null) {
                    sublist.remove(j);
                }

                --j;
            }

            if(item == null) {
                sublist.clear();
            }

            if(sublist.isEmpty()) {
                ((ArrayList)this.store).remove(sublist);
            }

            --i;
        }
    }

    /**
     * Same pruning as removeMatching but on the unflushed params list: matching entries go for a
     * non-null item, all go for null, and matches again sees null holders.
     */
    public void removeFromQueue(RecyclerView.ViewHolder item) {
        int i = ((ArrayList)(this.params)).size() - 1;
        while(i >= 0) {
            if(this.matches(((ItemAnimationInfo)((ArrayList)(this.params)).get(i)), item) && item != null) {
                ((ArrayList)(this.params)).remove(i);
            }

            --i;
        }

        if(item == null) {
            ((ArrayList)(this.params)).clear();
        }
    }

    /**
     * Infos wait here until flushBatch drains them or removeFromQueue prunes them.
     */
    public void addToQueue(ItemAnimationInfo info) {
        ((ArrayList)(this.params)).add(info);
    }

    /**
     * GETs the url and parses the body as the response class.
     */
    public BodyResponse request(String url) throws IOException {
        // Authorized headers with no body and no query; code 1 is also used by fetchById and
        // fetchAll.
        HttpResult result = ((ActionHandler)this.store).execute(new HttpRequest(1, url, this.buildHeaders(true), null, null, null));
        DispatchHolder parsed = this.parseResponse(result);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), parsed.primary, ((JsonElement)parsed.secondary));
    }

    /**
     * Appends a slash and the id to the endpoint, e.g. "/entries" and "42" give "/entries/42",
     * then parses the reply into the params Class.
     */
    public BodyResponse fetchById(String id) throws IOException {
        id = this.getEndpoint() + "/" + id;
        HttpRequest builder = new HttpRequest(1, id, this.buildHeaders(true), null, null, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        DispatchHolder parsed = this.parseResponse(result);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), parsed.primary, ((JsonElement)(parsed.secondary)));
    }

    /** DELETEs the item with the id at the endpoint. */
    public BodyResponse deleteItem(String id) throws IOException {
        // Unlike fetchRaw, which uses the same code 4 with an empty byte array, this passes a null
        // body and parses the reply.
        HttpRequest builder = new HttpRequest(4, this.getEndpoint() + "/" + id, this.buildHeaders(true), null, null, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        DispatchHolder parsed = this.parseResponse(result);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), parsed.primary, ((JsonElement)parsed.secondary));
    }

    /**
     * The query map goes to HttpRequest as its own argument rather than into the url, and
     * authorized=false omits the Authorization header.
     */
    public BodyResponse fetchAll(HashMap query, boolean authorized) throws IOException {
        HttpRequest builder = new HttpRequest(1, this.getEndpoint(), this.buildHeaders(authorized), null, query, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        DispatchHolder parsed = this.parseResponse(result);
        return new BodyResponse(result.getStatusCode(), result.getHeaders(), parsed.primary, ((JsonElement)parsed.secondary));
    }

    /**
     * Returns a fresh map each call, so callers such as sendRequest can add to it. Needs owner to
     * be an OAuthManager, and with authorized set its token must be non-null.
     */
    public HashMap buildHeaders(boolean authorized) {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        OAuthManager api = ((OAuthManager)this.owner);
        headers.put("Telbelia-Language", api.pendingState);
        if(authorized) {
            headers.put("Authorization", "Bearer " + api.token.getAccess_token());
        }

        return headers;
    }

    /**
     * An Item gets its id appended as a path segment; a non-empty target map adds a query string.
     * Example: Item id "5" with target {"a":"1"} on "/tags" gives "/tags/5?a=1"; any other object
     * with null params gives "/tags".
     */
    public String buildUrl(Object item, ActionHandler params) {
        String endpoint = item instanceof Item ? this.getEndpoint() + "/" + ((Item)item).getId() : this.getEndpoint();
        if(params != null && !((HashMap)params.target).isEmpty()) {
            endpoint = appendQuery(endpoint, ((HashMap)params.target));
        }

        return endpoint;
    }

    // Each subclass implements the methods of its own role (request, sync action or item
    // animator); the others stay unsupported.
    public void applyRemote(ItemAnimationInfo info, RecyclerView.ViewHolder item) {
        throw new UnsupportedOperationException();
    }

    public void applyLocal(ItemAnimationInfo info, RecyclerView.ViewHolder item) {
        throw new UnsupportedOperationException();
    }

    /**
     * removeMatching and removeFromQueue rely on this to pick the entries belonging to a holder,
     * so animation subclasses must override it.
     */
    public boolean matches(ItemAnimationInfo info, RecyclerView.ViewHolder item) {
        throw new UnsupportedOperationException();
    }

    /**
     * True while params holds unflushed infos; animating holders and delayed batches are not
     * counted.
     */
    public boolean hasPending() {
        return !((ArrayList)(this.params)).isEmpty();
    }

    /**
     * True when any of the three animation lists, unflushed infos, animating holders or delayed
     * batches, is non-empty.
     */
    public boolean hasAnyPending() {
        boolean anyPending;
        if(!((ArrayList)(this.params)).isEmpty())
            anyPending = true;
        else if(!((ArrayList)this.queue).isEmpty())
            anyPending = true;
        else if(!((ArrayList)this.store).isEmpty())
            anyPending = true;
        else
            anyPending = false;
        return anyPending;
    }

    /**
     * Base for fetchById, deleteItem, fetchAll, postItem and buildUrl; REST subclasses must
     * override it.
     */
    public String getEndpoint() {
        throw new UnsupportedOperationException();
    }

    public void onItemAdded(ItemAnimationInfo info, RecyclerView.ViewHolder item) {
        throw new UnsupportedOperationException();
    }

    public void onItemChanged(ItemAnimationInfo info, RecyclerView.ViewHolder item) {
        throw new UnsupportedOperationException();
    }

    /**
     * Receives each info on flushBatch's immediate path.
     */
    public void onItemRemoved(ItemAnimationInfo info) {
        throw new UnsupportedOperationException();
    }

    /**
     * Parses the body once into a JsonElement, then lets Gson build an instance of the params
     * Class from that tree; the holder carries the typed value as primary and the tree as
     * secondary. Primitives.wrap maps a primitive class to its wrapper so the cast works: for
     * int.class the boxed value is cast through Integer.class, where int.class.cast would throw.
     * Parse failures propagate; only sendRequest catches them.
     */
    public DispatchHolder parseResponse(HttpResult response) {
        JsonElement obj = JsonParser.parseString(response.getBody());
        JsonSerializer serializer = ((JsonSerializer)this.queue);
        Object value = com.google.gson.internal.Primitives.wrap(((Class)(((Class)this.params)))).cast(serializer.gson.fromJson(obj, ((Class)(((Class)this.params)))));
        return new DispatchHolder(29, value, obj);
    }

    /**
     * Like postItem but to an explicit url.
     */
    public BodyResponse postWithBody(Object item, String url) throws IOException {
        String body = ((JsonSerializer)this.queue).gson.toJson(item);
        return this.sendRequest(body, url, null, null);
    }

    /**
     * Hook for sync subclasses; throws until overridden.
     */
    public ArrayList loadItems(Action.SyncParams syncParams, SyncQueue syncQueue) throws IOException, ApiException  {
        throw new UnsupportedOperationException();
    }

    /**
     * Extra headers are merged over the defaults, so a caller's key replaces the default one, such
     * as a different Content-Type. body must be non-null for getBytes.
     */
    public BodyResponse sendRequest(String body, String url, HashMap query, HashMap headers) throws IOException {
        HashMap headers0 = this.buildHeaders(true);
        if(headers != null) {
            headers0.putAll(headers);
        }

        HttpRequest builder = new HttpRequest(2, url, headers0, body.getBytes(StandardCharsets.UTF_8), query, null);
        HttpResult result = ((ActionHandler)this.store).execute(builder);
        JsonElement parsed = null;
        Object item = null;
        // Any parse failure is ignored, so a reply with an empty or non-JSON body still yields its
        // status and headers, with item and parsed left null.
        try {
            DispatchHolder wrapper = this.parseResponse(result);
            item = wrapper.primary;
            parsed = ((JsonElement)wrapper.secondary);
        }
        catch(Exception unused) {
        }

        return new BodyResponse(result.getStatusCode(), result.getHeaders(), item, parsed);
    }

    /**
     * Resource role: store starts as the callback list for runPending and queue stays null.
     */
    public SyncAction(Resource resource, SyncOperation operation) {
        this.store = new ArrayList();
        this.owner = resource;
        this.params = operation;
    }

    /**
     * Record-sync role for appendSyncOperations: the record, its id source, the target Uri and the
     * column name.
     */
    public SyncAction(BudgetRecord record, BaseSource source, Uri uri, String column) {
        this.owner = record;
        this.params = source;
        this.store = uri;
        this.queue = column;
    }

    /**
     * Animation role: params, queue and store become the unflushed-info, animating-holder and
     * delayed-batch lists.
     */
    public SyncAction(AnimatorOwner animatorOwner) {
        this.owner = animatorOwner;
        this.params = new ArrayList();
        this.queue = new ArrayList();
        this.store = new ArrayList();
    }

    /**
     * REST role: params is the response Class, the OAuthManager feeds headers and backs the
     * ActionHandler in store, and queue holds the JsonSerializer whose gson does all
     * serialization.
     */
    public SyncAction(Class type, OAuthManager obj) {
        this.params = type;
        this.owner = obj;
        this.store = new ActionHandler(obj);
        this.queue = new JsonSerializer();
    }
}
