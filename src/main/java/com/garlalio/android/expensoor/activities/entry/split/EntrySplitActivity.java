package com.garlalio.android.expensoor.activities.entry.split;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.dialogs.EntryFormState;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;

import com.garlalio.android.expensoor.R;

import entry.EntryMode;
import entry.SplitEntryFragment;
import ui.RecordType;

/**
 * Splits an entry into several entries, or turns it into a transfer (the content mode), in a
 * SplitEntryFragment.
 */
public class EntrySplitActivity extends BaseToolbarActivity implements FragmentAttachListener {
    /** Told when a split or transfer started from the entry details is done; null when none. */
    public static Runnable doneCallback;

    /** The form the split or transfer screen fills from the entry and edits. */
    public final EntryFormState entry = new EntryFormState();

    public static Intent createIntent(Context context, String entryLocalId, EntryMode mode, RecordType type) {
        Intent intent = new Intent(context, EntrySplitActivity.class);
        intent.putExtra("entry_id", entryLocalId);
        intent.putExtra("content_mode", mode);
        intent.putExtra("entry_type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SplitEntryFragment fragment = new SplitEntryFragment();
            Bundle args = new Bundle();
            args.putString("fragment_arg_entry_id", getIntent().getStringExtra("entry_id"));
            args.putSerializable("fragment_arg_entry_type", getIntent().getSerializableExtra("entry_type"));
            args.putSerializable("fragment_arg_content_mode", getIntent().getSerializableExtra("content_mode"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.mainContent, fragment, "entry_split").commit();
        }
    }

    @Override
    public void attachFragment(Fragment fragment) {
        if (fragment instanceof SplitEntryFragment) {
            ((SplitEntryFragment) fragment).onSplitOrTransferDoneListener = this;
            ((SplitEntryFragment) fragment).setEntry(entry);
        }
    }

    /** The entry was split or turned into a transfer: the caller gets RESULT_OK. */
    public void onSplitOrTransferDone() {
        setResult(Activity.RESULT_OK);
        Runnable callback = doneCallback;
        doneCallback = null;
        if (callback != null) {
            callback.run();
        }
    }
}
