/*
 * Exposes an enum's constant array as a read-only, random-access List that finds elements by
 * ordinal instead of scanning. For serialization it swaps itself for an EnumEntriesSerialized
 * proxy and refuses direct deserialization.
 */
package app.enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(),
    RandomAccess, Serializable {
    override val size: Int
        get() = entries.size

    override operator fun contains(element: T): Boolean {
        // An element is present only if the slot at its ordinal holds it, so an ordinal beyond the
        // array gives null and false.
        return entries.getOrNull(element.ordinal) == element
    }

    override operator fun get(index: Int): T {
        val size: Int = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal: Int = element.ordinal
        // Enum constants are unique, so the first and last index are both the ordinal, or -1 if
        // the slot holds a different constant.
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int {
        val ordinal: Int = element.ordinal
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    /**
     * Replace this object in the stream by [EnumEntriesSerialized].
     */
    private fun writeReplace(): Any {
        return EnumEntriesSerialized(entries)
    }

    /**
     * Prohibit deserialization of this class in favor of [EnumEntriesSerialized].
     */
    private fun readObject(stream: ObjectInputStream?) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }
}
