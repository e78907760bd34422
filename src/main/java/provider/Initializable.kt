package provider

/** Builds its value when asked. */
interface Initializable {
    fun get(): Any
}
