package com.pelleza.link.result;

import java.io.Serializable;

/** Stand-in for the bank aggregator's link SDK (not part of this build): the user left the link flow. */
public final class LinkExit implements Serializable {
    private final LinkError error;

    public LinkExit(LinkError error) {
        this.error = error;
    }

    public LinkError getError() {
        return error;
    }
}
