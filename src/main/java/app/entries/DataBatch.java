package app.entries;

import app.entries2.FilterValues;
import app.entries3.IdGroupItems;
import androidx.recyclerview.widget.RecyclerView;
import entry.SplitDialogListener;

import android.util.Log;

import app.listeners.LogcatChunkingTree;
import app.time.DateValue;
import app.util3.AppUtils;
import datekeys.DateKeyFormat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The header sources of a category entries list and the headers built from them so far; start is
 * the next source to build. Built with a review fragment, it answers the split warning shown when
 * the review pager was scrolled: the splits are saved and the page change applied.
 */
public final class DataBatch implements SplitDialogListener, Runnable {
    public final List<FilterValues> sources;
    public final ArrayList<IdGroupItems> results = new ArrayList<>();
    public int start;

    public Object owner;
    public int offset;
    public RecyclerView view;
    public String tag;
    public String message;
    public Throwable error;
    /** The lifecycle state reached (1 created .. 4 stopped) and the saved state, replayed to late callbacks. */
    public int state;
    public Object savedState;

    public DataBatch(List<FilterValues> sources) {
        this.sources = sources;
    }

    public DataBatch(Object owner, int offset, int start, RecyclerView view) {
        this.sources = null;
        this.owner = owner;
        this.offset = offset;
        this.start = start;
        this.view = view;
    }

    /** A message of the app's log tree; run() appends it to the day's file in the cache's app_logs. */
    public DataBatch(Object owner, int priority, String tag, String message, Throwable error) {
        this.sources = null;
        this.owner = owner;
        this.offset = priority;
        this.tag = tag;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        android.content.Context app = ((LogcatChunkingTree) owner).app;
        if (app == null) {
            return;
        }
        // One file a day, named yyyy-MM-dd.html, which deleteOldLogs prunes after seven days.
        File dir = new File(app.getCacheDir(), "app_logs");
        dir.mkdirs();
        File file = new File(dir, DateKeyFormat.INSTANCE.format(new DateValue()) + ".html");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(AppUtils.formatLogLine(offset, message));
            writer.write('\n');
        } catch (IOException e) {
            Log.e("b", "Error while writing logs : " + e);
        }
    }

    @Override
    public void onConfirm() {
        ReviewEntriesFragment fragment = (ReviewEntriesFragment) owner;
        fragment.submitSplits();
        ReviewEntriesFragment.onPageScrolled(fragment, offset, view);
    }
}
