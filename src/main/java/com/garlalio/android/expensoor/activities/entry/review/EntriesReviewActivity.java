package com.garlalio.android.expensoor.activities.entry.review;

import android.os.Bundle;

import app.entries.ReviewEntriesFragment;
import app.main.BaseToolbarActivity;

import com.garlalio.android.expensoor.R;

/**
 * Steps through the imported entries of one bank connection that wait for review. Finishes with
 * RESULT_OK once none are left or the user closes it.
 */
public class EntriesReviewActivity extends BaseToolbarActivity {
    public static final String EXTRA_CONNECTION_ID = "intent_bank_connection_id_tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ReviewEntriesFragment fragment = new ReviewEntriesFragment();
            Bundle args = new Bundle();
            args.putString("fragment_arg_connection_id", getIntent().getStringExtra(EXTRA_CONNECTION_ID));
            fragment.setArguments(args);
            // The review rows find the fragment by this tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mainContent, fragment, "reviews_fragment_tag")
                    .commit();
        }
    }
}
