/*
 * Debug activity that takes the period calculator and session manager from the App's component,
 * shows its layout, and wires the financial-month button to a TelbeliaCoreTestClickListener that
 * is given this activity.
 */
package com.garlalio.android.expensoor.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.budget.PeriodCalculator;
import app.di.AppComponent;
import app.listeners.SessionManager;
import app.test.TelbeliaCoreTestClickListener;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

/** Debug screen: its button times the core's financial-month and month-step computations. */
public class TelbeliaCoreTestActivity extends AppCompatActivity {
    public PeriodCalculator calendar;
    public SessionManager settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getApplication() is cast to App, so another application class would throw
        // ClassCastException. Both fields are set before the listener is attached, so any click
        // finds them filled.
        AppComponent component = ((App) getApplication()).appComponent;
        calendar = component.periodCalculatorProvider.get();
        settings = component.sessionManager();
        setContentView(R.layout.activity_telbelia_core_test);
        findViewById(R.id.bFinancialMonth).setOnClickListener(new TelbeliaCoreTestClickListener(this, 1));
    }
}
