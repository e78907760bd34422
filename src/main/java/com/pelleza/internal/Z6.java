package com.pelleza.internal;

import logging.AppLog;

/** The link flow's error log, written to the app's log. */
public final class Z6 {
    public static final Z6 a = new Z6();

    public void a(Throwable error, String message) {
        AppLog.logger.error(error, message, new Object[0]);
    }
}
