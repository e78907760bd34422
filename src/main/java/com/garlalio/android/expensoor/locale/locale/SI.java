package com.garlalio.android.expensoor.locale.locale;

import android.content.Context;

import java.util.Locale;

/** Slovenia, for devices whose Java runtime lacks the country. */
public class SI extends Sl {
    @Override
    public void init(Context context) {
        locale = new Locale("sl", "SI");
    }
}
