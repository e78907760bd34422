package app.events;

import java.util.concurrent.CopyOnWriteArrayList;

import logapi.EventLogger;
import logapi.EventLoggers;

import logsetup.LogManager;

/**
 * Holds listener lists. The logger is always EventLoggers.NONE, whatever LogManager returns.
 */
public final class ListenerRegistry {

    public final EventLogger logger;
    public volatile int state;
    public final CopyOnWriteArrayList listeners;

    public final CopyOnWriteArrayList pending;

    public ListenerRegistry() {
        int logState = LogManager.STATE;
        String name = ListenerRegistry.class.getName();
        LogManager.factory().getLogger(name);
        logger = EventLoggers.NONE;
        state = 1;
        listeners = new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        pending = new CopyOnWriteArrayList<>();
    }

    public final void flushPending() {

        for (Object entry : pending) {

            // Each entry is a task (a Runnable) queued before the registry resolved; a task that
            // fails, or a null entry, is ignored.
            try {
                ((Runnable) entry).run();
            } catch (Exception ex) {
                logger.getClass();
            }
        }

        // Pending is then emptied and threads waiting on this registry are woken.
        pending.clear();
        synchronized (this) {
            notifyAll();
        }
    }
}
