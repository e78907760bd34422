package provider

/** Provides an instance on demand. */
interface InstanceProvider {
    fun provide(): Any
}
