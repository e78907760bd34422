package com.garlalio.android.expensoor.activities.account.delete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.R;
import com.telbelia.api.rest.model.Account;

import accountdelete.ui.AccountDeleteCallback;
import accountdelete.ui.AccountDeleteClickListener;
import api.requests.ApiRequestB;
import app.bank.sync.BankLoginToken;
import app.bank.sync.BankObservableFactory;
import app.core.DataLoader;
import app.databinding.ActivityDeleteAccountBinding;
import app.dispatch.Dispatcher;
import app.main.BaseToolbarActivity;
import app.pdf.ToastHelper;
import app.wrap.BackendHolder;
import ui.Account2;

/**
 * Deletes an account. An account without entries is deleted after a confirmation; one with entries
 * offers to move them to another account or to delete it with them (force delete).
 */
public class AccountDeleteActivity extends BaseToolbarActivity {
    public static final int REQUEST_CODE = 1000;

    /** The delete button: confirm for an empty account, else ask what to do with its data. */
    public enum DeleteType {
        CONFIRM,
        TAKE_ACTION
    }

    public ActivityDeleteAccountBinding binding;
    /** handler: this screen, context: the account's id, items: loads it, dependency: deletes it. */
    public DataLoader presenter;
    public DataLoader deleteModel;
    public Account2 account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account2) getIntent().getSerializableExtra("intent_value_account");
        binding = (ActivityDeleteAccountBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_delete_account, (ViewGroup) findViewById(R.id.mainContent), true);
        setToolbarTitle(getString(R.string.account_delete_title));

        BackendHolder backend = new BackendHolder(new ApiRequestB(this, 0));
        presenter = new DataLoader();
        presenter.handler = this;
        presenter.context = account.entityId;
        presenter.items = new BankObservableFactory(backend, 1);
        presenter.dependency = new BankObservableFactory(backend, 0);
        deleteModel = presenter;

        binding.noDataBinding.button.setOnClickListener(new AccountDeleteClickListener(this, 1));
        binding.planBinding.primaryButton.setOnClickListener(new AccountDeleteClickListener(this, 2));
        binding.planBinding.secondaryButton.setOnClickListener(new AccountDeleteClickListener(this, 3));
        binding.refreshLayout.setOnRefreshListener(new Dispatcher(this, 0));
        setActionsEnabled(false, false);
        loadAccount();
    }

    public void loadAccount() {
        ((BankObservableFactory) presenter.items).subscribe(new AccountDeleteCallback(presenter, 0),
                new BankLoginToken((String) presenter.context));
    }

    public void setLoading(boolean loading) {
        binding.loaderBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setNoConnectionVisible(boolean visible) {
        binding.listBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Option 1 asks to confirm the delete of an empty account; option 2 offers the choices for an
     * account with entries.
     */
    public void showAccount(Account serverAccount, int option) {
        String name = serverAccount.getName();
        binding.noDataBinding.getRoot().setVisibility(option == 1 ? View.VISIBLE : View.GONE);
        binding.planBinding.getRoot().setVisibility(option == 2 ? View.VISIBLE : View.GONE);
        binding.noDataBinding.label.setText(getString(R.string.account_delete_confirm, name));
        binding.planBinding.messageView.setText(getString(R.string.account_delete_take_action, name,
                serverAccount.getCount().intValue()));
    }

    public void setActionsEnabled(boolean confirmEnabled, boolean takeActionEnabled) {
        binding.container.setVisibility(confirmEnabled || takeActionEnabled ? View.VISIBLE : View.INVISIBLE);
        binding.noDataBinding.button.setEnabled(confirmEnabled);
        binding.planBinding.primaryButton.setEnabled(takeActionEnabled);
        binding.planBinding.secondaryButton.setEnabled(takeActionEnabled);
    }

    public void showError(Throwable error) {
        ToastHelper.showToastText(this, error.getMessage() != null ? error.getMessage() : error.toString());
    }

    /** Moving the data or the force delete ended the account: so does this screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
