/*
 * Keeps two tables that map keys to lists. A snapshot is copied from a LinkedHashMap at
 * construction, and get consumes it one value at a time. A registrations table is created on the
 * first register call, and providers are appended to it. get reads only the snapshot, so it never
 * returns providers added through register.
 */
package app.registry;

import androidx.lifecycle.z0_2;

import app.collections.EmptyArrays;
import app.collections.KeyValueTable;
import app.validation.ValueValidator;
import app.wrapper.TypedWrapper;

import ipc.CharUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LinkedRegistry implements Registry {

    public final KeyValueTable snapshot;
    public KeyValueTable registrations;

    /**
     * A null or empty map leaves snapshot null, and get then always returns null.
     */
    public LinkedRegistry(LinkedHashMap map) {
        KeyValueTable restored = null;
        if(map != null && !(map.isEmpty())) {
            KeyValueTable table = new KeyValueTable(map.size());
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                table.put((entry.getKey()), (entry.getValue()));
            }

            restored = table;
        }

        this.snapshot = restored;
    }

    @Override
    public final boolean contains(Object value) {
        return ValueValidator.isValid(value);
    }

    @Override
    public final TypedWrapper register(String key, z0_2 provider) {
        // Registrations under the same key share one list, which keeps providers in the order they
        // were added. Each call returns a TypedWrapper over the table, key and provider.
        int length = key.length();

        // the key must contain at least one non-whitespace character
        for(int i = 0; i < length; ++i) {
            char character = key.charAt(i);
            if(!(CharUtils.isWhitespace(character))) {
                KeyValueTable table = this.registrations;
                if(table == null) {
                    long[] emptyGroup = EmptyArrays.longs;
                    KeyValueTable created = new KeyValueTable();
                    this.registrations = created;
                    table = created;
                }

                Object providers;
                Object existing = table.get(key);
                if(existing == null) {
                    ArrayList list = new ArrayList();
                    table.put((String) key, (ArrayList) list);
                    providers = list;
                } else {
                    providers = existing;
                }

                ((List) providers).add(provider);
                TypedWrapper wrapper = new TypedWrapper(table, key, provider, 10);
                return wrapper;
            }
        }

        // Reached only when the key is empty or every character in it is whitespace.
        throw (new IllegalArgumentException("Registered key is empty or blank"));
    }

    @Override
    public final Object get(String key) {
        // Each call removes the key's list and returns its first element, storing the rest back
        // under the key. For [a, b, c] it returns a and stores [b, c]; after c is returned the key
        // is gone, and later calls return null. The stored rest is a subList view of the removed
        // list.
        KeyValueTable table = this.snapshot;
        Object removed = table != null ? table.remove((key)) : null;
        List list = (List)removed;
        if(list != null && !(list.isEmpty())) {
            if(list.size() > 1 && table != null) {
                // the remaining values stay stored under the key for later lookups
                List rest = list.subList(1, list.size());
                // A negative insertIndex is turned into a slot by bitwise complement, and the key
                // and remainder are written directly into that slot.
                int slot = table.insertIndex((key));
                if((slot) >= 0) {
                    ;
                } else {
                    slot = (slot) ^ -1;
                }

                Object previous = table.values[slot];
                table.keys[slot] = key;
                table.values[slot] = rest;
                List previousList = (List)previous;
            }

            return (list.get(0));
        } else {
            return (null);
        }
    }
}
