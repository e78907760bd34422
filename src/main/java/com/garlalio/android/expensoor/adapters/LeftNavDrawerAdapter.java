package com.garlalio.android.expensoor.adapters;

import android.content.res.Resources;

import app.click.MainMenuAdapter;

/** Gen-B name of the drawer menu's item labels (app.click.MainMenuAdapter). */
public final class LeftNavDrawerAdapter {

    private LeftNavDrawerAdapter() {
    }

    /** The menu label of a screen id (the ids the start-screen setting stores). */
    public static String getItemLabel(int itemType, Resources res) {
        return MainMenuAdapter.getMenuTitle(itemType, res);
    }
}
