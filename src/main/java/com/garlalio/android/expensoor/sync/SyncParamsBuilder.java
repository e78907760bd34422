package com.garlalio.android.expensoor.sync;

import com.garlalio.android.expensoor.sync.action.Action;

/** Builds the parameters of one sync request: the item id and the "from"/"to" of a period. */
public class SyncParamsBuilder {

    private final Action.SyncParams params = new Action.SyncParams();

    public SyncParamsBuilder setId(String id) {
        params.setId(id);
        return this;
    }

    public SyncParamsBuilder setFrom(String from) {
        params.put("from", from);
        return this;
    }

    public SyncParamsBuilder setTo(String to) {
        params.put("to", to);
        return this;
    }

    public SyncParamsBuilder setIgnoreSince(boolean ignoreSince) {
        params.setFullSync(ignoreSince);
        return this;
    }

    public Action.SyncParams build() {
        return params;
    }
}
