/*
 * Builds the dialog asking whether to unsplit an entry. Its wording is chosen from the entry's
 * RecordType, and its positive button is tied to unsplitListener.
 */
package entry

import app.callbacks.AlertDialogParams as DialogParams
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.entries2.DeleteEntryClickListener
import app.main.FragmentAttachListener
import com.garlalio.android.expensoor.R
import app.dialog.AlertDialogBuilder
import ui.RecordType
import java.util.Locale

class UnsplitConfirmDialogFragment : DialogFragment() {
    /**
     * Must be assigned before the dialog is created, since onCreateDialog passes its current value
     * to the positive button.
     */
    var unsplitListener: DeleteEntryClickListener? = null
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        (activity as FragmentAttachListener).attachFragment(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogBuilder(requireActivity())
        //extract entry type from arguments
        val args = arguments
        // A RecordType under "entry_type" is required. Every type except EXPENSE gets the
        // income wording.
        val type = args!!.getSerializable("entry_type") as RecordType
        val type_string = if (type === RecordType.EXPENSE) getString(R.string.entry_details_expense) else getString(R.string.entry_details_income)
        val category_string = if (type === RecordType.EXPENSE) resources.getString(R.string.settings_categories_expenses) else resources.getString(R.string.settings_categories_incomes)
        (builder.params as DialogParams).message = getString(R.string.entry_split_unsplit_description, category_string.lowercase(Locale.getDefault()), type_string, type_string)
        builder.setPositiveButton(getString(R.string.entry_split_unsplit), unsplitListener)
        builder.setNegativeButton(getString(R.string.cancel), DismissClickListener(0))
        return builder.create()
    }
}
