package tasks;

import executors.InlineExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import listeners.CompletionRelay;

import results.RequestResult;
import results.ResultSource;

import ui.ActivityTargetWrapper;

import v4.ValueBox;

public abstract class TaskUtils {
    public static final InlineExecutor directExecutor = new InlineExecutor(0);
    /**
     * Both inputs notify one shared callback. That callback holds a single flag and the deferred
     * source whose result is returned.
     */
    public static RequestResult firstCompleted(
            RequestResult first,
            RequestResult second
    ) {
        ValueBox latch = new ValueBox(5);
        ResultSource deferred = new ResultSource((ActivityTargetWrapper) latch.value);
        AtomicBoolean submitted = new AtomicBoolean(false);
        CompletionRelay callback = new CompletionRelay(deferred, submitted, latch, 8);
        first.addCompletionListener(directExecutor, callback);
        second.addCompletionListener(directExecutor, callback);
        return deferred.result;
    }
}
