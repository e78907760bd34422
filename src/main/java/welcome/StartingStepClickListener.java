/*
 * Click handler for the starting steps screen that maps a type to one action of the hosting
 * fragment. Type 0 asks for confirmation before skipping. Types 1 to 5 open notification settings,
 * a new expense, a new income, budget editing and category budget editing. Any other value opens
 * the bank institution list. Every entry and budget screen opened here gets the
 * intent_data_is_origin_starting_steps extra set to true.
 */
package welcome;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import budget.types.CategoryScope;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.settings.NotificationsActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;

import app.dialog.ConfirmationDialog;

import ui.RecordType;

public final class StartingStepClickListener implements View.OnClickListener {
    public final int type;
    public final StartingStepsFragment fragment;

    public StartingStepClickListener(StartingStepsFragment startingStepsFragment, int type) {
        this.type = type;
        this.fragment = startingStepsFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                // The dialog is shown with the tag skip. StartingStepsFragment.attachFragment
                // matches that tag to give this dialog its positive-button action, so the two
                // strings must stay equal.
                ConfirmationDialog.newInstance(null, fragment.getResources().getString(R.string.steps_skip_sure), fragment.getResources().getString(R.string.steps_skip_skip), fragment.getResources().getString(R.string.cancel), Boolean.TRUE).show(fragment.getChildFragmentManager(), "skip");
                return;
            case 1:
                // The target activities are built from the fragment's current activity, which must
                // be attached when the click happens.
                FragmentActivity activity = fragment.getActivity();
                fragment.startActivity(new Intent(activity, NotificationsActivity.class));
                return;
            case 2:
                FragmentActivity activity2 = fragment.getActivity();
                // Types 2 and 3 differ only in the RecordType passed as entry_type: EXPENSE here
                // and INCOME below.
                RecordType recordType2 = RecordType.EXPENSE;
                Intent intent = new Intent(activity2, AddEntryActivity.class);
                intent.putExtra("entry_type", recordType2);
                intent.putExtra("intent_data_is_origin_starting_steps", true);
                fragment.startActivity(intent);
                return;
            case 3:
                FragmentActivity activity3 = fragment.getActivity();
                RecordType recordType3 = RecordType.INCOME;
                Intent intent2 = new Intent(activity3, AddEntryActivity.class);
                intent2.putExtra("entry_type", recordType3);
                intent2.putExtra("intent_data_is_origin_starting_steps", true);
                fragment.startActivity(intent2);
                return;
            case 4:
                FragmentActivity activity4 = fragment.getActivity();
                // Type 4 opens budget editing with no filter, while type 5 adds the CATEGORIES
                // scope as intent_value_cat_tags_filter.
                Intent intent3 = new Intent(activity4, EditBudgetActivity.class);
                intent3.putExtra("intent_data_is_origin_starting_steps", true);
                fragment.startActivity(intent3);
                return;
            case 5:
                FragmentActivity activity5 = fragment.getActivity();
                CategoryScope categoryScope2 = CategoryScope.CATEGORIES;
                Intent intent4 = new Intent(activity5, EditBudgetActivity.class);
                intent4.putExtra("intent_value_cat_tags_filter", categoryScope2);
                intent4.putExtra("intent_data_is_origin_starting_steps", true);
                fragment.startActivity(intent4);
                return;
            default:
                // This intent comes from BankInstitutionsActivity.createIntent and, unlike the
                // other screens, gets no origin extra.
                fragment.startActivity(BankInstitutionsActivity.createIntent(fragment.getContext()));
                return;
        }
    }
}
