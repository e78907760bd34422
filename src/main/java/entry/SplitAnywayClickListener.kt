package entry

import android.content.DialogInterface

/**
 * "Split anyway" on the split warning: the listener of the dialog goes on with the split. Kind 0
 * answers an uncovered total, 1 an exceeded one.
 */
class SplitAnywayClickListener(private val fragment: SplitWarningDialogFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.splitListener?.onConfirm()
        dialog.dismiss()
    }
}
