/*
 * Callback that notifyListeners invokes with the model, the source object and the event.
 */
package ui;

import events.NetworkUtils;

public interface TimespanObserver {
    void onChanged(TimespanModel model, Object source, NetworkUtils event);
}
