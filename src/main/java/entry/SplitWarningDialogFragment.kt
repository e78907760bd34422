/*
 * Shows the warning for a SplitValidationResult passed under "warning_type" in the arguments,
 * which must be present. Each failure gets its own message and buttons. Only the two total
 * mismatches offer a split-anyway action.
 */
package entry

import app.callbacks.AlertDialogParams as DialogParams
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.garlalio.android.expensoor.R
import app.dialog.AlertDialogBuilder

class SplitWarningDialogFragment : DialogFragment() {
    @JvmField var splitListener: SplitDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialogBuilder(requireActivity())
        val params = builder.params as DialogParams
        //extract warning type from arguments
        val args = arguments
        val warningType = args!!.getSerializable("warning_type") as SplitValidationResult
        when (warningType) {
            SplitValidationResult.LESS_THAN_TWO_ENTRIES -> {
                params.message = getString(R.string.entry_split_less_than_two_entries_alert)
                builder.setPositiveButton(getString(R.string.ok), DismissClickListener(0))
            }
            SplitValidationResult.LESS_THAN_TOTAL           -> {
                params.message = getString(R.string.entry_split_amount_not_covered_alert)
                // The index given to SplitAnywayClickListener tells the mismatches apart: 0 here,
                // 1 for MORE_THAN_TOTAL.
                builder.setPositiveButton(getString(R.string.entry_split_split_anyway), SplitAnywayClickListener(this, 0))
                builder.setNegativeButton(getString(R.string.cancel), DismissClickListener(0))
            }
            SplitValidationResult.MORE_THAN_TOTAL           -> {
                params.message = getString(R.string.entry_split_amount_exceeds_total_alert)
                builder.setPositiveButton(getString(R.string.entry_split_split_anyway), SplitAnywayClickListener(this, 1))
                builder.setNegativeButton(getString(R.string.cancel), DismissClickListener(0))
            }
            // OK calls the listener at once, if one is set, and still returns a dialog with no
            // message or buttons set here.
            SplitValidationResult.OK                        -> splitListener?.onConfirm()
        }
        return builder.create()
    }
}
