package com.garlalio.android.expensoor.activities;

import app.main.WidgetConfigActivity;

import app.pdf.MonsterSize;

/**
 * The configuration screen for the large widget.
 */
public class ConfigureLargeWidgetActivity extends WidgetConfigActivity {

    /**
     * Sets the shared widget configuration screen to the large size.
     */
    @Override
    public final MonsterSize createPresenter() {
        return MonsterSize.LARGE_MONSTER;
    }
}
