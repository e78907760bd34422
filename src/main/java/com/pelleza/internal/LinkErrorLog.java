package com.pelleza.internal;

import logging.AppLog;

/** The link flow's error log, written to the app's log. */
public final class LinkErrorLog {
    public static final LinkErrorLog a = new LinkErrorLog();

    public void a(Throwable error, String message) {
        AppLog.logger.error(error, message, new Object[0]);
    }
}
