package app.attachments

/** Told which item of a list was clicked. */
interface PositionClickListener {
    fun onPositionClicked(fileIndex: Int)
}
