package app.sync.entity;

import org.json.JSONObject;

/**
 * One entry of a sync batch read from JSON.
 */
public final class SyncEntity {
    public final JSONObject json;

    public SyncEntity(JSONObject json) {
        this.json = json;
    }
}
