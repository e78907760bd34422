/*
 * A static wrapper over Collection.contains that Java can call; the value, null included, is
 * passed straight through.
 */
package collections

object CollectionUtils {
    @JvmStatic
    fun contains(collection: Collection<*>, value: Any?): Boolean = collection.contains(value)
}
