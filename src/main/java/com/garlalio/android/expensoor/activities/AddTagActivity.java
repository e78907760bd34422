/*
 * Screen for naming a new tag. It reads the entry type, a suggested name and a preselected
 * category from the intent extras, and shows a single-choice category list. It also lets the user
 * add a category on the spot. The confirm menu item checks the name, inserts the tag through a
 * batch on the content resolver and returns the launching intent with "tag_id". onResume reapplies
 * the toolbar colours and navigation icon each time the screen comes back.
 */
package com.garlalio.android.expensoor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

import java.util.HashMap;

import app.click.ActionClickListener;
import app.click.DrawerClickHandler;
import app.entries2.EntriesBrowserFragment;
import app.filter.SubcategoryQuery;
import app.main.BaseToolbarActivity;
import app.main.FocusListener;
import app.main.SelectionListener;
import app.pdf.ViewUtils;
import ui.BatchOperationList;
import ui.TagRecord;
import ui.TagType;
import ui.RecordType;

/**
 * Creates a tag for expenses or incomes, optionally in a category, and returns its id as "tag_id".
 * Extras: "entry_type", "category_id" and "name" (a suggested name).
 */
public class AddTagActivity extends BaseToolbarActivity {
    public static final int FLAGS = 0;
    /**
     * The same value that onActivityResult compares against.
     */
    public static final int REQUEST_CODE = 3;

    public EditText nameInput;
    public RecordType entryType;
    public String categoryId;
    public HorizontalListView categoriesList;

    /** The older entry type, as the record type of the same value. */
    public static Intent createIntent(Context context, com.garlalio.android.expensoor.model.EntryModel.Type entryType, String categoryId, String name) {
        // Converts through the shared string value, so both enums must use the same values.
        return createIntent(context, RecordType.fromValue(entryType.value), categoryId, name);
    }

    public static Intent createIntent(Context context, RecordType entryType, String categoryId, String name) {
        Intent intent = new Intent(context, AddTagActivity.class);
        // Stored as a Serializable; onCreate reads it back with getSerializableExtra.
        intent.putExtra("entry_type", entryType);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_tag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the income theme has to be set before the layout is
        // inflated.
        entryType = (RecordType) getIntent().getSerializableExtra("entry_type");
        if (RecordType.INCOME.equals(entryType)) {
            setTheme(R.style.AppTheme_Green);
        }
        super.onCreate(savedInstanceState);

        nameInput = findViewById(R.id.etTagName);
        nameInput.setOnFocusChangeListener(new FocusListener(this, 1));
        String suggestion = getIntent().getStringExtra("name");
        if (suggestion != null) {
            nameInput.setText(suggestion);
        }

        // A null id means no preselected category.
        categoryId = getIntent().getStringExtra("category_id");
        HarmonicaHorizontalListGroupView group = findViewById(R.id.gvCategories);
        group.setTitle(getString(R.string.tag_add_edit_belongs_to_category));
        categoriesList = findViewById(R.id.hlCategories);
        // At most one category can be chosen.
        categoriesList.setOnlyOneSelected(true);
        categoriesList.setDataAdapter(new SubcategoryQuery(this, entryType));
        categoriesList.addSelectionListener(new SelectionListener(this, group, 0));
        categoriesList.setSelectedId(categoryId, true);
        group.bindList(categoriesList, null);
        group.setOnAddButtonClickListener(new ActionClickListener(6, this, categoriesList));
    }

    /** A category made on the category screen (request 3) is chosen at once. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed first so the returned id is in it before it is selected.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            categoriesList.refresh();
            categoriesList.setSelectedId(data.getStringExtra("tag_id"), true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        ViewUtils.tintMenuIconByTheme(this, menu.findItem(R.id.action_confirm));
        return super.onCreateOptionsMenu(menu);
    }

    /** Every menu item confirms: an empty name or one the type already has keeps the screen open. */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Trimmed, so a name of only spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        // Any type other than INCOME, null included, makes an expense tag.
        TagType type = RecordType.INCOME.equals(entryType) ? TagType.INCOME : TagType.EXPENSE;
        HashMap<String, String> search = new HashMap<>();
        search.put("name", name);
        search.put("type", type.value);
        if (name.isEmpty()) {
            Toast.makeText(this, getString(R.string.category_add_edit_error_name), Toast.LENGTH_LONG).show();
        } else if (new TagRecord(this).existsMatching(search)) {
            Toast.makeText(this, getString(R.string.category_add_edit_error_exists), Toast.LENGTH_LONG).show();
        } else {
            TagRecord tag = new TagRecord(getBaseContext());
            tag.name = name;
            tag.type = type;
            tag.categoryId = categoryId;
            BatchOperationList batch = new BatchOperationList();
            // The insert is queued in a batch and written by commit; localId is read after that.
            tag.addInsertOperation(batch, null);
            batch.commit(getContentResolver());
            // The launching intent is sent back, so the caller gets its own extras plus "tag_id".
            Intent data = getIntent();
            data.putExtra("tag_id", tag.localId);
            setResult(RESULT_OK, data);
            finish();
        }
        // True for every item, including when an error toast kept the screen open.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean nightMode = ViewUtils.isNightMode(this);
        // In night mode both bar colours are the dark black; otherwise the entry type picks them.
        int color = nightMode ? getColor(R.color.telbelia_dark_mode_black) : EntriesBrowserFragment.getAppBarColor(getResources(), entryType);
        int colorDark = nightMode ? getColor(R.color.telbelia_dark_mode_black) : EntriesBrowserFragment.getAppBarColorDark(getResources(), entryType);
        showDialog(getString(R.string.tag_add_edit_title_add), color, colorDark, true);
        // The icon tint follows night mode.
        setNavigationIcon(2131231289, nightMode ? R.color.telbelia_bg_creamy_dark : R.color.light);
        setNavigationClickListener(new DrawerClickHandler(this, 5));
    }
}
