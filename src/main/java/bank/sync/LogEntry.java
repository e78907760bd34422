/*
 * Immutable log record; LogHandler sends message and level, in that order, to LogTask.
 */
package bank.sync;

import com.telbelia.api.rest.model.Log;

public final class LogEntry {
    public final Log.Level level;
    public final String message;

    public LogEntry(Log.Level level, String message) {
        this.level = level;
        this.message = message;
    }
}
