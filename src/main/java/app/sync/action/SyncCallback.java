/*
 * Callback with no arguments or result, invoked through run.
 */
package app.sync.action;

public interface SyncCallback {
    void run();
}
