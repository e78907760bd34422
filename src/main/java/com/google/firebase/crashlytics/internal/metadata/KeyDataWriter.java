/*
 * Builds its own MetaDataStore over the given FileStore and forwards key writes to the
 * package-private writeKeyData, passing the session id, key map and internal flag unchanged.
 */
package com.google.firebase.crashlytics.internal.metadata;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.util.Map;

/** Access to the served crash reporter's package-private MetaDataStore key-file write. */
public final class KeyDataWriter {
    private final MetaDataStore store;

    public KeyDataWriter(FileStore fileStore) {
        this.store = new MetaDataStore(fileStore);
    }

    public void write(String sessionId, Map<String, String> keys, boolean internal) {
        store.writeKeyData(sessionId, keys, internal);
    }
}
