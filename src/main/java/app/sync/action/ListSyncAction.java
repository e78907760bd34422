/*
 * Pulls a resource's list from the API and keeps a per-query modification stamp so later syncs can
 * be incremental. fetchResponse calls buildQuery, which turns the sync params into query values,
 * adds "since" from the stored usage record and a default page size, and leaves the sorted params
 * in sortedParams. Unless a page is pinned in the extras, fetchResponse then follows next-page
 * links and merges every page into the first response. After the inherited loadItems has committed
 * its batch, afterWrite saves the response's modification header under the same resource name and
 * sorted params, so the next buildQuery can send it as "since".
 */
package app.sync.action;

import network.NetworkUtils;

import android.content.Context;
import android.database.Cursor;

import paging.PageLinks;

import com.garlalio.android.expensoor.sync.action.Action.SyncParams;
import com.garlalio.android.expensoor.sync.resource.Resource;

import http.HttpRequest;
import http.HttpResult;

import app.auth.LinkHeaderResponse;

import app.support.ActionHandler;
import app.support.BaseListRequest;

import logging.AppLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import responses.BaseResponse;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;


import ui.BaseEntity;
import ui.BatchOperationList;
import ui.UsageRecord;

import app.json.JsonSerializer;

public class ListSyncAction extends ResourceSyncAction {
    /**
     * Written by buildQuery and read by afterWrite, so afterWrite records the right params only
     * when buildQuery ran earlier in the same sync, as loadItems does through fetchResponse.
     */
    public TreeMap sortedParams;

    public ListSyncAction(Resource resource) {
        super(resource, SyncOperation.GET_LIST);
    }

    @Override
    public final List<?> extractModels(BaseResponse response) {
        return ((LinkHeaderResponse)response).items;
    }

    @Override
    public final BaseResponse fetchResponse(SyncParams params) throws IOException {
        BaseListRequest request = (BaseListRequest) ((Resource) owner).getApi(params);

        // The first page is requested with the built query, and its items list is also where the
        // items of later pages are appended.
        LinkHeaderResponse response = request.fetchAll((Map) buildQuery(params), true);

        // If page is not a part of request extras - try to retrieve all pages.
        if (!params.extras().containsKey("page")) {
            // Each pass fetches the page after the current one until a page has no next link; for
            // three pages of 500, the first response ends up holding 1500 items.
            LinkHeaderResponse page = response;
            while (true) {
                PageLinks links = page.links;
                if (links.next == null) {
                    return response;
                }

                AppLog.logger.debug("Next page will be retrieved.");

                String next = links.next;
                if (next == null) {
                    break;
                }

                // Later pages are requested through the link itself, made relative, with the first
                // request's headers and handler instead of buildQuery. Their JSON body is parsed
                // as a list of the request's model class.
                String url = NetworkUtils.toRelativeUrl(next);
                BaseListRequest pageRequest = page.request;
                HttpRequest httpRequest = new HttpRequest(1, url, pageRequest.buildHeaders(true), null, null, null);
                HttpResult httpResponse = ((ActionHandler) pageRequest.store).execute(httpRequest);
                JsonSerializer serializer = (JsonSerializer) pageRequest.queue;
                String body = httpResponse.getBody();
                Class modelClass = (Class) pageRequest.params;
                List items = (List) serializer.gson.fromJson(body, TypeToken.getParameterized(List.class, modelClass).getType());
                page = new LinkHeaderResponse(httpResponse.getStatusCode(), httpResponse.getHeaders(), items, pageRequest);

                AppLog.logger.debug("Page retrieved.");

                response.items.addAll(items);
            }
            throw new RuntimeException("Relative page link must not be null.");
        }

        return response;
    }

    @Override
    public final void afterWrite(BaseResponse response) {
        // Header values are lists, and only the first value of the modification header is kept;
        // when the header is absent, nothing is stored.
        Map headers = (Map) ((LinkHeaderResponse)response).headers;

        String modified = null;
        if (headers.get("Telbelia-Modified") != null) {
            modified = (String) ((List) headers.get("Telbelia-Modified")).get(0);
        }

        Resource resource = (Resource) owner;

        if (modified != null) {
            UsageRecord record = new UsageRecord(resource.context);

            record.resource = resource.name();
            record.date = modified;
            record.params = sortedParams;

            BatchOperationList batch = new BatchOperationList();

            // The record goes in its own batch, committed separately from the entity batch that
            // loadItems wrote before calling here.
            record.addInsertOperation(batch, null);

            batch.commit(resource.context.getContentResolver());
        }
    }

    /**
     * Builds query map from given sync params.
     *
     * @return Map sync query.
     */
    public HashMap<String, String> buildQuery(SyncParams params) {
        sortedParams = new TreeMap<>();

        String lastModified = null;

        String[] selectionArgs = new String[2];

        Resource resource = (Resource) owner;

        sortedParams = resource.sortedParamsOf(params);

        Context context = resource.context;

        UsageRecord record = new UsageRecord(context);

        selectionArgs[0] = resource.name();
        // The lookup key is the resource name plus the sorted params serialized as JSON.
        selectionArgs[1] = new JSONObject(sortedParams).toString();

        Cursor cursor = record.queryContent(null, "resource = ? AND params = ?", selectionArgs);

        try {
            if (cursor.getCount() > 0) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    record.fromCursor(cursor);
                } else {
                    record.loaded = false;
                }
                cursor.close();

                lastModified = ((UsageRecord) record.modelClass.cast(record)).date;
            }
        } finally {
            cursor.close();
        }

        HashMap<String, String> query = new HashMap<>();

        // A full sync leaves out "since" even when a stamp exists, so the whole list is requested.
        if (lastModified != null && !params.fullSync()) {
            query.put("since", lastModified);
        }

        // Counts the resource's local rows. include_deleted is "true" only when the count is above
        // zero; with 0 rows, as on a first sync, it is "false".
        Cursor countCursor = resource.createModel(context).queryContent(
                new String[]{"COUNT(*) AS " + BaseEntity.quoteName("count")}, null, null);

        long rowCount;
        try {
            countCursor.moveToFirst();
            rowCount = countCursor.getLong(countCursor.getColumnIndex("count"));
        } finally {
            countCursor.close();
        }

        query.put("include_deleted", rowCount > 0L ? "true" : "false");

        // Add extras to the request (used in pagination and others).
        for (Map.Entry entry : (Set<Map.Entry>) params.extras().entrySet()) {
            query.put((String) entry.getKey(), (String) entry.getValue());
        }

        // 500 is only the fallback page size, used when the extras set no "per_page".
        if (!query.containsKey("per_page")) {
            query.put("per_page", "500");
        }

        return query;
    }
}
