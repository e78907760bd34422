package vectors

/** A growable array; the first [size] slots of [content] are in use. */
class MutableVector<T>(@JvmField var content: Array<T?>) {
    @JvmField
    var size: Int = 0

    fun add(element: T) {
        if (size == content.size) content = content.copyOf(maxOf(size * 2, 1))
        content[size++] = element
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}
