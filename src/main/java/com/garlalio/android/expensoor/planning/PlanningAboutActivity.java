/*
 * Static help screen that sets the toolbar title and inflates its explanatory layout into the base
 * activity's main content area. It closes itself on a navigation click.
 */
package com.garlalio.android.expensoor.planning;

import android.os.Bundle;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;

/** Explains how planning estimates future months. */
public class PlanningAboutActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.planning_estimated));
        getLayoutInflater().inflate(R.layout.activity_planning_about, (ViewGroup) mainContent, true);
        setNavigationClickListener(v -> finish());
    }
}
