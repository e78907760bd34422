package provider

/** Source of a component instance. */
interface ComponentSource {
    fun provide(): Any
}
