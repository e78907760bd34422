package labels

/** Gives the text of the selected labels. */
interface LabelTextSource {
    fun labelText(): String
}
