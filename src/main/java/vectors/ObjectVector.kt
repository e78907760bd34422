/*
 * Keeps a growable array of objects: add appends, and removeLast pops from the end.
 */
package vectors

/** A growable array of objects, read through [content] and [size]. */
class ObjectVector(initial: Array<out Any?>) {
    @JvmField
    var content: Array<Any?> = arrayOf(*initial)

    @JvmField
    var size = 0

    fun add(value: Any?) {
        if (size == content.size) {
            // An empty array grows to 16, and a full array of 16 grows to 32.
            content = content.copyOf(maxOf(16, size * 2))
        }
        content[size++] = value
    }

    fun removeLast(): Any? {
        // The vector must not be empty here.
        val value = content[--size]
        // Clearing the slot stops the vector from holding on to the removed object.
        content[size] = null
        return value
    }

    fun isEmpty() = size == 0

    fun isNotEmpty() = size != 0
}
