package intents;

import android.content.Context;
import android.content.Intent;

import com.garlalio.android.expensoor.activities.entry.split.EntrySplitActivity;

import app.maps.internal.CoroutineUtils;
import entry.EntryMode;
import ui.RecordType;

/** Intents of the split-or-transfer screen, and the error check its requests share. */
public final class EntrySplitIntents {
    private EntrySplitIntents() {
    }

    /** onDone runs when the entry was split or turned into a transfer; it may be null. */
    public static Intent createIntent(Context context, String entryLocalId, EntryMode mode, RecordType type, Runnable onDone) {
        EntrySplitActivity.doneCallback = onDone;
        return EntrySplitActivity.createIntent(context, entryLocalId, mode, type);
    }

    public static boolean isNoConnection(Throwable error) {
        return CoroutineUtils.isNetworkError(error);
    }

    public static boolean isConnectionError(Throwable error) {
        return isNoConnection(error);
    }
}
