package events;

import java.util.ArrayList;

import keypad.ValueObserver;

/** Tells its listeners of each value sent through it. */
public final class EventSource {
    public final ArrayList<ValueObserver> listeners = new ArrayList<>();

    public void addListener(ValueObserver listener) {
        listeners.add(listener);
    }

    public void send(Object value) {
        for (ValueObserver listener : listeners) {
            listener.onValue(value);
        }
    }
}
