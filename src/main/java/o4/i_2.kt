package o4

/** The key set that asks a shared-preferences migration to move every key. */
object i_2 {
    @JvmField
    val a: Set<String> = LinkedHashSet()
}
