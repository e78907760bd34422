package widget

/** An accessibility command on a view. */
interface ViewCommand
