/*
 * Places a BankInstitutionsFragment in the main content, passing on three origin flags from the
 * intent, and owns the skip menu. The showMenuItems callback switches the whole menu, which starts
 * hidden. Selecting skip is handed to a ClickActionListener.
 */
package com.garlalio.android.expensoor.bank.mvp.institution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garlalio.android.expensoor.R;

import app.bank4.BankInstitutionsFragment;
import app.entries3.ClickActionListener;
import app.main.BaseToolbarActivity;

/**
 * Hosts the institutions grid. The skip item (shown once the banks are loaded) closes the screen;
 * a caller waiting for a result then gets code 105.
 */
public final class BankInstitutionsActivity extends BaseToolbarActivity implements BankInstitutionsListener {
    public Menu menu;
    /**
     * True only when the activity was started for a result, since getCallingActivity is null
     * otherwise.
     */
    public boolean resultRequested;

    public static Intent createIntent(Context context) {
        return new Intent(context, BankInstitutionsActivity.class);
    }

    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultRequested = getCallingActivity() != null;
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(view -> finish());
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle arguments = new Bundle();
            arguments.putBoolean("origin_onboarding", intent.getBooleanExtra("origin_onboarding", false));
            arguments.putBoolean("origin_upgrade", intent.getBooleanExtra("origin_upgrade", false));
            // The intent key differs from the argument key the fragment gets; each missing extra
            // becomes false.
            arguments.putBoolean("intent_data_origin_empty_connections_list", intent.getBooleanExtra("medici_with_no_connections_arg", false));
            BankInstitutionsFragment fragment = new BankInstitutionsFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContent, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skip, menu);
        this.menu = menu;
        // Every item stays hidden until showMenuItems(true) is called.
        showMenuItems(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            // The listener is run directly with a null view, because no view was clicked.
            new ClickActionListener(this, 1).onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMenuItems(boolean show) {
        // Before onCreateOptionsMenu this has no effect, and that method then hides every item
        // again.
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(show);
            }
        }
    }
}
