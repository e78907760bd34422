/*
 * Lists every account except the one being emptied and lets the user pick exactly one. The list
 * feeds two selection listeners, one on this screen and one on the grid, and the delete button
 * goes to MoveDataClickListener. The account comes from the "intent_value_account" extra. The
 * presenter wraps this screen and an AccountService.
 */
package com.garlalio.android.expensoor.activities.account.delete.move;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.garlalio.android.expensoor.R;

import app.account.move.AddEntryValidator;
import app.account.move.MoveDataClickListener;
import app.account.move.MoveSelectionCallback;
import app.api.AccountService;
import app.databinding.AccountsListBaseBinding;
import app.filter.AccountListQuery;
import app.main.BaseToolbarActivity;
import app.presenter.ActivityPresenter;
import ui.Account2;

/**
 * Moves every entry of an account to another account the user picks, so the account can be
 * deleted. Finishes with RESULT_OK once the server moved them.
 */
public class AccountMoveDataActivity extends BaseToolbarActivity {
    public static final int REQUEST_CODE = 1000;

    public AccountsListBaseBinding binding;
    public final AddEntryValidator validator = new AddEntryValidator();
    public ActivityPresenter presenter;
    public Account2 account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = (Account2) getIntent().getSerializableExtra("intent_value_account");
        // The presenter is created before the layout is inflated, so it exists before any button
        // or selection listener below can use it.
        presenter = new ActivityPresenter(this, new AccountService(this));
        binding = (AccountsListBaseBinding) DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_move_account_data, (ViewGroup) findViewById(R.id.mainContent), true);
        setToolbarTitle(getString(R.string.account_move_title));
        binding.warningText.setText(getString(R.string.account_move_warning, account.name));

        // Every account but this one can take the entries; one is picked.
        AccountListQuery query = new AccountListQuery(this, getSupportFragmentManager(), account.localId);
        // Single selection means at most one target account at a time.
        binding.accountsList.setOnlyOneSelected(true);
        binding.accountsList.setDataAdapter(query);
        // The grid shows the same data as the list; the second argument is null.
        binding.accountsGrid.bindList(binding.accountsList, null);
        // The screen's listener is added before the grid's, so selection reaches them in that
        // order.
        binding.accountsList.addSelectionListener(new MoveSelectionCallback(this, 0));
        binding.accountsList.addSelectionListener(new MoveSelectionCallback(binding.accountsGrid, 1));
        binding.deleteButton.setOnClickListener(new MoveDataClickListener(this, 1));
        // The loader starts hidden because nothing is being moved yet.
        binding.loader.setVisibility(View.GONE);
    }
}
