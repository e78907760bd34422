package com.garlalio.android.expensoor.activities.sync;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.callbacks.ActivityBase;
import app.listeners.CallbackAction;
import app.oblanex.RunnableTask;
import app.sync.batch.SyncScheduler;

/**
 * Shown while the first sync after signing in runs: a changing message and picture every five
 * seconds. It closes when the sync has finished; the screen that started it carries on from there.
 */
public final class SyncActivity extends ActivityBase {
    private static final String[] MESSAGES = {
            "Getting your data ready…",
            "Fetching your accounts and categories…",
            "Almost there…",
    };
    private static final int[] IMAGES = {
            R.drawable.ic_add_circle_green,
            R.drawable.circle_icon_success,
    };

    public TextView messageText;
    public ImageView illustrationImage;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable messageRunnable;
    public CallbackAction syncListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        messageText = findViewById(R.id.tvMessage);
        illustrationImage = findViewById(R.id.ivIllustration);
        messageRunnable = new RunnableTask(MESSAGES, IMAGES, this, 5);
        syncListener = new CallbackAction(this, 1);
        SyncScheduler.listeners.add(syncListener);
        messageRunnable.run();
        if (!SyncScheduler.isRunning()) {
            // The sync ended before this screen came up.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        SyncScheduler.listeners.remove(syncListener);
        handler.removeCallbacks(messageRunnable);
        super.onDestroy();
    }
}
