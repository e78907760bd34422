/*
 * Builds one result task from two input tasks by attaching a single shared completion relay to
 * both. The relay gets a deferred result source, an AtomicBoolean flag and a ValueBox, and the
 * source's task is returned.
 */
package tasks;

import executors.InlineExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import listeners.CompletionRelay;

import com.google.android.gms.tasks.Task;

import results.ResultSource;

import ui.ActivityTargetWrapper;

import app.entries3.ValueBox;

public abstract class TaskUtils {
    /**
     * The executor passed when registering both completion listeners.
     */
    public static final InlineExecutor directExecutor = new InlineExecutor(0);
    public static Task firstCompleted(
            Task first,
            Task second
    ) {
        ValueBox latch = new ValueBox(5);
        ResultSource deferred = new ResultSource((ActivityTargetWrapper) latch.value);
        // A single flag shared by both listeners, starting false.
        AtomicBoolean submitted = new AtomicBoolean(false);
        CompletionRelay callback = new CompletionRelay(deferred, submitted, latch, 8);
        first.addOnCompleteListener(directExecutor, callback);
        second.addOnCompleteListener(directExecutor, callback);
        // Returned before either input completes, so it settles only through the relay.
        return deferred.result;
    }
}
