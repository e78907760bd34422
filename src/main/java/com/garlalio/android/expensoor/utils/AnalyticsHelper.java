package com.garlalio.android.expensoor.utils;

import android.content.Context;

import logging.AppLog;

/**
 * Stand-in for the analytics tracker (an outside service, not rebuilt): screen views and events
 * go to the app log.
 */
public class AnalyticsHelper {

    private String currentScreen;

    public AnalyticsHelper(Context context) {
    }

    public void onScreenStart(String screen) {
        currentScreen = screen;
        AppLog.logger.info("Analytics - screen %s", screen);
    }

    public void onScreenStop() {
        AppLog.logger.info("Analytics - screen %s left", currentScreen);
        currentScreen = null;
    }

    public void event(String category, String action, String label) {
        AppLog.logger.info("Analytics - event %s/%s/%s", category, action, label);
    }
}
