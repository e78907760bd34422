package reactive;

import app.review.ServiceFactory;

import callbacks.CallbackFunction;

/** Shared default callbacks: a consumer and an action that do nothing, and the missing error handler. */
public final class DefaultCallbacks {
    public static final CallbackFunction NO_OP_CONSUMER = value -> { };
    public static final ServiceFactory MISSING_ERROR_HANDLER = new ServiceFactory(26);
    // ServiceFactory kind 25 is the "EmptyAction".
    public static final ServiceFactory NO_OP_ACTION = new ServiceFactory(25);

    private DefaultCallbacks() {
    }
}
