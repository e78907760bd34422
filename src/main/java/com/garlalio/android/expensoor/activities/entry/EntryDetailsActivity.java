/*
 * Shows one entry and lets the user act on it. onCreate ties the presenter to this activity,
 * builds a vertical details container inside mainContent, then loads the entry by the server id
 * extra if present, else by the local id extra. showEntry stores the record in entry, and
 * displayEntry rebuilds the lines and buttons from it. The menu handlers read that field, so
 * before an entry is shown they fall back to default handling. Clicks go to
 * EntryDetailsClickListener or DeleteEntryClickListener, each told apart by an action number.
 */
package com.garlalio.android.expensoor.activities.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.fragment.app.Fragment;

import app.entries2.DeleteEntryClickListener;
import app.entries2.EntryDetailsClickListener;
import app.entry.EntryDetailsPresenter;
import com.garlalio.android.expensoor.App;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.pdf.DateFormats;
import app.pdf.TimeCache;
import entry.UnsplitConfirmDialogFragment;
import ui.Account2;
import ui.Amount;
import ui.CurrencyRecord;
import ui.CategoryModel;
import ui.EntryRecord;

/**
 * One entry's details: its category, amount, date, account and note; the menu edits or deletes it
 * (the scope dialog for a repeating entry), buttons split it or turn it into a transfer. Opened with a local id (createIntent) or, from a push,
 * with the server's id (newIntent).
 */
public class EntryDetailsActivity extends BaseToolbarActivity implements FragmentAttachListener {
    public static final int REQUEST_CODE = 4;

    public EntryRecord entry;
    /**
     * Action 0; the delete dialog uses 1, the unsplit dialog 2, and the split and transfer buttons
     * 3 and 4 on EntryDetailsClickListener.
     */
    public final DeleteEntryClickListener unmatchClickListener = new DeleteEntryClickListener(this, 0);
    public LinearLayout details;
    public boolean loading;
    /** Unmatches a transfer and unsplits an entry on the server. */
    public EntryDetailsPresenter presenter;

    /**
     * Opens by local id under the entry_id extra, which onCreate only uses when no entity_id extra
     * is present.
     */
    public static Intent createIntent(Context context, String entryId) {
        Intent intent = new Intent(context, EntryDetailsActivity.class);
        intent.putExtra("entry_id", entryId);
        return intent;
    }

    /**
     * Opens by server id under the entity_id extra, which onCreate checks first.
     */
    public static Intent newIntent(Context context, String entityId) {
        Intent intent = new Intent(context, EntryDetailsActivity.class);
        intent.putExtra("entity_id", entityId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view before any entry is loaded.
        presenter = ((App) getApplication()).appComponent.createSyncHelper();
        presenter.view = this;
        setContentView(getLayoutResId());
        details = new LinearLayout(this);
        details.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_double);
        details.setPadding(padding, padding, padding, padding);
        ((FrameLayout) mainContent).addView(details);

        String entityId = getIntent().getStringExtra("entity_id");
        // findByEntityId may give null. Without either extra, getStringExtra returns null and the
        // record is built from a null local id, which the check below rejects.
        EntryRecord found = entityId != null
                ? (EntryRecord) new EntryRecord(this).findByEntityId(entityId)
                : new EntryRecord(this, getIntent().getStringExtra("entry_id"));
        // A missing entry (deleted meanwhile, or not synced yet) closes the screen.
        if (found == null || found.localId == null || found.deleted) {
            finish();
            return;
        }
        showEntry(found);
    }

    /**
     * Storing the record before drawing keeps the menu acting on the entry that is shown.
     */
    public void showEntry(EntryRecord record) {
        entry = record;
        displayEntry(record);
    }

    /** Redraws the details from the entry. */
    public void displayEntry(EntryRecord record) {
        // Clearing first keeps a redraw from piling new lines and buttons under the old ones.
        details.removeAllViews();
        CategoryModel category = record.getCategory();
        // Without a category the title is chosen in order: transfer, then expense for a negative
        // amount, else income. For example, an uncategorised -12.50 gets the expense title.
        String title = category != null ? category.name : getString(record.isTransaction()
                ? R.string.make_transfer : record.amount.signum() < 0 ? R.string.entry_details_expense : R.string.entry_details_income);
        toolbar.setTitle(title);
        // The amount is shown without its sign, in the entry's own currency; the title carries
        // whether it is expense or income.
        addLine(((com.garlalio.android.expensoor.App) getApplication()).appComponent
                .getConverter().formatCurrencyItem(record.amount.abs(), new Amount(new CurrencyRecord(this, record.currencyId))));
        addLine(DateFormats.formatDateWithWeekday(this, TimeCache.getCached(record.date), DateFormats.longDate));
        Account2 account = record.getSourceAccount();
        // An entry without a source account or note simply shows fewer lines.
        if (account != null) {
            addLine(account.name);
        }
        if (record.description != null && !record.description.isEmpty()) {
            addLine(record.description);
        }
        // An entry other than a transfer can be split (or a split part unsplit) or turned into a transfer.
        if (!record.isTransaction()) {
            addButton(R.string.entry_split, 3);
            addButton(R.string.make_transfer, 4);
        }
    }

    private void addButton(int text, int action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new EntryDetailsClickListener(this, action));
        details.addView(button);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // Only the unsplit confirmation gets a listener, with action 2; other attached fragments
        // are left unchanged.
        if (fragment instanceof UnsplitConfirmDialogFragment) {
            ((UnsplitConfirmDialogFragment) fragment).setUnsplitListener(new DeleteEntryClickListener(this, 2));
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        details.addView(line);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // While loading is true, the details are dimmed to half opacity.
        details.setAlpha(loading ? 0.5f : 1.0f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_edit, Menu.NONE, R.string.edit);
        menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit && entry != null) {
            // Edit opens the add screen for the entry's object type, passing the local id under
            // entry_id, the same key onCreate reads.
            startActivity(AddEntryActivity.createIntent(this, entry.objectType).putExtra("entry_id", entry.localId));
            return true;
        }
        // Any other item, or a tap before an entry is shown, goes to the default handling.
        if (item.getItemId() != R.id.action_delete || entry == null) {
            return super.onOptionsItemSelected(item);
        }
        DeleteEntryClickListener delete = new DeleteEntryClickListener(this, 1);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // A repeating entry gets a three-item list: this one, this and later, or all. The tapped
        // index reaches the delete listener, and tapping an item is itself the choice, so no
        // buttons are added.
        if (entry.repeat != null && entry.repeat.localId != null) {
            builder.setTitle(entry.amount.signum() < 0 ? R.string.entry_details_expense_repeat_delete_title : R.string.entry_details_income_repeat_delete_title);
            builder.setItems(new CharSequence[]{
                    getString(entry.amount.signum() < 0 ? R.string.entry_details_expense_repeat_delete_current : R.string.entry_details_income_repeat_delete_current),
                    getString(entry.amount.signum() < 0 ? R.string.entry_details_expense_repeat_delete_tail : R.string.entry_details_income_repeat_delete_tail),
                    getString(entry.amount.signum() < 0 ? R.string.entry_details_expense_repeat_delete_all : R.string.entry_details_income_repeat_delete_all)}, delete);
        } else {
            // Transfer is checked before the sign; only the positive button deletes, and cancel
            // just closes the dialog.
            builder.setTitle(entry.isTransaction() ? R.string.entry_details_transaction_delete_title
                    : entry.amount.signum() < 0 ? R.string.entry_details_expense_delete_title : R.string.entry_details_income_delete_title);
            builder.setPositiveButton(R.string.delete, delete);
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.create().show();
        return true;
    }
}
