package com.garlalio.android.expensoor.activities;

import app.main.WidgetConfigActivity;

import app.pdf.MonsterSize;

/**
 * The configuration screen for the small widget.
 */

public class ConfigureSmallWidgetActivity extends WidgetConfigActivity {

    /**
     * Sets the shared widget configuration screen to the small size.
     */
    @Override
    public final MonsterSize createPresenter() {
        return MonsterSize.SMALL_MONSTER;
    }
}
