package entry

import alert.DialogParams
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.entries2.DeleteEntryClickListener
import app.main.FragmentAttachListener
import com.garlalio.android.expensoor.R
import dialog.AlertDialogBuilder
import ui.EntryModel
import java.util.Locale

class UnsplitConfirmDialogFragment : DialogFragment() {
    var unsplitListener: DeleteEntryClickListener? = null
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        (activity as FragmentAttachListener).attachFragment(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogBuilder(requireActivity())
        //extract entry type from arguments
        val args = arguments
        // An EntryModel.Type under "entry_type" is required. Every type except EXPENSE gets the
        // income wording.
        val type = args!!.getSerializable("entry_type") as EntryModel.Type
        val type_string = if (type === EntryModel.Type.EXPENSE) getString(R.string.entry_details_expense) else getString(R.string.entry_details_income)
        val category_string = if (type === EntryModel.Type.EXPENSE) resources.getString(R.string.settings_categories_expenses) else resources.getString(R.string.settings_categories_incomes)
        (builder.params as DialogParams).message = getString(R.string.entry_split_unsplit_description, category_string.lowercase(Locale.getDefault()), type_string, type_string)
        builder.setPositiveButton(getString(R.string.entry_split_unsplit), unsplitListener)
        builder.setNegativeButton(getString(R.string.cancel), DismissClickListener(0))
        return builder.create()
    }
}
