package com.garlalio.android.expensoor.activities.entry;

import android.content.res.Resources;

import com.garlalio.android.expensoor.model.EntryModel;

import ui.RecordType;

/** The entries browser under its gen-B name; toolbar colours by the gen-B entry type. */
public class EntriesBrowserFragment extends app.entries2.EntriesBrowserFragment {

    public static int getToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColor(resources, RecordType.fromValue(type.value));
    }

    public static int getDarkToolbarColor(Resources resources, EntryModel.Type type) {
        return getAppBarColorDark(resources, RecordType.fromValue(type.value));
    }
}
