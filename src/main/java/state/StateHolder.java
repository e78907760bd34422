package state;

import keypad.ValueObserver;

/** One current value; its observer hears it at once and after every change. */
public final class StateHolder {
    public final State state = new State();

    public static final class State {
        public Object value;
        public ValueObserver observer;

        public void observe(ValueObserver observer) {
            this.observer = observer;
            observer.onValue(value);
        }

        public void set(Object value) {
            this.value = value;
            if (observer != null) {
                observer.onValue(value);
            }
        }
    }
}
