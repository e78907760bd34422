package entry

/** Told when the user confirms the split dialog. */
interface SplitDialogListener {
    fun onConfirm()
}
