/*
 * Queued on the crash reporter's worker. Kind 23 stores value as the user id of target, a
 * CrashReporter.Core. Any other kind throws IllegalStateException from call.
 */
package app.tasks;

import java.util.concurrent.Callable;

import crash.CrashReporter;

/**
 * Work queued on the crash reporter's worker; kind 23 records the session's user id.
 */
public final class DeferredCall implements Callable<Object> {
    public final Object value;
    public final int kind;
    public final Object target;

    public DeferredCall(Object value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        if (kind != 23) {
            throw new IllegalStateException("No call of kind " + kind);
        }
        ((CrashReporter.Core) target).userId = (String) value;
        return null;
    }
}
