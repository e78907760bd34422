/*
 * Shows the tutorial greeting inside the toolbar screen's content area, then hands the start
 * button and the toolbar close item to listeners built from this activity and a fixed number.
 * Nothing more happens until the user taps one of them.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;

import app.entries3.ClickActionListener;
import app.main.BaseToolbarActivity;
import welcome.ToolbarMenuClickListener;

/**
 * Greets a user to the monthly overview and leads into its tutorial; the close item skips it.
 */
public final class TutorialGreetingActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a root and attachToRoot set to true, inflate returns the mainContent container
        // itself, so the button lookup below searches that container.
        View content = getLayoutInflater().inflate(R.layout.activity_tutorial_greeting, (ViewGroup) findViewById(R.id.mainContent), true);
        content.findViewById(R.id.btnStart).setOnClickListener(new ClickActionListener(this, 3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.close, menu);
        MenuItem close = menu.findItem(R.id.action_close);
        close.setOnMenuItemClickListener(new ToolbarMenuClickListener(this, 1));
        return super.onCreateOptionsMenu(menu);
    }
}
