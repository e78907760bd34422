/*
 * Offers three cards. The connected card starts BankInstitutionsActivity, and the manual and
 * credit-card cards both start AccountAddActivity with the "account_name" extra passed through.
 * Every child is started with REQUEST_ADD, and an OK result for that code is forwarded with its
 * data, so the caller receives the added account straight from this screen.
 */
package com.garlalio.android.expensoor.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;

import app.databinding.AccountTypesBinding;
import app.main.BaseToolbarActivity;

/**
 * First step of adding an account: a bank-connected account (the list of banks) or a manual one
 * (the account form). The added account's result is handed back to the caller.
 */
public class AccountAddTypeActivity extends BaseToolbarActivity {
    public static final int REQUEST_ADD = 1;

    public AccountTypesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot true, so the layout lands in mainContent without a separate
        // addView.
        binding = (AccountTypesBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_add_account_type, (ViewGroup) findViewById(R.id.mainContent), true);
        setToolbarTitle(getString(R.string.account_add_edit_title_add));
        // Read once. It may be null when the caller gave no name, and it is passed on unchanged.
        String name = getIntent().getStringExtra("account_name");
        binding.connectedAccountCard.setOnClickListener(v ->
                startActivityForResult(BankInstitutionsActivity.createIntent(this), REQUEST_ADD));
        binding.manualAccountCard.setOnClickListener(v ->
                startActivityForResult(AccountAddActivity.newIntent(this, name), REQUEST_ADD));
        // Builds exactly the same intent as the manual card, with no extra to tell the two apart.
        binding.creditCardAccountCard.setOnClickListener(v ->
                startActivityForResult(AccountAddActivity.newIntent(this, name), REQUEST_ADD));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves this screen open, so another type can be picked.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
