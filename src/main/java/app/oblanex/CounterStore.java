/*
 * Keeps named double counters in a public map; resetValue sets a key to 0.0 under the instance
 * lock.
 */
package app.oblanex;

import java.util.HashMap;

public final class CounterStore {

    public final HashMap<String, Double> values;

    public CounterStore() {
        values = new HashMap<>();
    }

    public final synchronized void resetValue(String key) {
        values.put(key, 0.0D);
    }
}
