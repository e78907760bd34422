package components

/** Supplies an instance each time [get] is called. */
interface InstanceFactory {
    fun get(): Any
}
