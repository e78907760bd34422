package json

/** Makes a new instance of one type for the JSON reader. */
interface ObjectConstructor {
    fun newInstance(): Any?
}
