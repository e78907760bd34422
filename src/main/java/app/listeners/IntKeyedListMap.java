/*
 * Groups listeners by int key in a map of lists, creating each key's list on its first add.
 * Insertion order is kept per key, and the same listener added twice under one key is stored
 * twice.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import events.KeyedListener;

public final class IntKeyedListMap {

    public final HashMap<Integer, List<KeyedListener>> listenersByKey = new HashMap<>();

    public final void addListener(int key, KeyedListener listener) {
        if (this.listenersByKey.get(Integer.valueOf(key)) == null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(listener);
            this.listenersByKey.put(Integer.valueOf(key), arrayList);
            return;
        }
        this.listenersByKey.get(Integer.valueOf(key)).add(listener);
    }
}
