package com.garlalio.android.expensoor.locale.locale;

import android.content.Context;

import java.util.Locale;

/** Swedish, for devices whose Java runtime lacks the country. */
public class SV extends Sv {
    @Override
    public void init(Context context) {
        locale = new Locale("sv", "SE");
    }
}
