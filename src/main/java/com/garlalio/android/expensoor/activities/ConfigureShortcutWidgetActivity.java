package com.garlalio.android.expensoor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garlalio.android.expensoor.R;

import app.listeners.ActionClickListener;
import app.main.CancelListener;

/**
 * Launcher shortcut setup: the chosen entry type comes back as a shortcut that opens the entry
 * editor; cancelling closes the screen.
 */
public class ConfigureShortcutWidgetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] options = {getString(R.string.widget_option_expense), getString(R.string.widget_option_income),
                getString(R.string.widget_option_transaction)};
        new AlertDialog.Builder(this)
                .setItems(options, new ActionClickListener(this, 1))
                .setOnCancelListener(new CancelListener(this, 0))
                .show();
    }
}
