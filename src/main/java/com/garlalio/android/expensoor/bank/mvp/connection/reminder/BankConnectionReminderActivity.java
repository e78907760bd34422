package com.garlalio.android.expensoor.bank.mvp.connection.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;

import app.bankauth.BankConnectionAction;
import app.main.BaseToolbarActivity;
import reminder.ReminderCheckedListener;
import reminder.ReminderClickListener;

/**
 * Before a bank is connected: how the aggregator's access works, the terms to accept and whether
 * to be reminded before the bank's consent runs out. Next opens the bank login.
 */
public final class BankConnectionReminderActivity extends BaseToolbarActivity {
    /** The bank to connect. */
    public BankInstitutionModel connection;
    /** What the login will do (create or reauthorise). */
    public BankConnectionAction institution;
    public View nextButton;
    public View reminderWarning;
    public boolean reminder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_bank_connection_reminder, (ViewGroup) mainContent, true);
        connection = (BankInstitutionModel) getIntent().getSerializableExtra("intent_bank_institution_tag");
        institution = (BankConnectionAction) getIntent().getSerializableExtra("intent_value_action_tag");
        toolbar.setTitle(connection == null ? getString(R.string.bank_connection_connect_title) : connection.getName());
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new ReminderClickListener(this, 0));
        nextButton = content.findViewById(R.id.bNext);
        reminderWarning = content.findViewById(R.id.lReminderWarning);
        nextButton.setOnClickListener(new ReminderClickListener(this, 1));
        // Next waits for the terms; a bank that cannot be connected has no next step.
        nextButton.setEnabled(false);
        nextButton.setVisibility(connection != null && connection.isConnectable() ? View.VISIBLE : View.GONE);
        ((CompoundButton) content.findViewById(R.id.swTos)).setOnCheckedChangeListener(new ReminderCheckedListener(this, 1));
        CompoundButton reminderSwitch = content.findViewById(R.id.swReminder);
        reminder = connection != null && connection.showsConnectionReminder();
        reminderSwitch.setChecked(reminder);
        onReminderToggled(reminder);
        reminderSwitch.setOnCheckedChangeListener(new ReminderCheckedListener(this, 0));
    }

    /** Without the reminder a warning tells that the bank stops syncing unnoticed when its consent ends. */
    public void onReminderToggled(boolean on) {
        reminder = on;
        reminderWarning.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
