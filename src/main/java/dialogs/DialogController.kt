package dialogs

/** A dialog shown for a pending request. */
interface DialogController {
    fun dismiss(animate: Boolean)
}
