package app.callbacks;

import java.util.concurrent.Executor;

/** The executor that runs completion listeners inline on the completing thread. */
public final class ExecutorHolder {
    public static final Executor executor = Runnable::run;

    private ExecutorHolder() {
    }
}
