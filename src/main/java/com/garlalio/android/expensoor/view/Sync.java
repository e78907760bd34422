/*
 * Runs a data sync behind a rotating waiting message and reports success or failure to the caller
 * as an activity result. onCreate starts a new SyncHelper on a background thread, attaches to one
 * already running, or, after recreation, replays the saved outcome. All helper callbacks and timer
 * ticks are posted to syncHandler so view changes happen on the main thread. Status and error are
 * saved across recreation so an error screen survives it, and the back button is ignored.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.util.ConnectivityHelper;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SoundEngine;
import com.garlalio.android.expensoor.util.SyncHelper;
import com.garlalio.android.expensoor.util.UnlockHelper;
import com.garlalio.android.expensoor.view.control.MessageBubble;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Sync extends Activity {

    public static final String INTENT_VALUE_EXTRA_DATA = "extraData";
    // Key in the INTENT_VALUE_EXTRA_DATA bundle: join a running sync
    // instead of starting a new one
    public static final String INTENT_VALUE_DONT_START_SYNC = "dontStartSync";
    /**
     * Boolean extra passed to the SyncHelper constructor when a new sync is started here.
     */
    public static final String INTENT_VALUE_DO_INITIAL_SYNC = "doInitialSync";

    public static final int INTENT_RESULT_SYNC_SUCCESSFUL = 0;
    public static final int INTENT_RESULT_SYNC_FAILED = 1;

    private static final String SAVED_STATE_ERROR = "error";
    private static final String SAVED_STATE_STATUS = "status";

    private static final int HANDLER_MESSAGE_SYNC_SUCCESSFUL = 0;
    private static final int HANDLER_MESSAGE_SYNC_FINISHED = 1;
    private static final int HANDLER_MESSAGE_SYNC_FAILED = 2;
    private static final int HANDLER_MESSAGE_CHANGE_SYNC_MESSAGE = 3;

    private MessageBubble syncMessageBubble;
    private Timer syncMessagesRotator = null;
    private String[] syncSentences;

    private Status status;
    private SyncHelper.SyncError error;
    private boolean doInitialSync = false;

    private Random generator = new Random();

    /**
     * Bound to the thread that created the activity, so the sync and timer threads only post
     * messages here and never touch views. An unknown message code throws.
     */
    private Handler syncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MESSAGE_SYNC_SUCCESSFUL:
                    syncSuccessful(true);
                    break;
                case HANDLER_MESSAGE_SYNC_FINISHED:
                    syncSuccessful(false);
                    break;
                case HANDLER_MESSAGE_SYNC_FAILED:
                    // The error travels in the message bundle under the key syncError, which every
                    // sender in this class uses.
                    SyncHelper.SyncError error = (SyncHelper.SyncError) msg.getData().getSerializable("syncError");
                    syncFailed(error);
                    break;
                case HANDLER_MESSAGE_CHANGE_SYNC_MESSAGE:
                    changeSyncMessage();
                    break;
                default:
                    throw new RuntimeException("Sync message not handled: " + msg.what);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //unregister screen off broadcast receiver
        UnlockHelper.unregisterScreenOffBroadcastReceiver(Sync.this);

        setContentView(R.layout.view_sync);

        syncSentences = getResources().getStringArray(R.array.sync_sentences);
        syncMessageBubble = (MessageBubble) findViewById(R.id.sync_bubble);

        // Set when the caller's extra bundle merely contains the dont-start key; its value is not
        // read.
        boolean joinWithService = false;

        // A non-null saved state means the activity is being recreated, so the previous status and
        // error are restored rather than reset to SYNCING.
        if (savedInstanceState != null) {
            status = (Status) savedInstanceState.getSerializable(SAVED_STATE_STATUS);
            error = (SyncHelper.SyncError) savedInstanceState.getSerializable(SAVED_STATE_ERROR);
        } else {
            status = Status.SYNCING;
            error = null;
        }

        Bundle extraData = getIntent().getBundleExtra(INTENT_VALUE_EXTRA_DATA);
        if (extraData != null && extraData.containsKey(INTENT_VALUE_DONT_START_SYNC)) {
            joinWithService = true;
        }

        // Cases below: helper present and join asked waits for the finish callback. Helper present
        // otherwise takes over its success and failure callbacks. No helper and no join starts a
        // sync or replays the saved outcome. No helper but join asked finishes at once as
        // successful.
        final SyncHelper syncHelper = SyncHelper.getCurrentSyncHelper();

        if (syncHelper != null)  { // something is syncing

            startSyncMessagesRotator();
            if (joinWithService) {

                // A joined sync ends through syncSuccessful(false), so no sound plays. No failure
                // callback is registered on this path.
                syncHelper.setOnSyncFinished(new SyncHelper.OnSyncCompleted() {
                    @Override
                    public void onSyncCompleted() {
                        syncHandler.sendEmptyMessage(HANDLER_MESSAGE_SYNC_FINISHED);
                    }
                });
                return;
            }
            setSyncHelperSyncHandlers(syncHelper);

        } else if (!joinWithService) {
            // not in sync already, start sync
            if (savedInstanceState == null) {
            	// Fresh start: read the initial-sync flag, then either start the sync or, with no
            	// network, go straight to the failure screen through the handler.
            	doInitialSync = getIntent().getBooleanExtra(Sync.INTENT_VALUE_DO_INITIAL_SYNC, false);
                if (ConnectivityHelper.isNetworkAvailable(this)) {
                    startSync();
                } else {
                    final Message message = new Message();
                    message.what = HANDLER_MESSAGE_SYNC_FAILED;

                    final Bundle messageData = new Bundle();
                    messageData.putSerializable("syncError", SyncHelper.SyncError.NO_INTERNET_CONNECTION);

                    message.setData(messageData);

                    syncHandler.sendMessage(message);
                }
            } else if (status.equals(Status.ERROR)) {
                // Recreated after a failure with no sync running: the saved error is replayed so
                // the failure screen is rebuilt with the same message.
                Message message = new Message();
                message.what = HANDLER_MESSAGE_SYNC_FAILED;

                Bundle messageData = new Bundle();
                messageData.putSerializable("syncError", error);

                message.setData(messageData);

                syncHandler.sendMessage(message);
            } else {
                // Recreated while SYNCING but no helper exists, so the sync counts as finished,
                // without sound.
                syncHandler.sendEmptyMessage(HANDLER_MESSAGE_SYNC_FINISHED);
            }
        } else {
            // Joining was asked but nothing is syncing, so the screen closes at once with the
            // success result.
            syncHandler.sendEmptyMessage(HANDLER_MESSAGE_SYNC_FINISHED);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer first so no more rotate messages are posted for a destroyed activity.
        stopSyncMessagesRotator();
        super.onDestroy();
        // Registers again the screen-off receiver that onCreate unregistered for the life of this
        // screen.
        UnlockHelper.registerScreenOffBroadcastReceiver(Sync.this);
    }

	@Override
	protected void onStop() {
		super.onStop();
		
		GoogleAnalyticsHelper.onActivityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		GoogleAnalyticsHelper.onActivityStart(this);
		GoogleAnalyticsHelper.trackView(this, "/sync");
	}

	/**
	 * Back button disabled.
	 * */
	@Override
	public void onBackPressed() {
		//do nothing
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SAVED_STATE_STATUS, status);
        outState.putSerializable(SAVED_STATE_ERROR, error);
    }

    private void startSync() {
    	// Callbacks are wired before the thread starts, so no result can arrive before a handler
    	// is set.
    	final SyncHelper syncHelper = new SyncHelper(Sync.this, doInitialSync);
    	setSyncHelperSyncHandlers(syncHelper);
        startSyncMessagesRotator();

        Thread syncThread = new Thread(syncHelper);

        syncThread.start();
    }

    private void setSyncHelperSyncHandlers(final SyncHelper syncHelper) {
        syncHelper.setOnSyncCompleted(new SyncHelper.OnSyncCompleted() {
            @Override
            public void onSyncCompleted() {
                syncHandler.sendEmptyMessage(HANDLER_MESSAGE_SYNC_SUCCESSFUL);
            }
        });

        syncHelper.setOnSyncFailed(new SyncHelper.OnSyncFailed() {
            @Override
            public void onSyncFailed(Exception ex, SyncHelper.SyncError error) {
                // Called on the sync thread, so the failure is forwarded as a message instead of
                // handled here.
                final Message message = new Message();
                message.what = HANDLER_MESSAGE_SYNC_FAILED;

                final Bundle messageData = new Bundle();
                messageData.putSerializable("syncError", error);

                message.setData(messageData);

                syncHandler.sendMessage(message);
            }
        });
    }
    private void changeSyncMessage() {
        // nextInt(n) returns 0..n-1, so with 6 sentences the index is 0 to 5; the same sentence
        // can repeat.
        syncMessageBubble.setMessage(syncSentences[generator.nextInt(syncSentences.length)]);
    }

    private void syncSuccessful(boolean playSuccessSound) {
        Log.i("Sync - sync successful");
        stopSyncMessagesRotator();

        if (playSuccessSound)
            SoundEngine.getInstance(this).play(SoundEngine.Sounds.SYNC_COMPLETE);

        Intent intent = new Intent();
        setResult(INTENT_RESULT_SYNC_SUCCESSFUL, intent);
        finish();
    }

    private void syncFailed(SyncHelper.SyncError syncError) {
        Log.i("Sync - sync failed");
        status = Status.ERROR;
        error = syncError;

        stopSyncMessagesRotator();

        // Replaces the whole layout, so the sync bubble found in onCreate is no longer shown.
        setContentView(R.layout.view_sync_fail);

        MessageBubble failMessageBubble = (MessageBubble) findViewById(R.id.sync_fail_bubble);

        // Error values not listed here leave the bubble with its layout text.
        switch (syncError) {
            case TELBELIA_SERVICE_DOWN:
            case UNKNOWN:
                failMessageBubble.setMessage(getString(R.string.view_sync_error_general));
                break;
            case NO_INTERNET_CONNECTION:
                failMessageBubble.setMessage(getString(R.string.view_syncfail_bubbleText));
                break;
            case DEVICE_DISABLED:
                failMessageBubble.setMessage(getString(R.string.view_syncfail_bubbleText_401));
                break;
        }

        // The failure result is set now, so leaving through the OK button returns it.
        setResult(INTENT_RESULT_SYNC_FAILED);

        OptionsButton okButton = (OptionsButton) findViewById(R.id.sync_fail_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void stopSyncMessagesRotator() {
        if (syncMessagesRotator != null)
            syncMessagesRotator.cancel();
    }

    private void startSyncMessagesRotator() {
        // Daemon timer: the first tick fires at once, then one every 5000 ms, each posting a
        // rotate message to the handler.
        syncMessagesRotator = new Timer(true);
        syncMessagesRotator.schedule(new TimerTask() {
            @Override
            public void run() {
                syncHandler.sendEmptyMessage(HANDLER_MESSAGE_CHANGE_SYNC_MESSAGE);
            }
        }, 0, 5000);
    }

    private enum Status {
        SYNCING,
        ERROR
    }

    public static Intent createIntent(Context context, boolean doInitialSync) {
        return createIntent(context, doInitialSync, null);
    }

    public static Intent createIntent(Context context, boolean doInitialSync, Bundle extraData) {
        final Intent intent = new Intent(context, Sync.class);
        intent.putExtra(Sync.INTENT_VALUE_DO_INITIAL_SYNC, doInitialSync);
        // Always stores a bundle, an empty one when none is given.
        intent.putExtra(Sync.INTENT_VALUE_EXTRA_DATA, extraData == null ? new Bundle() : extraData);
        return intent;
    }
}
