/*
 * Screen for adding a new expense or income category. The caller passes an entry type and an
 * optional suggested name. On confirm, the trimmed name is checked, a duplicate of the same type
 * is rejected, and the category is inserted through a batch. Its local id is then returned as the
 * tag_id result. The entry type drives the theme and app bar colors, so it must be in the intent
 * before the activity starts.
 */
package com.garlalio.android.expensoor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import app.click.DrawerClickHandler;

import app.entries2.EntriesBrowserFragment;

import app.main.BaseToolbarActivity;
import app.main.FocusListener;

import app.pdf.ViewUtils;

import com.garlalio.android.expensoor.R;

import java.util.HashMap;

import app.loading.ResourceLoader;

import ui.BatchOperationList;
import ui.CategoryModel;
import ui.EntryType;
import ui.RecordType;

public class AddCategoryActivity extends BaseToolbarActivity {

    public EditText nameInput;

    /**
     * Set from the entry_type extra in onCreate; only EXPENSE and INCOME can be saved.
     */
    public RecordType entryType;

    /** The older entry type, as the record type of the same value. */
    public static Intent createIntent(Context context, com.garlalio.android.expensoor.model.EntryModel.Type entryType, String name) {
        return createIntent(context, RecordType.fromValue(entryType.value), name);
    }

    public static Intent createIntent(Context context, RecordType entryType, String name) {

        Intent intent = new Intent(context, AddCategoryActivity.class);
        intent.putExtra("entry_type", entryType);
        intent.putExtra("name", name);

        return intent;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        entryType = (RecordType) getIntent().getSerializableExtra("entry_type");

        // Chosen before super.onCreate, because a theme only affects views inflated after
        // setTheme; every other type keeps the default theme.
        if (RecordType.INCOME.equals(entryType)) {
            setTheme(R.style.AppTheme_Green);
        }

        super.onCreate(savedInstanceState);

        nameInput = findViewById(R.id.etCategoryName);
        nameInput.setOnFocusChangeListener(new FocusListener(this, 0));

        String suggestion = getIntent().getStringExtra("name");
        if (suggestion != null) {
            nameInput.setText(suggestion);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.confirm, menu);

        MenuItem action_confirm = menu.findItem(R.id.action_confirm);
        ViewUtils.tintMenuIconByTheme(this, action_confirm);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Runs for any selected item: it trims the name, checks it, then saves.
        String name = nameInput.getText().toString().trim();

        HashMap<String, String> search = new HashMap<>();
        search.put("name", name);

        EntryType type;
        // A type other than EXPENSE or INCOME throws here before any check on the name, and a
        // missing entry_type makes the switch throw NullPointerException.
        switch (entryType) {
            case EXPENSE:
                type = EntryType.EXPENSE;
                break;
            case INCOME:
                type = EntryType.INCOME;
                break;
            default:
                throw new RuntimeException("Invalid entry type.");
        }
        search.put("type", type.value);

        // The empty name is checked first, then a matching name and type. For example, '  Food '
        // trims to 'Food'; if an expense category matching 'Food' exists, the user sees the exists
        // message and stays on this screen.
        if (name.isEmpty()) {
            Toast.makeText(this, this.getString(R.string.category_add_edit_error_name), Toast.LENGTH_LONG).show();
        } else if (new CategoryModel(this).existsMatching(search)) {
            Toast.makeText(this, this.getString(R.string.category_add_edit_error_exists), Toast.LENGTH_LONG).show();
        } else {
            CategoryModel category = new CategoryModel(getBaseContext());
            category.name = name;
            category.type = (entryType == RecordType.EXPENSE) ? EntryType.EXPENSE : EntryType.INCOME;
            category.deleted = false;

            BatchOperationList batch = new BatchOperationList();
            category.addInsertOperation(batch, null);
            // The insert is written through the content resolver before the local id is read and
            // the loaded resources are reloaded.
            batch.commit(getContentResolver());

            String locationId = category.localId;
            ResourceLoader.reload(this);

            Intent data = getIntent();
            // The result reuses the launching intent, so the caller's own extras come back along
            // with tag_id.
            data.putExtra("tag_id", locationId);
            setResult(RESULT_OK, data);

            finish();
        }

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean nightMode = ViewUtils.isNightMode(this);

        // Night mode uses one black for both shades; otherwise EntriesBrowserFragment picks the
        // pair for this entry type.
        int color = nightMode ? getColor(R.color.telbelia_dark_mode_black) : EntriesBrowserFragment.getAppBarColor(getResources(), entryType);
        int colorDark = nightMode ? getColor(R.color.telbelia_dark_mode_black) : EntriesBrowserFragment.getAppBarColorDark(getResources(), entryType);
        String title = getString(R.string.category_add_edit_title_add);
        showDialog(title, color, colorDark, true);

        int navigationIconColor = nightMode ?
                R.color.telbelia_bg_creamy_dark :
                R.color.light;
        setNavigationIcon(2131231289, navigationIconColor);

        setNavigationClickListener(new DrawerClickHandler(this, 4));
    }
}
