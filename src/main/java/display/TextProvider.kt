package display

/** Supplies the text a view shows. */
interface TextProvider {
    fun getLabel(): String
}
