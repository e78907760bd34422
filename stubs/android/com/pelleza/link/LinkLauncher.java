package com.pelleza.link;

import com.pelleza.link.result.LinkError;
import com.pelleza.link.result.LinkExit;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the bank aggregator's link SDK, which is not part of this build and cannot run
 * here: opening the link for an institution ends at once with an exit that says so, handed to the
 * app's exit callback like a real exit.
 */
public final class LinkLauncher {
    public final Function1 onSuccess;
    public final Function1 onExit;

    public LinkLauncher(Function1 onSuccess, Function1 onExit) {
        this.onSuccess = onSuccess;
        this.onExit = onExit;
    }

    public void open(String institutionId, String linkToken) {
        onExit.invoke(new LinkExit(new LinkError("LINK_UNAVAILABLE",
                "The aggregator's link flow is not available in this build (institution " + institutionId + ").")));
    }
}
