package com.garlalio.android.expensoor.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.garlalio.android.expensoor.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.sync.queue.SyncQueue;
import app.util3.AppUtils;
import logging.AppLog;
import typeadapters.FactoryBuilder;
import ui.TimespanModel;

/**
 * The periodic sync of the app's account. The "targets" extra holds the requests as JSON, written
 * the way App schedules them; without it the requests for the shown period are built here. They
 * run on the adapter's own thread, one after another.
 */
public final class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize, false);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        String targets = extras.getString("targets");
        List<SyncAdapterRequest> requests;
        if (targets != null) {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new FactoryBuilder(6)).serializeNulls().create();
            requests = gson.fromJson(targets, new TypeToken<ArrayList<SyncAdapterRequest>>() { }.getType());
        } else {
            App app = (App) getContext().getApplicationContext();
            requests = AppUtils.getSyncTargets((TimespanModel) app.appComponent.timespanModelProvider.get());
        }
        AppLog.logger.info("Periodic sync of %d requests.", requests.size());
        SyncQueue queue = new SyncQueue(getContext().getApplicationContext());
        queue.enqueue(new ArrayList<>(requests));
        if (queue.failed) {
            syncResult.stats.numIoExceptions++;
        }
    }
}
