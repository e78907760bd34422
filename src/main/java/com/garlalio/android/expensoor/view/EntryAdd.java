/*
 * Activity whose content fragment is an EntryAddFragment, together with the intent keys and
 * factory used to open it. createIntent packs the entry type, repeat date, initialize and sync
 * flags, plus the UUID when an existing entry is edited. onDestroy starts a sync only when the
 * activity is finishing, the sync flag is set and setEntryAdded(true) was called.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;

import com.garlalio.android.expensoor.component.Fragment;
import com.garlalio.android.expensoor.component.StartingFragmentActivity;
import com.garlalio.android.expensoor.util.SyncHelper;

/**
 * Добавяне или промяна на разход или приход.
 */
public class EntryAdd extends StartingFragmentActivity {

    public static final String INTENT_RESULT_VALUE_NEW_ENTRY_ID = "new_entry_id";

    public static final int INTENT_RESULT_CODE_ENTRY_CHANGED = 1;

    public static final String INTENT_VALUE_SYNC_AFTER_ADD = "sync";

    public static final String INTENT_VALUE_REPEAT_ITERATION_DATE = "repeat_iteration_date";

    public static final String INTENT_VALUE_DEFAULT_AMOUNT = "default_amount";
    public static final String INTENT_VALUE_DEFAULT_RATE = "default_rate";
    public static final String INTENT_VALUE_DEFAULT_CODE = "default_code";
    public static final String INTENT_VALUE_TARGET_CODE = "target_code";

    /**
     * Set through setEntryAdded; while it stays false no sync starts on destroy.
     */
    private boolean entryAdded = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A caller may supply the sync flag as the string "1"; it is rewritten as a boolean so the
        // check below can read it. A boolean extra, as createIntent puts, yields null here and is
        // left as it is.
        final String value = getIntent().getStringExtra(INTENT_VALUE_SYNC_AFTER_ADD);
        if (value != null) {
            getIntent().putExtra(INTENT_VALUE_SYNC_AFTER_ADD, value.equals("1") ? true : false);
        }

        // isFinishing excludes destruction for a configuration change, so a rotation does not
        // start a sync.
        if (isFinishing() && getIntent().getBooleanExtra(INTENT_VALUE_SYNC_AFTER_ADD, false) && entryAdded) {
            SyncHelper.startSyncService(this);
        }
    }

    @Override
    public Fragment createContentFragment() {
        return new EntryAddFragment();
    }

    public void setEntryAdded(boolean added) {
        entryAdded = added;
    }

    public static Intent createIntent(Context context, String entryUUID, int entryType, long repeatIterationDate, boolean initData, boolean syncAfterAdd) {
        final Intent input = new Intent(context, EntryAdd.class);
        input.putExtra("entry_type", entryType);
        input.putExtra(INTENT_VALUE_REPEAT_ITERATION_DATE, repeatIterationDate);
        input.putExtra("initialize", initData);
        input.putExtra(INTENT_VALUE_SYNC_AFTER_ADD, syncAfterAdd);

        // Left out for a new entry, so the receiving side finds no "entry_uuid" extra.
        if (entryUUID != null) {
            input.putExtra("entry_uuid", entryUUID);
        }

        return input;
    }
}
